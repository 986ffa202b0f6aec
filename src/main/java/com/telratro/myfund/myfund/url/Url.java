/*
 * Holds the app's server endpoints as static strings and a few device helpers. Each base address
 * is resolved once, during class initialization, by setting(), which can take it from Java system
 * properties. Each endpoint string is then joined from a base, or a base plus a fixed path prefix,
 * and an endpoint name. Static initializers run top to bottom, so every base and prefix is
 * declared above the fields that use it. Changing a base later does not change strings already
 * built from it. The remaining static helpers read the local IPv4 address, check whether text
 * parses as JSON, and derive a device UUID from build properties.
 */
package com.telratro.myfund.myfund.url;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Every member is static, so the class serves as a namespace and no instance state is shared.
 */
public class Url {

    /**
     * 地址设置，类加载时读取一次：Java 系统属性 "myfund.url.<类名>.<字段名>"（如
     * myfund.url.Url.GET_XS）给出该地址本身；否则系统属性 "myfund.server"（如 http://127.0.0.1:8080）
     * 换掉给定地址的协议、主机和端口，路径保留；都没有时用给定地址。
     */
    public static String setting(String name, String given) {
        // The name passed in carries the class prefix, so a call with "Url.GET_XS" reads the
        // property "myfund.url.Url.GET_XS". A non-empty value is returned as the whole address,
        // and the server override below is skipped.
        String own = System.getProperty("myfund.url." + name);
        // An empty property value counts as unset and falls through to the server override.
        if (own != null && !own.isEmpty()) {
            return own;
        }
        // One shared property can redirect every address at once. Individual properties still win
        // over it.
        String server = System.getProperty("myfund.server");
        if (server == null || server.isEmpty()) {
            // With neither property set, the given address is returned unchanged, so the built-in
            // defaults apply.
            return given;
        }
        // Only one trailing slash is removed. This keeps the join with a path that starts with '/'
        // from producing a double slash. A value ending in two slashes keeps one of them.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int scheme = given.indexOf("://");
        // If the given address has no "://", path stays -1. The given address is then dropped
        // entirely and the server value alone is returned.
        int path = scheme < 0 ? -1 : given.indexOf('/', scheme + 3);
        return path < 0 ? server : server + given.substring(path);
    }

    /**
     * 获取本机ip地址
     */
    public static String getLocalHostIp() {
        // Walks every network interface and every address on it, in the order the platform
        // enumerates them. It returns the first address that is not loopback and whose text form
        // is IPv4.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The IPv4 test runs on the text form, so IPv6 addresses are skipped even when
                    // they are not loopback.
                    if (!inetAddress.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(inetAddress
                            .getHostAddress())) {
                        // The loops end at the first match, so any later qualifying addresses, for
                        // example on a second interface, are never seen.
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is logged and swallowed. The caller cannot tell it apart from
            // having no address, because both end in an empty string.
            Log.e("feige", "获取本地ip地址失败");
            ex.printStackTrace();
        }

        // Reached when no interface has a qualifying address or enumeration failed.
        return "";
    }

    /**
     * This is public and not final, and it is read while the static fields below are initialized.
     * A later assignment changes only this field, not the endpoint strings already built from it.
     */
    public static String JAVA_PUBLIC_INTERFACE_NEW = setting("Url.JAVA_PUBLIC_INTERFACE_NEW", "https://apptrade.brokerage.example:7103");//AppServer
    /**
     * The remaining bases are private. They are fixed after class initialization, and callers
     * reach them only through the joined endpoint strings.
     */
    private static String GET_DS = setting("Url.GET_DS", "http://10.20.34.88:8080");

    /**
     * Prefix for the webapp-cxf endpoints under "/appwebnew". GET_SMXS and GET_SMSUREINFO3 serve
     * the "/appwebsimu" ones.
     */
    public static String GET_XS = setting("Url.GET_XS", "https://apptrade.brokerage.example:9091");//线上交易地址
    private static String GET_SMSUREINFO = setting("Url.GET_SMSUREINFO", "https://trade.brokerage.example");
    private static String GET_XS2 = setting("Url.GET_XS2", "http://192.168.1.25:8081");
    private static String GET_SMXS = setting("Url.GET_SMXS", "https://apptrade.brokerage.example:9093");
    private static String GET_SMSUREINFO3 = setting("Url.GET_SMSUREINFO3", "https://apptrade.brokerage.example:9093");


