/*
 * Starts the SMS billing activity with the fee ids held by the activity and the order id, then
 * maps its result code onto notifyPayResultForSMS and the fee view. pay must run first, because
 * onSMSResult uses the activity it stores.
 */
package com.fennelin.epay_all.all_pay.sms;

import android.content.Intent;

import com.android.easou.epay.EPayActivity;
import com.fennelin.epay_all.activity.FennelinPayActivity;
import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.util.FennelinConstant;

/**
 * 短信计费
 */
public class SMSPay {
	private FennelinPayActivity activity;

	public void pay(FennelinPayActivity activity, MsgResponse msgResponse) {
		this.activity = activity;

		Intent intentSMS = new Intent(activity, EPayActivity.class);
		intentSMS.putExtra("epay_appfee_id", activity.feeIdString);
		intentSMS.putExtra("epay_cpid", activity.cpidString);
		intentSMS.putExtra("epay_fee", msgResponse.getFee());
		intentSMS.putExtra("order_id", activity.response.getResultMsg());
		activity.startActivityForResult(intentSMS, 996);

	}

	public void onSMSResult(int resultCode, Intent data) {
		switch (resultCode) {
		// Code 101 is success; 102 and 103 are failures, which also show and refresh the fee view.
		case 101:
			activity.notifyPayResultForSMS(FennelinConstant.SUCC, "支付成功!", data);
			break;
		case 102:
			activity.notifyPayResultForSMS(FennelinConstant.ERROR_CHANNEL_RESPONSE_UNKONW, "支付失败!", data);
			activity.showFeeView();
			activity.feeView.updateUI();
			break;
		case 103:
			activity.notifyPayResultForSMS(FennelinConstant.ERROR_CHANNEL_RESPONSE_UNKONW, "支付失败!", data);
			activity.showFeeView();
			activity.feeView.updateUI();
			break;
		// For any other code, the activity finishes when getIsThirdGatway is "0"; otherwise the
		// fee view is shown again and no result is reported.
		default:
			if(activity.response.getIsThirdGatway().equals("0")){
				activity.finish();
				break;
			}
			
			activity.showFeeView();
			activity.feeView.updateUI();
			break;
		}
	}

}
