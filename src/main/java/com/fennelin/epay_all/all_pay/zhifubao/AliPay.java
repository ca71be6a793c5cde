package com.fennelin.epay_all.all_pay.zhifubao;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.AlipayActivity;
import com.fennelin.epay_all.activity.FennelinPayActivity;
import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;

/**
 * 支付宝客户端支付
 */
public class AliPay {
	private FennelinPayActivity activity;

	private AliPay(FennelinPayActivity activity) {
		this.activity = activity;
	}

	public static AliPay getInstance(FennelinPayActivity activity) {
		return new AliPay(activity);
	}

	public void performPay(MsgResponse res) {
		PayParam param = null;
		for (PayParam tem : res.getList()) {
			if (tem.getGatewayCode().equals(FennelinConstant.CODE_ALI_PAY)) {
				param = tem;
			}
		}
		if (param == null) {
			return;
		}
		Intent intent = new Intent(activity, AlipayActivity.class);
		intent.putExtra("partner", param.getCountId());
		intent.putExtra("out_trade_no", res.getResultMsg());
		intent.putExtra("subject", res.getAppName());
		intent.putExtra("total_fee", res.getFee() + "");
		intent.putExtra("notify_url", param.getNotifyUrl());
		activity.startActivityForResult(intent, FennelinConstant.ALI_PAY_ACTIVITY_CODE);
	}

	public void onActivityResult(int resultCode, Intent data) {
		// 9000 支付成功，6001 用户取消
		String status = resultCode == Activity.RESULT_OK ? data.getStringExtra("resultStatus") : "6001";
		if ("9000".equals(status)) {
			activity.notifyPayResult(FennelinConstant.SUCC, "successs");
		} else if ("6001".equals(status)) {
			activity.notifyPayResult(FennelinConstant.USER_CANCEL, "订单已被用户取消");
		} else {
			activity.notifyPayResult(FennelinConstant.FAILED, "订单失败 " + status);
		}
	}
}
