/*
 * Shows the popularity rank list and the actions taken on one ranked user. A CountLoader returns
 * every response to onSuccess, which branches on the result type. RankList fills or refreshes the
 * adapter, SupportDetailV2 opens a SupportDialog, SupportAction bumps the selected row's support
 * count, and SendAddFriendModel updates the dialog. The dialog calls back through onSupport,
 * onCheck and onFriendRequest, which reuse the same loader. The selectedPosition and supportDetail
 * set by earlier steps therefore decide what later responses change.
 */
package com.calsazo.education;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.PopularFriendAdapter;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.RankList;
import com.calsazo.education.model.RankListItem;
import com.calsazo.education.model.SendAddFriendModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.SupportDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class PopularFriendFragment extends FrameFragment implements AdapterView.OnItemClickListener, ResultCallback, CircleActionListener {
    private PullToRefreshListView	     listView;
    private PopularFriendAdapter         adapter;
    private EmptyViewHelper<PullToRefreshListView>	refreshHelper;
    private TextView        rankUpdateText;
    private RankList        rankList                    = null;
    private FriendRequestHandler	addFriendHelper;
    private CountLoader	friendRequester;
    private Activity	hostActivity;
    /**
     * Stays empty until a row is clicked. onSuccess uses this to choose between building a new
     * adapter and refreshing the existing one.
     */
    private String	selectedUserId;
    private SupportDialog	supportDialog;
    /**
     * Raw list position of the last click, header offset included. The SupportAction branch maps
     * it back to a rank index the same way onItemClick does.
     */
    private int	selectedPosition;
    /**
     * Set only when a SupportDetailV2 result arrives. onFriendRequest dereferences it, so that
     * callback needs a detail to have arrived first.
     */
    private SupportDetailV2   supportDetail;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popular_friend_fragment, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.popular_friend_fragment);
        rankUpdateText = (TextView) view.findViewById(R.id.popular_rank_update);
        refreshHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_INTERACTION);
        // The empty view starts in MODE_FOUR until data arrives. Pull-to-refresh is disabled, so
        // pulling the list does not reload it.
        refreshHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        hostActivity = getActivity();
        return view;
    }

    @Override
    protected final void loadData() {
        // The loader is created once and reused. onSupport and onFriendRequest create one with 0
        // instead of 2 only if none exists, so whichever was built first serves every later
        // request.
        if (friendRequester == null) {
            friendRequester = new CountLoader(getActivity(), 2);
            friendRequester.setCallback(this);
        }
        friendRequester.load("");
    }

    @Override
    public final void onEmptyEvent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSuccess(Object t) {
        if (t instanceof RankList) {
            rankList = (RankList) t;
            // After a row has been clicked, a reload only swaps the data into the existing
            // adapter, if there is one. Before any click, a new adapter is built and the
            // update-time label is shown.
            if (!StringUtils2.isEmpty(selectedUserId)) {
                if (adapter != null) {
                    adapter.setRankList(rankList.result);
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter = new PopularFriendAdapter(hostActivity, rankList.result);
                listView.setAdapter(adapter);

                long updateTimeInLong = 0;
                // An empty updateTime falls back to 0, which is then formatted. A non-numeric
                // value throws NumberFormatException.
                if (!StringUtils2.isEmpty(rankList.updateTime)) {
                    updateTimeInLong = Long.parseLong(rankList.updateTime);
                }
                rankUpdateText.setVisibility(View.VISIBLE);
                String updateText = "榜单更新于" + TimeUtil.formatMonthDayHour(updateTimeInLong) + "点";
                rankUpdateText.setText(updateText);
            }
        } else if (t instanceof SupportDetailV2) {
            supportDetail = (SupportDetailV2) t;
            supportDialog = new SupportDialog(getActivity(), supportDetail);
            supportDialog.setCanceledOnTouchOutside(true);
            supportDialog.setListener(this);
            supportDialog.show();
        } else if (t instanceof SupportAction) {
            supportDialog.onSupportSucceeded();
            if (adapter != null) {
                ArrayList<RankListItem> objects = adapter.getRankList();
                if (objects == null || objects.size() == 0) {
                    return;
                }
                // This uses the same index mapping as onItemClick: position 1 maps to index 0, and
                // position 3 maps to index 1. A count of "7" becomes "8" before the list is
                // redrawn.
                if (1 == selectedPosition) {
                    String supports_count = objects.get(selectedPosition - 1).supports_count;
                    int supportsCount = Integer.parseInt(supports_count);
                    objects.get(selectedPosition - 1).supports_count = "" + ++supportsCount;
                } else if (selectedPosition >= 2) {
                    String supports_count = objects.get(selectedPosition - 2).supports_count;
                    int supportsCount = Integer.parseInt(supports_count);
                    objects.get(selectedPosition - 2).supports_count = "" + ++supportsCount;
                }
                adapter.notifyDataSetChanged();
            }
        } else if (t instanceof SendAddFriendModel) {
            Logger.e("", "");
            supportDialog.onAddFriendSent();
        }
    }

    public final RankList getRankList() {
        return rankList;
    }

    @Override
    public final void onFailure(Object t) {
        // A failure from any request switches the empty view to state 1.
        refreshHelper.showEmpty(1);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Clicks are ignored while the list has no data, on position 0, and when ClickGuard
        // reports a too-fast repeat.
        if (rankList == null || rankList.result == null || rankList.result.size() == 0) return;
        if (position <= 0) return;
        if (ClickGuard.isFastClick()) return;
        selectedPosition = position;
        String isFriend;
        // the first list row is offset by one, later rows by two
        if (1 == position) {
            selectedUserId = rankList.result.get(position - 1).user_id;
            isFriend = rankList.result.get(position - 1).is_friend;
        } else {
            selectedUserId = rankList.result.get(position - 2).user_id;
            isFriend = rankList.result.get(position - 2).is_friend;
        }

        // Only the exact string "true" counts as a friend. Friends open the detail screen; anyone
        // else goes through FriendRequestHandler with the selected user id.
        if ("true".equals(isFriend)) {
            FriendDetailNewActivity.start(getActivity(), selectedUserId, 0);
        } else {
            addFriendHelper = new FriendRequestHandler(getActivity(), 0);
            addFriendHelper.loadQuestion(selectedUserId);
        }
    }

    @Override
    public final void onSupport(String toUserId) {
        // Sends through the shared loader, creating one with 0 only if loadData has not already
        // built one.
        if (friendRequester == null) {
            friendRequester = new CountLoader(getActivity(), 0);
            friendRequester.setCallback(this);
        }
        friendRequester.sendFriendRequest(toUserId);
    }

    @Override
    public final void onCheck() {
        // Checks supportDetail rather than the dialog, since both are set together in
        // onSuccess.
        if (supportDetail != null) {
            supportDialog.dismiss();
        }
    }

    @Override
    public final void onFriendRequest(String action) {
        // There are three outcomes. A from has_quest of "true" sends a quest request. A value of
        // "false" sends a support request unless to has_quest is "true". Any other value sends
        // nothing.
        String hasQuestFrom = supportDetail.result.from_request.has_quest;
        String hasQuestTo = supportDetail.result.to_request.has_quest;
        if ("true".equals(hasQuestFrom)) {
            if (friendRequester == null) {
                friendRequester = new CountLoader(getActivity(), 0);
                friendRequester.setCallback(this);
            }
            friendRequester.sendQuestRequest(action);
        } else if ("false".equals(hasQuestFrom)) {
            if (!"true".equals(hasQuestTo)) {
                if (friendRequester == null) {
                    friendRequester = new CountLoader(getActivity(), 0);
                    friendRequester.setCallback(this);
                }
                friendRequester.sendSupportRequest(action);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired across onResume and onPause so the analytics
        // agent times this fragment as one page.
        MobclickAgent.onPageStart(PopularFriendFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PopularFriendFragment.class.getName());
    }
}
