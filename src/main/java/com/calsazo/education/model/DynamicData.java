/*
 * Holds the possible payloads of a feed entry: a post, a teacher, a student, a practice set or a
 * special. Each is reached through a getter and is left null unless filled in.
 */
package com.calsazo.education.model;

/** 动态的内容 */
public class DynamicData {
	private DynamicPost dynamicPost;
	private DynamicTeacher dynamicTeacher;
	private DynamicStudent dynamicStudent;
	private AudioSet audioSet;
	private DynamicSpecialCollection specialCollection;

	public DynamicPost getDynamicPost() {
		return dynamicPost;
	}

	public DynamicTeacher getDynamicTeacher() {
		return dynamicTeacher;
	}

	public DynamicStudent getDynamicStudent() {
		return dynamicStudent;
	}

	public AudioSet getAudioSet() {
		return audioSet;
	}

	public DynamicSpecialCollection getSpecialCollection() {
		return specialCollection;
	}
}
