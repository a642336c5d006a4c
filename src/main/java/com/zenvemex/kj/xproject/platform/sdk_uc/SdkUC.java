/*
 * Adapts the UC game SDK to the shared SDK base class. Each SDK call is posted to a UI thread,
 * either that of UnityPlayer.currentActivity or that of the Activity passed in. SDK callbacks
 * become a UnityMessage tagged with one of the MSG_ codes and are sent back through SendToUnity.
 * Every call goes through UCGameSDK.defaultSDK(), so all methods share the one SDK instance. The
 * float button is created once in OpenFloatWindow; after that, CloseFloatWindow and
 * ResumeFlostWindow only hide it or show it again.
 */
package com.zenvemex.kj.xproject.platform.sdk_uc;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.PaymentInfo;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.zenvemex.common.JZWLConfigTool;
import com.zenvemex.common.JZWLLog;
import com.zenvemex.common.SDK;
import com.zenvemex.common.UnityMessage;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUC extends SDK{

	// 发给Unity的消息码
	private static final int MSG_INIT = 1001;
	private static final int MSG_LOGIN = 1002;
	private static final int MSG_FLOAT_WINDOW = 1003;
	private static final int MSG_PAY = 1004;

	@Override
	public void Init(JSONObject params) throws JSONException {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				// The UCResult listener forwards the init outcome's code and data unchanged under
				// MSG_INIT; nothing else reacts to success or failure here.
				UCGameSDK.defaultSDK().initSDK(UnityPlayer.currentActivity, new UCResult(MSG_INIT));
			}
		});
	}
	
	@Override
	public void Login(JSONObject params,final Activity _activity) throws JSONException {
		_activity.runOnUiThread(new Runnable() {
			
			public void run() {
				UCGameSDK.defaultSDK().login(_activity, new UCCallbackListener<String>() {
					
					public void callback(int code, String msg) {
						UnityMessage message = UnityMessage.Create(MSG_LOGIN);
						message.put("code", code);
						// The sid is added only on success, so the receiver must check code before
						// reading it; a failed login still sends a message carrying just the code.
						if (code == UCGameSDK.SUCCESS) {
							LoginComplete();
							message.put("sid", UCGameSDK.defaultSDK().getSid());
						}
						SendToUnity(message);
					}
				});
			}
		});
	}

	@Override
	public void OpenFloatWindow(JSONObject params) throws JSONException {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				UCGameSDK.defaultSDK().createFloatButton(UnityPlayer.currentActivity, new UCResult(MSG_FLOAT_WINDOW));
				// The button is made visible straight after creation through ShowFloatWindow,
				// which posts its own UI-thread runnable.
				ShowFloatWindow(true);
			}
		});
	}

	@Override
	public void CloseFloatWindow() {
		ShowFloatWindow(false);
	}

	@Override
	public void ResumeFlostWindow() {
		ShowFloatWindow(true);
	}

	/**
	 * Posts a show or hide of the float button with the fixed arguments 100 and 20; the button is
	 * never destroyed here, only toggled.
	 */
	private void ShowFloatWindow(final boolean visible) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				UCGameSDK.defaultSDK().showFloatButton(UnityPlayer.currentActivity, 100, 20, visible);
			}
		});
	}
	
	@Override
	public void Pay(int limitRmb, int serverNo, String platForm, long playerID,
			JSONObject params,final Activity _activity) throws JSONException {
		final PaymentInfo info = new PaymentInfo();
		info.setAmount(FenToDoubleYuan(limitRmb));
		// If GetExInfo throws UnsupportedEncodingException, the error is logged and the payment
		// still goes ahead with custom info left unset.
		try {
			info.setCustomInfo(GetExInfo(params));
		} catch (UnsupportedEncodingException e) {
			JZWLLog.LogException(e);
		}
		_activity.runOnUiThread(new Runnable() {
			
			public void run() {
				// info is built on the calling thread and captured as final so the UI-thread
				// runnable can read it.
				UCGameSDK.defaultSDK().pay(_activity, info, new UCResult(MSG_PAY));
			}
		});
	}

	/**
	 * UC的回调结果发给Unity
	 */
	private class UCResult implements UCCallbackListener<String> {
		/**
		 * Fixed at construction, so one listener class serves the init, float window and pay
		 * results.
		 */
		private int msgCode;

		UCResult(int msgCode) {
			this.msgCode = msgCode;
		}

		/**
		 * Sends the code and the raw data string unchanged; the SDK's result is not parsed here.
		 */
		public void callback(int code, String data) {
			UnityMessage message = UnityMessage.Create(msgCode);
			message.put("code", code);
			message.put("data", data);
			SendToUnity(message);
		}
	}
	
	@Override
	public void OnExit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				UCGameSDK.defaultSDK().exitSDK(UnityPlayer.currentActivity,
						new UCCallbackListener<String>() {
							
							public void callback(int code, String msg) {
								//退出SDK和游戏
								if (code == -702) {
									// Teardown runs only when code is -702; any other exit result
									// leaves the game running. System.exit(0) then ends the
									// process right after the float button is removed.
									UCGameSDK.defaultSDK().destoryFloatButton(UnityPlayer.currentActivity);
									System.exit(0);
								}
							}
						});
			}
		});
	}

	@Override
	public String GetSDKAgentID() {
		String agentID = JZWLConfigTool.GetMetaConfigString("AgentID");
		// A missing AgentID meta entry yields an empty string rather than null.
		return agentID == null ? "" : agentID;
	}

	@Override
	public UnityMessage OnResult(int requestCode, int resultCode, Intent data) {
		// No activity results are handled: every request gets null.
		return null;
	}
}
