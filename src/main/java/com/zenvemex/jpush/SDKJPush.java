/*
 * Static entry points that forward to the JPushBridge singleton: Jpush turns on debug mode before
 * initialising with the gameobject and func strings, and setTags and setAlias pass their arguments
 * straight through.
 */
package com.zenvemex.jpush;

import android.util.Log;

public class SDKJPush {
	
	public static void Jpush(String gameobject,String func){
		
		Log.i("Unity", "------UpdateActivity Jpush Start1-------------");
		
		JPushBridge.getInstance().setDebug(true);
		
		Log.i("Unity", "------UpdateActivity Jpush Start12-------------");

		JPushBridge.getInstance().initJPush(gameobject,func);		
		
		Log.i("Unity", "------UpdateActivity Jpush Start2-------------");
	}

	
	public static void setTags(String gameobject, String func, String tags){
		JPushBridge.getInstance().setTags(gameobject,func,tags);
	}
	
	public static void setAlias(String gameobject, String func, String alias){
		JPushBridge.getInstance().setAlias(gameobject, func, alias);
	}
}