    /**
     * Each prefix ends with '/', so the endpoint names appended below are written without a
     * leading slash.
     */
    private static String bankCard = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/bankCard/";
    private static String newBankCard = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pay/";
    private static String trade = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/";
    private static String info = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/info/";
    /**
     * newshouyi and assets build the same string, as do newBankCard and all.
     */
    private static String newshouyi = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/assets/";
    private static String member = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/member/";
    private static String user = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/user/";
    private static String assets = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/assets/";
    private static String LoginIn = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/LoginIn/";
    private static String moneyaccountController = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/moneyaccountController/";
    private static String fy = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/fy/";
    private static String sr = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/SpRanking/";
    private static String hf = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/hf/";
    private static String all = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/pay/";
    /**
     * Like the other endpoint fields, this is public and not final. Reassigning it redirects only
     * this one endpoint.
     */
    public static String GETEXCOUPON = member + "getExCoupon";


    public static String tradeDay = info + "tradeDay";
    public static String POSTFEEDBACK = user + "pushNewsModelSuggestApp";
    public static String POSTGROUPPROFITDETAIL = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/assets/selectprofitGroup";
    /**
     * The trailing '?' lets callers append a query string directly. Most other endpoints end at
     * the path.
     */
    public static String IDENTIFYSENDLOG = GET_XS + "/appwebnew/ws/webapp-cxf/identifySendLog?";
    public static String NEWGETSEND = all + "identifySend";
    public static String GET_SHUOMING = sr + "selMoney";
    public static String GET_MANAGER = GET_XS + "/appwebnew/ws/webapp-cxf/registerAccount";
    public static String GET_SUBSCRIBE = GET_XS + "/appwebnew/ws/webapp-cxf/getSubscribe";//认购
    public static String GET_INCREASE = GET_XS + "/appwebnew/ws/webapp-cxf/getIncrease";   //增强
    public static String openInfo = user + "openInfo";
    /**
     * GET_SMSUREINFO3 and GET_SMXS default to the same address but go through setting() under
     * different names, so each can be overridden on its own.
     */
    public static String GETSMZCLBDHK = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/Privateplacement";
    public static String SHOUYI = newshouyi + "histogram";
    public static String GETSMZCLB4 = trade + "privateConfirmationNew";//私募资产列表
    public static String GETSMZCLBCKTP = trade + "privateView";//私募查看截图和凭证
    public static String GETSMZCLBCD = trade + "privatePrlist";//私募查看撤单
    public static String GETSMZCDG = trade + "privatePr";//私募查看撤单
    public static String GETBEST = info + "bestSellingList";
    public static String GETUPLOADACCOUNTS = trade + "privateVoucher";
    public static String GETSMZCLB = trade + "privateTrlist";//私募资产
    /**
     * Uses the GET_DS base. GET_RISKQUESTIONTWO_NEW below requests the same path on the GET_XS
     * base.
     */
    public static String GET_FXCPTM = GET_DS + "/appwebnew/ws/webapp-cxf/getQuestionnew1";//适当性匹配问卷  风险测评
    public static String GET_VERIFY = user + "checkAccount";
    public static String GET_FUNDFILTER = info + "fundFilter";
    public static String GET_GROUPRECORD = assets + "groupRecord";                    //归集查询

    public static String SIMU_REDEEM = assets + "simuSellInfo";   //私募赎回
    public static String SIMU_SELL_RATE = assets + "simuSellRate";   //私募赎回结果页
    public static String GET_FUND_NEW_LIEBIAO = GET_XS + "/appwebnew/ws/webapp-cxf/getAssetsList";

    public static String GET_DEALSEARCHONETHREE = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/fundSearchnew";
    /**
     * These three are full addresses passed through setting() as a whole. Under the
     * "myfund.server" override they keep their own paths and take only the scheme, host and port
     * from the override.
     */
    public static String getUserManager1 = setting("Url.getUserManager1", "http://app.brokerage.example:8484/Service/SampleDemo.svc/getUserManager1");
    /**
     * Its default has the same host and port as JAVA_PUBLIC_INTERFACE_NEW. Because it is resolved
     * separately, overriding that base alone does not move this address.
     */
    public static String RuiXuan1001 = setting("Url.RuiXuan1001", "https://apptrade.brokerage.example:7103/appnew/pfund/app/getZH100");// 瑞选100分页
    public static String RuiXuan100 = setting("Url.RuiXuan100", "https://www.brokerage.example/webinterface/Bamboo.ashx");

    public static String FUNDPORTFOLIO = GET_XS + "/appwebnew/ws/webapp-cxf/getPrecisionList";   // 基金设置 接口
    public static String GETFUNDCONFIRM = GET_XS + "/appwebnew/ws/webapp-cxf/getFundConfirm";   // 精华版，确认资产，账户通
    public static String GetfundTotalProfit = info + "fundTotalProfit";
    public static String GETGROUPASSET = GET_XS + "/appwebnew/ws/webapp-cxf/getGroupasset";    //基金资产页
    public static String GETALLASSET = GET_XS + "/appwebnew/ws/webapp-cxf/getAllasset";    //基金资产页
    public static String GETFUNDASSET = GET_XS + "/appwebnew/ws/webapp-cxf/getFundasset";    //基金资产页
    public static String GETHBBASSET = GET_XS + "/appwebnew/ws/webapp-cxf/getHbbasset";    //基金资产页
    public static String GET_DEALLOGINTWODES = GET_XS + "/appwebnew/ws/webapp-cxf/validLoginDES";   //精华版,交易密码重置==核对

