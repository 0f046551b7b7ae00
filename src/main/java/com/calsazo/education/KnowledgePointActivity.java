/*
 * Hosts a screen with the two tabs named in tabTitles. onCreate shows a loading frame at once and
 * posts KnowledgePointInitRunnable to the decor view, so the rest of the setup runs on a later
 * main-thread turn, after the content view is set. The adapter, tab view and container are left
 * package-visible.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.LearnCirclePagerAdapter;
import com.calsazo.education.widget.TabPageViewLearnCircle;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class KnowledgePointActivity extends BaseFragmentActivity implements View.OnClickListener {
    
    LearnCirclePagerAdapter pagerAdapter;
    String[] tabTitles = new String[]{ "习题集", "专题收藏" };
    TabPageViewLearnCircle tabPageView;

    ViewGroup contentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentContainer = (ViewGroup) View.inflate(this, R.layout.content_frame_loading, null);
        View decor = getWindow().getDecorView();
        // Posting to the decor view defers the work until after setContentView below has run.
        decor.post(new KnowledgePointInitRunnable(this));
        setContentView(contentContainer);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String title() {
        return "讲解宝典";
    }

    @Override
    public void onClick(View v) {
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
