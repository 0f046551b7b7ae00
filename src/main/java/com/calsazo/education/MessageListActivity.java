/*
 * Hosts a MessageListFragment in the content frame. One message section value picks both the
 * fragment's type and the screen title. The section lives in a static field shared across
 * instances, so a section chosen by an earlier launch remains in effect when a later intent
 * carries 0 or no "section" extra.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.data.MessageStore;
import com.calsazo.education.fragment.MessageListFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class MessageListActivity extends BaseFragmentActivity {

	Context context;

	/**
	 * The last non-zero section read from an intent; 1, 2 and 3 select the ask, answer and mine
	 * titles.
	 */
	public static int section = 0;

	/**
	 * Static flag that other screens set before opening this list; this class does not read it.
	 */
	public static boolean sectionChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);

		context = this;
		// MessageStore is initialised before the fragment that lists messages is created.
		MessageStore.init(context);
		MessageListFragment fragment = new MessageListFragment();
		fragment.setType(section);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment)
				.commitAllowingStateLoss();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int titleRes() {
		int ret = 0;
		Intent intent = getIntent();
		int value = intent.getIntExtra("section", 0);
		// A zero or missing extra keeps the previous static section. A value outside 1 to 3, such
		// as 4, leaves the title resource at 0.
		if (value != 0) {
			section = value;
		}

		if (3 == section)
			ret = R.string.message_mine;
		else if (2 == section)
			ret = R.string.answer_message;
		else if (1 == section)
			ret = R.string.ask_message;

		return ret;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
