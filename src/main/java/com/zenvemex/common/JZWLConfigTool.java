package com.zenvemex.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class JZWLConfigTool
{
	private static Bundle GetMetaData()
	{
		Activity activity = UnityPlayer.currentActivity; 
		ApplicationInfo appInfo = null;
		Bundle metaData = null;
		try
		{
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			metaData = appInfo.metaData;
		}
		catch (NameNotFoundException e)
		{
			JZWLLog.LogException(e);
		}
		return metaData;
	}
	/**
	 * 获取META-DATA STRING
	 */
	public static String GetMetaConfigString(String configKey)
	{
		Bundle metaData = GetMetaData();
		if(metaData == null)
		{
			return "";
		}
		String configValue = metaData.getString(configKey);
		Log.i(JZWLConfig.TAG, "Meta Data,Key:" + configKey + ",Value:" + configValue);
		return configValue;
	}
	/**
	 * 获取META-DATA BOOLEAN
	 */
	public static boolean GetMetaConfigBoolean(String configKey)
	{
		Bundle metaData = GetMetaData();
		if(metaData == null)
		{
			return false;
		}
		boolean configValue = metaData.getBoolean(configKey);
		Log.i(JZWLConfig.TAG, "Meta Data,Key:" + configKey + ",Value:" + String.valueOf(configValue));
		return configValue;
		
	}
	/**
	 * 获取META-DATA INT
	 */
	public static int GetMetaConfigInt(String configKey)
	{
		Bundle metaData = GetMetaData();
		if(metaData == null)
		{
			return 0;
		}
		int configValue = metaData.getInt(configKey);
		Log.i(JZWLConfig.TAG, "Meta Data,Key:" + configKey + ",Value:" + String.valueOf(configValue));
		return configValue;
		
	}
	
	public static int getVersionCode(Context ctx)
	{
		int versionCode = 0;
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pi.versionCode;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getPackageName(Context ctx)
	{
		String packageName = "";
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			packageName = pi.packageName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packageName;
	}
	
	/**
	 * 是否拥有Meta Key
	 */
	public static boolean HasMetaConfig(String configKey)
	{
		Bundle metaData = GetMetaData();
		if(metaData == null)
		{
			return false;
		}
		return metaData.get(configKey) != null;
	}
}
