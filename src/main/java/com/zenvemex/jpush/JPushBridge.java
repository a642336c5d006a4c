package com.zenvemex.jpush;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushBridge {

	private static JPushBridge _instance;

	public static JPushBridge getInstance() {
		if (_instance == null) {
			_instance = new JPushBridge();
		}
		return _instance;
	}

	public void setDebug(boolean debug) {
		JPushInterface.setDebugMode(debug);
	}

	public void initJPush(String gameobject, String func) {
		JPushInterface.init(UnityPlayer.currentActivity);
		String registrationId = JPushInterface.getRegistrationID(UnityPlayer.currentActivity);
		Log.i("Unity", "JPush RegistrationID : " + registrationId);
		UnityPlayer.UnitySendMessage(gameobject, func, registrationId);
	}

	public void setTags(String gameobject, String func, String tags) {
		Set<String> tagSet = new LinkedHashSet<String>(Arrays.asList(tags.split(",")));
		JPushInterface.setTags(UnityPlayer.currentActivity, tagSet, answerTo(gameobject, func));
	}

	public void setAlias(String gameobject, String func, String alias) {
		JPushInterface.setAlias(UnityPlayer.currentActivity, alias, answerTo(gameobject, func));
	}

	private TagAliasCallback answerTo(final String gameobject, final String func) {
		return new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				UnityPlayer.UnitySendMessage(gameobject, func, String.valueOf(code));
			}
		};
	}
}
