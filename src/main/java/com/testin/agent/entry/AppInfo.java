/*
 * Holds six application descriptors as strings and serializes them into one JSON object whose keys
 * match the field names. Every field starts as an empty string, so a new instance serializes to
 * six entries with empty values. The setters are private, so code outside this class cannot change
 * the values after construction.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application information
 * 
 *
 */
public final class AppInfo extends JsonReport {
	/** 应用名称 */
	private String appName;
	/** 应用版本 */
	private String appVersion;
	/** 应用包名 */
	private String pkgName;
	/** 应用标识 */
	private String appKey;
	/** 渠道信息 */
	private String appChannel;
    /** application run time */
    private String appRunningTime;
	
	/**
	 * Starting with "" rather than null keeps every key present in the output, because org.json
	 * drops a key whose value is null.
	 */
	public AppInfo(){
		this.appName = "";
		this.appVersion = "";
		this.pkgName = "";
		this.appKey = "";
		this.appChannel = "";
		this.appRunningTime = "";
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		// put only throws for a null key or a non-finite number, and neither can occur with these
		// literal keys and String values, so the catch just prints the trace and the object is
		// returned anyway.
		try {
			jo.put("appName", appName);
			jo.put("appVersion", appVersion);
			jo.put("pkgName", pkgName);
			jo.put("appKey", appKey);
			jo.put("appChannel", appChannel);		
            jo.put("appRunningTime", appRunningTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	/**
	 * Always returns null; any caller using the JsonReport contract must check for null before
	 * using the array.
	 */
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	private String getAppName() {
		return appName;
	}

	private void setAppName(String appName) {
		this.appName = appName;
	}

	private String getAppVersion() {
		return appVersion;
	}

	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	private String getPkgName() {
		return pkgName;
	}

	private void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	private String getAppKey() {
		return appKey;
	}

	private void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	private String getAppChannel() {
		return appChannel;
	}

	private void setAppChannel(String appChannel) {
		this.appChannel = appChannel;
	}
	
}
