/*
 * Serves as a base activity that wraps its window in a swipe-back layout, builds a custom action
 * bar from hook methods that subclasses override, and reacts to lost connectivity with a throttled
 * notification. onCreate builds the bar through initActionBar, which reads layout, drawable, title
 * and text resources from those hooks, then registers with NetWorkObserverRegistry and a
 * connectivity broadcast receiver. onDestroy undoes both registrations and drops pending handler
 * messages. When observeNetWork reports no connection, showNetWorkErrorNotification posts a
 * notification only if more than ten seconds have passed, using timestamps shared through static
 * EDUApplication fields. onStop and onResume track whether the whole app has gone to the
 * background.
 */
package com.calsazo.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.calsazo.net.ActivityHelper;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.HomeActivity;
import com.calsazo.education.event.ActivityHandler;
import com.calsazo.education.network.NetWorkObserver;
import com.calsazo.education.receiver.NetWorkReceiver;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.SwipeBackLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import mobi.icef1timu511.souti.R;

import org.jivesoftware.smack.util.StringUtils;

public class BaseFragmentActivity extends SherlockFragmentActivity implements NetWorkObserver, Observer {
	/**
	 * Holds the runtime subclass's simple name, so log tags identify the concrete screen rather
	 * than this base class.
	 */
	public final String TAG = getClass().getSimpleName();
	/**
	 * Set in onCreate, and setSwipeBackEnable dereferences it, so that method must not be called
	 * before onCreate.
	 */
	public SwipeBackLayout swipeBackLayout;

	// Bar
	public View mCustomView;
	/**
	 * These bar views are filled only by initActionBar, so they stay null when showActionBarLayout
	 * returns false; setTitleStr guards for that case.
	 */
	public ImageView mLeftBtn;
	public ImageButton mRightBtn;
	public ImageButton mRightInnerBtn;
	public TextView mTitleTv;
	public TextView rightTv;
	public TextView rightTvNew;
	public NotificationManager mNM;
	private NotificationCompat.Builder mBuilder;

	/**
	 * Built with this activity; onDestroy removes all its callbacks and messages, including the
	 * delayed message queued by the error notification.
	 */
	public ActivityHandler mHandler = new ActivityHandler(this);


	private ObservableChangedListener mOnObservableChangedListener;

	protected NetWorkReceiver mNetWorkReceiver;

	private Notification notification = null;

	private boolean isAdded = false; // 是否已增加悬浮窗
	static WindowManager wm;
	static WindowManager.LayoutParams params;