    public static String SELECTFIXPRO = assets + "selectFixPro";         // 定期宝
    public static String NEW_ADDBANK = all + "addBank"; // 快捷开卡==西工大,民生
    public static String GET_PROBATEPOSION = assets + "privatePosition";                // 普通交易，私募和基金资产，私募
    public static String GET_DEALLOGINTWODES2 = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/validLoginDES";   //模拟版,交易密码重置==核对
    public static String GETSMZCLB2 = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/getFloatnew"; //模拟版资产列表
    public static String GET_HOLD_DETAILFAST = GET_XS + "/appwebnew/ws/webapp-cxf/getFloatFast";//精华版资产列表（通过getFloatnew获取的）
    public static String GET_HBBDTLIST = GET_XS + "/appwebnew/ws/webapp-cxf/searchSavePlanListFast";  // 普通版，快人版，模拟版基金，私募详情里的活期记录
    public static String GET_ONEMONTH = GET_XS + "/appwebnew/ws/webapp-cxf/getOneMonth";//货币资产七日年化收益率
    public static String GET_FINDUSERINFO = user + "findUserInfoNew";//投资者基础信息新版查询  /appnew/user/findUserInfoNew
    public static String GET_CHAXUN1 = GET_XS + "/appwebnew/ws/webapp-cxf/dealMessage";//交易提醒
    public static String GET_CHAXUN = GET_XS + "/appwebnew/ws/webapp-cxf/dealMessage1";//交易提醒
    public static String GET_CHAXUNINFO = GET_XS + "/appwebnew/ws/webapp-cxf/dealMessageInfo";//交易提醒
    public static String GET_FUND_JYDX = GET_XS + "/data-platform/webservice/web/PaySuccTipsService2";
    public static String GET_UNPAIN = GET_XS + "/appwebnew/ws/webapp-cxf/unpaidInfo";//未付款查询
    public static String GET_CHANGEFUNDTWODES = GET_XS + "/appwebnew/ws/webapp-cxf/changeFundnewDES";//购买基金 转换查询
    public static String GET_DTMANAGETWO = GET_XS + "/appwebnew/ws/webapp-cxf/searchSavePlanListnew"; //定投已签约列表
    public static String GET_ONLINEBANKINFORTWO = GET_XS + "/appwebnew/ws/webapp-cxf/getMyActiveBankListnew";//获取已开卡银行
    public static String GetMyActiveBankListnew = bankCard + "getMyActiveBankListnew";//获取已开卡银行新接口
    public static String GetNewMyActiveBankListnew = newBankCard + "myBankList";//获取已开卡银行新接口
    public static String GetredeemNotice = trade + "redeemNotice";
    public static String GET_DTSEARCHTWO = GET_XS + "/appwebnew/ws/webapp-cxf/getFundTotalInfonew";//定投协议列表
    /**
     * Holds only a path with no base prefix, unlike its neighbours.
     */
    public static String GET_ORDERTWODES2 = "/appwebnew/ws/webapp-cxf/buyFundStepnewDES2";//购买基金查询是否首次购买
    public static String GET_DTSTOPTWO = GET_XS + "/appwebnew/ws/webapp-cxf/deleteSavePlannew";//暂定或终止 定投协议
    public static String GET_SET_FUNDTWO = GET_XS + "/appwebnew/ws/webapp-cxf/setDefdividendMethodnew";//设置分红
    public static String GET_SET_FUNDTWO2 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/assets/setDefdividendMethod2";//设置分红
    public static String GET_CHANGEFORFUNDTWO = GET_XS + "/appwebnew/ws/webapp-cxf/getchangeToFundnew";//转换
    public static String GET_CHANGEFORFUNDTWONEW = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/getchangeToFundnew";//基金转换
    public static String GET_DEALSEARCHONENEW = GET_XS + "/appwebnew/ws/webapp-cxf/getFundListnew";
    public static String GET_DEALSEARCHONETWO = GET_XS + "/appwebnew/ws/webapp-cxf/fundSearchnew";
    public static String getFundDate = info + "getFundDate";
    public static String getFundFeeRate = info + "getFundFeeRate";

    // 购买基金

