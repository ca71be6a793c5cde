package com.android.easou.epay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Easou's SMS billing app (a billing service, not rebuilt here): it reads the order that SMSPay
 * hands it and answers with a result code that SMSPay.onSMSResult reads: 101 paid, 102 and 103 failed, any
 * other cancelled. It answers 102 unless a test sets resultCode.
 */
public class EPayActivity extends Activity {
	public static int resultCode = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent order = getIntent();
		setResult(resultCode, new Intent().putExtra("order_id", order.getStringExtra("order_id"))
				.putExtra("epay_fee", order.getIntExtra("epay_fee", 0)));
		finish();
	}
}
