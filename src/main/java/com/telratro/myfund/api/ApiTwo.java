/*
 * Holds the service endpoint URLs as string constants, each built at class load by appending a
 * service path to one of the base server addresses, so callers read a full request URL from a
 * static field.
 */
package com.telratro.myfund.api;

public class ApiTwo {
	private final static String SERVER2 = "http://app.fundhost.example:8484/";

	private final static String SERVER3 = "http://10.20.24.230:8888/";
	private final static String SERVER5 = "http://app.fundhost.example:8585/";

	/**
	 * Has no trailing slash, so every path joined to it starts with a slash; the bases that end in
	 * a slash take paths without one.
	 */
	private final static String SERVER6 = "http://app.fundhost.example:8484";

	public final static String GET_QLCesh = SERVER6
			+ "/Service/DemoService.svc/QLCesh";

	public final static String GET_QLCes = SERVER6
			+ "/Service/DemoService.svc/QLCes";

	public final static String GET_CP_SIMU = SERVER5
			+ "Service/CailifangDemo.svc/GetFundprivateList";// 私募
	public final static String GET_CP_YANGGUANG = SERVER5
			+ "Service/CailifangDemo.svc/GetFundsunNewList";// 阳光私募
	public final static String GET_FUNDPURCHASE = SERVER6
			+ "/Service/DemoService.svc/GetFundPurchase";// 基金购买

	public final static String GET_ZHUANTI = SERVER5
			+ "Service/CailifangDemo.svc/GetSpecialSubjectList";// 专题

	public final static String GET_BANNER = SERVER6
			+ "/Service/MyfundDemo.svc/SHGetBanner";

	public final static String MYPRIVATE = SERVER6
			+ "/Service/MyfundDemo.svc/MYprivate";

	public final static String GET_MYFUNDCENTER = SERVER6
			+ "/Service/DemoService.svc/GetMyFundCenter";// 我的基金

	public final static String GET_FUNDTRADEINFO = SERVER6
			+ "/Service/DemoService.svc/GetFundTradeInfo";

	/**
	 * Base for GET_PRODUCT only in this class.
	 */
	public final static String SERVER = "http://android.apphost.example/";

	public final static String GET_PRODUCT = SERVER + "Product/getIndex";

	/**
	 * Holds the same URL as GET_CP_SIMU.
	 */
	public final static String GET_SIMU = SERVER5 + "Service/CailifangDemo.svc/GetFundprivateList";// 私募

}
