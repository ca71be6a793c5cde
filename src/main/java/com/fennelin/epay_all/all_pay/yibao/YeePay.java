package com.fennelin.epay_all.all_pay.yibao;

import android.app.Activity;
import android.content.Intent;

import com.fennelin.epay_all.activity.FennelinPayActivity;
import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;
import com.yeepay.android.YeepayActivity;

/**
 * 易宝支付
 */
public class YeePay {
	private FennelinPayActivity activity;

	public YeePay(FennelinPayActivity activity) {
		this.activity = activity;
	}

	public void yibaoPay(MsgResponse res) {
		PayParam param = null;
		for (PayParam tem : res.getList()) {
			if (tem.getGatewayCode().equals(FennelinConstant.CODE_YI_BAO_PAY)) {
				param = tem;
			}
		}
		if (param == null) {
			return;
		}
		Intent intent = new Intent(activity, YeepayActivity.class);
		intent.putExtra("customerNumber", param.getCountId());
		intent.putExtra("requestId", res.getResultMsg());
		intent.putExtra("amount", res.getFee() + "");
		intent.putExtra("productName", res.getAppName());
		intent.putExtra("callbackUrl", param.getNotifyUrl());
		activity.startActivityForResult(intent, FennelinConstant.YI_BAO_PAY_ACTIVITY_CODE);
	}

	public void onActivityResult(int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			activity.notifyPayResult(FennelinConstant.USER_CANCEL, "订单已被用户取消");
		} else if ("SUCCESS".equals(data.getStringExtra("status"))) {
			activity.notifyPayResult(FennelinConstant.SUCC, "successs");
		} else {
			activity.notifyPayResult(FennelinConstant.FAILED, "订单失败");
		}
	}
}
