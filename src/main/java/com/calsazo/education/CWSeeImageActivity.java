/*
 * Shows one image full-screen in a touch-zoomable view, loaded through the shared image loader
 * from the path passed in the intent. The intent's type sets the starting view: type 0 shows the
 * image and hides the spinner. Type 1 with a missing path hides the image and shows the spinner.
 * Other cases keep the layout's defaults. On destroy the views are removed and any bitmap left in
 * the public field is recycled.
 */
package com.calsazo.education;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.widget.CSTouchImage;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class CWSeeImageActivity extends BaseFragmentActivity {

    private ImageView closeButton;
    private RelativeLayout rootLayout;
    private String imagePath;
    private int imageType;
    public Bitmap bitmap;

    private final String TAG = "CWSeeImageActivity";

    CSTouchImage imageView;
    ProgressBar loadingBar;

    @Override
    public int titleRes() {
        return R.string.view_pic;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_photo);

        rootLayout = (RelativeLayout) findViewById(R.id.see_photo_layout);
        imageView = (CSTouchImage) findViewById(R.id.show_image_large);
        loadingBar = (ProgressBar) findViewById(R.id.lodingbar);
        closeButton = (ImageView) findViewById(R.id.close_see_photo);
        imagePath = getIntent().getStringExtra("image_path");

        // Loading starts before the type is read, and its listener receives this activity.
        ImageLoader.getInstance().displayImage(imagePath, imageView.innerImageView, EDUApplication.bannerOptions, new SeeImageLoadListener(this));

        imageType = getIntent().getIntExtra("type", -1);

        if (imageType == 0) {

            imageView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);

        } else if (imageType == 1) {

            // Null and the empty string both count as a missing path.
            if (imagePath == null || "".equals(imagePath)) {

                imageView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);

            }

        }

    }

    @Override
    protected void onDestroy() {

        rootLayout.removeAllViews();

        // The isRecycled check avoids a second recycle, and nulling the field keeps later code
        // from reaching the freed bitmap.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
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
