/*
 * Shows the special list for a comma-separated audio id string passed through newInstance's
 * arguments. createContentView reads the ids, sets up the empty-view helper and sends the request
 * at once. The lazyLoad and tryLoad path is blocked by isLoading, and no code here resets that
 * flag. onSuccess builds the adapter on the first non-empty response and appends to it afterwards.
 * A zero total or a failure switches the empty view to the matching state.
 */
package com.calsazo.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.adapter.MyCollectionAdapter;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AudioSpecialModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.LayzyFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class AudioCollectionFragment extends LayzyFragment implements ResultCallback {
	private PullToRefreshListView listView;
	private MyCollectionAdapter adapter = null;
	private String audioIds;
	private EmptyViewHelper<PullToRefreshListView> listViewHelper;
	/**
	 * Set by lazyLoad; tryLoad also needs the base class's visibility flag and no load in
	 * progress.
	 */
	private boolean isPrepared = false;
	/**
	 * 是否正在加载数据
	 */
	private boolean isLoading = false;

	public static AudioCollectionFragment newInstance(String ids) {
		AudioCollectionFragment fragment = new AudioCollectionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("audioIds", ids);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.fragment_relate_special, null);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			audioIds = arguments.getString("audioIds");
		}
		// Pull-to-refresh is off, so the list is only filled by the request made here.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listViewHelper = new EmptyViewHelper<>(listView, this.getActivity(), EmptyViewHelper.STATE_COLLECTION);
		listViewHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		// Starts in MODE_FOUR and switches to MODE_ONE when offline, yet the request below is
		// still sent.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			listViewHelper.showEmpty(EmptyViewHelper.MODE_ONE);
		}
		// Requests here, unconditionally; marked as loading so tryLoad does not request (and
		// append) the same list a second time.
		isLoading = true;
		requestAudios();
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onSuccess(Object response) {
		// Responses that arrive after the fragment is detached are dropped, as are responses of
		// any other type.
		if (this.getActivity() != null) {
			if (response instanceof AudioSpecialModel) {
				AudioSpecialModel specialModel = (AudioSpecialModel) response;
				// A null result or a zero total shows MODE_TWO. Otherwise the first response
				// creates the adapter and later ones append to its items.
				if (specialModel.result != null && specialModel.result.total != 0) {
					if (adapter == null) {
						adapter = new MyCollectionAdapter(this.getActivity(), specialModel.result.specials, false);
						listView.setAdapter(adapter);
					} else {
						adapter.getItems().addAll(specialModel.result.specials);
						adapter.notifyDataSetChanged();
					}
				} else {
					listViewHelper.showEmpty(EmptyViewHelper.MODE_TWO);
				}
			}
		}
	}

	@Override
	public final void onFailure(Object error) {
		// Any failure shows the same MODE_ONE state used for no network.
		listViewHelper.showEmpty(EmptyViewHelper.MODE_ONE);
	}

	@Override
	protected final void lazyLoad() {
		// Marks the view as prepared and then defers to tryLoad's checks.
		isPrepared = true;
		tryLoad();
	}

	@Override
	public final void onReload() {}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(AudioCollectionFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AudioCollectionFragment.class.getName());
	}

	private void requestAudios() {
		AudioApi specialListApi = new AudioApi(this.getActivity());
		specialListApi.setCallback(this);
		specialListApi.loadSpecialList(audioIds);
	}

	@Override
	protected final void tryLoad() {
		if (isPrepared && isVisibleToUser && !isLoading) {
			isLoading = true;
			requestAudios();
		}
	}
}
