package com.zenvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.common.HttpRequest;
import com.zenvemex.common.IHttpResponseCallBack;
import com.zenvemex.common.JZWLConfigTool;
import com.zenvemex.common.SDKAppState;
import com.zenvemex.common.ServerInfo;
import com.zenvemex.common.StorageList;
import com.zenvemex.host.Host;
import com.zenvemex.host.LocalServer;
import com.zenvemex.jpush.SDKJPush;
import com.zenvemex.wifi.SDKWifi;
import com.zenvemex.xytx.update.UpdateActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The static calls the game's Unity scripts make, with the game activity running. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
	private UCActivity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(UCActivity.class).setup().get();
	}

	@Test
	public void pushAnswersReachUnity() {
		SDKJPush.Jpush("Push", "OnRegister");
		SDKJPush.setTags("Push", "OnTags", "vip,server7");
		SDKJPush.setAlias("Push", "OnAlias", "player42");
		assertTrue(Host.unityMessages().get(2).matches("Push\\.OnRegister: [0-9a-f]{32}"));
		assertEquals(Arrays.asList("Push.OnTags: 0", "Push.OnAlias: 0"), Host.unityMessages().subList(3, 5));
	}

	@Test
	public void unityIsToldOnlyWhenTheConnectedStateChanges() {
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		SDKWifi.Init("Net", "OnChange");
		assertFalse(SDKWifi.IsConnected());
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Host.unityMessages().size());

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Net.OnChange: ", Host.unityMessages().get(2));
		assertTrue(SDKWifi.IsConnected());
		assertTrue(SDKWifi.IsWifi());
	}

	@Test
	public void deviceAppAndServerInfo() {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		assertEquals(Build.MODEL, SDKAppState.GetDeviceModule());
		assertEquals("35", SDKAppState.GetVersionSdk());
		assertEquals(Build.VERSION.RELEASE, SDKAppState.GetVersionRelease());
		assertEquals("860000000000042", SDKAppState.GetDeviceID());
		assertEquals("com.ixvelio.xytx.uc", SDKAppState.GetAppName());
		assertEquals("UC", JZWLConfigTool.GetMetaConfigString("AgentID"));
		assertTrue(JZWLConfigTool.HasMetaConfig("AgentID"));
		assertFalse(JZWLConfigTool.HasMetaConfig("JPUSH_APPKEY"));
		assertEquals(1, JZWLConfigTool.getVersionCode(game));
		assertEquals("com.ixvelio.xytx.uc", JZWLConfigTool.getPackageName(game));

		assertEquals("http://127.0.0.1:18080/config/server.json", ServerInfo.GetServerConfigURL(game));
		assertEquals("http://127.0.0.1:18080/config_bak/server.json", ServerInfo.GetBakServerConfigURL(game));
		assertEquals("http://127.0.0.1:18080/game/", ServerInfo.GetGame(game));
		assertEquals("UC", ServerInfo.GetPlatformName(game));
		assertTrue(ServerInfo.GetText().contains("<SDK Platform=\"UC\" />"));
	}

	@Test
	public void storageDecidesWhetherTheLauncherGoesOn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/dev/null"));
		Robolectric.buildActivity(UpdateActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(StorageList.IsMounted());
		assertEquals("未找到SD卡!", Host.dialogMessage());

		File storage = Host.mountStorage(12);
		ShadowAlertDialog.reset();
		try (LocalServer server = new LocalServer(18080).serve("/config/server.json", Files.readAllBytes(Paths.get("stubs/server/config/server.json")))) {
			Host.connect();
			UpdateActivity launcher = Robolectric.buildActivity(UpdateActivity.class).setup().get();
			assertEquals(storage.getPath(), StorageList.GetSDPath());
			assertTrue(StorageList.IsMounted());
			assertEquals(12, StorageList.getSDFreeSize());
			assertTrue(Host.await(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000));
			assertEquals("设备存储空间不足!", Host.dialogMessage());
		}
	}

	@Test
	public void serverLogAndRequestsReachTheServer() throws Exception {
		try (LocalServer server = new LocalServer(80).serve("/ms_web/game/client/error", "logged").serve("/get", "answer")) {
			HttpRequest.mark = 77;
			HttpRequest.SendServerLog("load failed");
			assertTrue(Host.await(() -> !server.to("/ms_web").isEmpty(), 10000));
			assertEquals("/ms_web/game/client/error?game=XYTX&platform=JZWL&msg=load+failed&deviceName="
					+ Build.DEVICE + "_" + Build.MODEL + "_" + Build.MANUFACTURER + "&deviceId=" + Build.SERIAL + "_77", server.requests.get(0).uri);

			final CopyOnWriteArrayList<String> answers = new CopyOnWriteArrayList<String>();
			HttpRequest.get_instance().doGet("http://interface.gamelog.example/get", new IHttpResponseCallBack() {
				public void SucCallback(String data) {
					answers.add("ok " + data);
				}

				public void ErrorCallback(String data) {
					answers.add("error " + data);
				}
			});
			assertEquals(Arrays.asList("ok answer"), answers);
			HttpRequest.get_instance().doPost("http://interface.gamelog.example/post",
					Arrays.asList(new BasicNameValuePair("player", "42"), new BasicNameValuePair("msg", "hi")));
			assertEquals("player=42&msg=hi", server.to("/post").get(0).body);
		}
	}
}