	Button btn_floatView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate Activity", getClass().getSimpleName());
		// 设置滑动背景透明
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().getDecorView().setBackgroundDrawable(null);
    swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base,null);
    swipeBackLayout.attachToActivity(this);
		// The bar is built only when the hook allows; otherwise every bar field stays null.
		if (showActionBarLayout()) {
			initActionBar();
		}
		// onDestroy calls init and then unregister in the same order to undo this registration.
		NetWorkObserverRegistry.init();
		NetWorkObserverRegistry.register(this);
		registerReceiver();
	}

	public void setSwipeBackEnable(boolean enable){
		swipeBackLayout.setSwipeEnabled(enable);
	}

	/**
	 * Listens for CONNECTIVITY_ACTION broadcasts and hands this activity to the receiver as its
	 * NetWorkObserver; the receiver is kept in a field so onDestroy can unregister the same
	 * instance.
	 */
	private void registerReceiver() {
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetWorkReceiver = new NetWorkReceiver();
		mNetWorkReceiver.setNetWorkObserver(this);
		registerReceiver(mNetWorkReceiver, mFilter);
	}

	/**
	 * Bar点击事件处理
	 * 
	 */
	private void initActionBar() {
		// The layout from getLayout must contain nav_left_btn, nav_right_btn, nav_right_inner_btn
		// and nav_title_tv, which are used below without null checks; right_text_view may be
		// absent.
		mCustomView = getLayoutInflater().inflate(getLayout(), null);
		mLeftBtn = (ImageView) mCustomView.findViewById(R.id.nav_left_btn);
		mRightBtn = (ImageButton) mCustomView.findViewById(R.id.nav_right_btn);
		mRightInnerBtn = (ImageButton) mCustomView.findViewById(R.id.nav_right_inner_btn);
		mTitleTv = (TextView) mCustomView.findViewById(R.id.nav_title_tv);
		rightTv = (TextView) mCustomView.findViewById(R.id.right_text_view);
		rightTvNew = (TextView) mCustomView.findViewById(R.id.right_text_view_new);
		
		// With the back button shown, the fixed back selector becomes the image and leftBtnRes is
		// ignored; otherwise leftBtnRes becomes the background.
		if (isBackBtnShow()) {
			mLeftBtn.setImageResource(R.drawable.selector_back);
		} else {
			mLeftBtn.setBackgroundResource(leftBtnRes());
		}
		// A zero from rightInnerBtnRes clears the background, which also keeps the click listener
		// below from being attached.
		mRightInnerBtn.setBackgroundResource(rightInnerBtnRes());
		// A state list is built only when both right drawables are given. StateListDrawable uses
		// the first entry whose states match, so order matters: an idle button matches the first
		// entry and shows rightBtnRes, a focused unpressed one matches the third and shows
		// rightBtnClickRes, and a pressed unselected one skips the first five and matches the
		// last, also showing rightBtnClickRes.
		if (rightBtnRes() != 0 && rightBtnClickRes() != 0) {
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected,
					-android.R.attr.state_pressed }, getResources().getDrawable(rightBtnRes()));
			stateListDrawable.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected,
					-android.R.attr.state_pressed }, getResources().getDrawable(rightBtnRes()));
			stateListDrawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected,
					-android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
			stateListDrawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_selected,
					-android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
			stateListDrawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed },
					getResources().getDrawable(rightBtnClickRes()));
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(rightBtnClickRes()));
			mRightBtn.setBackgroundDrawable(stateListDrawable);
		} else {
			// With either resource zero this falls back to rightBtnRes alone, and the default zero
			// leaves no background.
			mRightBtn.setBackgroundResource(rightBtnRes());
		}
		titleClickable();
		mTitleTv.setText(title());
		if (rightTv != null) rightTv.setText(rightTextView());

		// The left button always gets a listener, while each right button gets one only when a
		// background was set above, so an unconfigured button stays inert.
		mLeftBtn.setOnClickListener(new LeftClickListener(this));
		if (mRightInnerBtn.getBackground() != null) {
			mRightInnerBtn.setOnClickListener(new RightInnerClickListener(this));
		}
		if (mRightBtn.getBackground() != null) {
			mRightBtn.setOnClickListener(new RightClickListener(this));
		}
		// right_text_view is optional in the layout, and a zero style keeps the layout's own text
		// appearance.
		if (rightTv != null) {
			if (getTextViewStyle() != 0) {
				rightTv.setTextAppearance(this, getTextViewStyle());
			}
			rightTv.setOnClickListener(new RightTextClickListener(this));
		}
		// Setting DISPLAY_SHOW_CUSTOM as the only option hides the default title and home views,
		// so just mCustomView shows.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getSupportActionBar().setCustomView(mCustomView);
		}
		// Runs after all default bindings, so an override can change them on the inflated bar.
		initCustom(mCustomView);
		if (showActionBarLayout()) {
			mCustomView.setVisibility(View.VISIBLE);
		} else {
			mCustomView.setVisibility(View.GONE);
		}
	}

	/**
	 * CustomView
	 */
	public int getLayout() {
		// An override must keep the view ids that initActionBar looks up.
		return R.layout.geneal_actionbar;
	}

	/**
	 * Hook called last in initActionBar with the inflated bar; empty by default.
	 */
	public void initCustom(View layout) {

	}

	/**
	 * ActionBar Visible
	 */
	public boolean showActionBarLayout() {
		return true;
	}

	/**
	 * Used only when isBackBtnShow returns false.
	 */
	public int leftBtnRes() {
		return R.drawable.selector_back;
	}

	/**
	 * Zero means no right button background and no click listener; pair it with rightBtnClickRes
	 * to get pressed and focused states.
	 */
	public int rightBtnRes() {
		return 0;
	}
	
	/**
	 * 设置标题文字
	 *
	 */
	public void setTitleStr(String title){
		if(mTitleTv != null) {
			mTitleTv.setText(title);
		}
	}

	/**
	 * Zero clears the inner button background, leaving it without a listener.
	 */
	public int rightInnerBtnRes() {
		return 0;
	}

	public int rightBtnClickRes() {
		return 0;
	}

	public boolean isBackBtnShow() {
		return true;
	}

	/**
	 * 
	 * 方法说明：标题 titleTextView 文字
	 */
	public String title() {
		int titleRes = titleRes();
		// A zero resource id yields an empty title instead of a failed resource lookup.
		return titleRes != 0 ? getString(titleRes) : "";
	}

	public boolean titleClickable() {
		return false;
	}

	public int titleRes() {
		return 0;
	}

	public void openTitleDown() {

	}

	/**
	 * 
	 * 方法说明：右侧 textView 设置属性
	 */
	public String rightTextView() {
		int rightRes = rightTextViewRes();
		// The same zero-means-empty rule as title, applied to the optional right text view.
		return rightRes != 0 ? getString(rightRes) : "";
	}

	public int rightTextViewRes() {
		return 0;
	}

	/**
	 * Zero keeps the layout's text appearance; any other value is applied to right_text_view.
	 */
	public int getTextViewStyle() {
		return 0;
	}

	/**
	 * 
	 * 方法说明：点击事件处理
	 */
	public void onLeftClicked() {
		finish();
	}

	/**
	 * 
	 * 方法说明： rightBtn 点击事件
	 */
	public void onRightClicked() {
	}

	/**
	 * 
	 * 方法说明： rightInnerBtn 点击事件
	 */
	public void onRightInnerClicked() {

	}

	public void rightTextViewClick() {

	}

	@Override
	protected void onDestroy() {
		// Teardown mirrors onCreate: pending handler messages are dropped so none reach a
		// destroyed activity, the observer is unregistered, and the receiver is unregistered once
		// and its field nulled so a second unregister cannot throw IllegalArgumentException.
		super.onDestroy();
		Logger.log("onDestroy Activity", this.getClass().getSimpleName());
		ActivityHelper.onActivityDestroyed(this);
		this.mHandler.removeCallbacksAndMessages(null);
		NetWorkObserverRegistry.init();
		NetWorkObserverRegistry.unregister(this);
		if (mNetWorkReceiver != null) {
			unRegisterReceiver();
			mNetWorkReceiver = null;
		}

	}

	private void unRegisterReceiver() {
		unregisterReceiver(mNetWorkReceiver);
	}

	/**
	 * Empty Observer callback that subclasses can override.
	 */
	@Override
	public void update(Observable observable, Object data) {

	}

	public void setOnObservableChangedListener(ObservableChangedListener mOnObservableChangedListener) {
		this.mOnObservableChangedListener = mOnObservableChangedListener;
	}

	/**
	 * Times are in whole seconds. lastLoadTime records every attempt, while lastLocationTime moves
	 * only when a notification is posted, and both are static, so the throttle spans all
	 * activities.
	 */
	private void showNetWorkErrorNotification(String detail, int id) {
		try {
			
			// 距上次通知超过10秒才再次通知
			long loadTime = System.currentTimeMillis() / 1000;
			EDUApplication.lastLoadTime = loadTime;
			// Example: after a post at 1000, a call at 1008 gives a duration of 8 and nothing
			// happens, while a call at 1011 gives 11, posts, and moves lastLocationTime to 1011.
			long duration = loadTime - EDUApplication.lastLocationTime;
			Logger.e(TAG, "duration is " + duration);
			if (duration > 10) {
				mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// An empty detail returns without posting and without advancing lastLocationTime,
				// so it does not delay the next real post.
				if (TextUtils.isEmpty(detail)) {
					return;
				}
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the
				// activities above it instead of stacking a new copy; the net_error type extra
				// travels with it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle b = new Bundle();
				b.putString("type", "net_error");

				intent.putExtras(b);
				// Request code and notification id are both 10080, so each new post replaces the
				// previous error notification; FLAG_ONE_SHOT lets the intent be sent only once.
				PendingIntent pi = PendingIntent.getActivity(this, 10080, intent, PendingIntent.FLAG_ONE_SHOT);

				String tickerText = this.getString(R.string.network_error);
				String update = this.getString(R.string.network_error);
				String title = StringUtils.isNullOrEmpty(detail) ? this.getString(R.string.network_error) : detail;
				// The title and update rows show the network_error string and the message row
				// shows title; detail is non-empty by this point, so title equals detail.
				RemoteViews updateProgressView = new RemoteViews(this.getPackageName(), R.layout.custom_notification);
				updateProgressView.setImageViewResource(R.id.update_icon, R.drawable.ic_update);
				updateProgressView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
				updateProgressView.setTextViewText(R.id.title, tickerText);
				updateProgressView.setTextViewText(R.id.update, update);
				updateProgressView.setTextViewText(R.id.message, title);
				// Auto-cancel removes the notification when it is tapped, and since it is not
				// ongoing the user can swipe it away.
				this.mBuilder = new NotificationCompat.Builder(this).setContentText(tickerText).setContentTitle(tickerText)
						.setContent(updateProgressView).setContentIntent(pi).setTicker(tickerText)
						.setSmallIcon(R.drawable.icon_back).setWhen(System.currentTimeMillis()).setAutoCancel(true)
						.setOngoing(false);
				notification = mBuilder.build();
				mNM.notify(10080, notification);

				// A message with what 5 reaches mHandler one second after the post; onDestroy
				// clears it if the activity dies first.
				Message msg = Message.obtain();
				msg.what = 5;
				mHandler.sendMessageDelayed(msg, 1000);
				EDUApplication.lastLocationTime = EDUApplication.lastLoadTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void observeNetWork(String action, int networkType, boolean isConnected) {
		// A connectivity broadcast that reports no connection passes "net_error" as
		// the detail, which is then shown as the message text.
		if (!isConnected) {
			showNetWorkErrorNotification("net_error", 0);
		}
	}

	private List<String> getHomes() {
		List<String> homePackages = new ArrayList<>();
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			homePackages.add(info.activityInfo.packageName);
		}
		return homePackages;
	}

	private void createFloatView() {
		btn_floatView = new Button(getApplicationContext());
		btn_floatView.setBackgroundResource(R.drawable.icon_back);
		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.width = 100;
		params.height = 100;
		btn_floatView.setOnTouchListener(new FloatViewTouchListener(this));
		wm.addView(btn_floatView, params);
		isAdded = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// TCAgent.onResume and onPause bracket each visible period for the analytics SDK, so
		// overrides must call super.
		TCAgent.onResume(this);
		 // onStop clears isActive when the app leaves the foreground; resuming sets it back.
		 if (!isActive) {//isActive = false 说明是后台程序回到前台
				isActive = true;
		 }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	
	/**
     * 是否使用系统字体配置.
     * @return true支持系统字体 false不支持系统字体
     */
    protected boolean isNeedSystemResConfig() {
        return false;
    }

    @Override
    public Resources getResources() {
        Resources old;
        // Unless isNeedSystemResConfig returns true, each call resets the shared Resources to a
        // default Configuration, so the system font size setting is not applied; with true the
        // resources are returned unchanged.
        if(isNeedSystemResConfig()){
            old = super.getResources();
        }else {
            old = super.getResources();
            Configuration ojb = new Configuration();
            ojb.setToDefaults();
            old.updateConfiguration(ojb, old.getDisplayMetrics());
        }
        return old;
    }
    
    
    private boolean isActive = true; //标记程序是否进入后台.
    
    @Override
    protected void onStop() {
        super.onStop();
        // Checked after super.onStop: if no process of this package is in the foreground, the app
        // is treated as backgrounded.
        if (!isAppOnForeground()) {//app 进入后台
            isActive = false;//记录当前已经进入后台
        }
    }
    
    
    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;

        // The result is true only when a process named exactly like the package has
        // IMPORTANCE_FOREGROUND; processes with other names are not matched.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            	
                return true;
            }
        }

        return false;
    }
	
}
