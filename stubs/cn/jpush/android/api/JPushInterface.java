// Stand-in for JPush (cn.jpush.android.api.JPushInterface), the push service. No push server is reached:
// init gives this install a made-up registration id, tags and alias are accepted (code 0) as given, and
// each call is written to the log with tag "JPush".
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	private static final String TAG = "JPush";
	private static String registrationId = "";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		if (registrationId.length() == 0) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		Log.i(TAG, "init " + registrationId);
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "setTags " + tags);
		callback.gotResult(0, null, tags);
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		Log.i(TAG, "setAlias " + alias);
		callback.gotResult(0, alias, null);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}
}
