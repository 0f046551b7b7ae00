/*
 * Shows a demo list of 20 items inside a RefreshLayout that supports pull-to-refresh and
 * load-more. A refresh replaces the list with 10 "new item" rows after 2 seconds, and a load
 * replaces it with 10 "load more item" rows after 500 ms. Both change the one list that backs the
 * adapter and then notify it.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mobi.icef1timu511.souti.R;

public class ClearCaseActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_case);

        // Backing list shared by the adapter and both callbacks; it is changed in place, so
        // notifyDataSetChanged must follow each change.
        final List<String> data = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            data.add("item - " + i);
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(ClearCaseActivity.this,
                android.R.layout.simple_list_item_1, data);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);

        final RefreshLayout swipeLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
        swipeLayout.setColorScheme(R.color.b1, R.color.gray,
                R.color.b3, R.color.read_color);
        swipeLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created during the refresh callback, so the delayed update runs
                // on that thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        // Ends the refresh indicator before the new rows are added.
                        swipeLayout.setRefreshing(false);
                        for (int i = 0; i < 10; i++) {
                            data.add("new item - " + i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }
        });

        swipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more clears the list instead of appending, so only the latest 10
                        // rows remain.
                        data.clear();
                        swipeLayout.setLoading(false);

                        for (int i = 0; i < 10; i++) {
                            data.add("load more item - " + i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session analytics, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
