package com.testin.agent.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.testin.agent.entry.DeviceInfo;
import com.testin.agent.entry.NetworkInfo;

// The agent's device and network info.
public final class AgentInfo {
    private static AgentInfo instance;
    private final DeviceInfo deviceInfo = new DeviceInfo();
    private final NetworkInfo networkInfo = new NetworkInfo();

    public synchronized static AgentInfo getInstance() {
        if (instance == null) {
            instance = new AgentInfo();
        }
        return instance;
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public final NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    // Fills both from the context when the agent starts.
    public final void init(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceInfo.setDeviceId(tm.getDeviceId());
        } catch (SecurityException e) {
            deviceInfo.setDeviceId("");
        }
        try {
            deviceInfo.setAppVersion(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceInfo.setOsName("Android");
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setMobileType(Build.MODEL);
        deviceInfo.setProtocolVersion("1.1");
        networkInfo.setOperator(tm.getNetworkOperatorName());
        android.net.NetworkInfo active = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        networkInfo.setNetType(active == null ? "" : active.getTypeName());
    }
}
