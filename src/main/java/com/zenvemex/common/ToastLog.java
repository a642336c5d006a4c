package com.zenvemex.common;

import android.app.Activity;
import android.widget.Toast;

public class ToastLog
{
	public static void showToast(final String msg, final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
