package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.callback.BannerRequest;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.FragmentCreator;
import com.calsazo.education.widget.TabPageView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Circle screen with two tabs whose fragments are built lazily by createFragment; the right title-bar
 * button opens a popup menu, and results come back through onActivityResult keyed by request code.
 */
public class EnterCircleActivity extends BaseFragmentActivity implements View.OnClickListener, FragmentCreator {

	Context context; // 上下文

	int unreadCount; // 未读消息数
	/**
	 * Static handle set in onCreate and cleared in onDestroy, so getInstance returns null once the
	 * screen is destroyed.
	 */
	private static EnterCircleActivity currentInstance;
	
	private TabPageView tabPageView;
	private CircleFragment hotFragment; // 热门Fragment
	private CircleFragment freshFragment; // 新鲜Fragment
	private ImageView postButton;

	/**
	 * 获得当前实例
	 */
	public static EnterCircleActivity getInstance() {
		return currentInstance;
	}


    ImageView redDotTip;
    TextView numberTip;

    /**
	 * 打开圈子页面
	 * 
	 * @param context
	 */
	public static void launch(Context context) {
		// The context must be an Activity; any other Context throws ClassCastException here, since
		// a result is needed.
		Activity activity = (Activity) context;
		Intent intent = new Intent(activity, EnterCircleActivity.class);
		activity.startActivityForResult(intent, 107);
	}

