/*
 * Runs both billing wrappers against billing classes whose next answer the test chooses, and reads
 * each outcome from the payAction calls sent to native. IAPGameBaseWrapper maps a key to its
 * billing index. IAPWoPlusWrapper takes a key with an optional ## order id and builds one from the
 * saved user id otherwise.
 */
package com.mibetix.purchase;

import static com.mibetix.TestLogs.assertLogged;
import static com.mibetix.TestLogs.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.future.playgame.coin.manager.PlayGCManager;
import com.mibetix.client.jni.ShadowDeviceManager;
import com.mibetix.jellyblast.AppActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Before
	public void startApp() {
		ShadowDeviceManager.calls.clear();
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static JSONObject payResult(int index) throws Exception {
		assertEquals("payAction", ShadowDeviceManager.calls.get(index)[0]);
		return new JSONObject(ShadowDeviceManager.calls.get(index)[1]);
	}

	@Test
	public void chinaMobilePaysOnlyWhenBillingSaysPaid() throws Exception {
		// setNextPaid covers one bill only, so this payment succeeds and the next one fails.
		IAPWrapper wrapper = IAPGameBaseWrapper.newInstance();
		wrapper.initPayment();
		GameInterface.setNextPaid(true);
		wrapper.startPayment("gold_400");
		// The key gold_400 reaches billing as its index 002, taken from ProductInfo.
		assertLogged("GameInterface", "doBilling 002");
		JSONObject paid = payResult(0);
		assertEquals("GameBase", paid.getString("platform"));
		assertEquals("success", paid.getString("result"));
		assertEquals("gold_400", paid.getString("productId"));

		wrapper.startPayment("gold_400");
		assertEquals("fail", payResult(1).getString("result"));
		assertEquals("gold_400", payResult(1).getString("productId"));
	}

	@Test
	public void chinaMobileUnknownProductFails() throws Exception {
		// An unknown key has no billing index, so the wrapper fails at once without calling
		// doBilling.
		IAPGameBaseWrapper.newInstance().startPayment("no_such");
		assertEquals("fail", payResult(0).getString("result"));
		assertFalse(logged("GameInterface", "doBilling"));
	}

	@Test
	public void chinaUnicomPaysWithTheOrderId() throws Exception {
		// User id 77 is saved where the wrapper reads it to build order ids.
		RuntimeEnvironment.getApplication().getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).edit()
				.putInt("JELLY_USER_ID", 77).commit();
		IAPWrapper wrapper = IAPWoPlusWrapper.newInstance();
		wrapper.initPayment();
		PlayGCManager.instance().setNextPaid(true);
		// The order id follows the key after ##. The log shows the name, price, key and
		// description taken from ProductInfo for gold_60.
		wrapper.startPayment("gold_60##ORD1");
		assertLogged("PlayGCManager", "[401, ORD1, YOUR_APP_ID, Jelly, YOUR_APP_KEY, 60 Gold, 1, 2, gold_60, A bag of 60 gold coins]");
		JSONObject paid = payResult(0);
		assertEquals("WoPlus", paid.getString("platform"));
		assertEquals("success", paid.getString("result"));
		assertEquals("ORD1", paid.getString("orderId"));
		assertEquals("gold_60", paid.getString("productId"));

		// Without ##, an order id is built as 77 followed by 10 to 23 digits or dashes. With no
		// paid answer set, the payment fails with code 9022.
		wrapper.startPayment("lives_5");
		List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("PlayGCManager");
		assertTrue(pays.get(pays.size() - 1).msg.matches(".*\\[401, 77[-0-9]{10,23}, YOUR_APP_ID, .*"));
		assertEquals("fail", payResult(1).getString("result"));
		assertEquals("Error Code:9022", payResult(1).getString("message"));
	}

	@Test
	public void chinaUnicomUnknownProductFails() throws Exception {
		IAPWrapper wrapper = IAPWoPlusWrapper.newInstance();
		wrapper.initPayment();
		// The message repeats the whole argument, while productId keeps only the part before ##.
		wrapper.startPayment("no_such##ORD2");
		JSONObject failed = payResult(0);
		assertEquals("fail", failed.getString("result"));
		assertEquals("Product doesn't exist!no_such##ORD2", failed.getString("message"));
		assertEquals("no_such", failed.getString("productId"));
	}
}
