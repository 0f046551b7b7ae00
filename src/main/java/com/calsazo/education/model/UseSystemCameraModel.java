/*
 * Holds a list of device model name Strings, which stays null until assigned.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 使用系统相机的机型 */
public class UseSystemCameraModel {
	public ArrayList<String> models;
}
