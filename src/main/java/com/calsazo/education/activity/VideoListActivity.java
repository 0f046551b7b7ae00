/*
 * Shows the videos for one chapter. The chapter id from the intent goes to a VideoFragment, and
 * the header shows the grade, subject, press and book stored in PreferenceStore plus the chapter
 * name.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.VideoFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 视频列表界面
 */
public class VideoListActivity extends BaseFragmentActivity implements View.OnClickListener {
	private VideoFragment videoFragment;

	private TextView gradeView;
	private TextView subjectView;
	private TextView pressView;
	private TextView bookView;
	private TextView chapterNameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter_video);

		// These defaults apply when there is no intent; a missing "chapter_id" extra also gives
		// -1.
		int knowledgeId = -1;
		String chapterName = "";

		Intent data = getIntent();
		if (data != null) {
			knowledgeId = data.getIntExtra("chapter_id", -1);
			// getStringExtra returns null when the name is absent, which the isEmpty check below
			// handles as well as an empty name.
			chapterName = data.getStringExtra("chapter_name");
		}

		videoFragment = VideoFragment.newInstance(knowledgeId);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_video, videoFragment).commitAllowingStateLoss();

		gradeView = (TextView) findViewById(R.id.tv_selected_grade);
		subjectView = (TextView) findViewById(R.id.tv_selected_subject);
		pressView = (TextView) findViewById(R.id.tv_selected_press);
		bookView = (TextView) findViewById(R.id.tv_selected_book);
		gradeView.setText(PreferenceStore.getKnowledgeGrade(this));
		subjectView.setText(PreferenceStore.getKnowledgeSubject(this));
		pressView.setText(PreferenceStore.getKnowledgePress(this));
		bookView.setText(PreferenceStore.getKnowledgeBook(this));

		chapterNameView = (TextView) findViewById(R.id.tv_chapter_name);
		// Example: opened without extras, the fragment gets -1 and the chapter label keeps its
		// text from the layout.
		if (!TextUtils.isEmpty(chapterName)) {
			chapterNameView.setText(chapterName);
		}
	}

	@Override
	public String title() {
		return "视频列表";
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
