/*
 * Holds the addresses of the remote endpoints the app calls, as public static strings computed
 * once when the class is initialized. Three base addresses in this class come from Url.setting,
 * each with a key and a default literal. Nearly every other field appends a service path to one of
 * those bases, while two fields take a whole address from Url.setting. Java runs static
 * initializers in source order, so each base must be declared above the fields that use it, and
 * each derived field keeps the base value it saw at that moment. None of the fields is final, so
 * assigning a new base later leaves the addresses already built unchanged.
 */
package com.telratro.myfund.myfund.url;

/**
 * Has only static fields and the implicit constructor, so an instance carries no state and callers
 * read addresses through the class name, for example Url_8484.tradeDay.
 */
public class Url_8484 {

    //生产地址
    public static String GET_SMSUREINFO2 = Url.setting("Url_8484.GET_SMSUREINFO2", "http://app.fundhost.example:8484");
    /**
     * Second base; each field built on it has a path under /appnew, and several of them duplicate
     * a service-host endpoint with a suffix such as 1 or Ces. This field shares its name with
     * Url.JAVA_PUBLIC_INTERFACE_NEW, which is a separate field of another class.
     */
    public static String JAVA_PUBLIC_INTERFACE_NEW = Url.setting("Url_8484.JAVA_PUBLIC_INTERFACE_NEW", "https://apptrade.fundhost.example:7103");

    /**
     * Private host that only this class reads, when building the message-sending, version and apk
     * addresses further down; it must be declared before GET_YANZHENGMA and the other fields that
     * append to it.
     */
    private static  String SMS_URL=Url.setting("Url_8484.SMS_URL", "http://sms.fundhost.example:8000");
    /**
     * Built from GET_SMSUREINFO2 at class load, so with the default base the result is the base
     * followed by /Service/MyfundDemo.svc/GetAppIssueIndex; changing GET_SMSUREINFO2 afterwards
     * does not change this string.
     */
    public static String GetAppIssueIndex = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetAppIssueIndex";
    /**
     * 交易日查询
     */
    public static String tradeDay = JAVA_PUBLIC_INTERFACE_NEW+"/appnew/info/tradeDay";


    /**
     * Comment list endpoint on the DemoService service of the main host; like its neighbours it is
     * a plain string and carries no query parameters, which callers must add themselves.
     */
    public static String GetDanmu =GET_SMSUREINFO2+"/Service/DemoService.svc/GetCommentList";

    //    自选分组列表
    public static String getGroupSize = GET_SMSUREINFO2 + "/Service/FundCenter.svc/GetFundCenterGroup";
    //    删除分组
    public static String deleteGroups = GET_SMSUREINFO2 + "/Service/FundCenter.svc/DeleteCenterGroup";
    //    新增分组
    public static String addGroups = GET_SMSUREINFO2 + "/Service/FundCenter.svc/CreateCenterGroup";
    //    自选分组列表
    public static String getGroupsList = GET_SMSUREINFO2 + "/Service/FundCenter.svc/GetFundCenterList";
    //    自选基金删除
    public static String deleteFund = GET_SMSUREINFO2 + "/Service/FundCenter.svc/DeleteFundCenter";
    //自选分组重命名
    public static String addFund = GET_SMSUREINFO2 + "/Service/FundCenter.svc/RechristenFundCenterGroup";
    //自选基金移动
    public static String moveFund = GET_SMSUREINFO2 + "/Service/FundCenter.svc/MoveFundCenter";

//   私募搜索
    public static String SiMuHotSearch = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuHotFundSearch";
    /**
     * Private-fund search is split across several endpoints: funds here, then companies and
     * managers on the next lines, each a separate path on the same DemoService service.
     */
    public static String SiMuFundSearchNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuFundSearchNew";
    /**
     * Company branch of the private-fund search; differs from SiMuFundSearchNew only in the final
     * path segment.
     */
    public static String SiMuCompanySearchNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuCompanySearchNew";
    /**
     * Manager branch of the private-fund search, built the same way from the main host.
     */
    public static String SiMuManagerSearchNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuManagerSearchNew";
    /**
     * Research-report search; the path segment begins with a lowercase letter, and the string is
     * used exactly as written because the server may match it case-sensitively.
     */
    public static String getYanBao = GET_SMSUREINFO2 + "/Service/DemoService.svc/getYanBaoSearch";
    /**
     * Live-stream search endpoint on the same DemoService service as the other search paths above.
     */
    public static String getZhiBoSearch = GET_SMSUREINFO2 + "/Service/DemoService.svc/getZhiBoSearch";

