package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * End of a history fetch (refresh or more): the pull ends, and the fetched rows reach the list
 * through its loader.
 */
final class FetchCallback implements ResultCallback {
    final AllHistoryFragment fragment;

    FetchCallback(AllHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        // The pull ends on both outcomes, so the indicator never stays showing.
        fragment.listView.onRefreshComplete();
        // The empty state is rechecked only after a successful fetch.
        fragment.updateEmptyState();
    }

    @Override
    public final void onFailure(Object result) {
        fragment.listView.onRefreshComplete();
        // getActivity is null once the fragment is detached, and the toast is skipped then.
        if (result instanceof String && fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), (String) result);
        }
    }
}
