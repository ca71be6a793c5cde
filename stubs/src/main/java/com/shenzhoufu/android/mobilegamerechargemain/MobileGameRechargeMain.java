package com.shenzhoufu.android.mobilegamerechargemain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.shenzhoufu.android.mobilegamerechargetool.Md5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Shenzhoufu's card-pay app (a billing service, not rebuilt here): it reads the order that
 * ShenzhouPay hands it and answers with its result JSON under "type", signed with the key the merchant
 * registered. It answers unpaid (payResult "0") unless a test sets payResult to "1".
 */
public class MobileGameRechargeMain extends Activity {
	/** "1" paid, "0" failed. */
	public static String payResult = "0";
	/** The key the merchant registered with Shenzhoufu. */
	public static String merchantKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle order = getIntent().getExtras();
		String version = "1.0", payDetails = "card";
		String merId = order.getString("merId"), payMoney = order.getString("payMoney");
		String orderId = order.getString("orderId"), privateField = order.getString("privateField");
		try {
			JSONObject answer = new JSONObject().put("version", version).put("merId", merId)
					.put("payMoney", payMoney).put("orderId", orderId).put("payResult", payResult)
					.put("privateField", privateField).put("payDetails", payDetails)
					.put("md5String", Md5.getMD5(version + merId + payMoney + orderId + payResult + privateField
							+ payDetails + merchantKey));
			setResult(RESULT_OK, new Intent().putExtra("type", answer.toString()));
		} catch (JSONException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
