// Stand-in for iFlytek speech (com.iflytek.cloud.SpeechRecognizer), the recognition service and the
// microphone. Nothing is recorded or recognised: startListening answers onBeginOfSpeech, stopListening
// ends in a last result whose dictation holds no words. Like the service, it answers later on the main
// looper, never inside the call.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecognizerListener listener;

	public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		recognizer.handler.post(new Runnable() {
			public void run() {
				initListener.onInit(0);
			}
		});
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener recognizerListener) {
		listener = recognizerListener;
		handler.post(new Runnable() {
			public void run() {
				recognizerListener.onBeginOfSpeech();
			}
		});
		return 0;
	}

	public void stopListening() {
		final RecognizerListener recognizerListener = listener;
		if (recognizerListener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				recognizerListener.onEndOfSpeech();
				recognizerListener.onResult(new RecognizerResult("{\"ws\":[]}"), true);
			}
		});
	}

	public void cancel() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		cancel();
	}
}
