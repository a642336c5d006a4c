// Stand-in for iFlytek speech (com.iflytek.cloud): what the recogniser tells its caller.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onVolumeChanged(int volume);

	void onBeginOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onEndOfSpeech();

	void onError(SpeechError error);
}
