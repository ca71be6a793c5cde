package com.yeepay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Yeepay's pay app (a billing service, not rebuilt here): it reads the order that YeePay hands it
 * and answers its status. It answers unpaid ("FAIL") unless a test sets status.
 */
public class YeepayActivity extends Activity {
	/** "SUCCESS" paid, "FAIL" unpaid, "CANCEL" the player backs out. */
	public static String status = "FAIL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult("CANCEL".equals(status) ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("status", status)
				.putExtra("requestId", getIntent().getStringExtra("requestId")));
		finish();
	}
}
