/*
 * Builds a signed payment order from one gateway entry of a MsgResponse and hands it to an
 * IPOSUtils instance to start payment. getInstance must run first, because it stores the context
 * and the response in static fields that build later reads, and each call replaces them. build
 * picks the mobile wallet entry and fills an OrderBean with fixed values and values from the
 * response. It signs the bean with MD5 using that entry's public key and returns the signed XML,
 * which pay passes on.
 */
package com.fennelin.epay_all.all_pay.cmmpackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;
import com.hisun.b2c.api.core.IPOSUtils;
import com.hisun.b2c.api.util.OrderBean;
import com.hisun.b2c.api.util.SignUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CmmPackage {
	private static Context mContext;
	private static MsgResponse response;

	private static CmmPackage pay;

	private CmmPackage(Activity context) {
		mContext = context;
	}

	/**
	 * A new instance is created on every call, so build always reads the response from the latest
	 * call.
	 */
	public static CmmPackage getInstance(Activity context, MsgResponse resp) {
		pay = new CmmPackage(context);
		mContext = context;
		response = resp;
		return pay;
	}

	public void pay(Handler mhandler,IPOSUtils iPOSUtils) {
			 try {
				// The same code is passed to iPay and posted as an empty message if build or iPay
				// throws, so the handler sees this code on that failure path too.
				iPOSUtils.iPay(build(), 622890, mhandler);
			} catch (Exception e) {
				e.printStackTrace();
				mhandler.sendEmptyMessage(622890);
			}
	}
	
	// Builds the signed order XML for the "mobileWallet" gateway
	public String build(){
		param=null;
		// The loop never breaks, so if several entries share the mobile wallet code, the last one
		// is used.
		for(PayParam tem:response.getList()){
			if(tem.getGatewayCode().equals(FennelinConstant.CODE_MOBILE_WALLET_PAY)){
				param=tem;
			}
		}
		
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strOrderDate = sDateFormat.format(new Date());

		String strAcDate = sDateFormat.format(new Date());

		OrderBean orderBean = new OrderBean();
		orderBean.setCharacter("01");
		orderBean.setNotifyUrl(param.getNotifyUrl());
		orderBean.setPartner(param.getCountId());
		// The response's result message serves as both the request id and the order number.
		orderBean.setRequestId(response.getResultMsg());
		orderBean.setSignType("MD5");
		orderBean.setType("CASDirectPayConfirm");
		orderBean.setItfVer("2.0.0");
		// Concatenating with an empty string turns the numeric fee into its string form, so a fee
		// of 100 becomes "100".
		orderBean.setTxnAmt(response.getFee() + "");
		orderBean.setCcy("00");
		orderBean.setOrderDate(strOrderDate);
		orderBean.setOrderNo(response.getResultMsg());
		orderBean.setAcDate(strAcDate);
		orderBean.setPeriod("7");
		orderBean.setPeriodUnit("02");
		orderBean.setProDesc("Test prodesc from client");
		orderBean.setProId("ClientProId");
		orderBean.setProName(response.getAppName());
		orderBean.setProNum("1");
		orderBean.setCouponsFlag("00");
		
		// The sign string is taken only after every field is set, and the sign is stored on the
		// same bean before getSignedXml produces the XML.
		String signStr = orderBean.getSignStr();
		signStr=	SignUtils.MD5SignData(signStr, param.getPublicKey());
		orderBean.setSign(signStr);

		return orderBean.getSignedXml();
	}

	/**
	 * Shared by all instances: build resets it to null and then sets it to the matching entry.
	 */
	static PayParam param=null;

}
