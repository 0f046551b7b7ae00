/*
 * Subject entry whose id, name and classDrawable are set once in the constructor. They are private
 * and exposed only through getters.
 */
package com.calsazo.education.model;

/** 学科 */
public class ClassModel {
	private int classId;
	private String className;
	private int classDrawable;

	public ClassModel(int classId, String className, int classDrawable) {
		this.classId = classId;
		this.className = className;
		this.classDrawable = classDrawable;
	}

	public int getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public int getClassDrawable() {
		return classDrawable;
	}
}