	int tabIndex = 0;
	int defaultTab = 4;
	/**
	 * Set true in onCreate so the first onResume skips reloading the unread count; every later
	 * onResume re-reads it.
	 */
	private boolean skipNextResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.activity_circle_tab, null);
		// The third argument makes this activity the FragmentCreator, so the tab view asks
		// createFragment for each page.
		tabPageView = new TabPageView(this, "热门", "新鲜", this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootView.addView(tabPageView.getContentView(), 0, layoutParams);
		setContentView(rootView);

		context = this;

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, "没有网络了，检查一下吧！");
		}

		// Published before loadCircleData and the click handlers, which may reach the activity
		// through getInstance.
		currentInstance = this;

		skipNextResume = true;
		unreadCount = PreferenceStore.getGgCount(context);
		refreshUnread();

		postButton = (ImageView) findViewById(R.id.post_iv);
		postButton.setOnClickListener(this);

		loadCircleData();
	}

	@Override
	public final Fragment createFragment(boolean isHot) {
		// Each fragment is created once and cached; hot uses feed type 1 and fresh feed type 2,
		// both in mode 0.
		if (isHot) {
			if (hotFragment == null) {
				hotFragment = new CircleFragment();
				hotFragment.setFeedType(1);
				hotFragment.setMode(0);
			}
			return hotFragment;
		} else {
			if (freshFragment == null) {
				freshFragment = new CircleFragment();
				freshFragment.setFeedType(2);
				freshFragment.setMode(0);
			}
			return freshFragment;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Skipped on the resume right after onCreate; on any later resume the stored count is
		// re-read and the badge redrawn.
		if (!skipNextResume) {
			unreadCount = PreferenceStore.getGgCount(context);
			refreshUnread();
		}
		skipNextResume = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	ActionPopup popupMenu = null;

	@Override
	public void onRightClicked() {
		ArrayList<String> items = new ArrayList<String>();
		items.add("热门活动");
		items.add("我发布的帖子");
		items.add("我评论的帖子");
		items.add("我赞的帖子");
		items.add("我的消息");
		ArrayList<Integer> trailDdes = new ArrayList<Integer>();
		trailDdes.add(R.drawable.ic_op);
		// The popup lists five entries but only one trailing drawable; the badge is refreshed
		// after the popup is shown.
		popupMenu = ActionPopup.show(this, itemClickListener, items, trailDdes, 1, mRightBtn, R.drawable.bg_pull, true);
		refreshUnread();
	}

	@Override
	public int titleRes() {
		return R.string.visit_title;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ic_msg_unpressed;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.ic_msg_pressed;
	}

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	public void onDestroy() {
		// Cleared before super.onDestroy so getInstance does not hand out a dying activity.
		currentInstance = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_iv:
			if (PreferenceStore.isLoggedIn(context)) {
				Intent newPostId = new Intent(EnterCircleActivity.this, NewPostActivity.class);
				newPostId.putExtra("tag_id", "2");
				startActivityForResult(newPostId, 222);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				// Request code 105 brings the user back to onActivityResult, which opens the
				// new-post screen once login has succeeded.
				ToastUtil.startLoginForResult(currentInstance, false, 105);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void initCustom(View rootView) {
		redDotTip = (ImageView) rootView.findViewById(R.id.right_btn_reddot_tip);
		numberTip = (TextView) rootView.findViewById(R.id.right_btn_number_tip);
	}

	/**
	 * Banner request with type 3; its result is handled by DataLoadCallback.
	 */
	public void loadCircleData() {
		BannerRequest bannerRequest = new BannerRequest(this);
		bannerRequest.setListener(new DataLoadCallback(this));
		bannerRequest.request(3);
	}

	/**
	 * 刷新界面的未读消息提示
	 */

	final void refreshUnread() {
		final boolean newActivity = PreferenceStore.hasHotActivity(this);
		final boolean newMessage = unreadCount > 0;
		runOnUiThread(new UiUpdateRunnable(this, newMessage, newActivity));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String phoneNumber = null;
		// 222 is the new-post screen; on success the fresh tab is reloaded, scrolled to the top
		// and selected so the new post is visible.
		if (requestCode == 222) {
			if (resultCode == RESULT_OK) {
				if (freshFragment == null) {
					// createFragment also stores the new instance in freshFragment, so the assignment
					// only repeats that.
					freshFragment = (CircleFragment) createFragment(false);
				}
				freshFragment.reload();
				freshFragment.scrollToTop();
				tabPageView.selectTab(false);
			}
		} else {
			// The share result is passed on once and the flag is cleared so later results are not
			// treated as shares.
			if (AppConfig.isSharing) {
				String sharedText = "这个帖子超级赞，快来感受下！" + CircleFragment.tagName;
				ShareManager.getInstance(context).handleActivityResult(requestCode, resultCode, data, sharedText);
				AppConfig.isSharing = false;
			}
			// 90 is a contact pick for sending the share text by SMS; if the contact has several
			// numbers, the last one read is used.
			if (requestCode == 90) {
				String sharedText = "这个帖子超级赞，快来感受下！" + CircleFragment.tagName;
				if (resultCode == Activity.RESULT_OK) {
					Cursor cursor = managedQuery(data.getData(), null, null, null, null);

					if (cursor.moveToFirst()) {
						// Check whether the contact has a phone number

						String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

						// HAS_PHONE_NUMBER is stored as "1" or "0"; only "1" counts as having a
						// number.
						if (Boolean.parseBoolean((hasPhone.equalsIgnoreCase("1")) ? "true" : "false")) {
							// Query the contact's id

							String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

							// Construct a Cursor for accessing the contact's
							// phone number list

							Cursor phonesCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +

							" = ?", new String[] { String.valueOf(contactId) }, null);

							// & iterate over the results

							while (phonesCursor.moveToNext()) {

								phoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							}

							phonesCursor.close();

						}
					}

				}
				// No SMS screen opens when the result was not OK or no number was found.
				if (phoneNumber != null) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
						sendIntent.putExtra("sms_body", sharedText);
						// An exception here, such as no app handling smsto, only shows a toast.
						startActivity(sendIntent);
					} catch (Exception e) {
						ToastUtil.show(context, "分享失败，请检查权限设置");
					}
				}

			} else {
				switch (requestCode) {
				// 101 to 105 are login request codes; each opens its target screen only if the
				// login succeeded.
				case 101: {
					if (PreferenceStore.isLoggedIn(context)) {
						Intent newPostIntent = new Intent(this,
								MyPostActivity.class);
						newPostIntent.putExtra("isMine", 1);
						startActivity(newPostIntent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
					break;
				case 102: {
					if (PreferenceStore.isLoggedIn(context)) {
						Intent newPostIntent = new Intent(this,
								MyPostActivity.class);
						newPostIntent.putExtra("isMine", 2);
						startActivity(newPostIntent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
					break;
				case 103: {
					if (PreferenceStore.isLoggedIn(context)) {
						Intent newPostIntent = new Intent(this,
								MyPostActivity.class);
						newPostIntent.putExtra("isMine", 3);
						startActivity(newPostIntent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
					break;
				case 104: {
					// 我的消息
					if (PreferenceStore.isLoggedIn(context)) {

						Intent intent = new Intent(EnterCircleActivity.this,
								MessageListActivity.class);
					    intent.putExtra("section",3);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
					break;
				case 105: {
					if (PreferenceStore.isLoggedIn(context)) {
						Intent newPostId = new Intent(this,
								NewPostActivity.class);
						newPostId.putExtra("tag_id", "2");
						startActivityForResult(newPostId, 222);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
					break;
				default:
					break;
				}
				// The super call runs only for codes outside 222 and 90.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

}
