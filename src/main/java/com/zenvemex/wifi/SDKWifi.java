/*
 * Keeps static Wi-Fi and overall connectivity flags that the Unity side polls through IsWifi and
 * IsConnected. Init registers a NetBroadcastReceiver on the current Unity activity for Wi-Fi
 * state, network state and connectivity broadcasts, then fills the flags at once. After that, the
 * receiver calls GetState on each broadcast to refresh them.
 */
package com.zenvemex.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.unity3d.player.UnityPlayer;

public class SDKWifi {

	public	static	boolean			isWifi = false;
	public	static	boolean			isConnected = false;
	private static	BroadcastReceiver broadcastReceiver;

	public	static void Init(String recvObject, String recvMethod)
	{
		Activity activity = UnityPlayer.currentActivity;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		broadcastReceiver = new NetBroadcastReceiver(recvObject, recvMethod);
		activity.registerReceiver(broadcastReceiver, intentFilter);
		// Fills the flags so they hold real values before any broadcast arrives.
		GetState(activity);
	}
	public static boolean IsWifi()
	{
		return isWifi;
	}

	public static boolean IsConnected()
	{
		return isConnected;
	}

	public	static	void GetState(Activity activity)
	{
		ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A network type the manager returns no info for counts as DISCONNECTED.
		NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
		if( netInfo != null )
			mobile = netInfo.getState();

		netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = NetworkInfo.State.DISCONNECTED;
		if( netInfo != null )
			wifi = netInfo.getState();

		isWifi = (wifi == NetworkInfo.State.CONNECTED);
		// Example: Wi-Fi DISCONNECTED and mobile CONNECTED give isWifi false and isConnected true;
		// Wi-Fi CONNECTED alone gives both true.
		isConnected = ( isWifi || mobile == NetworkInfo.State.CONNECTED);
	}
}
