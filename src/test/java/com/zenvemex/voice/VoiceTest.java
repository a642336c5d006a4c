package com.zenvemex.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechError;
import com.ixvelio.yysctl.uc.UCActivity;
import com.zenvemex.host.Host;
import com.zenvemex.host.LocalServer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	@Test
	public void aRecordingSendsItsStartCodeAndTextThenUploadsTheFileAndRelaysTheReply() throws Exception {
		Host.mountStorage(512);
		Robolectric.buildActivity(UCActivity.class).setup();
		try (LocalServer server = new LocalServer(18080).serve("/voice/upload", "{\"voice\":\"v1.amr\"}")) {
			SDKVoice.StartRecord("Chat", "OnStart");
			assertTrue(Host.await(() -> Host.unityMessages().contains("Chat.OnStart: 0"), 5000));

			SDKVoice.StopRecord("42", "http://127.0.0.1:18080/voice/upload", "Chat", "OnVoice");
			assertTrue(Host.await(() -> Host.unityMessages().size() == 5, 10000));
			assertEquals("Chat.OnVoice: {\"result\":\"1\",\"value\":\"\",\"type\":\"specch\"}", Host.unityMessages().get(3));
			assertEquals("Chat.OnVoice: {\"voice\":\"v1.amr\"}" + System.lineSeparator(), Host.unityMessages().get(4));
			LocalServer.Request upload = server.requests.get(0);
			assertEquals("POST", upload.method);
			assertEquals("/voice/upload?playerId=42&flag=" + Host.md5("42YOUR_UPLOAD_SALT".getBytes("utf-8")), upload.uri);
			SDKVoice.CloseConnection();
		}
	}

	@Test
	public void aStopRightAfterTheStartFromTheGameThreadEndsThatRecordingAndAnErrorIsNoSuccess() throws Exception {
		Host.mountStorage(512);
		Robolectric.buildActivity(UCActivity.class).setup();
		final Throwable[] thrown = new Throwable[1];
		Thread unity = new Thread(() -> {
			SDKVoice.StartRecord("Chat", "OnStart");
			SDKVoice.StopRecord("7", "http://127.0.0.1:9/voice/upload", "Talk", "OnVoice");
		});
		unity.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		unity.start();
		unity.join();
		assertNull(thrown[0]);
		assertTrue(Host.await(() -> Host.unityMessages().contains("Talk.OnVoice: {\"result\":\"1\",\"value\":\"\",\"type\":\"specch\"}"), 5000));

		Field field = XFVoiceManger.class.getDeclaredField("recognizerListener");
		field.setAccessible(true);
		((RecognizerListener) field.get(XFVoiceManger.instance())).onError(new SpeechError("no speech"));
		List<String> messages = Host.unityMessages();
		assertEquals("Talk.OnVoice: {\"result\":\"0\",\"value\":\"no speech\",\"type\":\"specch\"}", messages.get(messages.size() - 1));
	}

	@Test
	public void playbackPlaysAtTheVolumeGivenAndStops() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice/v1.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		SDKVoice.PlayRecord("/sdcard/voice/v1.amr", "0.5");
		Field field = VoiceManager.class.getDeclaredField("mp");
		field.setAccessible(true);
		ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(VoiceManager.getInstance()));
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(0.5f, player.getLeftVolume(), 0f);
		SDKVoice.StopPlayRecord();
		assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
	}

	@Test
	public void dictationTextIsTheFirstCandidateOfEachWord() {
		assertEquals("你好吗", JsonParser.parseIatResult(
				"{\"ws\":[{\"cw\":[{\"w\":\"你好\"},{\"w\":\"拟好\"}]},{\"cw\":[{\"w\":\"吗\"}]}]}"));
		assertEquals("", JsonParser.parseIatResult("{\"ws\":[]}"));
		assertEquals("", JsonParser.parseIatResult("not json"));
	}
}
