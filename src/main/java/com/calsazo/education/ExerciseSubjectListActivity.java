/*
 * Shows the exercise books for one grade and subject. onCreate reads the subject and grade names
 * and their numeric ids from the launching intent's extras. It shows "grade subject" as the title
 * and stores the same string through PreferenceStore. It then hosts an ExerciseBookFragment that
 * is given both ids as strings. onResume and onPause mark the visible period for the analytics
 * agent.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.ExerciseBookFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ExerciseSubjectListActivity extends BaseFragmentActivity {

	private String subject = "";
	private int subjectId;
	private String grade = "";
	private int gradeId;

	private ExerciseBookFragment exerciseBookFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launcher must supply these extras, because getExtras() returns null for an intent
		// with none.
		Bundle intent = getIntent().getExtras();
		subject = intent.getString("subject");
		subjectId = intent.getInt("subjectId");
		grade = intent.getString("grade");
		gradeId = intent.getInt("gradeId");

		// A missing string extra comes back null, and string concatenation turns it into the text
		// "null".
		mTitleTv.setText(grade + " " + subject);
		PreferenceStore.setExerciseGradeSubject(this, grade + " " + subject);

		setContentView(R.layout.my_dynamic_list_activity);

		exerciseBookFragment = new ExerciseBookFragment();
		// The ids are handed over before the fragment is attached, so they are in place when its
		// own lifecycle starts.
		exerciseBookFragment.setSubjectAndGrade(String.valueOf(subjectId), String.valueOf(gradeId));

		// commitAllowingStateLoss lets the transaction run even after the activity's state has
		// been saved, but then it is not restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_dynamic_list, exerciseBookFragment).commitAllowingStateLoss();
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
