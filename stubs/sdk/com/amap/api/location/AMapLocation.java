package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix, which cannot run here: a platform Location (from the
 * project's own LocationFetcher) plus the address parts, which are empty unless someone sets them.
 */
public class AMapLocation extends Location {
	private String province = "";
	private String city = "";
	private String district = "";
	private String adCode = "";
	private String address = "";

	public AMapLocation(Location fix) {
		super(fix);
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/** Province. */
	public String getProvince() {
		return province;
	}

	/** City. */
	public String getCity() {
		return city;
	}

	/** District. */
	public String getDistrict() {
		return district;
	}

	/** Area code. */
	public String getAdCode() {
		return adCode;
	}

	/** Address. */
	public String getAddress() {
		return address;
	}
}
