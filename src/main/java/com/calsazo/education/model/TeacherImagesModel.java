/*
 * Holds TeacherImage entries in result, each wrapping one imgUrl String.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 老师的展示图片 */
public class TeacherImagesModel extends BaseModel {
	public ArrayList<TeacherImage> result;

	public static class TeacherImage {
		public String imgUrl;
	}
}
