package com.zenvemex.xytx.update;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.ixvelio.xytx.uc.R;
import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): the Android host, played by Robolectric, starts the launcher against the game server
 * on 127.0.0.1 and then the activity it asks for, and prints what a player sees and what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.mountStorage(512);
		Host.connect();
		final ActivityController<UpdateActivity> launcher = Robolectric.buildActivity(UpdateActivity.class).setup();
		System.out.println("== UpdateActivity started");
		Host.await(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null || Host.dialogMessage() != null, 60000);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UrlBuilder") || item.msg.startsWith("GetServerConfig")) {
				System.out.println("config: " + item.msg);
			}
		}
		ProgressBar progress = (ProgressBar) launcher.get().findViewById(R.id.progressBar1);
		System.out.println("screen: " + Host.text(launcher.get(), R.id.textView1) + " progress " + progress.getProgress() + "/" + progress.getMax());
		System.out.println("dialog: " + Host.dialogMessage());
		Intent next = shadowOf(launcher.get()).getNextStartedActivity();
		System.out.println("started: " + (next == null ? null : next.getComponent() == null ? next : next.getComponent().getClassName()));
		System.out.println("UpdateActivity finishing: " + launcher.get().isFinishing());
		if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(UCActivity.class.getName())) {
			Robolectric.buildActivity(UCActivity.class, next).setup();
			System.out.println("== UCActivity started");
		}
		for (String message : Host.unityMessages()) {
			System.out.println("to Unity: " + message);
		}
	}
}
