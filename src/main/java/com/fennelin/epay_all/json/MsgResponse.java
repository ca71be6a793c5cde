/*
 * Holds one parsed payment-method reply: result code and message, SMS priority, the third-gateway
 * flag and the list of per-gateway PayParam entries that JSonParser fills. Its string constants
 * are the JSON key names JSonParser reads, both top-level and per entry. JSonParser does not fill
 * appName, fee or cpidString.
 */
package com.fennelin.epay_all.json;

import java.util.ArrayList;
import java.util.List;

public class MsgResponse {
	/**
	 * 支付方式响应参数
	 * */
	private String resultCode;
	private String resultMsg;

	/**
	 * 业务名称
	 */
	private String appName;
	/**
	 * Starts as an empty list, so getList returns a non-null list when the result code is not "0"
	 * and the parser never calls setList.
	 */
	private List<PayParam> list = new ArrayList<PayParam>();
	private String isThirdGatway;
	private int fee;
	private String cpidString;
	private String smsPriority;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSmsPriority() {
		return smsPriority;
	}

	public void setSmsPriority(String smsPriority) {
		this.smsPriority = smsPriority;
	}

	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getCpidString() {
		return cpidString;
	}

	public void setCpidString(String cpidString) {
		this.cpidString = cpidString;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public List<PayParam> getList() {
		return list;
	}

	public void setList(List<PayParam> list) {
		this.list = list;
	}

	public String getIsThirdGatway() {
		return isThirdGatway;
	}

	public void setIsThirdGatway(String isThirdGatway) {
		this.isThirdGatway = isThirdGatway;
	}

	/**
	 * json的相关的常量
	 */
	public static final String RESULT_CODE = "resultCode",
			RESULT_MSG = "resultMsg", ISTHIRDGATWAY = "isThirdGatway",
			LIST = "list", COUNT_ID = "countId", GATEWAY_CODE = "gatewayCode",
			GATEWAY_ID = "gatewayId", NOTIFY_URL = "notifyUrl",
			PRIVATE_KEY = "privateKey", PUBLIC_KEY = "publicKey",
			SMSPRIORITY = "smsPriority";

}