    public static String GET_BANKPAYTWO = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/readyPayStepnew";//购买准备建仓
    public static String CREATE_ORDER = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/invest/createPrivateFundOrder";//私募建仓，生成订单
    public static String TTD_CREATE_ORDER = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/createOrder";//天天贷私募建仓，生成订单
    public static String TTD_CREATE_FILE = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/createOrder";//天天贷私募建仓，生成订单
    public static String PRIVATE_SURE = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/invest/getContractList";//天天贷私募订单，合同生成
    public static String PRIVATE_SURE_TTD = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/queryOrderList";//天天贷私募订单，合同确认
    public static String GET_ORDER = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/invest/getPrivateFundOrder";//私募建仓结果推送
    public static String GET_ZHH5 = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/fy/h5verifySend";
    public static String GET_PDF = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/info/getTlh5";
    public static String GET_USERRISK = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/info/getCustFile";
    public static String GET_CUSTRISK = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/info/getCustRisk";
    public static String QUERY_INVESTOR = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/queryInvestor";
    public static String QUERY_ISBUY = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/user/fundopenctl";
    public static String ADD_INVESTOR = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/addInvestor";
    public static String SIGN_FILE = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/signFileCreate";
    public static String QUERY_PRODUCT = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/ttd/queryProduct";

    /**
     * Builds the same string as GET_CHAXUN1.
     */
    public static String GET_CHAXUNINFOFINAL = GET_XS + "/appwebnew/ws/webapp-cxf/dealMessage";//交易提醒
    public static String GETSMSEAL = trade + "privateContract";//私募合同查询
    public static String GET_OPENACCOUNTBANKS2 = bankCard + "getBankLimit";//开户查询限额
    public static String GET_PAYMENTCHANEL = all + "limit";//支付渠道查询

    public static String identifySend = fy + "identifySend";//验证码  fy/identifySend
    public static String verifySend = fy + "verifySend";//电子签名   fy/verifySend
    public static String PrivateviewAsset = trade + "privateViewAsset";//开户后查看私募和普通的资产
    public static String PrivateAssert = trade + "privateAssert";//绑卡后查看私募的资产

    public static String GET_CHECKCONTRACT = member + "checkContract";
    public static String GET_LISTMEMBER = member + "checkContract";//开户时输入推荐码后显示真实姓名等信息

    /**
     * Built from GET_SMXS, so it follows that base's own override rather than GET_SMSUREINFO3.
     */
    public static String SIMU_SELLOUT = GET_SMXS + "/appwebsimu/ws/webapp-cxf/sellFundnewDES";//私募赎回申请
    public static String DELMESSAGENEW = GET_XS + "/appwebnew/ws/webapp-cxf/dealMessageNew";
    public static String searchSavePlanListPagedNormal = GET_XS + "/appwebnew/ws/webapp-cxf/searchSavePlanListPagedNormal";//定投协议列表
    public static String searchSavePlanListPagedEnded = GET_XS + "/appwebnew/ws/webapp-cxf/searchSavePlanListPagedEnded";//定投协议列表

    public static String GET_OPENACCOUNTDES2 = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/openAccountDES";//开户提交 sim
    public static String GET_SMRESETPASS = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/resetTPassword";//交易密码重置 简化版

    public static String ADDBANK2 = GET_SMSUREINFO3 + "/appwebsimu/ws/webapp-cxf/addBank";//增加银行卡

    public static String GET_ONLINEBANKINFORTHREE = GET_SMXS + "/appwebsimu/ws/webapp-cxf/getMyActiveBankListnew";//获取已开卡银行


    /**
     * Like the other trade endpoints, its host comes from JAVA_PUBLIC_INTERFACE_NEW as it stood
     * when the trade prefix was built.
     */
    public static String ConfirmationOrderByCode = trade + "getConfirmationOrderByCode";//根据Code，查询预约交易详情接口


    public static String getFundFeeRatesm = GET_SMXS + "/appwebsimu/ws/webapp-cxf/getFundFeeRate";//费率查询


    public static String GET_SHOUYIDATE = user + "getShouYiDate";//登录是时间数据返回

