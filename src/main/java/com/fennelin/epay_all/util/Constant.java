/*
 * Holds app-wide settings: a test-or-live server switch, log paths under external storage, a
 * 30-second timeout, notify result strings, activity request codes and a query template.
 */
package com.fennelin.epay_all.util;

import android.os.Environment;

public class Constant {
	/**
	 * boolean 类型 只要在代码内部控制
	 * true 为连接测试服务器
	 * false 则链接上线服务器
	 */
	public static final boolean IS_CONNNECT_TEST_SERVICE=true;
	/**
	 * Worked out once, when the class loads, from the external storage directory at that moment.
	 */
	public static final String SAVE_ROOTPATH=Environment.getExternalStorageDirectory() + "/FennelinPay";
	public static final String LOG_SAVEPATH=SAVE_ROOTPATH+"/log";
	public static final int CONNECTION_TIMEOUT = 30 * 1000; // 连接超时 30s
	public static final String NOTIFY_SUCC="1";
	public static final String NOTIFY_FAIL="-1";

	public static class RequestCode {
		public static final int REQUEST_CODE_MO9 = 1;
		public static final int REQUEST_CODE_KUAI_QIAN_SHOU_JI_KA = 2;//手机卡快钱交易请求码
	}

	/**
	 * The three %s placeholders are filled in the order cpid, appf_id, paynum, the same order as
	 * in FennelinConstant.SERVER_URL_IN.
	 */
	public static final String SEND_URL = "cpid=%s&appf_id=%s&paynum=%s";


}
