/*
 * Keeps the last seen IMSI string under the key "mobileImsi" in a private SharedPreferences file,
 * so getLastIMSI returns whatever setLastIMSI last stored.
 */
package com.fennelin.epay_all.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferUtil {
	/**
	 * 用于存储IMSI信息的SharedPreferences文件名
	 */
	private static final String FENNELIN_PAY_SHARE = "fennelin_pay_share";

	public static String getLastIMSI(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FENNELIN_PAY_SHARE,
				Context.MODE_PRIVATE);
		// Returns an empty string until setLastIMSI has stored a value at least once.
		return sp.getString("mobileImsi", "");
	}

	public static void setLastIMSI(Context context, String imsi) {
		SharedPreferences sp = context.getSharedPreferences(FENNELIN_PAY_SHARE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("mobileImsi", imsi);
		// commit writes synchronously, so a following getLastIMSI sees the new value.
		editor.commit();
	}
}
