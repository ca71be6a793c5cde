package com.fennelin.epay_all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fennelin.epay_all.all_pay.cmmpackage.CMMResult;
import com.fennelin.epay_all.all_pay.cmmpackage.CmmPackage;
import com.fennelin.epay_all.all_pay.cmmpackage.ParserUtil;
import com.fennelin.epay_all.all_pay.shenzhoupay.ShenzhouPay;
import com.fennelin.epay_all.all_pay.sms.SMSPay;
import com.fennelin.epay_all.all_pay.yibao.YeePay;
import com.fennelin.epay_all.all_pay.zhifubao.AliPay;
import com.fennelin.epay_all.db.SharePreferUtil;
import com.fennelin.epay_all.json.InitResponse;
import com.fennelin.epay_all.json.JSonParser;
import com.fennelin.epay_all.json.MsgResponse;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.ui.FeeView;
import com.fennelin.epay_all.ui.LoadingView;
import com.fennelin.epay_all.util.Constant;
import com.fennelin.epay_all.util.FennelinConstant;
import com.fennelin.epay_all.util.MyLog;
import com.fennelin.epay_all.util.SendSMS;
import com.hisun.b2c.api.core.IPOSUtils;

import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 支付界面：游戏以 startActivityForResult 打开，支付结果以 setResult 返回游戏
 * (resultCode 为 FennelinConstant 的结果码，附加 "msg" 为说明)
 */
public class FennelinPayActivity extends Activity {

	/** 手机钱包返回的成功结果码 */
	private static final String CMM_SUCC = "0000";

	public MsgResponse response;
	public FeeView feeView;
	public SMSPay smsPay;
	public ShenzhouPay shenzhouPay;
	public YeePay yeePay;
	public String cpidString;
	public String feeIdString;
	private int fee;
	private String appName;
	private String cpOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cpidString = intent.getStringExtra("epay_cpid");
		feeIdString = intent.getStringExtra("epay_appfee_id");
		fee = intent.getIntExtra("epay_fee", 0);
		appName = intent.getStringExtra("appName");
		cpOrderId = intent.getStringExtra("cpOrderId");
		setContentView(new LoadingView(this, null));

		final String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
		new Thread() {
			public void run() {
				if (imsi != null && !imsi.equals(SharePreferUtil.getLastIMSI(FennelinPayActivity.this))) {
					registerSim(imsi);
				}
				String mess = httpGet(String.format(FennelinConstant.SERVER_URL_IN, cpidString, feeIdString, fee));
				final MsgResponse res = mess == null ? null : JSonParser.getMsgResponse(mess);
				runOnUiThread(new Runnable() {
					public void run() {
						onMsgResponse(res);
					}
				});
			}
		}.start();
	}

	/**
	 * 新的SIM卡：向服务器注册，并按返回内容发送注册短信
	 */
	private void registerSim(String imsi) {
		String mess = httpGet(FennelinConstant.INIT_URL + "?" + FennelinConstant.MOBILEIMSI + "=" + imsi + "&"
				+ FennelinConstant.CP + "=" + cpidString);
		InitResponse init = mess == null ? null : JSonParser.getInitResponse(mess);
		if (init != null && "0".equals(init.getResultCode())) {
			new SendSMS().sendSMS(this, init.getSendMobile(), init.getContent());
			SharePreferUtil.setLastIMSI(this, imsi);
		}
	}

	private void onMsgResponse(MsgResponse res) {
		if (res == null || !"0".equals(res.getResultCode())) {
			notifyPayResult(FennelinConstant.ERROR_SERVER, "服务器计费异常");
			return;
		}
		res.setFee(fee);
		res.setAppName(appName);
		res.setCpidString(cpidString);
		response = res;
		if (res.getSmsPriority().trim().equals("1")) {// 短信优先
			smsPay = new SMSPay();
			smsPay.pay(this, res);
			for (PayParam param : res.getList()) {
				if (param.getGatewayCode().equals(FennelinConstant.CODE_SMS_PAY)) {
					submitOrder(param.getGatewayId(), FeeView.PAYTYPE_SHOUJIHUAFEI);
				}
			}
		} else {
			showFeeView();
			feeView.updateUI();
		}
	}

	public void showFeeView() {
		if (feeView == null) {
			feeView = new FeeView(this, null);
		}
		setContentView(feeView);
	}

	/**
	 * 向服务器提交订单
	 */
	public void submitOrder(String gatewayId, int payType) {
		final String url = String.format(FennelinConstant.SERVER_URL_ORDER, cpidString, feeIdString, fee, gatewayId,
				cpOrderId, response.getResultMsg());
		new Thread() {
			public void run() {
				httpGet(url);
			}
		}.start();
	}

	/**
	 * 手机钱包支付，钱包的结果XML由handler收到
	 */
	public void cmmPackagePay(MsgResponse response) {
		CmmPackage.getInstance(this, response).pay(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				CMMResult result = msg.obj == null ? null : new ParserUtil().readXML(
						new StringReader((String) msg.obj), FennelinPayActivity.this);
				if (result == null) {
					notifyPayResult(FennelinConstant.ERROR_EXCEPTION, "手机钱包支付异常");
					return;
				}
				notifyPayResult(CMM_SUCC.equals(result.getResult_code()) ? FennelinConstant.SUCC
						: FennelinConstant.FAILED, result.getResult_message());
			}
		}, new IPOSUtils());
	}

	/**
	 * 将结果返回游戏并关闭支付界面
	 */
	public void notifyPayResult(int code, String msg) {
		notifyPayResultForSMS(code, msg, null);
		finish();
	}

	/**
	 * 将短信计费结果返回游戏；成功时关闭，失败时留下以便换用其他方式
	 */
	public void notifyPayResultForSMS(int code, String msg, Intent data) {
		setResult(code, (data == null ? new Intent() : new Intent(data)).putExtra("msg", msg));
		if (code == FennelinConstant.SUCC) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 996:
			smsPay.onSMSResult(resultCode, data);
			break;
		case FennelinConstant.SHENZHOU_PAY_ACTIVITY_CODE:
			shenzhouPay.onActivityResult(requestCode, resultCode, data);
			break;
		case FennelinConstant.YI_BAO_PAY_ACTIVITY_CODE:
			yeePay.onActivityResult(resultCode, data);
			break;
		case FennelinConstant.ALI_PAY_ACTIVITY_CODE:
			AliPay.getInstance(this).onActivityResult(resultCode, data);
			break;
		}
	}

	private String httpGet(String url) {
		for (int i = 0; i < FennelinConstant.MAX_RETRY_TIMES; i++) {
			try {
				if (i > 0) {
					Thread.sleep(FennelinConstant.NETWORK_SLEEP_TIME);
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(Constant.CONNECTION_TIMEOUT);
				conn.setReadTimeout(Constant.CONNECTION_TIMEOUT);
				Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
				String mess = in.hasNext() ? in.next() : "";
				in.close();
				return mess;
			} catch (Exception e) {
				MyLog.e("epay", "网络访问失败 " + url + " " + e);
			}
		}
		return null;
	}
}
