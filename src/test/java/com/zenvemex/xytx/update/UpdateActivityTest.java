package com.zenvemex.xytx.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.ixvelio.xytx.uc.R;
import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.common.ServerInfo;
import com.zenvemex.host.Host;
import com.zenvemex.host.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	private static final String FILES = "http://127.0.0.1:18080/files/";
	private LocalServer server;
	private File storage;
	private UpdateActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer(18080);
		storage = Host.mountStorage(512);
		Host.connect();
	}

	@After
	public void tearDown() {
		server.close();
	}

	private static String config(String needUpdate, int apkVersion, int codeVersion, String apkUrl, String codeUrl) {
		return "{\"state\":1,\"needUpdate\":\"" + needUpdate + "\",\"configVersion\":\"3\",\"config\":["
				+ "{\"urlName\":\"APKVersion\",\"url\":\"" + apkVersion + "\"},{\"urlName\":\"CodeVersion\",\"url\":\"" + codeVersion + "\"},"
				+ "{\"urlName\":\"APKUrl\",\"url\":\"" + apkUrl + "\"},{\"urlName\":\"CodeUrl\",\"url\":\"" + codeUrl + "\"},"
				+ "{\"urlName\":\"Game\",\"url\":\"http://game.example/new\"}]}";
	}

	/** Starts the launcher as the host does and runs it until it starts an activity or shows a dialog. */
	private Intent launch() throws Exception {
		ShadowAlertDialog.reset();
		activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null || Host.dialogMessage() != null, 20000);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertStartsGame(Intent intent) {
		assertEquals(UCActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void upToDateStartsTheGameWithTheConfigMergedIntoServerInfo() throws Exception {
		server.serve("/config/server.json", config("0", 1, 12, "", ""));
		assertStartsGame(launch());
		assertTrue(activity.isFinishing());
		assertEquals("/config/server.json?sign=com.ixvelio.xytx.uc&version=1", server.requests.get(0).uri);
		assertEquals("http://game.example/new", ServerInfo.GetGame(activity));
		assertEquals("UC", ServerInfo.GetPlatformName(activity));
		assertTrue(ServerInfo.GetText().contains("http://game.example/new"));
	}

	@Test
	public void codeUpdateDownloadsWithProgressAndUnzipsBesideIt() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("res/"));
			zip.putNextEntry(new ZipEntry("res/ui/panel.bytes"));
			zip.write("panel".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("Assembly-CSharp.bytes"));
			zip.write("code".getBytes(StandardCharsets.UTF_8));
		}
		byte[] code = bytes.toByteArray();
		server.serve("/files/code.zip", code).serve("/config/server.json",
				config("1", 1, 13, "", FILES + "code.zip?v=" + Host.md5(code)));
		assertStartsGame(launch());
		assertEquals("数据下载中:   " + code.length + "," + code.length, Host.text(activity, R.id.textView1));
		assertEquals(code.length, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
		assertEquals("code", new String(Files.readAllBytes(new File(storage, "Assembly-CSharp.bytes").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(storage, "res/ui/panel.bytes").isFile());
	}

	@Test
	public void apkUpdateOpensTheInstaller() throws Exception {
		byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
		server.serve("/files/game.apk", apk).serve("/config/server.json",
				config("1", 2, 12, FILES + "game.apk?v=" + Host.md5(apk), ""));
		Intent installer = launch();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(new File(storage, "game.apk").getPath(), installer.getData().getPath());
	}

	@Test
	public void aFileWithTheWrongMd5IsAnErrorWhenNeededAndSkippedOtherwise() throws Exception {
		server.serve("/files/code.zip", "not the zip").serve("/config/server.json",
				config("1", 1, 13, "", FILES + "code.zip?v=0123456789abcdef0123456789abcdef"));
		assertNull(launch());
		assertTrue(Host.dialogMessage().startsWith("文件下载出错！"));
		assertFalse(new File(storage, "code.zip").exists());
		assertFalse(new File(storage, "code.zip.tmp").exists());

		server.serve("/config/server.json", config("0", 1, 13, "", FILES + "code.zip?v=0123456789abcdef0123456789abcdef"));
		assertStartsGame(launch());
	}

	@Test
	public void bothServersFailingShowsTheLoadError() throws Exception {
		assertNull(launch());
		assertEquals("配置加载失败！请检查网络后重试！\n  请联系客服QQ:123456789", Host.dialogMessage());
		assertEquals(1, server.to("/config/server.json").size());
		assertEquals(1, server.to("/config_bak/server.json").size());
	}

	@Test
	public void aConfigThatCannotBeReadShowsTheParseError() throws Exception {
		server.serve("/config_bak/server.json", "{\"state\":1}");
		assertNull(launch());
		assertTrue(Host.dialogMessage().startsWith("配置解析失败！"));
	}
}
