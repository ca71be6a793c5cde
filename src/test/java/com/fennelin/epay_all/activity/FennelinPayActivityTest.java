package com.fennelin.epay_all.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.alipay.android.app.AlipayActivity;
import com.android.easou.epay.EPayActivity;
import com.fennelin.epay_all.db.SharePreferUtil;
import com.fennelin.epay_all.json.PayParam;
import com.fennelin.epay_all.util.FennelinConstant;
import com.hisun.b2c.api.core.IPOSUtils;
import com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain;
import com.yeepay.android.YeepayActivity;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class FennelinPayActivityTest {
	/** FennelinConstant reads the server's address once, so each test's server takes the first one's port. */
	private static int port;
	private PayServer server;

	@Before
	public void startServer() throws Exception {
		server = new PayServer(port);
		port = server.port();
		System.setProperty("fennelin.pay.server", server.url());
	}

	@After
	public void stopServerAndResetPayApps() {
		server.stop();
		EPayActivity.resultCode = 102;
		IPOSUtils.resultCode = "0001";
		MobileGameRechargeMain.payResult = "0";
		MobileGameRechargeMain.merchantKey = "";
		YeepayActivity.status = "FAIL";
		AlipayActivity.resultStatus = "4000";
	}

	/** The game opens the pay screen for a result; returns once the server's answer is handled. */
	static FennelinPayActivity open(String cpid) throws InterruptedException {
		Intent game = new Intent(RuntimeEnvironment.getApplication(), FennelinPayActivity.class)
				.putExtra("epay_cpid", cpid).putExtra("epay_appfee_id", "2001").putExtra("epay_fee", 600)
				.putExtra("appName", "Demo Game").putExtra("cpOrderId", "game-42");
		FennelinPayActivity activity = Robolectric.buildActivity(FennelinPayActivity.class, game).setup().get();
		await(() -> activity.response != null || activity.isFinishing());
		return activity;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * Taps a gateway's button (FeeView adds them in the list's order, three a row; callFee is last in the data),
	 * then runs the pay app that the screen opened and hands its answer back as Android would. Returns the
	 * pay app's intent, or null if none opened.
	 */
	static Intent payWith(FennelinPayActivity activity, String gatewayCode) throws Exception {
		TableLayout table = activity.feeView.findViewById(2011);
		List<PayParam> list = activity.response.getList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGatewayCode().equals(gatewayCode)) {
				((TableRow) table.getChildAt(i / 3)).getChildAt(i % 3).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return answer(activity);
	}

	private static Intent answer(FennelinPayActivity activity) throws Exception {
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
		if (started == null) {
			return null;
		}
		Activity app = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
				.asSubclass(Activity.class), started.intent).setup().get();
		screen.receiveResult(started.intent, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
		return started.intent;
	}

	private static int buttons(FennelinPayActivity activity) {
		TableLayout table = activity.feeView.findViewById(2011);
		int count = 0;
		for (int i = 0; i < table.getChildCount(); i++) {
			count += ((TableRow) table.getChildAt(i)).getChildCount();
		}
		return count;
	}

	private static void assertShows(FennelinPayActivity activity, int buttons) {
		assertSame(activity.feeView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(buttons, buttons(activity));
		assertFalse(activity.isFinishing());
	}

	private static void assertResult(FennelinPayActivity activity, int code, String msg) {
		assertEquals(code, shadowOf(activity).getResultCode());
		assertEquals(msg, shadowOf(activity).getResultIntent().getStringExtra("msg"));
	}

	// the screen, the order, the result

	@Test
	public void opensTheScreenWithAButtonPerGateway() throws Exception {
		assertShows(open("1001"), 6);
	}

	@Test
	public void unknownCpAndSilentServerReturnErrorServer() throws Exception {
		FennelinPayActivity unknown = open("9999");
		assertTrue(unknown.isFinishing());
		assertResult(unknown, FennelinConstant.ERROR_SERVER, "服务器计费异常");

		server.stop();
		FennelinPayActivity silent = open("1001");
		assertTrue(silent.isFinishing());
		assertResult(silent, FennelinConstant.ERROR_SERVER, "服务器计费异常");
	}

	@Test
	public void unionPayTapSubmitsTheOrder() throws Exception {
		FennelinPayActivity activity = open("1001");
		payWith(activity, "UnionPay");
		await(() -> !server.orders.isEmpty());
		assertEquals(Map.of("cpid", "1001", "appf_id", "2001", "paynum", "600", "gateway_id", "15", "cpOrderId",
				"game-42", "orderId", activity.response.getResultMsg()), server.orders.get(0));
		assertShows(activity, 6);
	}

	// phone bill through Easou, and SMS first

	@Test
	public void phoneBillTapOpensEasouAndItsSuccessCloses() throws Exception {
		FennelinPayActivity activity = open("1001");
		EPayActivity.resultCode = 101;
		Intent easou = payWith(activity, "callFee");
		assertEquals("1001", easou.getStringExtra("epay_cpid"));
		assertEquals("2001", easou.getStringExtra("epay_appfee_id"));
		assertEquals(600, easou.getIntExtra("epay_fee", 0));
		assertEquals(activity.response.getResultMsg(), easou.getStringExtra("order_id"));
		assertTrue(activity.isFinishing());
		assertResult(activity, FennelinConstant.SUCC, "支付成功!");
	}

	@Test
	public void phoneBillFailureKeepsTheScreen() throws Exception {
		FennelinPayActivity activity = open("1001");
		payWith(activity, "callFee");
		assertResult(activity, FennelinConstant.ERROR_CHANNEL_RESPONSE_UNKONW, "支付失败!");
		assertShows(activity, 6);
	}

	@Test
	public void smsFirstPaysAtOnceAndItsFailureShowsTheOtherGateways() throws Exception {
		server.merchant.put("smsPriority", "1");
		FennelinPayActivity activity = open("1001");
		assertNull(activity.feeView);
		answer(activity);
		assertShows(activity, 5);
		await(() -> !server.orders.isEmpty());
		assertEquals("16", server.orders.get(0).get("gateway_id"));
	}

	@Test
	public void smsFirstCancelClosesWithoutThirdGateways() throws Exception {
		server.merchant.put("smsPriority", "1").put("isThirdGatway", "0");
		FennelinPayActivity activity = open("1001");
		EPayActivity.resultCode = Activity.RESULT_CANCELED;
		assertEquals(EPayActivity.class.getName(), answer(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertNull(activity.feeView);
	}

	// mobile wallet

	@Test
	public void walletGetsASignedOrderAndItsUnpaidAnswerFails() throws Exception {
		FennelinPayActivity activity = open("1001");
		payWith(activity, "mobileWallet");
		Map<String, String> fields = new TreeMap<String, String>();
		Matcher field = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(IPOSUtils.lastOrder);
		while (field.find()) {
			fields.put(field.group(1), field.group(2));
		}
		String sign = fields.remove("sign");
		String signed = fields.entrySet().stream().map(Object::toString).collect(Collectors.joining("&"));
		assertEquals(DigestUtils.md5Hex(signed + "cmpay-public-key"), sign);
		String orderId = activity.response.getResultMsg();
		assertEquals(orderId, fields.get("orderNo"));
		assertTrue(activity.isFinishing());
		assertResult(activity, FennelinConstant.FAILED, "order " + orderId + " unpaid");
	}

	@Test
	public void walletPaidAnswerSucceeds() throws Exception {
		IPOSUtils.resultCode = "0000";
		FennelinPayActivity activity = open("1001");
		payWith(activity, "mobileWallet");
		assertEquals(FennelinConstant.SUCC, shadowOf(activity).getResultCode());
	}

	// Shenzhoufu card

	@Test
	public void shenzhoufuGetsASignedOrderAndItsUnpaidAnswerFails() throws Exception {
		MobileGameRechargeMain.merchantKey = "szf-private-key";
		FennelinPayActivity activity = open("1001");
		Intent order = payWith(activity, "divinePay");
		String orderId = activity.response.getResultMsg();
		assertEquals("151525", order.getStringExtra("merId"));
		assertEquals(orderId, order.getStringExtra("orderId"));
		assertEquals("600", order.getStringExtra("payMoney"));
		assertEquals(DigestUtils.md5Hex("151525@" + orderId + "@600@Demo Game@" + orderId
				+ "@http://pay.service.example:8000/notify/divinePay@fennelin_pay@szf-private-key"),
				order.getStringExtra("md5String"));
		assertResult(activity, FennelinConstant.ERROR_CHANNEL_RESPONSE_UNKONW, "订单失败");
	}

	@Test
	public void shenzhoufuPaidAnswerSucceedsOnlyWhenItsMd5Checks() throws Exception {
		MobileGameRechargeMain.payResult = "1";
		MobileGameRechargeMain.merchantKey = "szf-private-key";
		FennelinPayActivity paid = open("1001");
		payWith(paid, "divinePay");
		assertResult(paid, FennelinConstant.SUCC, "successs");

		MobileGameRechargeMain.merchantKey = "another-key";
		FennelinPayActivity forged = open("1001");
		payWith(forged, "divinePay");
		assertResult(forged, FennelinConstant.ERROR_CONNECTION, "md5验证失败");
	}

	// Yeepay

	@Test
	public void yeepayGetsTheOrderAndItsPaidAnswerSucceeds() throws Exception {
		YeepayActivity.status = "SUCCESS";
		FennelinPayActivity activity = open("1001");
		Intent order = payWith(activity, "yeePay");
		assertEquals("10001126856", order.getStringExtra("customerNumber"));
		assertEquals(activity.response.getResultMsg(), order.getStringExtra("requestId"));
		assertEquals("600", order.getStringExtra("amount"));
		assertEquals("Demo Game", order.getStringExtra("productName"));
		assertEquals("http://pay.service.example:8000/notify/yeePay", order.getStringExtra("callbackUrl"));
		assertTrue(activity.isFinishing());
		assertResult(activity, FennelinConstant.SUCC, "successs");
	}

	@Test
	public void yeepayCancelGivesUserCancel() throws Exception {
		YeepayActivity.status = "CANCEL";
		FennelinPayActivity activity = open("1001");
		payWith(activity, "yeePay");
		assertEquals(FennelinConstant.USER_CANCEL, shadowOf(activity).getResultCode());
	}

	// Alipay

	@Test
	public void alipayGetsTheOrderAndItsPaidAnswerSucceeds() throws Exception {
		AlipayActivity.resultStatus = "9000";
		FennelinPayActivity activity = open("1001");
		Intent order = payWith(activity, "paypal");
		assertEquals("2088100000000001", order.getStringExtra("partner"));
		assertEquals(activity.response.getResultMsg(), order.getStringExtra("out_trade_no"));
		assertEquals("Demo Game", order.getStringExtra("subject"));
		assertEquals("600", order.getStringExtra("total_fee"));
		assertEquals("http://pay.service.example:8000/notify/paypal", order.getStringExtra("notify_url"));
		assertResult(activity, FennelinConstant.SUCC, "successs");
	}

	@Test
	public void alipayUnpaidAnswerFails() throws Exception {
		FennelinPayActivity activity = open("1001");
		payWith(activity, "paypal");
		assertResult(activity, FennelinConstant.FAILED, "订单失败 4000");
	}

	// SIM registration

	private static ShadowSmsManager sms(String imsi) {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(imsi);
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void newSimIsRegisteredBySmsOnce() throws Exception {
		ShadowSmsManager sms = sms("460001234567890");
		open("1001");
		assertEquals("10658000", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("REG 460001234567890 1001", sms.getLastSentTextMessageParams().getText());
		assertEquals("460001234567890", SharePreferUtil.getLastIMSI(RuntimeEnvironment.getApplication()));

		sms.clearLastSentTextMessageParams();
		open("1001");
		assertNull(sms.getLastSentTextMessageParams());
	}

	@Test
	public void failedRegistrationSendsAndKeepsNothing() throws Exception {
		ShadowSmsManager sms = sms("460001234567890");
		server.stop();
		open("1001");
		assertNull(sms.getLastSentTextMessageParams());
		assertEquals("", SharePreferUtil.getLastIMSI(RuntimeEnvironment.getApplication()));
	}
}
