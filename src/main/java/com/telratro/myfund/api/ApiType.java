/*
 * Lists every server call the app makes, each constant carrying its address and HTTP method, so
 * callers pass a constant instead of building URLs. Addresses are computed once, when the enum
 * class is initialized, from Url and Url_8484 fields, from svc or ds, or by joining a base field
 * with a path. Each constant is a single process-wide object, so setOpt and setMethod change the
 * call for every caller until the process ends. Every constant starts as GET.
 */
package com.telratro.myfund.api;

import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

/**
 * 接口类型：每个常量带一个地址（opt）和请求方式（默认 GET）。
 * 地址取自 Url / Url_8484 中的同名字段；没有同名字段的：大赛接口（GET_DS...）在大赛服务上，
 * 其余在 8484 服务的 DemoService 上以常量名为方法名，个别取相近字段（见各常量）。
 * opt 可以是完整地址，也可以是以 "/" 开头的路径（由 ServerInterface.getLinkUrl 补上服务器地址）。
 * 地址和请求方式可在运行时修改（动态配置、交易开关）。
 */
public enum ApiType {
    ADDBANK(Url.ADDBANK),
    ADDBANK2(Url.ADDBANK2),
    ADDONEISSUE(svc("ADDONEISSUE")),
    APPISSUE(Url_8484.APPISSUE),
    AddSMMyFundCenter(Url_8484.AddSMMyFundCenter),
    AppIndexJiJinDaSaiBanner(svc("AppIndexJiJinDaSaiBanner")),
    BANK_NEW(Url.BANK_NEW),
    CREATE_SIMU(Url.CREATE_ORDER),
    DIAGNOSIS(Url_8484.DIAGNOSIS),
    DeleteSMMyFundCenter(Url_8484.DeleteSMMyFundCenter),
    FUNDPORTFOLIO(Url.FUNDPORTFOLIO),
    GETALLASSET(Url.GETALLASSET),
    GETCHANGEBANKMESSAGE(Url.GETCHANGEBANKMESSAGE),
    GETFREEISSUE(Url_8484.GETFREEISSUE),
    GETFUNDCONFIRM(Url.GETFUNDCONFIRM),
    GETGROUPASSET(Url.GETGROUPASSET),
    GETHBBBANK(Url.GETHBBBANK),
    GETISSUE(Url_8484.GETISSUE),
    GETISSUEINFO(svc("GETISSUEINFO")),
    GETRANSFERCOUNT(svc("GETRANSFERCOUNT")),
    GETRANSFERCOUNT1(svc("GETRANSFERCOUNT1")),
    GETRANSFERLIST1(svc("GETRANSFERLIST1")),
    GETSIGN(Url.GETSIGN),
    GETSMDZJYJLNEW(Url.GETSMDZJYJLNEW),
    GETSMFUNDCENTER(svc("GETSMFUNDCENTER")),
    GETSMINFO(svc("GETSMINFO")),
    GETSMLJSY(svc("GETSMLJSY")),
    GETSMSJ(svc("GETSMSJ")),
    GETSMZOUSI(svc("GETSMZOUSI")),
    GETYX50INFO(svc("GETYX50INFO")),
    GETZZZOUSI(svc("GETZZZOUSI")),
    GET_ASSET_ALLOCTION(Url_8484.GET_ASSET_ALLOCTION),
    GET_BANKPAYTWO(Url.GET_BANKPAYTWO),
    GET_BOND_TOP5(Url_8484.GET_BOND_TOP5),
    GET_BUYCONTRACT(Url.GET_BUYCONTRACT),
    GET_BUYISSUE(Url.GET_BUYISSUE),
    GET_CANCELLATIONTWO(Url.GET_CANCELLATIONTWO),
    GET_CHANGEFORFUNDTWO(Url.GET_CHANGEFORFUNDTWO),
    GET_CHAXUN(Url.GET_CHAXUN),
    /**
     * ds() reads the raw Url.GET_FXCPTM field, not the GET_FXCPTM constant. As a result, setOpt on
     * GET_FXCPTM does not move the contest calls.
     */
    GET_CHAXUNDS(ds("dealMessage1")),
    GET_CHAXUNINFO(Url.GET_CHAXUNINFO),
    GET_CHAXUNINFOFINAL(Url.GET_CHAXUNINFOFINAL),
    GET_DEALLOGINTWODES(Url.GET_DEALLOGINTWODES),
    GET_DEALLOGINTWODES2(Url.GET_DEALLOGINTWODES2),
    GET_DEALLOGINTWODESDS(ds("validLoginDES")),
    GET_DEALREDEEMTWODES(Url.GET_DEALREDEEMTWODES),
    GET_DEALREDEEMTWOFAST(Url.GET_DEALREDEEMTWOFAST),
    GET_DEALSEARCHONENEW(Url.GET_DEALSEARCHONENEW),
    GET_DEALSEARCHONETHREE(Url.GET_DEALSEARCHONETHREE),
    GET_DEALSEARCHONETWO(Url.GET_DEALSEARCHONETWO),
    /**
     * GET_DEALSEARCHTWO, GET_DTSEARCHTWO and GET_FUNDTOTALINFORTWO all start with
     * Url.GET_DTSEARCHTWO, but they are separate constants that can be redirected one at a time.
     */
    GET_DEALSEARCHTWO(Url.GET_DTSEARCHTWO),
    GET_DSCZPW(ds("resetTPassword")),
    GET_DSDEALSEARCHONENEW(ds("getFundListnew")),
    GET_DSbuyFundStepnewDES2(ds("buyFundStepnewDES2")),
    GET_DSdeleteMyTradesxn(ds("deleteMyTradesxn")),
    GET_DSdeleteMyTradesxn1(ds("deleteMyTradesxn1")),
    GET_DSgetFloatSimulation(ds("getFloatSimulation")),
    GET_DSgetFloatSimulation1(ds("getFloatSimulation1")),
    GET_DSgetLeaderboard2(ds("getLeaderboard2")),
    GET_DSgetMyActiveBankList(ds("getMyActiveBankList")),
    GET_DSgetQueryAssets(ds("getQueryAssets")),
    GET_DSgetSearchHistoryTrades(ds("getSearchHistoryTrades")),
    GET_DSgetShowMyTrades(ds("getShowMyTrades")),
    GET_DSreadyPayStepnew(ds("readyPayStepnew")),
    GET_DSsellFundnewDES(ds("sellFundnewDES")),
    GET_DSverifyEliminate(ds("verifyEliminate")),
    GET_DTSEARCHTWO(Url.GET_DTSEARCHTWO),
    GET_DTSTOPTWO(Url.GET_DTSTOPTWO),
    GET_FIVE_UNIT_EQUITY(Url_8484.GET_FIVE_UNIT_EQUITY),
    GET_FUNDTOTALINFORTWO(Url.GET_DTSEARCHTWO),
    GET_FUND_DETAIL_INFO(Url_8484.GET_FUND_DETAIL_INFO),
    GET_FUND_JYDX(Url_8484.GET_FUND_JYDX),
    GET_FUND_NEW_LIEBIAO(Url.GET_FUND_NEW_LIEBIAO),
    GET_FUND_OPTIONAL(svc("GET_FUND_OPTIONAL")),
    GET_FUND_OPTIONAL1(svc("GET_FUND_OPTIONAL1")),
    GET_FUND_PROFILE(Url_8484.GET_FUND_PROFILE),
    GET_FXCPTJ(ds("updateAccountRiskLevelnew1")),
    GET_FXCPTM(Url.GET_FXCPTM),
    GET_GESTURESPASS(Url_8484.GET_GESTURESPASS),
    GET_GROUPRESULT(Url.GET_GROUPRESULT),
    GET_HBBDTLIST(Url.GET_HBBDTLIST),
    GET_HBB_TXDX(Url_8484.GET_HBB_TXDX),
    GET_HOLD_DETAILFAST(Url.GET_HOLD_DETAILFAST),
    GET_IDCRADAUDITUSANMDES(Url_8484.GET_IDCRADAUDITUSANMDES),
    GET_LOGIN_FK(Url_8484.GET_LOGIN_FK),
    GET_MANAGER(Url.GET_MANAGER),
    GET_MEMDERSHIPPAY(Url_8484.GET_MEMDERSHIPPAY),
    GET_MEMDERZDPPAY(Url_8484.GET_MEMDERZDPPAY),
    GET_MY_FUND_CENTER(Url_8484.GET_MY_FUND_CENTER),
    GET_MY_FUND_CENTER1(Url_8484.GET_MY_FUND_CENTER1),
    GET_ONEMONTH(Url.GET_ONEMONTH),
    GET_ONLINEBANKINFORTHREE(Url.GET_ONLINEBANKINFORTHREE),
    GET_ONLINEBANKINFORTWO(Url.GET_ONLINEBANKINFORTWO),
    GET_ONLINE_BOOK(svc("GET_ONLINE_BOOK")),
    GET_OPENACCOUNTBANKS(Url.GET_OPENACCOUNTBANKS),
    GET_OPENACCOUNTBANKS2(Url.GET_OPENACCOUNTBANKS2),
    GET_OPENACCOUNTDES(Url.GET_OPENACCOUNTDES),
    GET_OPENACCOUNTDES2(Url.GET_OPENACCOUNTDES2),
    GET_OPENACCOUNTSTATUS(Url.GET_OPENACCOUNTSTATUS),
    GET_ORDERTWODES2(Url.GET_ORDERTWODES2),
    GET_ORDERTWODES4("/appnew/member/buyFundStepnewDES2"),
    GET_RISKQUESTIONTWO_NEW(Url.GET_RISKQUESTIONTWO_NEW),
    GET_RISKSUBMITTWO_NEW(Url.GET_RISKSUBMITTWO_NEW),
    GET_SELLCHANGEBUY(Url.GET_SELLCHANGEBUY),
    /**
     * The base and path are joined at class initialization, so a later change to Url.GET_XS does
     * not reach this constant.
     */
    GET_SELLCHANGEBUY1(Url.GET_XS + "/appwebnew/ws/webapp-cxf/sellChangeBuy1"),
    GET_SETGET_GESTURESPASS(Url_8484.GET_SETGET_GESTURESPASS),
    GET_SET_FUNDTWO(Url.GET_SET_FUNDTWO),
    GET_SHOWMYFAST(Url.GET_SHOWMYFAST),
    GET_SHOWMYFAST2(Url.GET_SHOWMYFAST2),
    GET_SMSMSSDRAIY(Url_8484.GET_SMSMSSDRAIY),
    GET_SMSOPENCARD(Url.GET_SMSOPENCARD),
    GET_STOCK_TOP10(Url_8484.GET_STOCK_TOP10),
    GET_SUPERMARKETNEW(Url_8484.GET_SUPERMARKETNEW),
    GET_SimuMangerHoldNewTest(svc("SimuMangerHoldNewTest")),
    GET_TOTAL_CHAR(Url_8484.GET_TOTAL_CHAR),
    GET_UNIT_CHAR(Url_8484.GET_UNIT_CHAR),
    GET_UNPAIN(Url.GET_UNPAIN),
    GET_UPADTEVIP(Url_8484.GET_UPADTEVIP),
    /**
     * Uses the same Url_8484.GET_SMSUREINFO2 base as svc(), but a different service path.
     */
    GET_UPADTEZDVIP(Url_8484.GET_SMSUREINFO2 + "/Service/MyfundDemo.svc/UpdateZDVIP"),
    GET_VERSIONS(Url_8484.GET_VERSIONS),
    GET_YANZHENGMA(Url_8484.GET_YANZHENGMA),
    /**
     * Starts with the same address as GET_FUND_DETAIL_INFO; each constant can still be changed
     * separately.
     */
    GET_YJBX(Url_8484.GET_FUND_DETAIL_INFO),
    GET_YUYUEBUY(Url.GET_YUYUEBUY),
    GET_ZIXUAN(Url_8484.GET_ZIXUAN),
    GET_ZJ(ds("getZJ")),
    GetDCTVIP(Url_8484.GetDCTVIP),
    GetFundDetailInfo22(Url_8484.GetFundDetailInfo22),
    GetFundIntervalYield(Url_8484.GetFundIntervalYield),
    GetFundRacePush(svc("GetFundRacePush")),
    GetFundTradeInfoNEW(Url_8484.GetFundTradeInfoNEW),
    GetIntervalYieldTwoModelList(svc("GetIntervalYieldTwoModelList")),
    GetSMFundOptiona(Url_8484.GetSMFundOptiona),
    GetSMFundOptional1(svc("GetSMFundOptional1")),
    GetSMFundOptionalNew1(Url_8484.GetSMFundOptionalNew1),
    ISSUERESULT(svc("ISSUERESULT")),
    IsDctVip(Url_8484.IsDctVip),
    MYHOTFUND2(svc("MYHOTFUND2")),
    NewIssueFund(Url_8484.NewIssueFund),
    POST_CATEGORY(svc("POST_CATEGORY")),
    POST_DETAIL(Url.POSTGROUPPROFITDETAIL),
    POWER_XQ(Url.POWER_XQ),
    RuiXuan100(Url.RuiXuan100),
    SEARCH_FUND1(Url_8484.SEARCH_FUND1),
    SELECTADDBANK(Url.GET_XS + "/appwebnew/ws/webapp-cxf/selectAddBank"),
    SELECTDURATION(Url_8484.SELECTDURATION),
    SELLFUNDNEW(Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/sellFundnew"),
    SelectZdVip(Url_8484.SelectZdVip),
    SiMuCompanyRank2(svc("SiMuCompanyRank2")),
    SiMuCompanySearchNew(Url_8484.SiMuCompanySearchNew),
    SiMuFundRank2(svc("SiMuFundRank2")),
    SiMuFundSearchNew(Url_8484.SiMuFundSearchNew),
    SiMuHotSearch(Url_8484.SiMuHotSearch),
    SiMuManageRank2(svc("SiMuManageRank2")),
    SiMuManagerSearchNew(Url_8484.SiMuManagerSearchNew),
    SimuBasisInfo(Url_8484.SimuBasisInfo),
    SimuCompany(Url_8484.SimuCompany),
    SimuCompanyHold(svc("SimuCompanyHold")),
    SimuCompanyHoldNewTest(svc("SimuCompanyHoldNewTest")),
    SimuCompanyInfo(Url_8484.SimuCompanyInfo),
    SimuCompanyInfoTest(svc("SimuCompanyInfoTest")),
    SimuCompanyTest(svc("SimuCompanyTest")),
    SimuFundInfo(Url_8484.SimuFundInfo),
    SimuFundUnit(Url_8484.SimuFundUnit),
    SimuFundZoushi(svc("SimuFundZoushi")),
    SimuManger(svc("SimuManger")),
    SimuMangerHold(svc("SimuMangerHold")),
    SimuMangerInfo(Url_8484.SimuMangerInfo),
    SimuMangerInfoTest(svc("SimuMangerInfoTest")),
    SimuMangerNewTest(svc("SimuMangerNewTest")),
    SimuMarkZoushi(svc("SimuMarkZoushi")),
    TOP30_NEW(svc("TOP30_NEW")),
    WAREHOUSEADJUSTMENT(Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/warehouseAdjustment"),
    YouXuanPeriodYield(Url_8484.YouXuanPeriodYield),
    YouXuanYieldPicture(Url_8484.YouXuanYieldPicture),
    getPrivateFundFeeRate(Url.getFundFeeRatesm),
    getRealTimeEvaluate(Url_8484.getRealTimeEvaluate),
    getSiMuOpenDate(Url_8484.getSiMuOpenDate),
    getSiMuOpenDate1(Url_8484.getSiMuOpenDate1),
    getTiaocang(Url.getTiaocang),
    getUserManager(Url_8484.getUserManager),
    getUserManager1(Url.getUserManager1),
    hbbMessage2(Url.hbbMessage2),
    hbbMessage3(Url.GET_XS + "/appwebnew/ws/webapp-cxf/hbbMessage3"),
    hbbMessageInfo(Url.hbbMessageInfo);

    /** 请求方式 */
    public enum RequestMethod {
        GET, POST
    }

    /**
     * Mutable and shared by every caller. Read it with getOpt when a request is made rather than
     * keeping a copy.
     */
    private String opt;
    private RequestMethod method = RequestMethod.GET;

    ApiType(String opt) {
        this.opt = opt;
    }

    /** 8484 服务上以 name 为方法名的接口 */
    private static String svc(String name) {
        // Example: svc("TOP30_NEW") gives the GET_SMSUREINFO2 base followed by
        // /Service/DemoService.svc/TOP30_NEW. If the base ends in "/", the result contains a
        // doubled slash.
        return Url_8484.GET_SMSUREINFO2 + "/Service/DemoService.svc/" + name;
    }

    /** 大赛（模拟交易）服务上的接口：与风险问卷 GET_FXCPTM 同一服务器 */
    private static String ds(String method) {
        String q = Url.GET_FXCPTM;
        int path = q.indexOf('/', q.indexOf("://") + 3);
        // Then appends the fixed prefix and the method name, so ds("getZJ") ends in
        // /appwebnew/ws/webapp-cxf/getZJ.
        return (path < 0 ? q : q.substring(0, path)) + "/appwebnew/ws/webapp-cxf/" + method;
    }

    public String getOpt() {
        return opt;
    }

    /**
     * Returns the constant so an address change and a method change can be chained; the new
     * address applies to all later requests in the process.
     */
    public ApiType setOpt(String opt) {
        this.opt = opt;
        return this;
    }

    public RequestMethod getMethod() {
        return method;
    }

    /**
     * Like setOpt, this changes the method for every later caller of the constant.
     */
    public ApiType setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }
}
