package com.fennelin.epay_all.json;

/**
 * SIM卡注册响应参数
 */
public class InitResponse {
	private String content;
	private String mobileImsi;
	private String resultCode;
	private String sendMobile;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMobileImsi(String mobileImsi) {
		this.mobileImsi = mobileImsi;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getSendMobile() {
		return sendMobile;
	}

	public void setSendMobile(String sendMobile) {
		this.sendMobile = sendMobile;
	}
}
