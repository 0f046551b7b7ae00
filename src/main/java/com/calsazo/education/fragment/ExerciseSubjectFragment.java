/*
 * Lets the user pick a school grade and then shows the exercise subjects available for it.
 * loadData chooses between the grade picker and the subject grid based on the grade stored in
 * PreferenceStore. On the subject path it asks KnowledgeRequest for a grade id, and onSuccess then
 * chains a GradeSubjectRequest for that id. Grade taps (buttons or the grid) go through
 * loadSubjects, which may also send the grade to the server. Network replies come back to
 * onSuccess or onFailure, and onSuccess branches on the result's type; gradeId, currentGrade and
 * subjectList are the state these callbacks share.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.data.user.UserStore;
import com.calsazo.education.ExerciseSubjectListActivity;
import com.calsazo.education.MyExerciseActivity;
import com.calsazo.education.adapter.ExerciseGradeAdapter;
import com.calsazo.education.adapter.ExerciseSubjectAdapter;
import com.calsazo.education.callback.GradeSubjectRequest;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.GradeIdMode;
import com.calsazo.education.model.GradeMode;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.FrameFragment;
import com.tencent.c.q;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class ExerciseSubjectFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

	private Context context;
	private ArrayList<String> gradeNameList;
	private RelativeLayout gradeLayout, subjectLayout, emptySubjectLayout;
	private TextView hintText;
	private Button modifyButton, exerciseButton;
	private GridView gradeGridView, subjectGridView;
	private ExerciseSubjectAdapter subjectAdapter;
	private ExerciseGradeAdapter gradeAdapter;
	TextView outerGradeText;
	/**
	 * Drawable per subject id: subject_id n maps to index n - 1, so id 1 gives selector_math and
	 * ids outside 1..9 get no icon.
	 */
	private int[] subjectIcons = new int[] { R.drawable.selector_math, R.drawable.selector_chinese, R.drawable.selector_english, R.drawable.selector_political, R.drawable.selector_history, R.drawable.selector_geography, R.drawable.selector_physics, R.drawable.selector_chemistry, R.drawable.selector_biological };
	private Button[] gradeButtons = new Button[12];
	private int[] gradeButtonIds = new int[] {R.id.senior_three, R.id.senior_two, R.id.senior_one, R.id.middle_three, R.id.middle_two, R.id.middle_one, R.id.junior_six, R.id.junior_five, R.id.junior_four, R.id.junior_three, R.id.junior_two, R.id.junior_one};
	/**
	 * Parallel to gradeButtonIds and gradeNames: index i holds the value 12 - i, the same value
	 * onItemClick derives from gradeNames.length - position.
	 */
	private int[] gradeValues = new int[] {12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
	private String[] gradeNames = new String[] { "高三", "高二", "高一", "初三", "初二", "初一", "六年级", "五年级", "四年级", "三年级", "二年级", "一年级" };
	/**
	 * Raw list of drawable ids shown by subjectAdapter; onSuccess clears and refills it in place
	 * and hands it back through setItems.
	 */
	ArrayList subjectList = new ArrayList();
	private View rootView = null;
	/**
	 * Grade id used for the subject request; set from the server reply in onSuccess or from the
	 * tapped grade in loadSubjects.
	 */
	int gradeId;
	/**
	 * Display name used in the empty-list hint; overwritten from stored user info in
	 * createContentView and on every grade tap.
	 */
	String currentGrade = "高三";
	private long startTime = 0, endTime = 0;

	/** Opens the exercise list for the chosen subject and grade. */
	static void openSubjectList(ExerciseSubjectFragment fragment, String subject, int subjectId, String grade, int gradeId) {
		Intent intent = new Intent(fragment.getActivity(), ExerciseSubjectListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("grade", grade);
		bundle.putInt("subjectId", subjectId);
		bundle.putString("subject", subject);
		bundle.putInt("gradeId", gradeId);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		context = getActivity();
		rootView = inflater.inflate(R.layout.exercise_select_subject, null);
		gradeLayout = (RelativeLayout) rootView.findViewById(R.id.show_grade);
		subjectLayout = (RelativeLayout) rootView.findViewById(R.id.show_subject);
		emptySubjectLayout = (RelativeLayout) rootView.findViewById(R.id.empty_subject);
		subjectGridView = (GridView) rootView.findViewById(R.id.subject_gv);
		gradeGridView = (GridView) rootView.findViewById(R.id.grade_gv);
		modifyButton = (Button) rootView.findViewById(R.id.modify_btn);
		exerciseButton = (Button) rootView.findViewById(R.id.btn_exercise);
		outerGradeText = (TextView) rootView.findViewById(R.id.outer_grade);
		hintText = (TextView) rootView.findViewById(R.id.no_friend_hint);
		modifyButton.setOnClickListener(this);
		exerciseButton.setOnClickListener(this);
		// Shows the grade saved in the user profile before any network reply arrives.
		currentGrade = PreferenceStore.getUserInfo(context).getEdu_grade();
		outerGradeText.setText(currentGrade);
		subjectAdapter = new ExerciseSubjectAdapter(context, subjectList);
		// A transparent selector removes the default highlight when a subject cell is pressed.
		subjectGridView.setSelector(new ColorDrawable(0));
		subjectGridView.setAdapter(subjectAdapter);
		subjectGridView.setOnItemClickListener(new SubjectItemClickListener(this));
		gradeNameList = new ArrayList<String>();
		for (int i = 0; i < gradeNames.length; i++)
			gradeNameList.add(gradeNames[i]);
		gradeAdapter = new ExerciseGradeAdapter(context, gradeNameList);
		gradeGridView.setAdapter(gradeAdapter);
		gradeGridView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	protected final void initData() {

	}
	
	@Override
	public final void loadData() {
		// The subject grid is shown only when q.e returns false for the stored grade name and the
		// stored grade id is neither -1 nor 37; every other combination falls back to the grade
		// picker so the user must choose a grade first.
		if (!q.e(PreferenceStore.getUserInfo(context).getEdu_grade())) {
			if (PreferenceStore.getUserInfo(context).getEdu_grade_id() != -1 && PreferenceStore.getUserInfo(context).getEdu_grade_id() != 37) {
				gradeLayout.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.VISIBLE);
				// Start of the timing window that is logged when the grade id reply arrives in
				// onSuccess.
				startTime = System.currentTimeMillis();
				KnowledgeRequest knowledgeRequest = new KnowledgeRequest(context);
				knowledgeRequest.setCallback(this);
				knowledgeRequest.requestGradeId();
			} else {
				gradeLayout.setVisibility(View.VISIBLE);
				subjectLayout.setVisibility(View.GONE);
			}
		} else {
			gradeLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// One callback serves several requests, so the branch is picked by the concrete result
		// type; any other type is ignored.
		if (result instanceof GradeIdMode) {
			gradeId = ((GradeIdMode) result).result.edu_grade_id;
			endTime = System.currentTimeMillis();
			Logger.e("", "first last time is " + (endTime - startTime));
			// Resetting startTime lets the second log line measure only the subject request.
			startTime = endTime;
			requestSubjects(gradeId);
		} else if (result instanceof CircleSubjectMode) {
			endTime = System.currentTimeMillis();
			Logger.e("", "second last time is " + (endTime - startTime));
			CircleSubjectMode mode = (CircleSubjectMode) result;
			// A null or empty subject list clears the grid and shows the empty layout, with the
			// current grade name in the hint.
			if (mode.result == null || mode.result.size() == 0) {
				subjectList.clear();
				subjectAdapter.setItems(subjectList);
				subjectAdapter.notifyDataSetChanged();
				hintText.setText("很遗憾，暂时没有" + currentGrade + "习题集");
				emptySubjectLayout.setVisibility(View.VISIBLE);
			} else {
				emptySubjectLayout.setVisibility(View.GONE);
				subjectList.clear();
				// The nested loop keeps the server's order: for results with subject_id 3 then 1,
				// subjectList becomes [subjectIcons[2], subjectIcons[0]].
				for (int i = 0; i < mode.result.size(); i++)
					for (int j = 0; j < subjectIcons.length; j++)
						if (j == mode.result.get(i).subject_id - 1)
							subjectList.add(subjectIcons[j]);
				subjectAdapter.setItems(subjectList);
				subjectAdapter.notifyDataSetChanged();
			}
		}else if(result instanceof GradeMode){
			GradeMode gradeMode = (GradeMode) result;
			// Copies the grade name and id from the reply into the locally stored user info, but
			// only when the name is present.
			if(gradeMode.result.edu_grade != null){
				UserInfo user = PreferenceStore.getUserInfo(context);
				user.setEdu_grade(gradeMode.result.edu_grade);
				user.setEdu_grade_id(gradeMode.result.edu_grade_id);
				UserStore.saveUserInfo(context, user);
				UserStore.saveUserInfo(context, user);
			}
		}
	}

	@Override
	public final void onFailure(Object result) {
		// On any failure both the picker and the grid are hidden, and the empty layout is reused
		// to show the network message.
		gradeLayout.setVisibility(View.GONE);
		subjectLayout.setVisibility(View.GONE);
		hintText.setText("网络不给力，请稍后重试");
		emptySubjectLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches to the subject view for the chosen grade. gradeValue is the grade value (1..12) and
	 * gradeName is its display name.
	 */
	private void loadSubjects(int gradeValue, final String gradeName) {
		gradeLayout.setVisibility(View.GONE);
		subjectLayout.setVisibility(View.VISIBLE);
		// The header text is updated by posting a GradeTextUpdater with the chosen name to the UI
		// thread.
		getActivity().runOnUiThread(new GradeTextUpdater(this, gradeName));
		gradeId = gradeValue;
		// The grade is sent through updateGrade only when the profile has no usable grade yet,
		// using the same test loadData uses to show the picker.
		if(q.e(PreferenceStore.getUserInfo(context).getEdu_grade()) || PreferenceStore.getUserInfo(context).getEdu_grade_id() == -1 || PreferenceStore.getUserInfo(context).getEdu_grade_id() == 37){
			KnowledgeRequest request = new KnowledgeRequest(context);
			request.setCallback(this);
			request.updateGrade(gradeId);
		}
		requestSubjects(gradeId);
	}

	private void requestSubjects(int gradeId) {
		GradeSubjectRequest subjectRequest = new GradeSubjectRequest(context);
		subjectRequest.setCallback(this);
		subjectRequest.load(gradeId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		// Returns to the grade picker without clearing the subject grid.
		case R.id.modify_btn:
			gradeLayout.setVisibility(View.VISIBLE);
			subjectLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_exercise:
			startActivity(new Intent(getActivity(), MyExerciseActivity.class));
			break;
		case R.id.senior_one:
			currentGrade = "高一";
			loadSubjects(10, currentGrade);
			break;
		case R.id.senior_two:
			currentGrade = "高二";
			loadSubjects(11, currentGrade);
			break;
		case R.id.senior_three:
			currentGrade = "高三";
			loadSubjects(12, currentGrade);
			break;
		case R.id.middle_one:
			currentGrade = "初一";
			loadSubjects(7, currentGrade);
			break;
		case R.id.middle_two:
			currentGrade = "初二";
			loadSubjects(8, currentGrade);
			break;
		case R.id.middle_three:
			currentGrade = "初三";
			loadSubjects(9, currentGrade);
			break;
		case R.id.junior_one:
			currentGrade = "一年级";
			loadSubjects(1, currentGrade);
			break;
		case R.id.junior_two:
			currentGrade = "二年级";
			loadSubjects(2, currentGrade);
			break;
		case R.id.junior_three:
			currentGrade = "三年级";
			loadSubjects(3, currentGrade);
			break;
		case R.id.junior_four:
			currentGrade = "四年级";
			loadSubjects(4, currentGrade);
			break;
		case R.id.junior_five:
			currentGrade = "五年级";
			loadSubjects(5, currentGrade);
			break;
		case R.id.junior_six:
			currentGrade = "六年级";
			loadSubjects(6, currentGrade);
			break;
		}
		// Runs after every case, including default and the modify and exercise buttons, and sends
		// a subject request for whatever gradeId currently holds.
		requestSubjects(gradeId);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps to a grade value through the array order: position 0 is 高三 with value
		// 12 - 0 = 12, and position 11 is 一年级 with value 1.
		currentGrade  = gradeNames[position];
		loadSubjects(gradeNames.length - position, currentGrade);
	}
}