    /**
     * Public-fund manager search; the two fields that follow fetch a manager's detail and that
     * manager's funds, so a caller moves from the list to the detail through these three.
     */
    public static String getFundManagerSearch = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundManagerSearch";
    /**
     * Detail endpoint reached after a result from getFundManagerSearch has been chosen.
     */
    public static String GetManagerSearchInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetManagerSearchInfo";
    /**
     * Funds belonging to the manager chosen through the search above.
     */
    public static String GetManagerSearchFund = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetManagerSearchFund";

    /**
     * Fund company search; the next three fields give the company's detail, its product forms and
     * its funds, mirroring the manager group above.
     */
    public static String getFundCompanySearch = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundCompanySearch";
    /**
     * Company detail used after getFundCompanySearch returns a result.
     */
    public static String GetCompanySearchInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetCompanySearchInfo";
    /**
     * Product-form list for a searched company, on the same service and host as the company
     * search.
     */
    public static String getCompanySearchProductForm = GET_SMSUREINFO2 + "/Service/DemoService.svc/getCompanySearchProductForm";
    /**
     * Funds of the searched company; the last step of the company search group.
     */
    public static String GetCompanySearchFund = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetCompanySearchFund";

    //    公司详情
    public static String SimuCompanyInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuCompanyInfo";

    //    公司的基金列表
    public static String SimuCompanyHoldNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuCompanyHoldNew";
    //    经理的详情
    public static String SimuMangerInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuMangerInfo";
    //    经理的基金列表
    public static String SimuMangerHoldNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuMangerHoldNew";
    //    私募自选列表
    public static String GetSMFundOptiona = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetSMFundOptiona";
    //私募加入自选
    public static String AddSMMyFundCenter = GET_SMSUREINFO2 + "/Service/DemoService.svc/AddSMMyFundCenter";
    //私募删除自选
    public static String DeleteSMMyFundCenter = GET_SMSUREINFO2 + "/Service/DemoService.svc/DeleteSMMyFundCenter";
    //    自选界面公司列表
    public static String SimuCompany = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuCompany";

    //开户银行限额
    public static String GET_OPENACCOUNTBANKS2 = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetBankCardSingleLimitList";
    //基金购买风险超出
    public static String POSTJJZDQX = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/IsSingleFundAnalysis";
    //首页滚动条
    public static String SHGetBanner = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SHGetBanner";
    //    观点智库
    public static String ZHViewPoint = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppIndexZHViewPoint";
    //    看公募
    public static String GMHotFund = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppIndexGMHotFund";
    //    卖私募
    public static String SMHotSellFund = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppIndexSMHotSellFund";
    //    首页讲堂
    public static String JiangTang = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/AppIndexJiangTang";
    /**
     * H5界面控制开关
     */
    public static String h5jk = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetH5Config";

    //推荐基金
    public static String GMHotFund2 = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/YouXuan50New";
    /**
     * Sits beside GMHotFund2 on the MyfundDemo service; both are appended to the main host and
     * differ only in the final segment.
     */
    public static String YouXuan50PPT = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/YouXuan50PPT";
    //    新发基金
    public static String NewIssueFund = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/NewIssueFund";
    //自选接口
    public static String GET_MY_FUND_CENTER = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetMyFundCenter";

    /**
     * Same path as GET_MY_FUND_CENTER apart from the trailing 1, so the two are separate server
     * operations rather than aliases.
     */
    public static String GET_MY_FUND_CENTER1 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetMyFundCenter1";

    /**
     * Public-fund watch list variant; its private-fund counterpart is on the next line and differs
     * only by GM versus SM in the segment.
     */
    public static String GetGMFundOptionalNew1 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetGMFundOptionalNew1";
    /**
     * Private-fund counterpart of GetGMFundOptionalNew1, on the same DemoService service.
     */
    public static String GetSMFundOptionalNew1 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetSMFundOptionalNew1";


    //私募基金基础信息
    public static String SimuBasisInfo = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetFundBasisInfo";
    //交易基金货币基金参数
    public static String GET_IFHUOBI = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundHuobiInfo";

    //基金详情
    public static String GET_FUND_DETAIL_INFO = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundIncreaseInfo";

