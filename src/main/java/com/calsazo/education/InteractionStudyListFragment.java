/*
 * Shows a paged pull-to-refresh list of interaction conversations and opens the detail screen for
 * a tapped row. Each page request builds a new CommentLoader with this fragment as its callback.
 * On success, page 1 replaces the adapter and later pages are appended to it, and then pageIndex
 * moves forward. A message-update result from the same loader restarts the list at page 1, and
 * sendReply goes through the most recent loader. The host must be an InteractionStudyListActivity,
 * and its fragment field is pointed at this instance.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.activity.InteractionStudyDetailActivity;
import com.calsazo.education.activity.InteractionStudyListActivity;
import com.calsazo.education.adapter.InteractionListAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.InteractionStudyListItem;
import com.calsazo.education.model.InteractionStudyListWhole;
import com.calsazo.education.model.InteractionStudyMessageUpdate;
import com.calsazo.education.util.HudongStatus;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class InteractionStudyListFragment extends FrameFragment implements AdapterView.OnItemClickListener, ResultCallback {
	
	
	
	private PullToRefreshListView listView;// 列表View
	private InteractionListAdapter adapter;
	private InteractionStudyListWhole studyList = null; // 列表数据
	private HudongStatus<PullToRefreshListView> stateView;
	private InteractionStudyListActivity activity;
	private CommentLoader presenter;//业务类
	/**
	 * The next page to request. refresh resets it to 1, and it goes up by one after each page that
	 * has items.
	 */
	int pageIndex;	
    /**
     * This field and the four teacher fields after it hold the details of the most recently tapped
     * row, copied in onItemClick before the detail screen starts.
     */
    public String teacherId;
    public String teacherOfferType;
	public String teacherOfferId;
	public int teacherIdentify;
	public int teacherStar;
	
	@Override
	protected final View onCreateContentView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.interaction_study_list_fragment, null);
		// The cast fails unless the host is an InteractionStudyListActivity. The back-reference
		// lets that activity call into this fragment.
		activity = (InteractionStudyListActivity) getActivity();
		activity.fragment = this;
		listView = (PullToRefreshListView) rootView.findViewById(R.id.interaction_study_list_fragment);
		// BOTH allows pulling from the top and from the bottom, and StudyListRefreshListener
		// handles both.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		stateView = new HudongStatus<PullToRefreshListView>(listView, getActivity());
		// The list shows state 4 until the first response arrives.
		stateView.showState(4);
		
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new StudyListRefreshListener(this));
		
		return rootView;
	}
	
	public final void refresh() {
		pageIndex = 1;
		requestPage("" + pageIndex);
	}
	
	/**
	 * Each request creates a fresh loader, which also replaces the one that sendReply uses.
	 */
	public final void requestPage(String pageIndex) {
		presenter = new CommentLoader(getActivity());
		presenter.setCallback(this);
		presenter.loadPage(pageIndex);
	}

	@Override
	protected final void loadData() {
		refresh();
	}

	@Override
	public final void onReload() {
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public final void onSuccess(Object data) {
		// The pull indicator is stopped first so that it ends on every outcome, including the
		// early return below.
		listView.onRefreshComplete();
		if (data instanceof InteractionStudyListWhole) {
			this.studyList = (InteractionStudyListWhole) data;
			if (studyList == null || studyList.result == null) {
				return;
			}
			// Example: refresh sets pageIndex to 1, and a page of ten items builds a new adapter
			// and raises pageIndex to 2. The next non-empty result is then appended instead. An
			// empty page 1 turns pulling off and shows state 2, while an empty later page changes
			// nothing.
			if (studyList.result.size() != 0) {
				if (1 == pageIndex) {
					adapter = new InteractionListAdapter(getActivity(), studyList.result);
					listView.setAdapter(adapter);
				} else {
					adapter.addItems(studyList.result);
					adapter.notifyDataSetChanged();
				}
				pageIndex++;
			} else {
				if (1 == pageIndex) {
					listView.setMode(PullToRefreshBase.Mode.DISABLED);
					stateView.showState(2);
					// 服务器返回为空的时候的处理
				}
			}
		} else if (data instanceof InteractionStudyMessageUpdate) {
			// Reloads from page 1 so the list shows the new message.
			refresh();
		}
	}

	@Override
	public final void onFailure(Object obj) {
		// Any failure ends the pull and shows state 1, whatever page was being loaded.
		listView.onRefreshComplete();
		stateView.showState(1);
	}
	
	/**
	 * 发送消息
	 * @param teacherOfferType
	 * @param teacherOfferId
	 * @param sendText
	 */
	public final void sendReply(String teacherOfferType, String teacherOfferId, String sendText) {
		// Relies on the presenter set by an earlier requestPage, and the loader's result comes
		// back through onSuccess.
		presenter.sendMessage(teacherOfferType, teacherOfferId, sendText);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity fragmentActivity = getActivity();
		Intent intent = new Intent(fragmentActivity, InteractionStudyDetailActivity.class);
		if (adapter == null) {
			return;
		}
		ArrayList<InteractionStudyListItem> items = adapter.getItems();
		if (items == null || items.size() == 0) {
			return;
		}
		// Position 1 maps to item 0, because the list view counts one leading row before the
		// adapter's items.
		InteractionStudyListItem item = items.get(position - 1);
		String teacherOfferDesc = item.teacherOfferDesc;
		String dialogType = item.dialogType;
		teacherId = item.teacherId;
		teacherOfferType = item.teacherOfferType;
		teacherOfferId = item.teacherOfferId;
		teacherIdentify = item.teacherIdentify;
		teacherStar = item.teacherStar;

		int type;
		// A missing dialogType becomes type 0; otherwise the string is parsed as a number.
		if (!StringUtils2.isEmpty(dialogType)) {
			type = Integer.parseInt(dialogType);
		} else {
			type = 0;
		}

		intent.putExtra("teacherId", teacherId);
		intent.putExtra("teacherOfferType", teacherOfferType);
		intent.putExtra("teacherOfferId", teacherOfferId);
		intent.putExtra("teacherOfferDesc", teacherOfferDesc);
		intent.putExtra("type", type);
		intent.putExtra("teacherIdentify", teacherIdentify);
		intent.putExtra("teacherStar", teacherStar);
		// Request code 99 sends the detail screen's result back to the host activity.
		fragmentActivity.startActivityForResult(intent, 99);
		fragmentActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(InteractionStudyListFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(InteractionStudyListFragment.class.getName());
	}
	
}
