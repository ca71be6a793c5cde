/*
 * Sends a text message through the default SmsManager once the number and body pass a check.
 * sendSMS turns away a null or blank number or body. It returns true whenever it tried to send,
 * not whether sending worked, because sendSMSDoAction only logs any exception.
 */
package com.fennelin.epay_all.util;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

/**
 * 短信发送类SendSMS
 */
public class SendSMS {

	private static final String LOG_TAG = "epay";

	public boolean sendSMS(Context context, String sendToNumber, String sendContent) {

		if (sendToNumber != null && !sendToNumber.trim().equals("") && sendContent != null
				&& !sendContent.trim().equals("")) {
			MyLog.e("sendSMS() sendToNumber=" + sendToNumber + " sendContent=" + sendContent);
			sendSMSDoAction(context, sendToNumber, sendContent);
			return true;
		} else {
			MyLog.e("sendSMS() 号码或内容为空！sendToNumber=" + sendToNumber + " and sendContent" + sendContent);
			return false;
		}
	}

	private void sendSMSDoAction(Context context, String sendToNumber, String sendContent) {
		SmsManager sms = SmsManager.getDefault();

		PendingIntent deliveryIntent = null;

		try {
			// A body over 70 characters, the single-part limit for UCS-2 text such as Chinese, is
			// split by divideMessage and sent as several parts. No sent or delivery intents are
			// passed, so no status comes back.
			if (sendContent.length() > 70) {
				ArrayList<String> msgs = sms.divideMessage(sendContent);

				sms.sendMultipartTextMessage(sendToNumber, null, msgs, null, null);
			} else {

				// 这句是发送短信
				sms.sendTextMessage(sendToNumber, null, sendContent, null, deliveryIntent);
			}
		} catch (Exception e) {
			MyLog.e("sendSMSDoAction() " + "短信发送过程中出现安全性异常，可能被拦截");
		}
	}
}
