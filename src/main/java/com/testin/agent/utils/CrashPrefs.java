/*
 * Persists whether the app is in the foreground as one boolean in the private "TestinCrash"
 * preferences file, and reads it back with false as the default.
 */
package com.testin.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序前后台标识设置
 */
public final class CrashPrefs {

	public static void setForeground(Context cxt, boolean isForeground) {
		// commit writes synchronously, so the flag is stored before this method returns.
		cxt.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE).edit()
				.putBoolean("isForeground", isForeground).commit();
	}

	public static boolean isForeground(Context cxt) {
		SharedPreferences sharedPreferences = cxt.getSharedPreferences(
				"TestinCrash", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isForeground", false);
	}
}
