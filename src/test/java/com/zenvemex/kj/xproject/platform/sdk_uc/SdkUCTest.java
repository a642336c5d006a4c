package com.zenvemex.kj.xproject.platform.sdk_uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.common.SDK;
import com.zenvemex.host.Host;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkUCTest {
	private static final String LOGIN = "{\"CallbackObject\":\"Platform\",\"CallbackMethod\":\"OnSDK\"}";
	private ActivityController<UCActivity> game;

	@Before
	public void setUp() {
		SDK.SetClassName("com.zenvemex.kj.xproject.platform.sdk_uc.SdkUC");
		game = Robolectric.buildActivity(UCActivity.class).setup();
	}

	/** The messages the platform callback got, as JSON. */
	private static JSONObject lastAnswer() throws Exception {
		List<String> messages = Host.unityMessages();
		String last = messages.get(messages.size() - 1);
		assertTrue(last, last.startsWith("Platform.OnSDK: "));
		return new JSONObject(last.substring("Platform.OnSDK: ".length()));
	}

	private static String lastCall() {
		List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("UCGameSDK");
		return calls.get(calls.size() - 1).msg;
	}

	@Test
	public void loginThenResumeSends1000AndTheFloatWindowFollowsTheActivity() throws Exception {
		SDK.SDKInit("{}");
		assertEquals("initSDK", lastCall());
		SDK.OpenLoginWindow(LOGIN);
		int sinceLogin = Host.unityMessages().size();
		JSONObject login = lastAnswer();
		assertEquals(1002, login.getInt("code"));
		JSONObject data = new JSONObject(login.getString("data"));
		assertEquals(0, data.getInt("code"));
		assertTrue(data.getString("sid").length() > 0);

		SDK.OpenFloatWindow("{}");
		assertEquals(1003, lastAnswer().getInt("code"));
		game.pause().stop();
		assertEquals("showFloatButton false", lastCall());
		game.restart().resume();
		assertEquals(1000, lastAnswer().getInt("code"));
		assertEquals("showFloatButton true", lastCall());
		game.pause().resume();
		assertEquals(1, Host.unityMessages().subList(sinceLogin, Host.unityMessages().size()).stream().filter(m -> m.contains("\"code\":1000")).count());
		assertEquals("UC", SDK.GetAgentID());
		SDK.Exit();
		assertEquals("exitSDK", lastCall());
	}

	@Test
	public void payAnswersUnpaidWithTheOrderExInfo() throws Exception {
		SDK.OpenLoginWindow(LOGIN);
		SDK.OpenPay("{\"Amount\":1234,\"ServerID\":7,\"Platform\":\"UC\",\"PlayerID\":42,\"Game\":\"XYTX\",\"RechargeType\":\"1\","
				+ "\"OrderID\":\"o-9\",\"AccountName\":\"acc\",\"PlayerName\":\"hero\",\"AmountType\":\"0\"}");
		JSONObject pay = lastAnswer();
		assertEquals(1004, pay.getInt("code"));
		assertEquals(-500, new JSONObject(pay.getString("data")).getInt("code"));

		String call = lastCall();
		assertTrue(call, call.startsWith("pay amount=12.34, customInfo="));
		String exInfo = URLDecoder.decode(call.substring(call.indexOf("customInfo=") + 11), "utf8");
		JSONObject order = new JSONObject(new String(Base64.decode(exInfo, Base64.DEFAULT), "utf-8"));
		assertEquals("o-9", order.getString("order"));
		assertEquals("7", order.getString("server"));
		assertEquals("42", order.getString("roleId"));
		assertEquals("1234", order.getString("amount"));
	}
}