    //====================powerList===================
    public static String POWER_XQ = GET_XS + "/appwebnew/ws/webapp-cxf/searchHisinfonew";//交易中查询查看详情的接口
    /**
     * The cancel call sits under the "/appnew/trade" path on the newer base, while the detail
     * query above goes to the webapp-cxf service on GET_XS.
     */
    public static String POWER_CD = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/deleteTradesnew2";//交易中撤单接口
    public static String GET_INVESTOR_STATUS = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/invest/getInvestorsStatus";
    public static String SUBMIT_INVESTOR = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/invest/uploadInvestorApplication";
    public static String GETSIGN = GET_XS + "/appwebnew/ws/webapp-cxf/signed";
    public static String GET_SIGN2 = GET_XS + "/appwebnew/ws/webapp-cxf/signed2";
    public static String PreView = trade + "preView";
    public static String ifExits1567 = GET_XS + "/appwebnew/ws/webapp-cxf/ifExits1567";
    public static String SHANGCHUANSHUJU = trade + "privateInsertNew";
    public static String POWER_MESSAGE = GET_XS + "/appwebnew/ws/webapp-cxf/jzlcHisAppnew";//交易中
    public static String POWER_MESSAGE1 = GET_XS + "/appwebnew/ws/webapp-cxf/ComTradeRecord";//交易中fund.tradeorder
    public static String jzlcTradeRecord = GET_XS + "/appwebnew/ws/webapp-cxf/jzlcTradeRecord";//交易中一手私募
    public static String saveRiskInfo = user + "saveRiskInfo";

    public static String GETCOUPON = user + "getCoupon";  //优惠券
    public static String GETUSINTEGRAL = member + "getUsIntegral";    //会员积分
    public static String GETEXCHANGE = member + "getExchange";    //兑换券列表
    public static String ADDINTEGRAL = user + "addIntegral";
    public static String ADDINTEGRAL1 = user + "addIntegral1";
    public static String GET_BUYIPTRACT = user + "buyVipContract";//vip合同
    public static String GETINTEGRAL = member + "getIntegral";
    public static String GET_ZHUANGTAI1 = info + "getFundStatus";//基金银行状态查询

    public static String searchSavePlanListHbb = GET_XS + "/appwebnew/ws/webapp-cxf/searchSavePlanListHbb";//货币基金定投查询
    public static String BANKCOUPON = user + "backCoupon";

    public static String GET_GETCERTIFICATENO = user + "getCertificateno";//地址转证书编号
    public static String GET_ADDLEAD = user + "addLead";//添加推荐人

    public static String sendMail = user + "sendMail";
    /**
     * Together with GET_RISKSUBMITTWO_NEW, this forms the question-fetch and answer-submit pair on
     * the same GET_XS base.
     */
    public static String GET_RISKQUESTIONTWO_NEW = GET_XS + "/appwebnew/ws/webapp-cxf/getQuestionnew1";//风险测评问卷请求
    public static String GET_RISKSUBMITTWO_NEW = GET_XS + "/appwebnew/ws/webapp-cxf/updateAccountRiskLevelnew1";//风险测评请求


    /**
     * The account-opening endpoints from here on mix the GET_XS webapp-cxf service with the
     * bankCard and user prefixes of the newer base.
     */
    public static String GET_OPENACCOUNTSTATUS = GET_XS + "/appwebnew/ws/webapp-cxf/getOpenAccountStatus";//查询开户状态
    public static String GET_OPENACCOUNTBANKS = GET_XS + "/appwebnew/ws/webapp-cxf/getALLBankList";   //获取民生开户银行
    public static String BANK_NEW = bankCard + "bank";
    public static String GET_SMSOPENCARD = GET_XS + "/appwebnew/ws/webapp-cxf/verifySendLog";  //获取验证码
    public static String GET_OPENACCOUNTDES = GET_XS + "/appwebnew/ws/webapp-cxf/openAccountDES";// 开户提交

    public static String GET_CREATEBING = user + "createBind";
    public static String GET_ADDACCOUNT = user + "addAccount";
    public static String IDCARD_JUDGMENT = user + "idcardVaild";
    public static String GET_CHECKINFO = GET_XS + "/appwebnew/ws/webapp-cxf/checkInfo";//核对密码

    public static String GET_RESETPASS = GET_XS + "/appwebnew/ws/webapp-cxf/resetTPassword";//交易密码重置
    public static String GET_REBIND = GET_XS + "/appwebnew/ws/webapp-cxf/reBind";//修改手机号
    public static String GETCHANGEBANKMESSAGE = GET_XS + "/appwebnew/ws/webapp-cxf/getChangeBankMessage";//修改银行卡
    public static String ADDBANK = GET_XS + "/appwebnew/ws/webapp-cxf/addBank";//增加银行卡
    public static String GETBANKINFO = GET_XS + "/appwebnew/ws/webapp-cxf/getbankinfo";

    public static String CHANGEDEFAULTCHANELL = all + "defaultChannel";//改变默认支付渠道
    public static String DELETEBANK = GET_XS + "/appwebnew/ws/webapp-cxf/deleteBank";//删除银行卡
    public static String GET_UPDATELEAD = user + "updateLead";//修改推荐人


