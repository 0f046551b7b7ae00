/*
 * Loads the friend table through its provider URI, sorted by the sort-letters column, so contacts
 * arrive grouped by initial letter.
 */
package com.calsazo.education.loader;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.calsazo.education.model.Friend;

/**
 * 通讯录联系人（friend 表），按拼音首字母排序
 */
public final class ContactsLoader extends CursorLoader {

	/** 列表项用到的列，依次对应字母标题、号码、名字、头像、邀请状态 */
	public static final String[] contentUri = { Friend.Columns.SORT_LETTERS, Friend.Columns.NUMBER,
			Friend.Columns.DISPLAY_NAME, Friend.Columns.PHOTO_THUMBNAIL_URI, Friend.Columns.STATUS };

	public ContactsLoader(Context context) {
		// Null projection, selection and arguments return every column of every row; only the
		// order is set.
		super(context, Friend.Columns.URI, null, null, null, Friend.Columns.SORT_LETTERS + " ASC");
	}
}
