/*
 * Filter screen for choosing a grade, a subject and an answer state. onCreate rebuilds both lists
 * from the "grade_subject" SharedPreferences, each headed by a "全部" entry with id "0". It then
 * restores the saved grade and subject positions and the answer state, and highlights the matching
 * choices. Listener classes receive this activity and work on its package-visible fields, such as
 * the adapters, both subject lists, gradeId, subjectId and answerState. The right title button
 * closes the screen and the left one does nothing.
 */
package com.calsazo.education;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.GradeAdapter;
import com.calsazo.education.adapter.SubjectAdapter;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.SubjectItem;
import com.calsazo.education.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.icef1timu511.souti.R;

public class GradeSubjectActivity extends BaseFragmentActivity {

	SubjectAdapter subjectAdapter;

	/**
	 * Holds the first four entries of allSubjects and is used instead of allSubjects when the
	 * saved grade position is 1.
	 */
	ArrayList<SubjectItem> shortSubjects;

	ArrayList<SubjectItem> allSubjects;
	GradeAdapter gradeAdapter;

	Button allButton;
	Button answerCountButton;
	LinearLayout answerLayout;
	TextView longAnswerText;
	TextView moreScoreText;
	GridView subjectGrid;
	String gradeId = "";
	String subjectId = "";
	double score = 0;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private GridView gradeGrid;
	private Button okButton;
	String answerState = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_object_select);
		gradeGrid = (GridView) findViewById(R.id.gridview_grade);
		subjectGrid = (GridView) findViewById(R.id.gridview_scince);

		// Mode 0 is Context.MODE_PRIVATE.
		prefs = getSharedPreferences("grade_subject", 0);
		prefsEditor = prefs.edit();

		allButton = (Button) findViewById(R.id.object_select_all);
		answerCountButton = (Button) findViewById(R.id.answer_count);
		answerLayout = (LinearLayout) findViewById(R.id.linerlayout_answer);
		okButton = (Button) findViewById(R.id.btn_ok);
		longAnswerText = (TextView) findViewById(R.id.long_answer);
		moreScoreText = (TextView) findViewById(R.id.more_score);

		gradeAdapter = new GradeAdapter(this);
		ArrayList<GradeItem> gs = new ArrayList<GradeItem>();

		{
			// "全部" always sits at index 0, so every stored grade moves up one place. For example,
			// the grade stored under gradeItem_id0 lands at adapter position 1.
			GradeItem g = new GradeItem();
			g._id = "0";
			g.name = "全部";
			gs.add(g);
		}

		// Reads grade_count indexed id/name pairs, and any missing key gives "". With grade_count
		// at 0 or unset, only "全部" remains.
		for (int i = 0; i < prefs.getInt("grade_count", 0); i++) {
			GradeItem g = new GradeItem();
			g._id = prefs.getString("gradeItem_id" + i, "");
			g.name = prefs.getString("gradeItem_name" + i, "");
			gs.add(g);
		}

		gradeAdapter.addGrades(gs);

		subjectAdapter = new SubjectAdapter(this);

		SubjectItem s = new SubjectItem();
		s.subjectId = "0";
		s.name = "全部";

		allSubjects = new ArrayList<SubjectItem>();
		shortSubjects = new ArrayList<SubjectItem>();

		allSubjects.add(s);

		// Subjects are read the same way from subject_name_count and the subject_id/subject_name
		// keys, with "全部" at index 0.
		for (int j = 0; j < prefs.getInt("subject_name_count", 0); j++) {
			SubjectItem item = new SubjectItem();
			item.subjectId = prefs.getString("subject_id" + j, "");
			item.name = prefs.getString("subject_name" + j, "");
			allSubjects.add(item);
		}

		// Takes the first four subjects, "全部" included; with fewer than four in total the short
		// list holds all of them.
		for (int i = 0; i < 4; i++) {
			// With fewer than four subjects in total, the loop stops at the end of the list
			// instead of reading past it.
			if (i >= allSubjects.size()) {
				break;
			}
			shortSubjects.add(allSubjects.get(i));
		}

		// The saved positions count "全部", so 0 selects the "全部" entry.
		int gradePosition = prefs.getInt("gradePosition2", 0);
		int subjectPosition = prefs.getInt("subjectPosition2", 0);

		answerState = prefs.getString("answerState", "0");

		Logger.e(answerState, "默认的选择" + gradePosition + "       " + subjectPosition);
		gradeGrid.setAdapter(gradeAdapter);

		// Position 1 is the first stored grade. For it, the subject grid shows at most four
		// entries, and every other position shows the full list.
		if (gradePosition == 1) {
			subjectAdapter.addSubjects(shortSubjects);
			subjectGrid.setAdapter(subjectAdapter);
		} else {
			subjectAdapter.addSubjects(allSubjects);
			subjectGrid.setAdapter(subjectAdapter);
		}

		gradeGrid.setOnItemClickListener(new GradeItemClickListener(this));

		subjectGrid.setOnItemClickListener(new SubjectItemClickListener(this));
		allButton.setOnClickListener(new GradeSubjectSelectOneListener(this));
		answerCountButton.setOnClickListener(new GradeSubjectSelectTwoListener(this));
		answerLayout.setOnClickListener(new GradeSubjectSelectThreeListener(this));

		okButton.setOnClickListener(new GradeOkClickListener(this));
		gradeAdapter.setSelectedPosition(gradePosition);
		subjectAdapter.setSelectedPosition(subjectPosition);
		// The saved positions must fall inside the lists built above. For example, gradePosition 3
		// with grade_count 1 gives a list of size 2, and get(3) throws IndexOutOfBoundsException.
		gradeId = gradeAdapter.grades.get(gradePosition)._id;
		subjectId = subjectAdapter.subjects.get(subjectPosition).subjectId;

		// "0" highlights allButton, "1" highlights answerCountButton, and "2" highlights
		// answerLayout and its two texts. Any other value leaves all three unhighlighted.
		if (answerState.equals("0")) {
			allButton.setBackgroundResource(R.drawable.radius_yellow_style);
			allButton.setTextColor(Color.WHITE);

		}
		if (answerState.equals("1")) {
			answerCountButton.setBackgroundResource(R.drawable.radius_yellow_style);
			answerCountButton.setTextColor(Color.WHITE);
		}
		if (answerState.equals("2")) {
			answerLayout.setBackgroundResource(R.drawable.radius_yellow_style);
			longAnswerText.setTextColor(Color.WHITE);
			moreScoreText.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onLeftClicked() {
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

	@Override
	public void onRightClicked() {
		// Closing through the right button only finishes the screen. Selections reach the
		// preferences only through whatever the listeners write.
		finish();
	}

	@Override
	public boolean isBackBtnShow() {
		return false;
	}

	@Override
	public int leftBtnRes() {
		return 0;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.close_click;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.close_click_yes;
	}

	@Override
	public int titleRes() {
		return R.string.filter;
	}

}
