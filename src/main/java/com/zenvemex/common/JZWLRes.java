package com.zenvemex.common;

import android.app.Activity;
import android.content.res.AssetManager;

public class JZWLRes
{
	public static AssetManager getAssets(Activity activity)
	{
		return activity.getAssets();
	}
}
