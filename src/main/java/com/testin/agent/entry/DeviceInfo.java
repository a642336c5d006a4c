/*
 * Collects device, OS, protocol and SDK version strings through public setters and serializes them
 * into one JSON object with short keys. Fields default to "", so unset values still appear as
 * empty strings rather than missing keys. The getters are private, so toJson is the only way
 * outside code reads the values back.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends JsonReport {
	/** 手机识别码 */
	private String deviceId;
	/** 应用版本 */
	private String appVersion;
	/** 操作系统名称 */
	private String osName;
	/** 操作系统版本 */
	private String osVersion;
	/** 设备型号 */
	private String mobileType;
	/** 协议版本 */
	private String protocolVersion;
	/** SDK版本 */
	private String sdkVersion;

	public DeviceInfo() {
		this.deviceId = "";
		this.appVersion = "";
		this.osName = "";
		this.osVersion = "";
		this.mobileType = "";
		this.protocolVersion = "";
		this.sdkVersion = "";
	}

	@Override
	public final JSONObject toJson() {
		// Wire keys are abbreviations, e.g. deviceId goes out as "und" and sdkVersion as "sv".
		// Renaming a key here changes the payload that receivers parse.
		JSONObject jo = new JSONObject();
		try {
			jo.put("und", deviceId);
			jo.put("av", appVersion);
			jo.put("on", osName);
			jo.put("ov", osVersion);
			jo.put("mt", mobileType);
			jo.put("pro", protocolVersion);
			jo.put("sv", sdkVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	/**
	 * Always null for this type; callers must not rely on an array form.
	 */
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	private String getDeviceId() {
		return deviceId;
	}

	/**
	 * Passing null drops the "und" key from later toJson output, since org.json removes a key
	 * whose value is null. The same holds for every setter in this class.
	 */
	public final void setDeviceId(String mDeviceId) {
		this.deviceId = mDeviceId;
	}

	private String getAppVersion() {
		return appVersion;
	}

	public final void setAppVersion(String mAppVer) {
		this.appVersion = mAppVer;
	}

	private String getOsName() {
		return osName;
	}

	public final void setOsName(String mOsName) {
		this.osName = mOsName;
	}

	private String getOsVersion() {
		return osVersion;
	}

	public final void setOsVersion(String mOsVer) {
		this.osVersion = mOsVer;
	}

	private String getMobileType() {
		return mobileType;
	}

	public final void setMobileType(String mMobleType) {
		this.mobileType = mMobleType;
	}

	private String getProtocolVersion() {
		return protocolVersion;
	}

	public final void setProtocolVersion(String mProtocalVer) {
		this.protocolVersion = mProtocalVer;
	}

	private String getSdkVersion() {
		return sdkVersion;
	}

	public final void setSdkVersion(String mSdkVer) {
		this.sdkVersion = mSdkVer;
	}

}
