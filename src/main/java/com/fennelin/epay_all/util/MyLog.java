/*
 * Wraps android.util.Log behind one static isDebug switch. Each message becomes text by adding an
 * empty string, so a null message prints as "null". e(Object) uses the tag "epay", and ii frames
 * the message with arrows.
 */
package com.fennelin.epay_all.util;

import android.util.Log;

public class MyLog {

	private static boolean isDebug = true;

	public static void d(String tag, Object msg) {
		if (isDebug) {
			Log.d(tag, msg + "");
		}
	}

	public static void e(String tag, Object msg) {
		if (isDebug) {
			Log.e(tag, msg + "");
		}
	}

	public static void e(Object msg) {
		e("epay", msg);
	}

	public static void i(String tag, Object msg) {
		if (isDebug) {
			Log.i(tag, msg + "");
		}
	}

	public static void ii(String tag, Object msg) {
		if (isDebug) {
			Log.i(tag, ">>>>>>>>>>>>>>" + msg + "<<<<<<<<<<<<<<");
		}
	}

}
