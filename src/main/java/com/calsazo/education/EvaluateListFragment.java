/*
 * Shows evaluations in a pull-to-refresh list that accepts pulls from both ends. loadData resets
 * page to 1 and requests comments through a new CommentLoader with this fragment as listener. Both
 * callbacks end the refresh indicator, and a successful EvaluateList builds a fresh adapter while
 * page is 1. No code in this class changes page from 1, so every successful load replaces the
 * adapter.
 */
package com.calsazo.education;

import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.EvaluateListAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.EvaluateList;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class EvaluateListFragment extends FrameFragment implements
		ResultCallback {

	private PullToRefreshListView listView;
	private int page = 1;
	private CommentLoader commentLoader;
	private EvaluateListAdapter adapter;

	@Override
	protected final View onCreateContentView(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.evaluate_list_fragment, null);
		listView = (PullToRefreshListView) root
				.findViewById(R.id.evaluate_list_fragment);
		listView.setMode(Mode.BOTH);
		// EvaluateListRefreshListener receives this fragment to handle pulls from either end.
		listView.setOnRefreshListener(new EvaluateListRefreshListener(this));
		return root;
	}

	@Override
	protected final void loadData() {
		page = 1;
		commentLoader = new CommentLoader(getActivity());
		commentLoader.setListener(this);
		// All three arguments are fixed strings, so nothing from page or the list's state reaches
		// the request.
		commentLoader.loadComments("1", "1427731200012", "10");
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onSuccess(Object result) {
		listView.onRefreshComplete();
		if(result instanceof EvaluateList){
			EvaluateList evaluateList = (EvaluateList)result;
			// Only page 1 is handled; a successful result on any other page would leave the list
			// unchanged.
			if(1 == page){
				adapter = new EvaluateListAdapter(getActivity(),evaluateList.result);
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public final void onFailure(Object result) {
		// On failure only the refresh indicator is ended; the current adapter and rows stay as
		// they were.
		listView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(EvaluateListFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(EvaluateListFragment.class.getName());
	}
}
