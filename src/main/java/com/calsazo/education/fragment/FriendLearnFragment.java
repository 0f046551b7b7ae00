/*
 * Lists a friend's exercises in a pull-to-refresh list inside FriendDetailNewActivity. Pages are
 * loaded through a reused CountLoader that reports back to this fragment as its ResultCallback.
 * The first request waits until loadData has run and the fragment is visible to the user, and a
 * flag stops it from being sent twice. Later pages come from the refresh and scroll listeners, and
 * a ChargePaidEvent from EventBus restarts from page 1. onSuccess builds a new adapter for page 1
 * and appends for later pages, while item taps open the followed-teacher screen or an exercise
 * detail.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.FriendFollowedTeacherActivity;
import com.calsazo.education.MyTeacherActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.FriendExerciseAdapter;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ExerciseItem;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.model.FriendExerciseModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.LayzyFragment;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

/**
 * 
 * 约好友习题
 * 
 */
public class FriendLearnFragment extends LayzyFragment implements AdapterView.OnItemClickListener, ResultCallback {

	/**
	 * Next page to request. It starts at 1 and is advanced only after a page arrives with rows, so
	 * an empty response leaves the same page to be asked for again.
	 */
	int pageNumber;// 请求的页数
	private FriendExerciseAdapter adapter;// 数据适配器

	private ArrayList<ExerciseItem> exerciseItems;// 查询的数据列表
	public FriendDetailModel friendDetail;// 好有详情
	/**
	 * visible is set by loadData and loadRequested blocks a second initial request; tryLazyLoad
	 * needs both, plus isVisibleToUser, before it loads.
	 */
	private boolean visible,loadRequested=false;// 切换到当前fragment
	private CountLoader dataLoader;
	PullToRefreshListView listView;
	String studentId;
	private FriendDetailNewActivity activity;

	@Override
	protected View createView(LayoutInflater inflater) {
		View v=inflater.inflate(R.layout.friend_learn_fragment, null);
		listView=(PullToRefreshListView)v.findViewById(R.id.exercise_list);
		listView.setOnItemClickListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new FriendLearnRefreshListener(this));
		listView.setOnScrollListener(new FriendLearnScrollListener(this));
		// The registration check keeps a recreated view from registering this fragment twice with
		// EventBus; onDestroy unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The cast ties this fragment to FriendDetailNewActivity, whose friendId is the student
		// whose exercises are listed.
		activity= ((FriendDetailNewActivity) getActivity());
		studentId = activity.friendId;
		pageNumber=1;
		return v;
	}
	@Override
	protected void loadData() {
		visible=true;
		tryLazyLoad();
	}
	@Override
	public void onReload() {
		
	}
	// 重新调用接口获取数据
		public final void loadExercises(String whoId, String pageNumber,String number) {
			// The loader is created once and reused, so every page, including refreshes, reports
			// back to onSuccess here.
			if (dataLoader == null) {
				dataLoader = new CountLoader(getActivity(), 0);
				dataLoader.setCallback(this);
			}
			dataLoader.load(whoId, pageNumber,number);
		}
	/**
	 * 
	 * 描述：活动列表刷新数据
	 * @param event
	 */
	public void onEventMainThread(ChargePaidEvent event){
		// Resetting to page 1 makes onSuccess replace the adapter instead of appending, so the
		// whole list is rebuilt after the event.
		pageNumber=1;
		loadExercises(studentId, pageNumber + "", "10");
	}
	@Override
	public void onSuccess(Object loadResult) {
		listView.onRefreshComplete();
		if (loadResult instanceof FriendExerciseModel) {
			friendDetail= activity.friendDetail;
			FriendExerciseModel model = (FriendExerciseModel) loadResult;
				// Rows are used only when both the exercise response and the activity's friend
				// detail carry status "0"; otherwise the result is dropped after the refresh
				// indicator is stopped.
				if (model != null && "0".equals(model.status)&&friendDetail!=null&&"0".equals(friendDetail.status)) {
					// On page 1 a new adapter replaces the list, built from the activity and
					// totalcount. For example, a first page of 10 rows moves pageNumber to 2, and
					// the next response goes down the append branch.
					if (1 == pageNumber) {
						if (model != null && model.result != null && model.result.data != null && model.result.data.size() > 0) {
							
							pageNumber++;
							if(activity!=null){
								adapter=new FriendExerciseAdapter(activity, model.result.totalcount);
								adapter.setExercises(model.result.data);
								adapter.setFriendDetail(friendDetail);
								listView.setAdapter(adapter);
							}
						} else if (model != null && model.result != null && model.result.data==null&&getActivity()!=null) {
							adapter = new FriendExerciseAdapter(getActivity(), model.result.totalcount);
							listView.setAdapter(adapter);
						}
					} else {
						if (model != null && model.result != null && model.result.data != null && model.result.data.size() > 0) {
							pageNumber++;
							adapter.addExercises(model.result.data);
						}
					}
					// The activity's friend detail is reapplied after every accepted load, appends
					// included.
					if(adapter!=null){
						adapter.setFriendDetail(friendDetail);
					}
				}
		}
	}
	@Override
	public void onFailure(Object loadResult) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		String followCount = friendDetail.result.followCount;
		// Positions 1 and 2 are fixed rows and exercises begin at position 3, so a tap at position
		// 5 opens exercises index 2.
		switch (position) {
			case 1:
				// Nothing opens when the follow count is "0". A logged-out user gets a login
				// prompt, and when the friend is the current user they go to their own teacher
				// list instead.
				if (!"0".equals(followCount)) {
					if (PreferenceStore.isLoggedIn(getActivity())) {
						if (ClickGuard.isCurrentUser(studentId, getActivity())) {
							startActivity(new Intent(getActivity(), MyTeacherActivity.class));
						} else {
							Intent intent = new Intent(getActivity(),FriendFollowedTeacherActivity.class);
							intent.putExtra("studentId", studentId);
							startActivity(intent);
						}

					} else {
						ToastUtil.showLoginTip(getActivity());
					}
				}
				break;
			case 2:
				break;
			default:
				exerciseItems = adapter.getExercises();
				final String itemId = exerciseItems.get(position - 3).id;
				// Type 2 items open the spot-question detail; every other type opens the exercise
				// book detail, both with false as the last argument.
				if(exerciseItems.get(position-3).type==2){
					SpotQuestionDetailActivity.launch(getActivity(), itemId, false);
				}else{
					ExerciseBookDetailActivity.start(getActivity(), itemId, false);
				}
				break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void tryLazyLoad() {
		// Loads once per fragment instance: the first time loadData has run while isVisibleToUser
		// is true, it sets loadRequested and requests the current page with a size of 10.
		if (visible && isVisibleToUser&&!loadRequested) {
			loadRequested = true;
			loadExercises(studentId, pageNumber + "", "10");
		}
	}
}
