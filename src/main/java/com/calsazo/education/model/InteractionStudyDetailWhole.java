/*
 * Nests the detail payload under result: teacher, student, teacher offer, follow flag and message
 * list. The nested classes are static, so each can be created without an outer instance.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 互动学习详情 */
public class InteractionStudyDetailWhole extends BaseModel {
	public Result result;

	public static class Result {
		public Teacher teacher;
		public Student student;
		public TeacherOffer teacherOffer;
		/** "true" 为已关注 */
		public String isFollowed;
		public ArrayList<InteractionMessage> learnMessages;
	}

	/** 老师的讲解 */
	public static class TeacherOffer {
		public String imageId;
		public String questionId;
		public String teacherOfferDesc;
	}
}
