/*
 * Lists audio exercises for a question through the event bus. onCreate registers, shows an empty
 * state and posts a QuestionIdEvent carrying the questionId extra. onEventMainThread then takes an
 * AudioExercisesEvent and fills the adapter. A null exercise list closes the screen with a failure
 * toast.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.AudioExerciseAdapter;
import com.calsazo.education.event.AudioExercisesEvent;
import com.calsazo.education.event.QuestionIdEvent;
import com.calsazo.education.model.AudioExerciseModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class AudioOwnedExerciseBookActivity extends BaseFragmentActivity {

	private PullToRefreshListView listView;
	private AudioExerciseAdapter adapter = null;
	private EmptyViewHelper<PullToRefreshListView> statusHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before the post below lets an AudioExercisesEvent sent in reply, even
		// synchronously, reach this activity; onDestroy unregisters.
		EventBus.getDefault().register(this);
		
		setContentView(R.layout.activity_audio_owned_exercise);

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setMode(Mode.DISABLED);

		statusHelper = new EmptyViewHelper<PullToRefreshListView>(listView, this, EmptyViewHelper.STATE_NAMED_EXERCISE_SET);
		// MODE_FOUR is shown first and replaced by MODE_ONE when offline; the request event is
		// posted either way.
		statusHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		if (!NetworkUtil.isNetworkAvailable(this)) {
			statusHelper.showEmpty(EmptyViewHelper.MODE_ONE);
		}

		adapter = new AudioExerciseAdapter(this);

		QuestionIdEvent event = new QuestionIdEvent();
		event.questionId = getIntent().getStringExtra("questionId");
		EventBus.getDefault().post(event);
	}

	public void onEventMainThread(AudioExercisesEvent event) {
		ArrayList<AudioExerciseModel.AudioExercise> exercises = event.exercises;
		// A null list or adapter counts as a failed fetch: toast and close. An empty list is not a
		// failure and is attached as is.
		if (exercises == null || adapter == null) {
			ToastUtil.show(this, "数据获取失败");
			finish();
			return ;
		}

		adapter.setData(exercises);
		// Attached only once data arrives; a later event sets new data and attaches the same
		// adapter again.
		listView.setAdapter(adapter);
	}

	@Override
	public int titleRes() {
		return R.string.title_audio_owned_exercisebook;
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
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
