// Stand-in for the UC game SDK (cn.uc.gamesdk.UCGameSDK), UC's sign-in and pay service. No UC server is
// reached: sign-in always succeeds with a made-up session id, the float button is only logged, pay always
// answers unpaid, and the exit dialog answers "go on playing". Each call is written to the log with tag
// "UCGameSDK". Answers come inside the call, as the caller's UI thread runs it.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class UCGameSDK {
	public static final int SUCCESS = 0;
	public static final int PAY_USER_EXIT = -500;
	public static final int SDK_EXIT_CONTINUE = -703;

	private static final String TAG = "UCGameSDK";
	private static UCGameSDK sdk;
	private String sid = "";

	public static UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	public void initSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "initSDK");
		listener.callback(SUCCESS, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login " + sid);
		listener.callback(SUCCESS, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "createFloatButton");
		listener.callback(SUCCESS, "float button created");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.i(TAG, "showFloatButton " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<String> listener) {
		Log.i(TAG, "pay " + info);
		listener.callback(PAY_USER_EXIT, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(SDK_EXIT_CONTINUE, "continue");
	}
}
