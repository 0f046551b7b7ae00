/*
 * Reply model giving a default grade, subject and knowledge point, each as an int id plus a name.
 */
package com.calsazo.education.model;

/** 默认的年级、科目和知识点 */
public class DefaultKnowledgeMode extends BaseModel {
	public Result result;

	public static class Result {
		public int grade;
		public String gradeName;
		public int subject;
		public String subjectName;
		public int knowledge;
		public String knowledgeName;
	}
}