    /**
     * Unlike GET_FUND_DETAIL_INFO above, this takes a whole address from Url.setting instead of
     * appending to GET_SMSUREINFO2, so changing the main host does not move it; with the default
     * literals both fields end in the same GetFundIncreaseInfo path.
     */
    public static String GET_FUND_DETAIL_INFO_TEST = Url.setting("Url_8484.GET_FUND_DETAIL_INFO_TEST", "http://app.fundhost.example:8484/Service/DemoService.svc/GetFundIncreaseInfo");

    //带防伪的历史净值
    public static String GET_FUND_HistoryEquity = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetHistoryEquity";
    // 私募基金进件信息
    public static String SimuFundInfo = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetFundInfo";

    //*************************私募***************************************************************
    /**
     * 用户设置日历打新提醒
     */
    public static String GETPUSH = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetPush";
    /**
     * 获取开放日
     */
    public static String getSiMuOpenDate = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetSmOpenDate1";
    /**
     * Same operation name as getSiMuOpenDate, but on the /appnew trade host and without the
     * trailing 1, so the two fields point at different servers even when called with the same
     * data.
     */
    public static String getSiMuOpenDateces = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetSmOpenDate";
    /**
     * Five-unit equity data from the DemoService service of the main host; the digit sits inside
     * the path segment, as Get5unitEquity.
     */
    public static String GET_FIVE_UNIT_EQUITY = GET_SMSUREINFO2 + "/Service/DemoService.svc/Get5unitEquity";
    //走势图
    public static String GET_UNIT_CHAR = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo1";

    //    界面七个按钮
    public static String GetFundDetailInfo22 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo22";


    /**
     * 私募基金详情--走势图（累计净值）
     */
    public static String GET_TOTAL_CHAR = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo2";

    /**
     * 私募基金诊断
     */
    public static String DIAGNOSIS = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetIssueInfo1";

    /**
     * 基金产品特征
     */
    public static String GETFUNDINFOMATIONNEWEST = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetFundInfomationNewest";

    /**
     * User manager lookup on the MyfundDemo service; the segment starts with a lowercase letter,
     * unlike most of its neighbours.
     */
    public static String getUserManager = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/getUserManager";
    /**
     * 私募基金预购买
     */
    public static String SimuOnLineBuy = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SimuOnLineBuy";
    /**
     * Trade-host twin of SimuOnLineBuy; the path segment is the same, but the prefix is
     * /appnew/pfund/app on JAVA_PUBLIC_INTERFACE_NEW instead of the MyfundDemo service.
     */
    public static String SimuOnLineBuyCes = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/SimuOnLineBuy";


    //详情内的视频
    public static String RuiXuan100Video = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/RuiXuan100Video";
    /**
     * 私募基金研报--list
     */
    public static String getYanBaoListNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/getYanBaoListNew";
    /**
     * Paged form of the research-report list; the field name ends in NewByPage but the path
     * segment is getYanBaoListByPage, so the name and the path do not match word for word.
     */
    public static String getYanBaoListNewByPage = GET_SMSUREINFO2 + "/Service/DemoService.svc/getYanBaoListByPage";
    /**
     * 私募--消息用户推送消息列表
     */
    public static String MessagePushListnew = Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/user/MessagePushList";
    /**
     * Service-host version of the push message list; its sibling MessagePushListnew is built from
     * Url.JAVA_PUBLIC_INTERFACE_NEW in the other class, so the two can end up on different hosts.
     */
    public static String MessagePushList = GET_SMSUREINFO2 + "/Service/DemoService.svc/MessagePushList";
    /**
     * 公募赎回到账方式
     */
    public static String GetRansferList2 = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetRansferList2";
    /**
     * 持有期收益图
     */
    public static String YouXuanPeriodYield = GET_SMSUREINFO2 + "/Service/DemoService.svc/YouXuanPeriodYield";
    /**
     * 月收益图表
     */
    public static String YouXuanYieldPicture = GET_SMSUREINFO2 + "/Service/DemoService.svc/YouXuanYieldPicture";
    /**
     * 被购买并且无风险评估的基金列表
     */
    public static String GETFREEISSUE = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetFreeIssue";

