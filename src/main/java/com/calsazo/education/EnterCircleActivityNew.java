package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.event.CircleRefreshEvent;
import com.calsazo.education.event.CircleTabChangedEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.callback.BannerRequest;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.ChoiceDialog;
import com.calsazo.education.widget.CircleTabPageView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mobi.icef1timu511.souti.R;
import song.image.crop.CropImageActivity;

/**
 * Circle screen with three tabs, driven by EventBus refresh events. The post button offers a
 * camera or gallery image, which goes through cropping before the new-post screen opens.
 */
public class EnterCircleActivityNew extends BaseFragmentActivity implements View.OnClickListener {

	Context context; // 上下文

	int unreadCount; // 未读消息数

	public RelativeLayout parentView;
	private CircleTabPageView tabPageView;
	/**
	 * The first title ends with a trailing space.
	 */
	private String[] tabTitles = { "热门 ", "新鲜", "小黄星"};

	private ImageView postButton;
	private ImageView goBackButton;
	private TextView titleView;
	private ImageView showTipButton;
	private ImageView myMessageButton;

	TextView numberTip;

	private int tabIndex = 0;
	int defaultTab = 4;
	private boolean skipNextResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}

		ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.activity_circle_tab, null);
		parentView = (RelativeLayout) rootView.findViewById(R.id.parent_view);
		// Registered here and unregistered in onDestroy; onEventMainThread receives
		// CircleRefreshEvent on the main thread.
		EventBus.getDefault().register(this);
		tabPageView = new CircleTabPageView(this, tabTitles);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootView.addView(tabPageView.getInflatedView(), 0, layoutParams);
		tabPageView.selectTab(0);
		setContentView(rootView);

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, "没有网络了，检查一下吧！");
		}
		goBackButton = (ImageView) tabPageView.getInflatedView().findViewById(R.id.goback);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) tabPageView.getInflatedView().findViewById(R.id.title);
		showTipButton = (ImageView) tabPageView.getInflatedView().findViewById(R.id.show_tip);
		showTipButton.setOnClickListener(this);
		myMessageButton = (ImageView) tabPageView.getInflatedView().findViewById(R.id.my_message);
		myMessageButton.setOnClickListener(this);
		numberTip = (TextView) tabPageView.getInflatedView().findViewById(R.id.right_btn_number_tip);
		titleView.setText("逛逛");
		context = this;

		postButton = (ImageView) findViewById(R.id.post_iv);
		postButton.setOnClickListener(this);
		postButton.setOnLongClickListener(new LongClickListener(this));
		BannerRequest bannerRequest = new BannerRequest(this);
		bannerRequest.setListener(new CircleBannerCallback(this));
		bannerRequest.request(3);

		// Paired with onResume: the resume directly after creation does not re-read the count,
		// because refreshUnread has just run here.
		skipNextResume = true;
		unreadCount = PreferenceStore.getGgCount(context);
		refreshUnread();
	}

	/**
	 * A refresh jumps to the second tab, then posts CircleTabChangedEvent so subscribers follow
	 * the switch.
	 */
	public void onEventMainThread(CircleRefreshEvent event) {
		tabPageView.selectTab(1);
		EventBus.getDefault().post(new CircleTabChangedEvent());
	}

	/**
	 * 调用相机拍照，照片保存到photoPath
	 */
	void takePhoto() {
		Date date = new Date();
		// Gives a name such as xuexibao20240101093000.jpg; two photos taken in the same second get
		// the same path.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		intent.addCategory("android.intent.category.DEFAULT");
		// Writes to the public camera folder when external storage is mounted, otherwise to one
		// fixed internal file that each photo overwrites.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			photoPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera"
					+ File.separator + "xuexibao" + format.format(date).toString() + ".jpg";
		} else {
			photoPath = getFilesDir() + "/realimg.jpg";
		}
		intent.putExtra("output", Uri.fromFile(new File(photoPath)));
		// Request code 2; the result is cropped in onActivityResult using photoPath.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		String phoneNumber = null;
		// Any share result is handled first, whatever the request code; the flag is then cleared.
		if (AppConfig.isSharing) {
			String sharedText = "这个帖子超级赞，快来感受下！" + CircleFragment.tagName;
			ShareManager.getInstance(context).handleActivityResult(requestCode, resultCode, data, sharedText);
			AppConfig.isSharing = false;
		}
		// 90 is a contact pick for an SMS share; if the contact has several numbers, the last one
		// read is used.
		if (requestCode == 90) {
			String sharedText = "这个帖子超级赞，快来感受下！" + CircleFragment.tagName;
			if (resultCode == RESULT_OK) {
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
			if (phoneNumber != null) {
				try {
					Intent sendIntent = new Intent();
					sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
					sendIntent.putExtra("sms_body", sharedText);
					startActivity(sendIntent);
				} catch (Exception e) {
					ToastUtil.show(context, "分享失败，请检查权限设置");
				}
			}

		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				selectedImagePath = ClickGuard.startCrop(this, photoPath.toString());

			} else if (resultCode == 0) {
				selectedImagePath = null;
				photoPath = null;
			}
		} else if (requestCode == 6709) {
			if (CropImageActivity.cropSucceeded == true) {
				imagePaths = new ArrayList<>();
				if (selectedImagePath != null) {
					imagePaths.add(selectedImagePath);

				}
				CropImageActivity.cropSucceeded = false;
				if (PreferenceStore.isLoggedIn(context)) {
					Intent newPostIntent = new Intent(this, NewPostActivity.class);
					newPostIntent.putExtra("tag_id", "2");
					newPostIntent.putExtra("has_pic", true);
					newPostIntent.putStringArrayListExtra("imgpath", imagePaths);
					startActivityForResult(newPostIntent, 222);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					// Login uses request 105, which reopens the new-post screen without the image.
					ToastUtil.startLoginForResult(this, false, 105);
				}
			} else {
				imagePaths.clear();
				ClickGuard.showToast(this, "拍照失败，请重新拍照！");
			}
		} else if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					imagePaths = data.getStringArrayListExtra("select_result");
					if (imagePaths.size() > 0) {
						selectedImagePath = ClickGuard.startCrop(this, imagePaths.get(0));
					}
				}
			} else {
				if (CropImageActivity.cropSucceeded == true) {
					String imgPath = PreferenceStore.getCropImagePath(EnterCircleActivityNew.this);
					imagePaths.clear();
					if (imgPath != null) {
						imagePaths.add(imgPath);
					}
					CropImageActivity.cropSucceeded = false;
					if (PreferenceStore.isLoggedIn(context)) {
						Intent newPostIntent = new Intent(this, NewPostActivity.class);
						newPostIntent.putExtra("tag_id", "2");
						newPostIntent.putExtra("has_pic", true);
						newPostIntent.putStringArrayListExtra("imgpath", imagePaths);
						startActivityForResult(newPostIntent, 222);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				} else {
					String imgPath = PreferenceStore.getCropImagePath(EnterCircleActivityNew.this);
					if (KnowledgeRequest.isNotEmpty(imgPath)) {
						imagePaths = new ArrayList<>();
						imagePaths.add(imgPath);
						// The stored crop path is emptied so the same image is not posted again on
						// a later result.
						PreferenceStore.setCropImagePath(getApplicationContext(), "");
						Intent newPostIntent = new Intent(this, NewPostActivity.class);
						newPostIntent.putExtra("tag_id", "2");
						newPostIntent.putExtra("has_pic", true);
						newPostIntent.putStringArrayListExtra("imgpath", imagePaths);
						startActivityForResult(newPostIntent, 222);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				}
			}
		} else {
			switch (requestCode) {
			case 101: {
				if (PreferenceStore.isLoggedIn(context)) {
					Intent newPostIntent = new Intent(this, MyPostActivity.class);
					newPostIntent.putExtra("isMine", 1);
					startActivity(newPostIntent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
				break;
			case 102: {
				if (PreferenceStore.isLoggedIn(context)) {
					Intent newPostIntent = new Intent(this, MyPostActivity.class);
					newPostIntent.putExtra("isMine", 2);
					startActivity(newPostIntent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
				break;
			case 103: {
				if (PreferenceStore.isLoggedIn(context)) {
					Intent newPostIntent = new Intent(this, MyPostActivity.class);
					newPostIntent.putExtra("isMine", 3);
					startActivity(newPostIntent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
				break;
			case 104: {
				// 我的消息
				if (PreferenceStore.isLoggedIn(context)) {
					Intent intent = new Intent(EnterCircleActivityNew.this, MessageListActivity.class);
					intent.putExtra("section", 3);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
				break;
			case 105: {
				if (PreferenceStore.isLoggedIn(context)) {
					Intent newPostId = new Intent(this, NewPostActivity.class);
					newPostId.putExtra("tag_id", "2");
					startActivityForResult(newPostId, 222);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
				break;
			default:
				break;
			}
			// The super call runs only for codes not handled above.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before fields are cleared so no event reaches a destroyed view.
		EventBus.getDefault().unregister(this);
		parentView = null;
		tabPageView = null;
		context = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
    Intent intent = null;
		switch (v.getId()) {
		case R.id.post_iv:
			final String[] PHOTO_ITEMS = new String[] { "拍照", "从相册选择" };
			final ChoiceDialog choicePhotoDialog = new ChoiceDialog(this, "选择图片", PHOTO_ITEMS, new PhotoChoiceListener(this));
			choicePhotoDialog.setCanceledOnTouchOutside(true);
			choicePhotoDialog.show();
			break;
		case R.id.goback:
			finish();
			break;
		case R.id.my_message:
			if (PreferenceStore.isLoggedIn(context)) {
				// Opening the message list resets the stored unread count to zero; login uses
				// request code 104.
				PreferenceStore.setGgCount(context, 0);
				intent = new Intent(EnterCircleActivityNew.this, MessageListActivity.class);
				intent.putExtra("section", 3);
				startActivity(intent);
			} else {
				ToastUtil.startLoginForResult(this, false, 104);
			}
			break;
		case R.id.show_tip: {
			// Fast repeated taps are ignored so the popup is not opened twice.
			if (!ClickGuard.isFastClick()) {
				ArrayList<String> items = new ArrayList<String>();
				items.add("热门活动");
				items.add("我发布的帖子");
				items.add("我评论的帖子");
				ArrayList<Integer> trailDdes = new ArrayList<Integer>();
				popupMenu = ActionPopup.show(this, itemClickListener, items, trailDdes, 1, showTipButton, R.drawable.bg_msg_list_circle, false);
				refreshUnread();
			}
		}
			break;
		default:
			break;
		}

	}

	/**
	 * newActivity is computed but not passed on; only the message flag reaches the UI runnable.
	 */
	final void refreshUnread() {
	   final boolean newActivity = PreferenceStore.hasHotActivity(this);
	    final boolean newMessage = unreadCount > 0;
		runOnUiThread(new UnreadRunnable(this, newMessage));
	}

	ActionPopup popupMenu = null;
	ArrayList<String> imagePaths = new ArrayList<String>();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	AdapterView.OnItemClickListener itemClickListener = new CircleMenuClickListener(this);

	String photoPath = null;

	private String selectedImagePath;
	
}
