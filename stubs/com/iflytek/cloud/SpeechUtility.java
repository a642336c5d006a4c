// Stand-in for iFlytek speech (com.iflytek.cloud.SpeechUtility): the service's start-up with the app id.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		Log.i("iFlytek", "createUtility " + params);
		return new SpeechUtility();
	}
}
