package com.zenvemex.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SDKAppState
{
	public static void OnStart()
	{
		UnityPlayer.UnitySendMessage("Engine", "StateMessage", "onStart");
	}
	public static void OnResume()
	{
		Log.e(JZWLConfig.TAG,"###############SDKAppState  OnResume#####################");
		UnityPlayer.UnitySendMessage("Engine", "StateMessage", "onResume");
	}
	public static void OnPause()
	{
		UnityPlayer.UnitySendMessage("Engine", "StateMessage", "onPause");
	}
	public static void OnStop()
	{
		UnityPlayer.UnitySendMessage("Engine", "StateMessage", "onStop");
	}
	public static void OnDestroy()
	{
		UnityPlayer.UnitySendMessage("Engine", "StateMessage", "onDestroy");
	}
	public static String GetDeviceModule()
	{
		return Build.MODEL;
	}
	public static String GetVersionSdk()
	{
		return String.valueOf(Build.VERSION.SDK_INT);
	}
	public static String GetVersionRelease()
	{
		return Build.VERSION.RELEASE;
	}
	public static String GetDeviceID()
	{
		TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getDeviceId();
	}
	
	public static String GetAppName()
	{
		return UnityPlayer.currentActivity.getPackageName();
	}

}
