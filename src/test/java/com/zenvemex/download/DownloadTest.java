package com.zenvemex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.common.StorageList;
import com.zenvemex.host.Host;
import com.zenvemex.host.LocalServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	private static final byte[] APK = new byte[20000];
	private LocalServer server;
	private UCActivity game;
	private File storage;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer(18080).serve("/files/game.apk", APK);
		storage = Host.mountStorage(512);
		game = Robolectric.buildActivity(UCActivity.class).setup().get();
		new StorageList(game);
		SDKAPKDownLoad.Init("Updater", "OnApk");
	}

	@After
	public void tearDown() {
		server.close();
	}

	private Intent awaitInstaller() throws Exception {
		Host.await(() -> shadowOf(game).peekNextStartedActivity() != null, 20000);
		Intent installer = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		return installer;
	}

	private static String awaitUpdaterCode(String code) throws Exception {
		Host.await(() -> Host.unityMessages().stream().anyMatch(m -> m.startsWith("Updater.OnApk: {\"code\":" + code)), 20000);
		return Host.unityMessages().stream().filter(m -> m.startsWith("Updater.OnApk: {\"code\":" + code)).findFirst().get();
	}

	@Test
	public void theUpdateDialogDownloadsWithPercentThenOpensTheInstaller() throws Exception {
		SDKDownloadDialog.Show("新版本", "http://127.0.0.1:18080/files/game.apk", "new.apk");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，点击确定下载更新", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		assertEquals("file://" + new File(storage, "new.apk"), awaitInstaller().getDataString());
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertEquals(APK.length, new File(storage, "new.apk").length());
	}

	@Test
	public void downloadApkReportsProgressAndCompletionThenOpensTheInstaller() throws Exception {
		SDKAPKDownLoad.DownloadAPK("http://127.0.0.1:18080/files/game.apk?v=" + Host.md5(APK), Host.md5(APK));
		assertEquals(new File(storage, "game.apk").getPath(), awaitInstaller().getData().getPath());
		assertTrue(awaitUpdaterCode("2002").contains("game.apk"));
		assertTrue(Host.unityMessages().stream().anyMatch(m -> m.contains("\\\"bytes\\\":20000,\\\"size\\\":20000")));
	}

	@Test
	public void theMd5DecidesWhatIsFetchedAndWhatIsKept() throws Exception {
		File apk = new File(storage, "game.apk");
		Files.write(apk.toPath(), APK);
		SDKAPKDownLoad.DownloadAPK("http://127.0.0.1:18080/files/game.apk?v=" + Host.md5(APK), Host.md5(APK));
		awaitInstaller();
		assertTrue(server.requests.isEmpty());

		Files.write(apk.toPath(), "an older apk".getBytes(StandardCharsets.UTF_8));
		SDKAPKDownLoad.DownloadAPK("http://127.0.0.1:18080/files/game.apk?v=" + Host.md5(APK), Host.md5(APK));
		awaitInstaller();
		assertEquals(1, server.requests.size());
		assertEquals(APK.length, apk.length());

		String otherMd5 = Host.md5("another apk".getBytes(StandardCharsets.UTF_8));
		SDKAPKDownLoad.DownloadAPK("http://127.0.0.1:18080/files/game.apk?v=" + otherMd5, otherMd5);
		assertTrue(awaitUpdaterCode("2003").contains("文件不存在，请重试!"));
		assertFalse(apk.exists());
		assertFalse(new File(storage, "game.apk.tmp").exists());
	}
}
