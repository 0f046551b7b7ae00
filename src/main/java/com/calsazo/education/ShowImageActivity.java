package com.calsazo.education;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * Full-screen view of a question's photo. "bitmap_url" is the photo's web address, or the path of
 * the local copy.
 */
public class ShowImageActivity extends BaseFragmentActivity {

    ImageView imageView;

    @Override
    public int titleRes() {
        return R.string.view_pic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);
        imageView = (ImageView) findViewById(R.id.show_image);
        String url = getIntent().getStringExtra("bitmap_url");
        if (url == null) {
            // With no extra, the loader is still called, with an empty string rather than null.
            url = "";
        } else if (url.startsWith("/")) {
            // a local path is loaded as a file uri
            url = "file://" + url;
        }
        // These are the shared display options, also used by the splash picture.
        ImageLoader.getInstance().displayImage(url, imageView, EDUApplication.bannerOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page session starts here and must be paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
