package com.hisun.b2c.api.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Replacement for the mobile wallet SDK's signing helper (that SDK can't be had): signs data with the
 * merchant's key by MD5.
 */
public class SignUtils {

	public static String MD5SignData(String data, String key) {
		return DigestUtils.md5Hex(data + key);
	}
}
