/*
 * Constants for the payment flow: result codes, server endpoints built from one base address, the
 * asset folder for images, billing type ids, retry settings, URL parameter keys, channel codes and
 * activity request codes. Because the values are read by other classes, changing one changes what
 * those classes send and compare.
 */
package com.fennelin.epay_all.util;

public class FennelinConstant {

	/**
	 * SUCC (999) and PAYING (-1) sit outside the error codes 1 to 9, so no two result codes share
	 * a value.
	 */
	public static final int SUCC = 999;
	public static final int USER_CANCEL = 1; // 手机支付取消
	public static final int ERROR_CONNECTION = 2; // 手机支付异常(SecurityException不足导致的短信被拦截/网络异常/正在处理他的支付)
	public static final int ERROR_SERVER = 3; // 服务器计费异常(服务器异常/服务器返回异常结果/解析异常/支付宝计费失败等)
	public static final int ERROR_PARAM = 4; // 初始化参数错误
	public static final int ERROR_CHANNEL_RESPONSE_UNKONW = 5; // 渠道返回失败
	public static final int FAILED = 6; // 计费失败
	public static final int ERROR_EXCEPTION = 9; // 异常错误
	public static final int PAYING = -1;

	/** 支付服务器地址，可用系统属性 fennelin.pay.server 指向别处 */
	public static final String SERVER = System.getProperty("fennelin.pay.server", "http://pay.service.example:8000");
	/**
	 * SERVER is read once, when the class loads. All endpoint strings are built from it at that
	 * point, and later changes to the property have no effect on them.
	 */
	public static final String INIT_URL = SERVER + "/epayinit";
	/**
	 * The three %s placeholders are filled in order. SERVER_URL_ORDER below takes six, ending with
	 * gateway_id, cpOrderId and orderId.
	 */
	public static final String SERVER_URL_IN = SERVER + "/epayentrance?cpid=%s&appf_id=%s&paynum=%s";
	public static final String SERVER_URL_ORDER = SERVER + "/epayorder?cpid=%s&appf_id=%s&paynum=%s&gateway_id=%s&cpOrderId=%s&orderId=%s";

	/**
	 * A folder path inside assets. LoadingView adds image names to it, for example
	 * "fennelin_pay_pic/loading_bg.png".
	 */
	public static final String ADV_PIC="fennelin_pay_pic/";

	// 不要修改任何下列属性值,除非你能确保你一定明白你在修改什么
	/** SMS类型计费 */
	public static final int TYPE_SMS = 0;
	/** package计费方式 */
	public static final int TYPE_PACKAGE = 1;
	/** Alipay计费方式 */
	public static final int TYPE_ALI = 2;
	/** 易宝计费方式 */
	public static final int TYPE_YEE = 3;
	/** mo9计费方式 */
	public static final int TYPE_MO9 = 4;

	// 网络访问重试机制 参数定义
	public static final int MAX_RETRY_TIMES = 3;
	public static final int NETWORK_SLEEP_TIME = 1000;

	// url参数key
	public static final String MOBILEIMSI = "mobileImsi";
	/**
	 * Each value is the exact parameter name sent in the URL, so editing a value changes what the
	 * server receives.
	 */
	public static final String SIGN = "sign";
	public static final String USERID = "usreId";
	public static final String MOBILE = "mobile";
	public static final String SMSC = "smsc";
	public static final String MOBIL_EMODEL = "mobileModel";
	public static final String NET_MODE = "netMode";
	public static final String SDK_VERSION = "sdkVersion";
	public static final String OS_VERSION = "osVersion";
	public static final String CP = "cp";

	// 渠道码定义定义
	public static final String CODE_YI_BAO_PAY = "yeePay";// 易宝支付
	/**
	 * Channel codes are plain strings, so exact spelling and case matter, for example "UnionPay".
	 */
	public static final String CODE_MOBILE_WALLET_PAY = "mobileWallet";// 中国移动支付
	public static final String CODE_ALI_PAY = "paypal";// 支付宝客户端支付
	public static final String CODE_SMS_PAY = "callFee";// 短信支付(运营商计费)
	public static final String CODE_SHENZHOU_PAY = "divinePay";// 神州付 话费点卡支付
	public static final String CODE_TCLPAY = "UnionPay";// TCL话费点卡支付
	
	/**
	 * These request codes, 1997 to 1999, do not overlap Constant.RequestCode values 1 and 2.
	 */
	public static final int YI_BAO_PAY_ACTIVITY_CODE = 1999;// 易宝支付
	public static final int SHENZHOU_PAY_ACTIVITY_CODE = 1998;// 神州支付
	public static final int ALI_PAY_ACTIVITY_CODE = 1997;// 支付宝客户端支付
}
