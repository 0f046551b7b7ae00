/*
 * Shows a pull-to-refresh list that starts out backed by a courseware purchase record adapter and
 * opens a detail screen on any row tap. createView lets the list be pulled from both ends and
 * routes refresh gestures to a CoursewareRefreshListener that wraps this fragment. Loaded data
 * comes back through onSuccess, which replaces the adapter with an evaluation adapter when an
 * EvaluateList arrives for page 1. onResume and onPause mark the start and end of the page for
 * Umeng analytics.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.calsazo.education.adapter.CoursewarePurchaseRecordAdapter;
import com.calsazo.education.adapter.EvaluateListAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.EvaluateList;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class CoursewarePurchaseListFragment extends FrameFragment implements AdapterView.OnItemClickListener, ResultCallback  {

    private PullToRefreshListView listView;
    /**
     * This is private and no line in this class changes it, so onSuccess treats every result as
     * the first page.
     */
    private int pageIndex = 1;

    private EvaluateListAdapter evaluateAdapter;
    private CoursewarePurchaseRecordAdapter coursewareAdapter;

    @Override
    protected final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.courseware_purchase_list_fragment, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.courseware_purchase_list_fragment);
        listView.setMode(Mode.BOTH);
        coursewareAdapter = new CoursewarePurchaseRecordAdapter(getActivity());
        listView.setAdapter(coursewareAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new CoursewareRefreshListener(this));
        return view;
    }

    @Override
    protected final void onLazyLoad() {
    }

    @Override
    public final void onSuccess(Object result) {
        // The refresh indicator is stopped before the type check, so it ends for any result,
        // including ones that are ignored.
        listView.onRefreshComplete();
        if (result instanceof EvaluateList) {
            EvaluateList evaluateList = (EvaluateList) result;
            // Only the first page installs a new EvaluateListAdapter built from
            // evaluateList.result, which replaces the adapter set in createView.
            if (1 == pageIndex) {
                evaluateAdapter = new EvaluateListAdapter(getActivity(), evaluateList.result);
                listView.setAdapter(evaluateAdapter);

            }
        }
    }

    @Override
    public final void onFailure(Object result) {
    }

    public final void onLoadMore() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity;
        activity = getActivity();
        // The position and id are ignored, so every row opens the same CoursewareDetailActivity
        // with no extras.
        activity.startActivity(new Intent(getActivity(), CoursewareDetailActivity.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(CoursewarePurchaseListFragment.class.getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CoursewarePurchaseListFragment.class.getName());
    }
}
