package com.hisun.b2c.api.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for the mobile wallet SDK's order bean (that SDK can't be had): it holds the order's fields,
 * joins them into the text to sign, and writes the signed order XML.
 */
public class OrderBean {
	private final Map<String, String> fields = new TreeMap<String, String>();
	private String sign;

	private void set(String name, String value) {
		fields.put(name, String.valueOf(value));
	}

	public void setCharacter(String value) { set("character", value); }
	public void setNotifyUrl(String value) { set("notifyUrl", value); }
	public void setPartner(String value) { set("partner", value); }
	public void setRequestId(String value) { set("requestId", value); }
	public void setSignType(String value) { set("signType", value); }
	public void setType(String value) { set("type", value); }
	public void setItfVer(String value) { set("itfVer", value); }
	public void setTxnAmt(String value) { set("txnAmt", value); }
	public void setCcy(String value) { set("ccy", value); }
	public void setOrderDate(String value) { set("orderDate", value); }
	public void setOrderNo(String value) { set("orderNo", value); }
	public void setAcDate(String value) { set("acDate", value); }
	public void setPeriod(String value) { set("period", value); }
	public void setPeriodUnit(String value) { set("periodUnit", value); }
	public void setProDesc(String value) { set("proDesc", value); }
	public void setProId(String value) { set("proId", value); }
	public void setProName(String value) { set("proName", value); }
	public void setProNum(String value) { set("proNum", value); }
	public void setCouponsFlag(String value) { set("couponsFlag", value); }

	public void setSign(String sign) {
		this.sign = sign;
	}

	/** The fields as name=value, in name order, joined by '&'. */
	public String getSignStr() {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
		}
		return text.toString();
	}

	/** The order XML: one element a field, in name order, then the sign. */
	public String getSignedXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ORDER_REQ>");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			xml.append('<').append(field.getKey()).append('>').append(TextUtils.htmlEncode(field.getValue()))
					.append("</").append(field.getKey()).append('>');
		}
		return xml.append("<sign>").append(sign).append("</sign></ORDER_REQ>").toString();
	}
}
