/*
 * Plain holder for a country's coordinates, name, code and area, with no JSON support. Its only
 * public member is the empty constructor, which leaves every field null. The five-argument
 * constructor and all accessors are private to the class.
 */
package com.testin.agent.entry;

//国家经纬度
public final class RegionLocation {
	private String latitude;
	private String longitude;
	private String countryName;
	private String countryCode;
	private String area;

	public RegionLocation(){	
	}
	
	/**
	 * Arguments map one-to-one onto fields in the same order, with contryName feeding countryName
	 * and contryCode feeding countryCode.
	 */
	private RegionLocation(String latitude, String longitude,
			String contryName, String contryCode, String area) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.countryName = contryName;
		this.countryCode = contryCode;
		this.area = area;
	}

	private String getLatitude() {
		return latitude;
	}

	private void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	private String getLongitude() {
		return longitude;
	}

	private void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	private String getCountryName() {
		return countryName;
	}

	private void setCountryName(String contryName) {
		this.countryName = contryName;
	}

	private String getCountryCode() {
		return countryCode;
	}

	private void setCountryCode(String contryCode) {
		this.countryCode = contryCode;
	}

	private String getArea() {
		return area;
	}

	private void setArea(String area) {
		this.area = area;
	}

}
