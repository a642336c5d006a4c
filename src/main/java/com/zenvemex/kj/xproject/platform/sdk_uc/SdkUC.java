package com.zenvemex.kj.xproject.platform.sdk_uc;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.zenvemex.common.SDK;
import com.zenvemex.common.UnityMessage;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUC extends SDK{

	@Override
	public void Init(JSONObject params) throws JSONException {
		
	}
	
	@Override
	public void Login(JSONObject params,Activity _activity) throws JSONException {
		
	}

	@Override
	public void OpenFloatWindow(JSONObject params) throws JSONException {
		
	}

	@Override
	public void CloseFloatWindow() {
		
	}

	@Override
	public void ResumeFlostWindow() {
		
	}
	
	@Override
	public void Pay(int limitRmb, int serverNo, String platForm, long playerID,
			JSONObject params,Activity _activity) throws JSONException {
				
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
		return null;
	}

	@Override
	public UnityMessage OnResult(int requestCode, int resultCode, Intent data) {
		return null;
	}
}
