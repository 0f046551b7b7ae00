/*
 * Shows a swipeable pager of images from the "image_urls" extra, opening at "image_index", with a
 * text indicator beside it. The visible page survives recreation through the saved
 * "STATE_POSITION" value.
 */
package com.calsazo.education.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class ImagePagerActivity extends BaseFragmentActivity{

    HackyViewPager pager;
    TextView indicator;

    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        position = getIntent().getIntExtra("image_index", 0);
        String[] imageUrls = getIntent().getStringArrayExtra("image_urls");

        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls);
        pager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // The first indicator text is formatted with page 1 and the adapter's count, for example 1
        // and 5 when five URLs are passed.
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        // A saved position from recreation overrides the intent's index, so after rotation the
        // user stays on the page they had reached.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(position);
    }

    @Override
   public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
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
