/*
 * Broadcast receiver that refreshes the shared connection flags in SDKWifi on each network
 * broadcast. When the connected flag flips, it sends a message to the Unity object and method
 * chosen at construction.
 */
package com.zenvemex.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class NetBroadcastReceiver extends BroadcastReceiver {

	private	String			recvObject;
	private String 			recvMethod;

	NetBroadcastReceiver(String obj, String method)
	{
		recvObject = obj;
		recvMethod = method;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Activity	activity = UnityPlayer.currentActivity;
		// The snapshot must be taken before GetState overwrites the static flag, or no change
		// could ever be seen.
		boolean	oldIsConnected = SDKWifi.isConnected;
		SDKWifi.GetState(activity);
		// Notify Unity only when the connected state actually changed
		if (oldIsConnected != SDKWifi.isConnected)
		{
			UnityPlayer.UnitySendMessage(recvObject, recvMethod, "" );
		}

	}

}
