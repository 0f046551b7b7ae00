/*
 * Shows one kind of wallet record, chosen by pageType, as a pull-to-refresh expandable list of
 * groups with detail children. loadData creates an AudioWalletRequest with this fragment as its
 * callback and asks for page 1. onSuccess receives either a page of groups or the details of one
 * group. Groups build up in items across pages, and detailsByGroup maps each group position to its
 * own child list. A failure shows MODE_ONE, the same state used when offline.
 */
package com.calsazo.education;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.adapter.WalletRecordAdapter;
import com.calsazo.education.callback.AudioWalletRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AudioWalletDetailModel;
import com.calsazo.education.model.AudioWalletModel;
import com.calsazo.education.model.AudioWalletModel.AudioWalletDetailItem;
import com.calsazo.education.model.AudioWalletModel.AudioWalletItem;
import com.calsazo.education.model.AudioWalletModel.AudioWalletList;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.icef1timu511.souti.R;

/**
 * @description 充值消费记录列表
 */

public class AudioWalletRecordFragment extends FrameFragment implements OnClickListener, ResultCallback {

    private AudioWalletRequest fetcher;
    PullToRefreshExpandableListView pullRefreshList;
    ExpandableListView expandableList;
    WalletRecordAdapter adapter;
    private EmptyViewHelper<PullToRefreshExpandableListView> statusHelper;
    private View rootView;
    AudioWalletRecordFragment self = null;
    // / 充值类型 1:充值 2:消费
    int pageType = 1;
    /**
     * Total taken from page 1; a total of zero shows MODE_TWO and stops handling that result.
     */
    private int totalCount = 0;
    /**
     * Groups received since the last page-1 load or failure.
     */
    int loadedCount = 0;
    AudioWalletFragment parentFragment;
    ArrayList<AudioWalletItem> items = new ArrayList<AudioWalletItem>();
    HashMap<Integer, ArrayList<AudioWalletDetailItem>> detailsByGroup = new HashMap<Integer, ArrayList<AudioWalletDetailItem>>();

    /**
     * The no-argument path leaves pageType at 1 and parentFragment null.
     */
    public AudioWalletRecordFragment() {}

    public AudioWalletRecordFragment(boolean forCoins, AudioWalletFragment parent) {
        this.pageType = forCoins ? 1 : 2;
        this.parentFragment = parent;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
    	self = this;
        rootView = inflater.inflate(R.layout.audio_wallet_record, null);
        pullRefreshList = (PullToRefreshExpandableListView) rootView.findViewById(R.id.pull_refresh_expandable_list);
        pullRefreshList.setOnRefreshListener(new RecordRefreshListener(this));
        
        adapter = new WalletRecordAdapter(getActivity());
        expandableList = (ExpandableListView) pullRefreshList.getRefreshableView();
        expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
        expandableList.setOnGroupCollapseListener(new GroupCollapseListener(this));
        // items and detailsByGroup are handed to the adapter here, and onSuccess only changes them
        // in place before notifying it.
        adapter.setGroups(items);
        adapter.setDetails(detailsByGroup);
        expandableList.setAdapter(adapter);

        statusHelper = new EmptyViewHelper<PullToRefreshExpandableListView>(pullRefreshList, getActivity(), EmptyViewHelper.STATE_CONSUME);
        // Initial empty state, shown before any result arrives.
        statusHelper.showEmpty(EmptyViewHelper.MODE_FOUR);

        return rootView;
    }

    @Override
    protected final void loadData() {
        fetcher = new AudioWalletRequest(getActivity());
        fetcher.setCallback(this);

        loadPage(false, 1);
    }

    @Override
    public final void onReload() {
    }

    /**
     * Offline, no request is made and MODE_ONE is shown. Passing pageno 1 restarts the list once
     * its rows arrive.
     */
    public final void loadPage(Boolean isRefresh, int pageno) {
        if (getActivity() != null) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                fetcher.fetchWalletList(isRefresh, pageType, pageno);
            } else {
                statusHelper.showEmpty(EmptyViewHelper.MODE_ONE);
            }
        }
    }

    /**
     * Unlike loadPage this skips the network check; the answer returns through onSuccess as an
     * AudioWalletDetailModel.
     */
    public final void loadDetail(Boolean isRefresh, long withdrawdepositid, int pageno) {
        if (getActivity() != null) {
            fetcher.fetchWalletDetail(isRefresh, pageType, withdrawdepositid, pageno);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
	public final void onSuccess(Object data) {
        if (data != null) {
            if (data instanceof AudioWalletModel) {
                AudioWalletModel audioWalletModel = (AudioWalletModel) data;
                AudioWalletList list = audioWalletModel.result.list;
                if (list == null) {
                    return;
                }

                // Only page 1 sets the total used for the empty check. For example, page 1 with
                // totalcount 0 shows MODE_TWO and leaves any earlier items in place.
                if (1 == list.pageno) {
                    totalCount = list.totalcount;
                    if (totalCount == 0) {
                        statusHelper.showEmpty(EmptyViewHelper.MODE_TWO);
                        return;
                    }
                }

                ArrayList<AudioWalletItem> thisPage = list.data;
                // A page with no rows changes nothing, so on page 1 the previous list stays shown.
                if (thisPage == null || thisPage.size() == 0) {
                    return;
                }

                // Clearing waits until page 1 is known to have rows, so an empty refresh does not
                // blank the list.
                if (1 == list.pageno) {
                    items.clear();
                    detailsByGroup.clear();
                    loadedCount = 0;
                }

                loadedCount += thisPage.size();
                // Keys continue across pages: with 10 groups already loaded, the first item of the
                // next page becomes group 10, and its details are stored under key 10.
                for (AudioWalletItem item : thisPage) {
                    items.add(item);
                    ArrayList<AudioWalletDetailItem> detail = new ArrayList<AudioWalletDetailItem>();
                    // keyed by the item's group position across all loaded pages
                    detailsByGroup.put(items.size() - 1, detail);
                    if (item.detail != null) {
                        for (AudioWalletDetailItem detailItem : item.detail) {
                            detail.add(detailItem);
                        }
                    }
                }

                adapter.notifyDataSetChanged();

                // After page 1, a WalletRecordScrollRunnable is posted with result.count, so it
                // runs after the list has taken the change.
                if (1 == list.pageno) {
                	int groupCount = audioWalletModel.result.count;
                	expandableList.post(new WalletRecordScrollRunnable(this, groupCount));
                }
            } else if (data instanceof AudioWalletDetailModel) {
            	AudioWalletDetailModel audioWalletDetailItem = (AudioWalletDetailModel) data;
                if (audioWalletDetailItem.result == null) {
                    return;
                }
                // groupPosition selects a key set in the page loop; that group's children are
                // replaced completely by the fetched details.
                ArrayList<AudioWalletDetailItem> group = detailsByGroup.get(audioWalletDetailItem.groupPosition);
                group.clear();
                for (AudioWalletDetailItem item : audioWalletDetailItem.result) {
                	group.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

	@Override
	public final void onFailure(Object data) {
		// Only the count is reset; items and detailsByGroup keep what was loaded.
		loadedCount = 0;
		statusHelper.showEmpty(EmptyViewHelper.MODE_ONE);
	}

    @Override
    public void onResume() {
        super.onResume();
        
        MobclickAgent.onPageStart(AudioWalletRecordFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        
        MobclickAgent.onPageEnd(AudioWalletRecordFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
