/*
 * Launches an external recharge activity for the gateway entry matching CODE_SHENZHOU_PAY and
 * checks the result it returns. pay builds the request extras from the MsgResponse and that entry,
 * then signs them with an MD5 over the fields joined by '@' plus the private key. onActivityResult
 * must receive the result of that launch. It recomputes an MD5 from the returned JSON and the same
 * key, then reports success, failure or cancellation to the activity stored by pay. param and
 * activity link the two calls.
 */
package com.fennelin.epay_all.all_pay.shenzhoupay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.epay_all.activity.FennelinPayActivity;
import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;
import com.fennelin.epay_all.util.MyLog;
import com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain;
import com.shenzhoufu.android.mobilegamerechargetool.Md5;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenzhouPay {
	private MsgResponse res;
	private FennelinPayActivity activity;
	private PayParam param = null;

	public void pay(FennelinPayActivity activity, MsgResponse res) {
		this.res = res;
		// If several entries match, the last one wins; if none matches, pay returns without
		// launching anything.
		for (PayParam tem : res.getList()) {
			if (tem.getGatewayCode().equals(FennelinConstant.CODE_SHENZHOU_PAY)) {
				param = tem;
			}
		}

		if (param == null) {
			return;
		}
		String gameName = res.getAppName();
		String payMoney = res.getFee() + "";
		String merId = param.getCountId();
		MyLog.e("神州付商户id", merId);
		String orderId = res.getResultMsg();
		// The result message is sent as both the order id and the game account.
		String username = res.getResultMsg();
		String backUrl = param.getNotifyUrl();
		String extendsParam = "fennelin_pay";
		String key = param.getPrivateKey();
		Intent intent = new Intent();
		this.activity = activity;

		intent.setClass(activity, MobileGameRechargeMain.class);
		Bundle bundle = new Bundle();
		bundle.putString("merId", merId);
		bundle.putString("orderId", orderId);
		bundle.putString("payMoney", payMoney);
		bundle.putString("productName", gameName);
		bundle.putString("gameAccount", username);
		bundle.putString("returnUrl", backUrl);
		bundle.putString("privateField", extendsParam);

		// The fields are joined with '@' in this fixed order, then the key is appended. For
		// example, merId "m", orderId "o", fee 10, game "g", backUrl "u" and key "k" give
		// "m@o@10@g@o@u@fennelin_pay@k".
		String md5string = merId + "@" + orderId + "@" + payMoney + "@"
				+ gameName + "@" + username + "@" + backUrl + "@"
				+ extendsParam + "@" + key;
		md5string = Md5.getMD5(md5string);
		bundle.putString("md5String", md5string);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, FennelinConstant.SHENZHOU_PAY_ACTIVITY_CODE);

	}

	/**
	 * Only RESULT_OK is handled; any other result code is logged and nothing is reported to the
	 * activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			MyLog.e("神州付返回正确", "");
			Bundle bundle = data.getExtras();
			String shenzhou = bundle.getString("type");
			try {
				JSONObject json = new JSONObject(shenzhou);
				MyLog.e(json.toString());
				MyLog.e("神州付返回json=====>", json.toString());
				String version = json.getString("version");
				String merId = json.getString("merId");
				String payMoney = json.getString("payMoney");
				String orderId = json.getString("orderId");
				String payResult = json.getString("payResult");
				String privateField = json.getString("privateField");
				String payDetails = json.getString("payDetails");
				String resultmd5 = json.getString("md5String");

				String key = param.getPrivateKey();
				// Unlike the request hash, the reply hash joins its fields with no separator, in
				// the order version, merId, payMoney, orderId, payResult, privateField,
				// payDetails, then the key.
				String md5string = version + merId + payMoney + orderId
						+ payResult + privateField + payDetails + key;
				md5string = Md5.getMD5(md5string);
				MyLog.e("my is " + md5string + " , md is " + resultmd5);
				// The comparison ignores case, so upper-case and lower-case hex digests match.
				if (md5string.equalsIgnoreCase(resultmd5)) {
					// A payResult of "1" is success and "0" is failure; any other value is
					// reported as a cancel with code 2.
					if (payResult.equals("1")) {

						activity.notifyPayResult(FennelinConstant.SUCC, "successs");
					} else if (payResult.equals("0")) {
						activity.notifyPayResult(FennelinConstant.ERROR_CHANNEL_RESPONSE_UNKONW,
								"订单失败");
					} else {
						activity.notifyPayResult(2,
								"订单已被用户取消");
					}

				} else {
					activity.notifyPayResult(2, "md5验证失败");
				}

			} catch (JSONException e) {
				activity.notifyPayResult(FennelinConstant.ERROR_EXCEPTION, "md5验证失败");
				MyLog.e(e.getMessage());
				e.printStackTrace();
			}
		} else {
			MyLog.e("神州付返回错误结果", "==========");

		}
	}
}
