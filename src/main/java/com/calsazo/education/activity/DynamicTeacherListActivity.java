/*
 * Lists one teacher's dynamics in a pull-to-refresh list. start passes the teacher id, and
 * onCreate hides unrelated views and requests the first page with a null paging marker. Each
 * result either replaces the adapter's items or is appended to them, depending on firstPage. When
 * no items are left, the list's empty message is shown with a single button that is bound to a
 * back-click listener.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.DynamicItemAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.model.DynamicItem;
import com.calsazo.education.model.DynamicMode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class DynamicTeacherListActivity extends BaseFragmentActivity implements ResultCallback {

    DynamicItemAdapter dynamicAdapter;
    private PullToRefreshListView listView;
    private DynamicRequest dynamicRequest;
    private String teacherId;

    /**
     * Number of dynamics asked for in each request.
     */
    private int pageSize = 30;

    /**
     * When true, a result replaces the list; when false, it is appended to the items already
     * shown.
     */
    boolean firstPage = true;

    public static void start(Context context, String teacherId) {
        // The context must be an Activity, because it is cast before starting the screen.
        Activity act = (Activity) context;
        Intent i = new Intent(act, DynamicTeacherListActivity.class);
        i.putExtra("teacher_id", teacherId);
        act.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText("老师动态");
        setContentView(R.layout.learn_circle_dynamic_fragment);

        teacherId = getIntent().getStringExtra("teacher_id");

        findViewById(R.id.top_layout).setVisibility(View.GONE);
        findViewById(R.id.friend_teacher_empty_message).setVisibility(View.GONE);

        listView = (PullToRefreshListView) findViewById(R.id.learn_circle_dynamic_list);
        dynamicAdapter = new DynamicItemAdapter(this);
        dynamicAdapter.setItems(new ArrayList<DynamicItem>());
        listView.setAdapter(dynamicAdapter);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new DynamicRefreshListener(this));
        listView.setOnLastItemVisibleListener(new DynamicLoadMoreListener(this));

        // A null marker asks for the first page.
        loadDynamics(null);
    }

    void loadDynamics(String loadMoreteacherId) {
        dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(this);
        // A new request object replaces the previous one on every load.
        dynamicRequest.requestTeacherDynamics(pageSize, teacherId, loadMoreteacherId);
    }

    @Override
    public void onSuccess(Object data) {
        // Stops the refresh indicator before handling any result.
        listView.onRefreshComplete();
        if (data instanceof DynamicMode) {
            DynamicMode mode = (DynamicMode) data;
            if (firstPage || dynamicAdapter == null) {
                dynamicAdapter.setItems(mode.getDynamicList());
            } else {
                // Appending goes through the adapter's current list and then sets it back, so the
                // new page follows the earlier ones.
                ArrayList<DynamicItem> items = dynamicAdapter.getItems();
                items.addAll(mode.getDynamicList());
                dynamicAdapter.setItems(items);
            }
            dynamicAdapter.notifyDataSetChanged();
            // An empty result turns the empty message into a single back button and hides the
            // other two buttons.
            if (dynamicAdapter != null && (dynamicAdapter.getItems() == null || dynamicAdapter.getItems().size() == 0)) {
                findViewById(R.id.friend_teacher_empty_message).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_follow_student).setVisibility(View.INVISIBLE);
                ((Button) findViewById(R.id.btn_follow_teacher)).setText("该老师还没有动态哦");
                ((Button) findViewById(R.id.btn_follow_teacher)).setOnClickListener(new BackClickListener(this));
                findViewById(R.id.btn_follow_nearby).setVisibility(View.INVISIBLE);
            }
        }
        // The loading page is hidden after any result, whether success or failure.
        findViewById(R.id.loading_page).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Object data) {
        findViewById(R.id.loading_page).setVisibility(View.GONE);
        listView.onRefreshComplete();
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
