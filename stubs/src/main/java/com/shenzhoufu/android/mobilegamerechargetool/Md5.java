package com.shenzhoufu.android.mobilegamerechargetool;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Replacement for Shenzhoufu's MD5 helper (its SDK can't be had): the MD5 hex of a text.
 */
public class Md5 {

	public static String getMD5(String text) {
		return DigestUtils.md5Hex(text);
	}
}
