package com.fennelin.epay_all.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennelin.epay_all.json.PayParam;
import com.shenzhoufu.android.mobilegamerechargemain.MobileGameRechargeMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/**
 * README's example: plays the game's part under Robolectric. Run it with
 * mvn -q test -Dtest=PayExample -Dcp=1001 -Dgateway=paypal
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

	@Test
	public void run() throws Exception {
		PayServer server = new PayServer(0);
		System.setProperty("fennelin.pay.server", server.url());
		FennelinPayActivity activity = FennelinPayActivityTest.open(System.getProperty("cp", "1001"));
		if (activity.feeView != null) {
			StringBuilder gateways = new StringBuilder("the screen offers:");
			for (PayParam param : activity.response.getList()) {
				if (!param.getGatewayCode().equals("callFee") || activity.response.getSmsPriority().equals("0")) {
					gateways.append(' ').append(param.getGatewayCode());
				}
			}
			System.out.println(gateways);
		}
		String gateway = System.getProperty("gateway");
		if (gateway != null && activity.feeView != null) {
			// the merchant registered its divinePay key with Shenzhoufu
			MobileGameRechargeMain.merchantKey = "szf-private-key";
			Intent payApp = FennelinPayActivityTest.payWith(activity, gateway);
			System.out.println(payApp == null ? "no pay app opened" : "pay app: " + payApp.getComponent().getClassName());
			FennelinPayActivityTest.await(() -> !server.orders.isEmpty());
			System.out.println("the pay server recorded the order " + server.orders.get(0));
		}
		Intent result = shadowOf(activity).getResultIntent();
		System.out.println(result == null ? "no result yet; the screen is " + (activity.isFinishing() ? "closed" : "open")
				: "the game gets code " + shadowOf(activity).getResultCode() + ": " + result.getStringExtra("msg")
						+ (activity.isFinishing() ? " (screen closed)" : " (screen still open)"));
		server.stop();
	}
}
