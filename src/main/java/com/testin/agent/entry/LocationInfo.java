/*
 * Stores coordinates and an address breakdown (country, province, city, area) as strings.
 * Latitude, longitude, country and area have public setters, while province and city can only be
 * set inside the class. toJson reads none of these fields, so its output is the same whatever was
 * set.
 */
package com.testin.agent.entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationInfo extends JsonReport {
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;
	/** 国家 */
	private String country;
	/** 省份 */
	private String province;
	/** 城市 */
	private String city;
	/** 区域 */
	private String area;

	/**
	 * Fields start empty, so getCountryArea returns "" on a fresh instance instead of text built
	 * from nulls.
	 */
	public LocationInfo() {
		this.latitude = "";
		this.longitude = "";
		this.country = "";
		this.province = "";
		this.city = "";
		this.area = "";
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
	
	@Override
	public final JSONArray toJsonArray() {
		return null;
	}

	/**
	 * Joins with no separator, e.g. country "X" and area "Y" give "XY"; a null part becomes the
	 * text "null" through string concatenation.
	 */
	private String getCountryArea() {
		return country + area;
	}
	
	private String getLatitude() {
		return latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	private String getLongitude() {
		return longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	private String getCountry() {
		return country;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	private String getProvince() {
		return province;
	}

	private void setProvince(String province) {
		this.province = province;
	}

	private String getCity() {
		return city;
	}

	private void setCity(String city) {
		this.city = city;
	}

	private String getArea() {
		return area;
	}

	public final void setArea(String area) {
		this.area = area;
	}

}
