package com.testin.agent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvelio.yysctl.uc.UCActivity;
import com.testin.agent.utils.CrashPrefs;
import com.zenvemex.host.LocalServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The collector answers over TLS from the JVM's own provider: Robolectric's Conscrypt stays out of this class. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CrashAgentTest {
	@Test
	public void aCrashGoesToTheCollectorOnlyWithANetworkThenToThePreviousHandler() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		try (LocalServer collector = LocalServer.https(443, "apm-collector.qtestin.com").serve("/cpi/crash", "ok")) {
			UCActivity game = Robolectric.buildActivity(UCActivity.class).setup().get();
			Robolectric.buildActivity(UCActivity.class).setup();
			Thread.UncaughtExceptionHandler agent = Thread.getDefaultUncaughtExceptionHandler();
			ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);

			shadowOf(connectivity).setActiveNetworkInfo(null);
			RuntimeException offline = new RuntimeException("offline");
			agent.uncaughtException(Thread.currentThread(), offline);
			assertEquals(Collections.singletonList(offline), passedOn);
			assertTrue(collector.to("/cpi/crash").isEmpty());

			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			IllegalStateException boom = new IllegalStateException("boom");
			agent.uncaughtException(Thread.currentThread(), boom);
			assertSame(boom, passedOn.get(1));
			LocalServer.Request report = collector.to("/cpi/crash").get(0);
			assertEquals("POST", report.method);
			JSONObject json = new JSONObject(report.body);
			assertEquals("1.1", json.getString("pro"));
			assertEquals("Android", json.getJSONObject("dei").getString("on"));
			assertEquals("1.0", json.getJSONObject("dei").getString("av"));
			assertTrue(json.getJSONObject("nwt").has("isp"));
			JSONObject data = json.getJSONObject("data");
			assertEquals(UCActivity.class.getName(), data.getString("act"));
			assertTrue(data.getString("et").startsWith("java.lang.IllegalStateException: boom"));
			assertTrue(data.has("log"));
			assertTrue(Long.parseLong(data.getString("tm")) > 0);
		}
	}

	@Test
	public void bRecordsWhetherTheAppIsInTheForeground() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = context.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		a.b(context);
		assertTrue(CrashPrefs.isForeground(context));

		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		a.b(context);
		assertFalse(CrashPrefs.isForeground(context));
	}
}
