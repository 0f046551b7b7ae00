/*
 * Plain pair of an int id and its knowledge text.
 */
package com.calsazo.education.model;

/** 知识点 */
public class KnowledgeItem {
	public int id;
	public String knowledge;
}
