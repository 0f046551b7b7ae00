/*
 * BaseModel subclass whose result list holds KnowledgeItem entries and is null until set.
 */
package com.calsazo.education.model;

import java.util.ArrayList;

/** 知识点列表 */
public class KnowledgeModel extends BaseModel {
	public ArrayList<KnowledgeItem> result;
}
