package com.fennelin.epay_all.all_pay.cmmpackage;

/**
 * 手机钱包返回结果
 */
public class CMMResult {
	private String order;
	private String partner;
	private String requestid;
	private String result_code;
	private String result_message;

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getResult_message() {
		return result_message;
	}

	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}
}
