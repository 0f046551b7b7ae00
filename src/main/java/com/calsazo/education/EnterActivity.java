/*
 * Runs the entry screen: a banner pager with indicator dots and four buttons leading to the
 * circle, posting and message screens. onCreate requests user data and banner data, with callback
 * objects wrapping this activity. The static helpers take the activity as a parameter so those
 * outside objects can drive it. initBanner builds the pages and dots from bannerImages and
 * bannerUrls. advanceAutoIndex steps the auto-scroll position. Each onResume sets running and
 * starts a new AutoScrollTask thread. onPause and onDestroy clear running, and onDestroy also
 * frees the banner pages.
 */
package com.calsazo.education;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.BannerRequest;
import com.calsazo.education.callback.UserDataRequest;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mobi.icef1timu511.souti.R;

@SuppressLint("HandlerLeak")
public class EnterActivity extends BaseFragmentActivity implements View.OnClickListener {

    String[] bannerImages;
    String[] bannerUrls;
    private final String logTag = EnterActivity.class.getName();
    ArrayList<View> pageViews = null;
    ViewPager viewPager = null;
    ViewGroup circleLayout = null;
    ImageView[] circleImages = null;
    ImageGalleryHelper bannerAdapter = null;

    /**
     * Set true in onResume just before the scroll thread starts, and false in onPause and
     * onDestroy.
     */
    boolean running = true;
    int pageCount;
    /**
     * An AtomicInteger lets the index be stepped from a thread other than the UI thread without
     * losing updates.
     */
    AtomicInteger autoIndex = new AtomicInteger(0);
    boolean initialized = false;
    Context context;
    TextView countText;
    int countdown;
    final Handler handler = new BannerHandler(this);

    // Builds the banner pages and their indicator dots
    static void initBanner(EnterActivity activity) {
        activity.pageViews = new ArrayList<>();
        activity.viewPager = (ViewPager) activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.viewGroup);
        // bannerImages must be set before this runs. Its length fixes the number of pages, dots
        // and indicator views.
        activity.pageCount = activity.bannerImages.length;
        activity.circleImages = new ImageView[activity.pageCount];
        activity.bannerAdapter = new ImageGalleryHelper(activity, activity.bannerImages, activity.bannerUrls);
        activity.bannerAdapter.initDots(activity.pageCount);
        activity.circleLayout = (ViewGroup) activity.findViewById(R.id.layout_circle_images);
        // For each index, one page view and one dot are created, and the wrapped dot is added to
        // the indicator row, keeping pageViews and circleImages in step.
        for (int i = 0; i < activity.pageCount; i++) {
            activity.pageViews.add(activity.bannerAdapter.createPage(i));
            activity.circleImages[i] = activity.bannerAdapter.createDot(i);
            activity.circleLayout.addView(activity.bannerAdapter.wrapDot(activity.circleImages[i]));
        }
        activity.viewPager.setAdapter(new BannerPagerAdapter(activity));
        activity.viewPager.setOnPageChangeListener(new PagerSelectListener(activity));
        // Only set after the adapter and the page listener are attached.
        activity.initialized = true;
    }

    // Moves the auto-scroll index forward, wrapping around, then waits before the next step
    static void advanceAutoIndex(EnterActivity activity) {
        activity.autoIndex.incrementAndGet();
        // The index wraps back by pageCount once it passes the last dot. For example, with 3
        // pages, going from 2 to 3 exceeds 2, so 3 - 3 = 0. If circleImages is still null, the
        // index keeps growing.
        if (activity.circleImages != null && activity.autoIndex.get() > activity.circleImages.length - 1) {
            activity.autoIndex.getAndAdd(-activity.pageCount);
        }
        try {
            // Blocks the calling thread for 3 seconds between steps. An interrupt only ends the
            // wait early.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {}
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter);
        context = this;
        countText = (TextView) findViewById(R.id.count);

        UserDataRequest userDataRequest = new UserDataRequest(context);
        userDataRequest.setCallback(new SubjectCallback(this));
        userDataRequest.request();

        findViewById(R.id.ming_rl).setOnClickListener(this);
        findViewById(R.id.meng_rl).setOnClickListener(this);
        findViewById(R.id.post_rl).setOnClickListener(this);
        findViewById(R.id.message_rl).setOnClickListener(this);

        BannerRequest bannerRequest = new BannerRequest(this);
        bannerRequest.setCallback(new GradeCallback(this));
        bannerRequest.request(3);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(EnterActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            // The type extra marks a launch from a push message. Removing it keeps later resumes
            // of the same intent from logging the event again.
            if (intent.hasExtra("type")) {
                MobclickAgent.onEvent(context, "PushEnter_Banner");
                TCAgent.onEvent(context, "PushEnter_Banner");
                intent.removeExtra("type");
            }
        }
        running = true;
        // A new thread is started on every resume, right after running is set to true.
        new Thread(new AutoScrollTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        running = false;
        // Passing null removes all pending messages and callbacks, so nothing queued is delivered
        // after destroy.
        handler.removeCallbacksAndMessages(null);

        if (pageViews != null) {
            // 回收Bitmap
            int size = pageViews.size();
            // Walking from the end means each removal by index leaves the unvisited earlier items
            // where they are. For size 3, it removes index 2, then 1, then 0.
            for (int i = 0; i < size; i++) {
                View view = pageViews.get(size - i - 1);
                if (view instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view;
                    View child = layout.getChildAt(0);
                    if (child instanceof ImageView) {
                        ImageView image = (ImageView) child;
                        // Only the drawing cache of each page's first child is recycled, and only
                        // if it exists and is not already recycled.
                        Bitmap bitmap = image.getDrawingCache();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    layout.removeAllViews();
                }
                pageViews.remove(size - i - 1);
            }
            pageViews = null;
        }

        super.onDestroy();
    }

    @Override
    public int titleRes() {
        return R.string.enter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meng_rl:
                Intent intentMeng = new Intent(EnterActivity.this, EnterCircleActivity.class);
                intentMeng.putExtra("tag_id", "1");
                startActivity(intentMeng);
                break;
            case R.id.ming_rl:
                Intent intentMing = new Intent(EnterActivity.this, EnterCircleActivity.class);
                intentMing.putExtra("tag_id", "2");
                startActivity(intentMing);
                break;
            case R.id.post_rl:
                if (PreferenceStore.isLoggedIn(context)) {
                    // Opens the circle screen without a tag_id, unlike the two buttons above it.
                    startActivity(new Intent(EnterActivity.this, EnterCircleActivity.class));
                } else {
                    ToastUtil.showLoginTip(context);
                }
                break;
            case R.id.message_rl:
                if (PreferenceStore.isLoggedIn(context)) {
                    // A positive count hides the badge and resets the stored count to 0 before the
                    // message list opens.
                    if (countdown > 0) {
                        countText.setText("");
                        countText.setVisibility(View.GONE);
                        PreferenceStore.setGgCount(this, 0);
                    }
                    Intent intent = new Intent(EnterActivity.this, MessageListActivity.class);
                    intent.putExtra("section", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.showLoginTip(context);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns RESULT_OK closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(EnterActivity.this);

        running = false;
    }


}