    /**
     * Has the same address as POSTJJZDQX, since both append
     * /Service/MyfundDemo.svc/IsSingleFundAnalysis to the main host, so changing the path in one
     * field leaves the other unchanged.
     */
    public static String SELECTQX = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/IsSingleFundAnalysis";
    /**
     * 随意选择分析
     */
    public static String SELECTONEISSUE = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SelectOneIssue";

    //基金搜索
    public static String SEARCH_FUND1 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundKeywordMate";

    //    基金经理详情
    public static String getFundManagerInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundManagerInfo";

    /**
     * 给我分析--入口
     */
    public static String getFundAnalysisQuestion = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundAnalysisQuestion";
    /**
     * List endpoint for the analysis questions whose entry point is getFundAnalysisQuestion just
     * above.
     */
    public static String getFundAnalysisQuestionList = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundAnalysisQuestionList";
    /**
     * Points at getUserFundAnalysisQuestionList, the same path that the field
     * getUserFundAnalysisQuestionList at the end of the class builds.
     */
    public static String getFundAnalysisQuestionListMy = GET_SMSUREINFO2 + "/Service/DemoService.svc/getUserFundAnalysisQuestionList";
    /**
     * Event endpoint of the same analysis feature, on the DemoService service of the main host.
     */
    public static String getFundAnalysisEvent = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundAnalysisEvent";

    /**
     * Same address as getSiMuOpenDate, built again from the same base and path.
     */
    public static String getSiMuOpenDate1 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetSmOpenDate1";
    //相似基金列表
    public static String getSimilarFundList = GET_SMSUREINFO2 + "/Service/DemoService.svc/getSimilarFundList";

    /**
     * ----------------------------------管理人接口------------------------
     */
//    管理人评价列表
    public static String ManagerEvaluationList = GET_SMSUREINFO2 + "/Service/DemoService.svc/getManagerEvaluationList";
    //    管理人年化收益走势图
    public static String ManagerYieldDiagram = GET_SMSUREINFO2 + "/Service/DemoService.svc/getManagerYieldDiagram";
    //    获取管理人压力测试
    public static String ManagerStressTestList = GET_SMSUREINFO2 + "/Service/DemoService.svc/getManagerStressTestList";
//    走势图
    public static String GetZouShiTu = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetZouShiTu";
    //    走势图
    public static String GetZouShiTu1 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetZouShiTu";
    //    区间收益
    public static String GetFundIntervalYield = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundIntervalYield";
    //    区间收益
    public static String GetFundIntervalYield1 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetFundIntervalYield";
    //管理人详情
    public static String SimuMangerNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuMangerNew";
    /**
     * Service-host and trade-host versions of the manager detail sit side by side; this one is
     * under /appnew with a manager path instead of the pfund path used by the other trade-host
     * fields.
     */
    public static String SimuMangerNew1 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew//manager/app/SimuManger";
    /**
     * 热门基金列表
     */
    public static String GET_HOTFUNDLIST = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetHotfundListNew2";
    /**
     * 超市热销
     */
    public static String EachMonthHotSell = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/EachMonthHotSell";
    /**
     * 组合走势
     */
    public static String GROUPZOUSHI = GET_SMSUREINFO2 + "/Service/DemoService.svc/GroupZouSi";
//    未复权
    public static String SimuFundUnit = GET_SMSUREINFO2 + "/Service/DemoService.svc/SimuFundUnit";
    /**
     * Trade-host twin of SimuFundUnit, following the same pattern as GetZouShiTu1 and
     * GetFundIntervalYield1.
     */
    public static String SimuFundUnit1 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/SimuFundUnit";


    /**
     * 区间风险
     */
    public static String GetFundIntervalRisk = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundIntervalRisk";

    //    区间风险
    public static String GetFundIntervalRisk1 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pfund/app/GetFundIntervalRisk";


