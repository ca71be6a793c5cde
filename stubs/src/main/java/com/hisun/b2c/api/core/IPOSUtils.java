package com.hisun.b2c.api.core;

import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the mobile wallet's pay client (a billing service, not rebuilt here): it reads the order XML
 * that it is handed and answers the handler with the wallet's result XML for that order. It answers unpaid
 * unless a test sets resultCode to "0000".
 */
public class IPOSUtils {
	/** The wallet's answer: "0000" paid, anything else unpaid. */
	public static String resultCode = "0001";
	/** The last order XML handed to the wallet. */
	public static String lastOrder;

	public void iPay(String orderXml, int requestCode, Handler handler) {
		lastOrder = orderXml;
		String order = field(orderXml, "orderNo");
		String answer = "<RESULT><ORDER>" + order + "</ORDER><PARTNER>" + field(orderXml, "partner")
				+ "</PARTNER><REQUESTID>" + field(orderXml, "requestId") + "</REQUESTID><RESULT_CODE>" + resultCode
				+ "</RESULT_CODE><RESULT_MESSAGE>order " + order + ("0000".equals(resultCode) ? " paid" : " unpaid")
				+ "</RESULT_MESSAGE></RESULT>";
		handler.obtainMessage(requestCode, answer).sendToTarget();
	}

	private static String field(String xml, String name) {
		Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return matcher.find() ? matcher.group(1) : "";
	}
}
