package com.zenvemex.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiStateChecker {

	private ConnectivityManager connectManager;

	public WifiStateChecker(Activity activity, IWifiStateChange callBack) {
		connectManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		activity.registerReceiver(new WifiStateBroadcastReceiver(connectManager, callBack),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public boolean checkNetworkState() {
		NetworkInfo info = connectManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