    /**
     * Interval evaluation, the neighbour of the interval risk and yield endpoints, but with no
     * trade-host twin, so it exists only on the main host.
     */
    public static String GetFundIntervalEvalue = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundIntervalEvalue";
//******************************************************************************************
    /**
     * 设置手势密码(账号)
     */
    public static String GET_GESTURESPASS = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetSetTheGesturesDES";
    //    新手机验证
    public static String GET_YANZHENGMA = SMS_URL + "/data-platform/webservice/web/sendMessageService3";
    /**
     * 获取版本号
     */
    public static String GET_VERSIONS = SMS_URL + "/javaDemo/AppUpdateServlet/appMyfundVersion.version";
    /**
     * 获取apk地址
     */
    public static String GET_APK = SMS_URL + "/javaDemo/AppUpdateServlet/appMyfundApk.version";
    /**
     * 登录注册风控
     */
    public static String GET_LOGIN_FK = SMS_URL + "/data-platform/webservice/web/sendMessageService3";
    /**
     * 交易成功的短信调用URL
     */
    public static String GET_FUND_JYDX = SMS_URL + "/data-platform/webservice/web/PaySuccTipsService2";
    // 发送短信的日志记录
    public static String GET_SMSMSSDRAIY = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/MessageLogInfo";
    /**
     * 版本更新
     */
    public static String UPDATE_APK = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/AppIsUpdate";
    /**
     * Issue endpoint on the MyfundDemo service, separate from GetAppIssueIndex near the top even
     * though both are on the same service.
     */
    public static String APPISSUE = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/AppIssue";
    /**
     * 情况自动定投VIP信息
     */
    public static String IsDctVip = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/IsDctVip";
    /**
     * 查询自动定投VIP
     */
    public static String SelectZdVip = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SelectZdVip";
    /**
     * 修改手势密码
     */
    public static String GET_SETGET_GESTURESPASS = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SetTheGesturesDES";
    /**
     * 自动定投VIP信息
     */
    public static String GetDCTVIP = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetDCTVIP";
    /**
     * 超市页面
     */
    public static String GET_SUPERMARKETNEW = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetGMFundRank";
    /**
     * 最新的私募排行
     */
    public static String SiMuFundRank = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuFundRankNew";
    /**
     * 公司排行
     */
    public static String SiMuCompanyRank = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuCompanyRankNew";
    /**
     * 人员排行
     */
    public static String SiMuManageRank = GET_SMSUREINFO2 + "/Service/DemoService.svc/SiMuManageRankNew";
    /**
     * 删除自选
     */
    public static String GET_DELETEMYFUNDCENTER = GET_SMSUREINFO2 + "/Service/FundCenter.svc/DeleteMyFundCenter";

    /**
     * 实时估值
     */
    public static String getRealTimeEvaluate = GET_SMSUREINFO2 + "/Service/DemoService.svc/getRealTimeEvaluate";

    /**
     * 添加自选
     */
    public static String GET_ADDMYFUNDCENTER = GET_SMSUREINFO2 + "/Service/FundCenter.svc/AddMyFundCenter";

    /**
     * Watch-list check on the DemoService service, while adding and deleting watch-list entries
     * use the FundCenter service, so these related calls reach different service paths on the same
     * host.
     */
    public static String GET_ZIXUAN = GET_SMSUREINFO2 + "/Service/DemoService.svc/IfOptionalFund";

    /**
     * 根据用户来获取相关的交易信息
     */
    public static String GetFundTradeInfoNEW = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundTradeInfoNew";

    /**
     * 档案
     */
    public static String GET_FUND_PROFILE = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo3";

    /**
     * 资产配置
     */
    public static String GET_ASSET_ALLOCTION = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo6";

    /**
     * 基金持仓股票TOP10
     */
    public static String GET_STOCK_TOP10 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo7";

    /**
     * 基金持仓债券TOP5
     */
    public static String GET_BOND_TOP5 = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundDetailInfo8";
    /**
     * 分红配送
     */
    public static String GET_FHPS = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetPrticipationProfitInfo";
    /**
     * 调仓详情
     */
    public static String GET_CFXQ = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetAdjustInfo";
    /**
     * 基金公告
     */
    public static String GET_JJGG = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetFundNewsInfomation1";
    /**
     * 基金公告详情
     */
    public static String GET_JJGG_XQ = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetFundNewsInfomation2";
    /**
     * 根据基金代码获取公司名称，公司号码，基金管理人
     */
    public static String GetCompanyInfoNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetCompanyInfoNew";

    /**
     * 根据基金代码获取产品形态类型
     */
    public static String getProductForm = GET_SMSUREINFO2 + "/Service/DemoService.svc/getProductForm";

    /**
     * 公司旗下基金
     */
    public static String GET_COMPANY = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetCompanyInfoFund";

    /**
     * 历史净值 带防伪
     */
    public static String GET_HISTORY_EQUITY = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetHistoryEquity";


    /**
     * The name is used as written; the value is the main host joined with the IDCardToUserInfoDES
     * path of the MyfundDemo service.
     */
    public static String GET_IDCRADAUDITUSANMDES = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/IDCardToUserInfoDES";