    public static String GET_SHOWMYFAST = GET_XS + "/appwebnew/ws/webapp-cxf/getShowMyFast";//快人版额度显示
    public static String GET_SHOWMYFAST2 = GET_XS + "/appwebnew/ws/webapp-cxf/getShowMyFast2";//快人版新额度显示
    public static String hbbMessage1 = GET_XS + "/appwebnew/ws/webapp-cxf/hbbMessage1";//货币基金交易单
    /**
     * Uses the assets prefix, while hbbMessage1 just above goes to the webapp-cxf service.
     */
    public static String hbbMessage2 = assets + "qeryPublicTradesnew";//普通交易


    public static String hbbMessageInfo = GET_XS + "/appwebnew/ws/webapp-cxf/hbbMessageInfo";//冻结赎回等信息
    public static String GET_CANCELLATIONTWO = GET_XS + "/appwebnew/ws/webapp-cxf/deleteTradesnew";//交易撤单
    public static String GET_CHECKBANKINFODES = bankCard + "checkBankInfoDES";//绑卡查询s
    public static String GET_CHECKBANKINFODESNEW = bankCard + "checkHfBankInfoDES";//绑卡查询s
    public static String GET_GROUPFUNDINFO = GET_XS + "/appwebnew/ws/webapp-cxf/groupFundInfo";
    public static String GET_GROUPORDER = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/groupBuyFundDES";
    public static String GET_GROUPFUNDREADY = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/groupBuyFundreadyPayStep";
    public static String GET_FUND_GROUP = GET_XS + "/appwebnew/ws/webapp-cxf/batSellFundDES";//批量赎回
    public static String GET_batSellFundDES = GET_XS + "/appwebnew/ws/webapp-cxf/batSellFundDES1";//批量赎回
    public static String GET_GROUPRESULT = GET_XS + "/appwebnew/ws/webapp-cxf/getGroupResult";
    public static String UPDATECOUPON = user + "updateCoupon2";
    public static String GET_GETMOBILECAPTCHA = GET_XS + "/appwebnew/ws/webapp-cxf/BillreadyPayBefore";  //获取手机验证码（购买）
    public static String UPDATECOUPONSTATUS = user + "couponStatus2";
    public static String GETHBBBANK = GET_XS + "/appwebnew/ws/webapp-cxf/getHbbBank";  //获取宝类快开银行的
    public static String RiskHints = trade + "riskHints";  //风险警示书

    public static String GET_SELLCHANGEBUY = GET_XS + "/appwebnew/ws/webapp-cxf/sellChangeBuy";

    public static String GET_DTAGREEMENTTWODES = GET_XS + "/appwebnew/ws/webapp-cxf/checkBeforeAutoSavePlannewDES";//提交定投-初步查询
    public static String GET_DTPAYTWO = GET_XS + "/appwebnew/ws/webapp-cxf/signSendnew"; //定投签约
    public static String GET_DATA = user + "getDate";
    /**
     * Redemption goes through two endpoints on the same base. The second differs only in its
     * service name.
     */
    public static String GET_DEALREDEEMTWODES = GET_XS + "/appwebnew/ws/webapp-cxf/sellFundnewDES";//精华版赎回
    public static String GET_DEALREDEEMTWOFAST = GET_XS + "/appwebnew/ws/webapp-cxf/sellFundFastDES";//快人版赎回，显示限额

    public static String GET_BUYCONTRACT = GET_XS + "/appwebnew/ws/webapp-cxf/buyServiceContract";//购买服务合同
    public static String GETSMDZJYJL = GET_SMXS + "/appwebsimu/ws/webapp-cxf/searchHisAppnew";//电子交易单
    public static String GETSMDZJYJLNEW = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/privateTrlistSingle";//私募一手
    public static String GETSMDZJYJLNEWTrlist = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/trade/privateTrlist";//私募一手
    public static String GET_ORDERTWODES3 = GET_SMXS + "/appwebsimu/ws/webapp-cxf/buyFundStepnewDES2";//打新基金
    public static String GET_YUYUEBUY = GET_SMXS + "/appwebsimu/ws/webapp-cxf/buyFundStepnewDES3";//预约下单
    public static String getVipClass = GET_XS + "/appwebnew/ws/webapp-cxf/getVipClass";//vip等级查询
    public static String GET_BUYISSUE = GET_XS + "/appwebnew/ws/webapp-cxf/buyIssueContract";//购买发行投顾服务
    public static String GETCONFIRMINFO = GET_XS + "/appwebnew/ws/webapp-cxf/getConfirmInfo";//查询确认信息
    public static String getAntiMoneyLaunder = GET_XS + "/appwebnew/ws/webapp-cxf/getAntiMoneyLaunder";//反洗钱问题
    public static String getAntiMoneySel = GET_XS + "/appwebnew/ws/webapp-cxf/getAntiMoneySel";//反洗钱答案
    public static String getEstimatedFee = GET_XS + "/appwebnew/ws/webapp-cxf/getEstimatedFee";//预估手续费
    public static String getTiaocangTips = GET_XS + "/appwebnew/ws/webapp-cxf/getTiaocangTips";//调仓前提示消息
    public static String getTiaocangState = GET_XS + "/appwebnew/ws/webapp-cxf/getTiaocangState";//处于调仓期状态
    public static String getRectification = GET_XS + "/appwebnew/ws/webapp-cxf/getRectification";//整改修复次数
    public static String getTiaocangIn = GET_XS + "/appwebnew/ws/webapp-cxf/getTiaocangIn";//调入基金列表
    public static String getTiaocang = GET_XS + "/appwebnew/ws/webapp-cxf/getTiaocang";//调仓详情
    public static String IsRedeemable = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/assets/getFenEshuHui";//封闭式是否可以赎回
    public static String getTongJi = GET_XS + "/appwebnew/ws/webapp-cxf/getTongJi";//有效持有天数
    public static String getGrayProfit = GET_XS + "/appwebnew/ws/webapp-cxf/getGrayProfit";//灰色收益

