/*
 * Receiver that asks the connectivity manager for the active network on each broadcast. It runs
 * the IWifiStateChange callback only when such a network exists and reports itself available. It
 * fires on every broadcast that qualifies, not only when the state changes.
 */
package com.zenvemex.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiStateBroadcastReceiver extends BroadcastReceiver {

	private ConnectivityManager connectManager;
	private IWifiStateChange stateChangeCallBack;

	WifiStateBroadcastReceiver(ConnectivityManager cManger, IWifiStateChange callBack) {
		connectManager = cManger;
		stateChangeCallBack = callBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = connectManager.getActiveNetworkInfo();
		if(info != null && info.isAvailable()){
			stateChangeCallBack.ConnectCallback();
		}
	}
}
