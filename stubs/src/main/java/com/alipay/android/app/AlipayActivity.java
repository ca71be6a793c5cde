package com.alipay.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Alipay's client (a billing service, not rebuilt here): it reads the order that AliPay hands it
 * and answers its resultStatus. It answers unpaid ("4000") unless a test sets resultStatus.
 */
public class AlipayActivity extends Activity {
	/** "9000" paid, "6001" cancelled by the player, "4000" failed. */
	public static String resultStatus = "4000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultStatus", resultStatus)
				.putExtra("out_trade_no", getIntent().getStringExtra("out_trade_no")));
		finish();
	}
}