    public static String newGive = GET_XS + "/appwebnew/ws/webapp-cxf/newGive";//新用户投资赠送收益
    public static String signIn = GET_XS + "/appwebnew/ws/webapp-cxf/signIn";//签到
    public static String signDay = GET_XS + "/appwebnew/ws/webapp-cxf/signDay";//是否已签到
    public static String openTreasure = GET_XS + "/appwebnew/ws/webapp-cxf/openTreasure";//赠送收益接口，赠送基金
    public static String shareDay = GET_XS + "/appwebnew/ws/webapp-cxf/shareDay";//分享
    public static String shareReceiving = GET_XS + "/appwebnew/ws/webapp-cxf/shareReceiving";//分享得礼
    public static String overdue = GET_XS + "/appwebnew/ws/webapp-cxf/overdue";//是否到期，获赠详情，包括是否已转出
    public static String fileAnalysisJudge = assets + "fileAnalysisJudge";//断电重连调用相应接口

    /**
     * Joins the full "/appnew/user/" path to the base directly. It ends up on the same prefix that
     * the user field holds.
     */
    public static String modification = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/user/modification";//修改责任人、客户经理等信息及添加开户人，
    public static String newPublishFunds = info + "newPublishFunds";    //近期新发
    public static String rade = info + "rade";    //在售新发
    public static String picture = info + "pictureNew";    //获取图片
    public static String getSingle = GET_XS + "/appwebnew/ws/webapp-cxf/getSingle";    //获取单期的资产
    public static String getIncrease = GET_XS + "/appwebnew/ws/webapp-cxf/getIncrease";    //增强的资产
    public static String administration = trade + "administration";    //审核状态
    public static String administrationnew = trade + "administrationnew";    //审核状态
    public static String admindetails = trade + "admindetails";    //审核状态
    public static String admindetailsTWO = GET_XS + "/appwebnew/ws/webapp-cxf/admindetailsTWO";    //获取所有产品审核信息
    public static String admindetailstwo = trade + "admindetailstwo";    //重涌单情况
    public static String remindProductDetails = assets + "remindProductDetails";    //获取单期户商详情
    public static String remindProduct = assets + "remindProduct";    //获取单期户商
    public static String remindSingle = assets + "remindSingle";    //获取户商基础信息
    public static String remindSingleDetails = assets + "remindSingleDetails";    //获取户商基础详情
    public static String notice = assets + "notice";    //循环付息
    public static String selectprofit = assets + "selectprofit";    //普通资产
    public static String smsMessageSend = user + "sendSMS";    //获取验证码
    public static String GET_INQUIRY_FUNDTWO = GET_XS + "/appwebnew/ws/webapp-cxf/queryAssetsnew";//询价基金列表
    public static String getInvestment = GET_XS + "/appwebnew/ws/webapp-cxf/getInvestment";    //闲钱宝，望财   获取前10条数据
    public static String selectPdf = GET_XS + "/appwebnew/ws/webapp-cxf/selectPdf";            //小金库，富盈金融下载合同
    public static String queryStatus = GET_XS + "/appwebnew/ws/webapp-cxf/queryStatus";        //闲钱宝下载协议

