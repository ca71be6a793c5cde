/*
 * Abstract callback with one hook each for success, cancel and failure.
 */
package com.fennelin.epay_all.all_pay.sms;

public abstract class EpayCallBack {
	
	public abstract void onSuccess();
	public abstract void onCancel();
	public abstract void onFail();

}
