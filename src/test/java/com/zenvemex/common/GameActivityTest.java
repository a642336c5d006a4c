package com.zenvemex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixvelio.yysctl.uc.UCActivity;
import com.unity3d.player.UnityPlayer;
import com.zenvemex.host.Host;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void lifecycleReachesUnityAndJPushWithNoPlatformSdkSet() throws Exception {
		ActivityController<UCActivity> game = Robolectric.buildActivity(UCActivity.class).setup();
		assertSame(game.get(), UnityPlayer.currentActivity);
		game.pause().stop().destroy();
		assertEquals(Arrays.asList("Engine.StateMessage: onStart", "Engine.StateMessage: onResume", "Engine.StateMessage: onPause",
				"Engine.StateMessage: onStop", "Engine.StateMessage: onDestroy"), Host.unityMessages());
		assertEquals(2, ShadowLog.getLogsForTag("JPush").size());
		assertEquals("[resume, pause, quit]", ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg).collect(Collectors.toList()).toString());

		assertNull(SDK.Instance());
		assertEquals("", SDK.GetAgentID());
		SDK.SDKInit("{}");
		SDK.Exit();
		assertEquals(5, Host.unityMessages().size());
	}
}