    /**
     * Same path as IDENTIFYSENDLOG but without the trailing '?'.
     */
    public static String GET_OPENCARD = GET_XS + "/appwebnew/ws/webapp-cxf/identifySendLog";  //获取验证码
    public static String saveIdPic = user + "saveIdPic";  //认证添加接口
    public static String queryIdPic = user + "queryIdPic";  //认证查询接口
    public static String queryAllInfo = user + "queryAllInfo";  //点击下一步时查询接口
    public static String saveAddress = user + "saveAddress";  //添加通信地址
    public static String saveInfo = user + "saveInfo";  //保存检查相关资料
    public static String saveControl = user + "saveControl";  //添加实际控制人
    public static String saveBenefit = user + "saveBenefit";  //添加受益所有人
    public static String saveTax = user + "saveTax";  //添加涉税信息
    /**
     * The LoginIn prefix keeps the path segment's capital letters, so the case of its endpoint
     * names must match what the server expects.
     */
    public static String regist = LoginIn + "regist";    //客户信息注册
    public static String login = LoginIn + "login";    //登录
    public static String judge = LoginIn + "judge";    //登录
    public static String updPass = LoginIn + "updPass";    //修改密码
    public static String pushList = GET_XS + "/appwebnew/ws/webapp-cxf/pushList";    //更新未读
    public static String getPushList = JAVA_PUBLIC_INTERFACE_NEW + "/appnew/user/getPushList";    //更新未读
    public static String updatePushNum = GET_XS + "/appwebnew/ws/webapp-cxf/updatePushNum";    //更新未读
    public static String pushNewsModelContent = user + "pushNewsModelContent";    //查询通知内容
    public static String periodicPaymentPause = trade + "periodicPaymentPause";    //定期定额基金暂停/终止
    public static String periodicPaymentStart = trade + "periodicPaymentStart";    //定期定额基金开始
    public static String updDdefault = moneyaccountController + "updDdefault";    //已签约基金详情更换默认银行接口
    public static String order = fy + "order";    //富盈下单
    public static String query = fy + "query";    //富盈查询
    public static String SENDEMAILVERIFYCODE = user + "sendEmailVerifyCode";    //邮件验证

    public static String ADDNOTICEEMAIL = user + "addNoticeEmail";    //新增通知邮箱

    /**
     * Uses the all prefix, so it builds the same string as NEWGETSEND.
     */
    public static String hfidentihySend = all + "identifySend";//汇付验证码
    public static String hfverifySend = hf + "verifySend";//汇付银行卡号及短信验证码
    public static String hfreadyPay = hf + "readyPay";//汇付购买的接口
    public static String getHfBankLimit = hf + "getHfBankLimit  ";//汇付查询银行信息
    public static String hfquery = hf + "query";    //汇付查询
    public static String getBankList = all + "bankList  ";
    /**
     * The all prefix ("/appnew/pay/") holds the channel-neutral payment calls. The hf prefix above
     * holds the channel-specific ones.
     */
    public static String NewverifySend = all + "verifySend";//所有的验证
    public static String AddChannel = all + "addChannel"; //切换到其它支付渠道
    public static String AddBank = all + "addBank"; //是否支持快捷开卡
    public static String NewReadyPay = all + "readyPay"; //准备下单
    /**
     * The chart and profit endpoints at the end all share the assets prefix.
     */
    public static String getDailyProfit = assets + "getDailyProfit"; //每日收益
    public static String staticDataTotal = assets + "staticDataTotal"; //资产总览图形查询
    public static String privatePlacementPosition = assets + "privatePlacementPosition"; //私募持仓图形查询
    public static String staticData = assets + "staticData"; //普通持仓图形查询


    /**
     * Returns true when the text parses as either a JSON object or a JSON array, and false only
     * when both attempts throw.
     */
    public static boolean isJSONValid(String test) {
        try {
            // Any exception from the object parse, not only a parse error, sends control on to the
            // array attempt.
            JSONObject.parseObject(test);
        } catch (Exception ex) {
            try {
                // Reached only after the object parse failed. Success here still yields true
                // through the shared return below.
                JSONObject.parseArray(test);
            } catch (Exception ex1) {
                return false;
            }
        }
        // Reached when either parse completed without throwing. The parsed results are discarded.
        return true;
    }

    /**
     * Derives a UUID that stays the same across calls on one device, built from build properties
     * without any stored state.
     */
    public static UUID getDeviceUuid() {
        // After "35" come 13 digits, each the last digit of a build string's length. For example,
        // a MODEL of length 12 contributes '2' and a BRAND of length 7 contributes '7', giving a
        // 15-character string.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        // The serial is read by reflection on the SERIAL field. If anything fails, including a
        // null value whose toString() throws, the catch uses the fixed text "serial" instead.
        // Either way the UUID takes the first string's hashCode as its high 64 bits and the serial
        // text's hashCode as its low 64 bits. Each int hash is sign-extended to a long, so a
        // negative hash fills the upper 32 bits of its half with ones.
        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
        } catch (Exception exception) {
            //serial需要一个初始化
            serial = "serial";
            //随便一个初始化
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
        }
    }
}