    /**
     * 榜单
     */
    public static String TOPRATIO = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/TopRatio1";


    /**
     * 基金购买我的购买信息
     */
    public static String GET_MYBUYINFO = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/MyBuysuccess";


    //--------------精准组合接口
    public static String AppJingZhunCombineInfo = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunCombineInfo";
    /**
     * Detail endpoint of the JingZhun group that starts with AppJingZhunCombineInfo; all fields in
     * the group share the DemoService service of the main host.
     */
    public static String AppJingZhunCombineDetail = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunCombineDetail";
    /**
     * Configuration endpoint of the same JingZhun group.
     */
    public static String AppJingZhunCombineConfig = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunCombineConfig";
    /**
     * Change-record endpoint; the next field fetches further records through a separate path.
     */
    public static String AppJingZhunChangeRecord = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunChangeRecord";
    /**
     * Further change records, kept apart from AppJingZhunChangeRecord by the More suffix in the
     * path.
     */
    public static String AppJingZhunChangeRecordMore = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunChangeRecordMore";
    //-----------------------------
    public static String AppJingZhunSHFee = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunSHFee";

    /**
     * Monthly report of the JingZhun group, again on the main host's DemoService service.
     */
    public static String AppJingZhunMonthReport = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunMonthReport";
    /**
     * Uses the private SMS_URL base instead of the main host, like GET_FUND_JYDX; the path ends in
     * PayHengbbTipsService2 under /data-platform/webservice/web.
     */
    public static String GET_HBB_TXDX = SMS_URL + "/data-platform/webservice/web/PayHengbbTipsService2";
    /**
     * -----------------------------VIP---------------------------------------------------
     */
    public static String GET_MEMDERSHIPPAY = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetVIP";
    /**
     * Pairs with GET_MEMDERSHIPPAY above: both are on the MyfundDemo service, one at GetVIP and
     * this one at UpdateVIP.
     */
    public static String GET_UPADTEVIP = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/UpdateVIP";
    /**
     * 更新时间
     */
    public static String SELECTDURATION = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/SelectDuration";
    /**
     * 自动定投
     */
    public static String GET_MEMDERZDPPAY = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetZDVIP";

    /**
     * 期号的详情字段
     */
    public static String GETISSUE = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/getIssue";
    /**
     * A whole page address taken from Url.setting rather than a path appended to any base, so
     * changes to GET_SMSUREINFO2 or JAVA_PUBLIC_INTERFACE_NEW do not affect it.
     */
    public static String GETWXISSUE = Url.setting("Url_8484.GETWXISSUE", "https://www.fundhost.example/weixinPay.html");

    /**
     * 指标概趋详情部分
     */
    public static String AppJingZhunGMFee = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunGMFee";
    /**
     * Sits beside AppJingZhunGMFee and belongs to the JingZhun DemoService group, though it is
     * declared apart from the group above.
     */
    public static String AppJingZhunIsWillChangeHold = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppJingZhunIsWillChangeHold";
    /**
     * 基金大赛界面
     */
    public static String AppIndexJiJinDaSaiBanner_2019 = GET_SMSUREINFO2 + "/Service/DemoService.svc/AppIndexJiJinDaSaiBanner_2019";
    //    首页直播界面
    public static String AppIndexZhiBo = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/AppIndexZhiBo";
// 基金经理的回撤
    public static String GetjjztRedound = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetjjztRedound";
    // 基金详情界面的回撤
    public static String GetfundRedound = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetfundRedound";
//    年度回撤
    public static String GetjjztYearRedound = GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/GetjjztYearRedound";
    /**
     * 基金搜索输入数字的出现对应的样式
     */
    public static String GetFundKeywordMate_New = GET_SMSUREINFO2 + "/Service/DemoService.svc/GetFundKeywordMate";

    //    给我分析的 就是点击你不知道钱如何投资
    public static String getFundAnalysisQuestionNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundAnalysisQuestionNew";
    //    列表显示
    public static String getFundAnalysisQuestionListNew = GET_SMSUREINFO2 + "/Service/DemoService.svc/getFundAnalysisQuestionListNew";
    //    自己的列表显示
    public static String getUserFundAnalysisQuestionList = GET_SMSUREINFO2 + "/Service/DemoService.svc/getUserFundAnalysisQuestionList";
}
