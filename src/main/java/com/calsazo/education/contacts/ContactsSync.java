package com.calsazo.education.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Friend;
import com.calsazo.education.model.FriendContactsModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 通讯录同步：手机联系人按号码写入 friend 表（字母为名字拼音的首字母），再把号码交给服务器，
 * 号码对上已注册用户的行记下该用户和好友、请求状态（invite_type 2，头像可加好友）。
 */
public final class ContactsSync implements ResultCallback {

	private static final String[] PHONE_COLUMNS = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
			Phone.PHOTO_THUMBNAIL_URI };

	final Context context;
	private final PinyinConverter pinyinConverter = new PinyinConverter();

	public ContactsSync(Context context) {
		this.context = context;
	}

	public final void start() {
		ContentResolver resolver = context.getContentResolver();
		Cursor phones = null;
		try {
			// Without the contacts permission the query throws, and phones stays null.
			phones = resolver.query(Phone.CONTENT_URI, PHONE_COLUMNS, null, null, null);
		} catch (SecurityException e) {
			// 没有读通讯录的权限
			e.printStackTrace();
		}
		// The permission flag is stored on every run and is true only when a cursor came back.
		PreferenceStore.setContactsPermission(context, phones != null);
		if (phones == null) {
			return;
		}
		Set<String> numbers = new HashSet<String>();
		while (phones.moveToNext()) {
			String name = phones.getString(1);
			// Numbers are normalized so the same number written with spaces or dashes matches one
			// friend row.
			String number = PhoneNumberUtils.normalizeNumber(phones.getString(2));
			ContentValues values = new ContentValues();
			values.put(Friend.Columns.CONTACT_ID, phones.getString(0));
			values.put(Friend.Columns.DISPLAY_NAME, name);
			values.put(Friend.Columns.PHOTO_THUMBNAIL_URI, phones.getString(3));
			values.put(Friend.Columns.SORT_LETTERS, sortLetter(name));
			// 已有这个号码的行只改名字等，邀请状态不变
			if (resolver.update(Friend.Columns.URI, values, Friend.Columns.NUMBER + " = ?", new String[] { number }) == 0) {
				// NUMBER is added only for the insert; the update above matches on it and leaves
				// it alone.
				values.put(Friend.Columns.NUMBER, number);
				resolver.insert(Friend.Columns.URI, values);
			}
			// Several contacts with one number share one row, and the last one read sets its name;
			// the set holds the number once.
			numbers.add(number);
		}
		phones.close();
		// 手机里已删掉的联系人
		Cursor rows = resolver.query(Friend.Columns.URI, new String[] { Friend.Columns.NUMBER }, null, null, null);
		while (rows.moveToNext()) {
			// Rows whose number is no longer on the phone are deleted, along with their invite
			// state.
			if (!numbers.contains(rows.getString(0))) {
				resolver.delete(Friend.Columns.URI, Friend.Columns.NUMBER + " = ?", new String[] { rows.getString(0) });
			}
		}
		rows.close();
		CountLoader loader = new CountLoader(context, 0);
		loader.setCallback(this);
		// All numbers go to the server in one comma-joined string, e.g. "a,b".
		loader.matchContacts(TextUtils.join(",", numbers));
	}

	/** 拼音首字母（大写），不是字母的归到 "#"，与 SideBar 的字母一致 */
	private String sortLetter(String name) {
		// Null or empty names, and names whose first converted char is not A to Z, go to "#". For
		// example, "123" gives "#".
		String pinyin = TextUtils.isEmpty(name) ? null : pinyinConverter.convert(name);
		if (TextUtils.isEmpty(pinyin)) {
			return "#";
		}
		String letter = pinyin.substring(0, 1).toUpperCase();
		return letter.matches("[A-Z]") ? letter : "#";
	}

	@Override
	public final void onSuccess(Object result) {
		ContentResolver resolver = context.getContentResolver();
		// Only rows whose number the server returned are changed. invite_type 2 marks them as
		// registered users.
		for (FriendContactsModel.FriendContactItem item : ((FriendContactsModel) result).result) {
			ContentValues values = new ContentValues();
			values.put(Friend.Columns.INVITE_TYPE, 2);
			values.put(Friend.Columns.USER_ID_NEW, item.user_id);
			values.put(Friend.Columns.LOGIN_NAME_NEW, item.loginname);
			values.put(Friend.Columns.PROFILE_IMAGE_URL_NEW, item.profile_image_url);
			values.put(Friend.Columns.GENDER_NEW, item.gender);
			values.put(Friend.Columns.EDU_GRADE_NEW, item.edu_grade);
			values.put(Friend.Columns.EDU_SCHOOL_NEW, item.edu_school);
			// Only the exact string "true" stores true; anything else, including null, stores
			// false.
			values.put(Friend.Columns.IS_FRIEND_NEW, "true".equals(item.is_friend));
			values.put(Friend.Columns.IS_QUESTED_NEW, item.is_quested);
			resolver.update(Friend.Columns.URI, values, Friend.Columns.NUMBER + " = ?", new String[] { item.number });
		}
		// The update time is saved only on success, and onFailure leaves it as it was.
		PreferenceStore.setContactsUpdateTime(context, System.currentTimeMillis());
	}

	@Override
	public final void onFailure(Object result) {
		// 没登录或网络出错时列表里只有通讯录，不知道谁已注册
	}
}
