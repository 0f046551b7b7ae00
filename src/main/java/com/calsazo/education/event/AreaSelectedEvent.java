/*
 * Carries the chosen province, city and district, each as an id and a name.
 */
package com.calsazo.education.event;

/** 选中的省、市、区 */
public class AreaSelectedEvent {
	public int provinceId;
	public String provinceName;
	public int cityId;
	public String cityName;
	public int districtId;
	public String districtName;
}
