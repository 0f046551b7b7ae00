/*
 * One feed entry split into three parts: the shared fields, the publisher and the payload. Each
 * part is exposed only through a getter.
 */
package com.calsazo.education.model;

/** 学习圈动态 */
public class DynamicItem {
	private DynamicItemCommon dynamicItemCommon;
	private DynamicHost dynamicHost;
	private DynamicData dynamicData;

	public DynamicItemCommon getDynamicItemCommon() {
		return dynamicItemCommon;
	}

	public DynamicHost getDynamicHost() {
		return dynamicHost;
	}

	public DynamicData getDynamicData() {
		return dynamicData;
	}
}
