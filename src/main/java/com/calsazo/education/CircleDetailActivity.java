/*
 * Shows one circle post with its replies, and lets the user reply, praise, delete, share and save
 * images. onCreate takes the post either from a network request (when the launch extras contain
 * "fromNotification") or from a parcelable "object" extra. The parcelable path continues through
 * showStoredPost, which reads the post from CircleDataStore, builds the header in bindCircle,
 * creates the InputView and starts a loader whose cursor feeds a ListAdapterHolder. Each
 * KnowledgeRequest reports back to onSuccess or onFailure, which adjust the stored counts, reload
 * replies and reset the input. The reply target and its "Name: " prefix are kept per post in
 * PreferenceStore between visits, and a Timer runs RefreshTimerTask every four seconds until
 * onDestroy.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.ListAdapterHolder;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.data.TopicLoader;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleModel;
import com.calsazo.education.model.CreateReplyModel;
import com.calsazo.education.model.DeletePostModel;
import com.calsazo.education.model.DeleteReplyModel;
import com.calsazo.education.model.Post;
import com.calsazo.education.model.PraiseRequest;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.InputActionListener;
import com.calsazo.education.widget.InputView;
import com.calsazo.education.widget.ShareDialog;
import com.calsazo.util.ToastUtil;
import com.calsazo.util.ViewPool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Acts as its own loader callback, click handler, request callback and input submit listener, so
 * most results of its asynchronous work return to methods on this same instance.
 */
public class CircleDetailActivity extends BaseFragmentActivity implements
		LoaderCallbacks, View.OnClickListener, OnItemClickListener,
		ResultCallback, InputActionListener {
	TextView supportCount;
	private static final String TAG = "CircleDetailActivity";
	public RelativeLayout inputBar;
	private ImageView supportImage;

	PullToRefreshListView listView;
	private RelativeLayout topHeader;
	ImageView photoView;
	LinearLayout emptyListView;
	/**
	 * Mode codes understood by loadByMode: 1 reloads from the start and 2 appends older replies;
	 * any other value does nothing.
	 */
	int refreshMode = 1;
	int loadMoreMode = 2;
	private TextView commentCountView;
	TextView upCountView;
	private LinearLayout supportLayout;

	/**
	 * Containers for pending praises and their counts, created empty in onCreate; sendPraises
	 * takes such a list and submits it in one request.
	 */
	ArrayList<PraiseRequest> praiseRequests;
	HashMap<String, Integer> praiseCounts;

	String extraText;
	FriendRequestHandler friendRequestHandler;
	Bundle shareBundle;

	/**
	 * Row view ids, matched by position to TopicLoader.COLUMNS when the adapter is built in
	 * onLoadFinished.
	 */
	private int[] viewIds = new int[] { R.id.avatar, R.id.name, R.id.grade,
			R.id.content, R.id.photo, R.id.post_time_content };

	ListAdapterHolder adapter;
	public InputView inputView;
	private String replyPrefix;
	private AdapterListener adapterListener;

	/**
	 * Replaced in onCreate by the parcelable extra and again in showStoredPost by the stored copy;
	 * praise and comment updates write their counts back into it.
	 */
	CircleModel circle = new CircleModel();
	/**
	 * Reply being composed; onItemClick sets its reply_id, onSubmit fills id, text and image, and
	 * it is replaced by a fresh Post after each submit or reset.
	 */
	private Post post = new Post();
	String topicId;

	ActionPopup popupMenu;

	/**
	 * Set to true by both extra-bearing branches of onCreate; bindCircle shows the empty-list view
	 * only while it is false.
	 */
	private Boolean fromNotification = false;
	public boolean enabled = false;
	/**
	 * Set when a reply is created so that the next successful reply list scrolls back to the first
	 * reply.
	 */
	private boolean replied = false;

	long startTime = 0;
	long endTime = 0;
	/**
	 * Handler created with a reference to this activity.
	 */
	Handler handler = new UiHandler(this);

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		Cursor c = (Cursor) cursor;

		// A new adapter is built on every delivered cursor, so the listener set here must already
		// exist; onCreate creates adapterListener before any loader is started.
		adapter = new ListAdapterHolder(this, c, TopicLoader.COLUMNS, viewIds,
				circle);
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
		// Position 2 is the first reply, after the pull header at 0 and the post header at 1, so
		// opening from a circle comment lands on the replies.
		if (fromCircleComment) {
			if (adapter.getCount() > 0) {
				ListView actualListView = (ListView) listView.getRefreshableView();
				actualListView.setSelection(2);
			}

		}
	}

	/**
	 * True only when bindCircle shows the post with one large photo instead of the four-thumbnail
	 * grid.
	 */
	boolean singleImage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The no-title window feature has to be requested before setContentView, which is why it
		// comes ahead of the super call and the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.circle_detail);

		displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.density;

		// Heart size for showLoveAnimation in pixels: 60dp times the screen density, for example
		// 120px at density 2.
		iconSize = (int) (60 * density);
		context = this;

		praiseRequests = new ArrayList<PraiseRequest>();
		praiseCounts = new HashMap<String, Integer>();

		inputBar = (RelativeLayout) findViewById(R.id.circle_detail_input_bar);
		floatViewPool = new ViewPool<ImageView>();

		actionBar = (RelativeLayout) findViewById(R.id.action_bar);
		gobackButton = (ImageView) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		showTipView = (ImageView)findViewById(R.id.show_tip);
		myMessageView = (ImageView) findViewById(R.id.my_message);
		rightBtnNumberTip = (TextView)findViewById(R.id.right_btn_number_tip);

		gobackButton.setOnClickListener(this);
		rightBtnNumberTip.setVisibility(View.GONE);
		titleView.setText("");
		showTipView.setImageResource(R.drawable.ic_share_style);
		showTipView.setOnClickListener(this);
		myMessageView.setImageResource(R.drawable.selector_msg);
		myMessageView.setOnClickListener(this);

		adapterListener = new CircleAdapterListener(this);

		// Launch extras select the data path; with no extras at all, no post is bound and no
		// loader is started here.
		Bundle bundle = getIntent().getExtras();
		// The notification path passes only a topic id, so the post is fetched first and
		// ReplyCallback receives the result for that id.
		if (bundle != null && bundle.containsKey("fromNotification")) {
			fromNotification = true;

			String topicId = bundle.getString("topic_id");
			keyboard = bundle.getBoolean("keyboard");
			fromCircleComment = bundle.getBoolean("isFromCircleComment");
			KnowledgeRequest requestManager = new KnowledgeRequest(
					CircleDetailActivity.this);
			requestManager.setCallback(new ReplyCallback(this, topicId));
			requestManager.loadTopics(topicId, true, 0);
		} else if (bundle != null) {
			fromNotification = true;
			circle = bundle.getParcelable("object");
			keyboard = bundle.getBoolean("keyboard");
			fromCircleComment = bundle.getBoolean("isFromCircleComment");
			showStoredPost(circle.postId);
		}

		// First run after timerPeriod, then every timerPeriod; onDestroy cancels the timer.
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), timerPeriod, timerPeriod);

	}

	/**
	 * Period in milliseconds; as an instance field it is already initialised when onCreate runs,
	 * even though it is declared after it.
	 */
	private final int timerPeriod = 4000;

	/** Shows the post as the local store holds it; a post no longer stored has nothing to show. */
	final void showStoredPost(String postId) {
		// A missing post finishes the activity and returns, so nothing below runs with a null
		// circle.
		circle = CircleDataStore.findCircle(this, postId);
		if (circle == null) {
			finish();
			return;
		}
		topicId = circle.postId;
		// Order matters: bindCircle assigns listView, which initInputView passes to InputView, and
		// the loader started last delivers into an adapter set on that list.
		bindCircle(circle);
		initInputView();
		initLoader2();
	}

	final void initInputView() {
		// The keyboard flag from the launch extras and the post id are handed over with the input
		// bar and list.
		inputView = new InputView(this, inputBar, "1", listView, keyboard,
				circle.postId);
		inputView.setSubmitListener(this);
		inputView.setHintAndButtonText("", "");
	}

	boolean fromCircleComment;
	
	/**
	 * Guards loadReplies so only one reply request runs at a time; onSuccess and onFailure clear
	 * it when a TopicListModel arrives.
	 */
	private boolean loading = false;

	final void loadReplies(String topicId, boolean replace, long topicMaxId) {
		if (loading) {
			return;
		}
		// Set before the request is issued, so a second refresh or load-more arriving meanwhile is
		// dropped rather than queued.
		loading = true;
		KnowledgeRequest requestManager = new KnowledgeRequest(this);
		// Results go to this activity's onSuccess or onFailure.
		requestManager.setCallback(CircleDetailActivity.this);
		requestManager.loadTopics(topicId, replace, topicMaxId);

	}

	Context context;

	/**
	 * Ten drawables and ten angles, matching the nextInt(10) picks in showLoveAnimation.
	 */
	int[] loveDrawables = { R.drawable.love_01, R.drawable.love_02,
			R.drawable.love_03, R.drawable.love_04, R.drawable.love_05,
			R.drawable.love_06, R.drawable.love_07, R.drawable.love_08,
			R.drawable.love_09, R.drawable.love_10

	};
	float[] rotations = { -50f, -40f, -30f, -20f, -10f, 10f, 20f, 30f, 40f,
			50f };

	// Pops up a heart at the touch point, then lets it float up and fade out.
	void showLoveAnimation(float x, float y) {
		// Reuses a pooled heart view if one is available; a pooled view already carries
		// RelativeLayout params and only needs its margins and image reset.
		ImageView loveView = floatViewPool.obtain();
		Random random = new Random();
		if (loveView == null) {
			loveView = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					iconSize, iconSize);
			// Centres the icon on the touch point; with iconSize 120 and a touch at (300, 500) the
			// margins are 240 and 440.
			params.leftMargin = (int) x - iconSize / 2;
			params.topMargin = (int) y - iconSize / 2;
			loveView.setLayoutParams(params);
			loveView.setImageResource(loveDrawables[random.nextInt(10)]);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loveView
					.getLayoutParams();
			params.leftMargin = (int) x - iconSize / 2;
			params.topMargin = (int) y - iconSize / 2;
			loveView.setImageResource(loveDrawables[random.nextInt(10)]);
		}
		// The view is added to detailRoot, so x and y are positions inside that layout.
		detailRoot.addView(loveView);
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(loveView, "alpha", new float[] { 0f, 0.8f });
		fadeIn.setDuration(500L);
		ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(loveView, "scaleX", new float[] { 0f, 1.2f, 1f });
		scaleXIn.setDuration(500L);
		ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(loveView, "scaleY", new float[] { 0f, 1.2f, 1f });
		scaleYIn.setDuration(500L);
		ObjectAnimator.ofFloat(loveView, "translationX",
				new float[] { 0f, random.nextInt(400) - 200 }).setDuration(1500L);
		ObjectAnimator fadeHalf = ObjectAnimator.ofFloat(loveView, "alpha", new float[] { 0.8f, 0.3f });
		fadeHalf.setDuration(1500L);
		ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(loveView, "scaleX", new float[] { 1f, 0f });
		scaleXOut.setDuration(300L);
		ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(loveView, "scaleY", new float[] { 1f, 0f });
		scaleYOut.setDuration(300L);
		ObjectAnimator.ofFloat(loveView, "alpha", new float[] { 0.3f, 0f }).setDuration(300L);
		ObjectAnimator rotate = ObjectAnimator.ofFloat(loveView, "rotation",
				new float[] { 0f, rotations[random.nextInt(10)] });
		rotate.setDuration(500L);
		// Rise distance is a random part below y/2 plus two thirds of y; for y = 600 the heart
		// rises between 400 and 699 pixels. y must be at least 2, since nextInt needs a positive
		// bound.
		ObjectAnimator floatUp = ObjectAnimator.ofFloat(loveView, "translationY",
				new float[] { 0f, -(random.nextInt((int) (y / 2f)) + 2f * y / 3f) });
		floatUp.setInterpolator(new AccelerateInterpolator());
		floatUp.setDuration(2000L);
		AnimatorSet animatorSet = new AnimatorSet();
		// Timeline: fade-in, pop scale and rise start together; rotation and half fade begin after
		// the 500 ms fade-in; the 300 ms shrink begins after the 2000 ms rise, about 2300 ms in
		// all.
		animatorSet.play(fadeIn).with(scaleXIn).with(scaleYIn).with(floatUp);
		animatorSet.play(rotate).with(fadeHalf).after(fadeIn);
		animatorSet.play(scaleXOut).with(scaleYOut).after(floatUp);
		animatorSet.start();
		// The listener receives the heart view and its parent once the set ends.
		animatorSet.addListener(new LoveAnimationListener(this, loveView, detailRoot));
	}

	// Refresh reloads from the start; load-more continues after the last loaded reply.
	final void loadByMode(int mode) {
		// For load-more, the last row's postCreateTime is the paging point, so the request
		// continues after the oldest loaded reply.
		if (mode != refreshMode) {
			if (mode != loadMoreMode) {
				return;
			}
			if (adapter.getCount() > 0) {
				Cursor last = (Cursor) adapter.getItem(adapter.getCount() - 1);
				long createTime = last.getLong(last.getColumnIndex("postCreateTime"));
				loadReplies(circle.postId, false, createTime);
				return;
			}
		}
		// Refresh mode, and load-more with an empty list, both reload from the start with replace
		// set and no paging point.
		loadReplies(circle.postId, true, 0);
	}

	void sendPraises(Context requestContext, ArrayList<PraiseRequest> requests) {
		// The request is built on the given context while results still come back to this
		// activity.
		KnowledgeRequest requestManager = new KnowledgeRequest(requestContext);
		requestManager.setCallback(this);
		requestManager.submitPraises(requests);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 into DCIM/Camera on external storage, named from
	 * the formatted current time.
	 */
	void saveImage(Bitmap bitmap) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("");
		Logger.logInfo("", format.format(date).toString());
		// mkdir creates only the last folder, so this relies on DCIM already existing on the
		// storage.
		if (!new File(Environment.getExternalStorageDirectory() + File.separator
				+ "DCIM" + File.separator + "Camera").exists()) {
			new File(Environment.getExternalStorageDirectory() + File.separator
					+ "DCIM" + File.separator + "Camera").mkdir();
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "DCIM" + File.separator + "Camera"
				+ File.separator + "" + format.format(date).toString() + ".jpg");
		// A file with the same name is deleted first so the new image replaces it.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			stream.flush();
			stream.close();
			Uri uri = Uri.fromFile(file);
			// The media scanner broadcast makes the new file appear in the gallery; a toast
			// confirms the save.
			Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
			context.sendBroadcast(intent);
			ToastUtil.showToast(context, "已保存到相册");
		} catch (FileNotFoundException e) {
			ToastUtil.showToast(context, "");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void showImageDialog(String url) {
		// The dialog's SaveImageCallback is given the image url.
		new ConfirmDialog2(this, 1, "", "", "", new SaveImageCallback(this, url)).show();
	}

	// action 0 means praise; the stored support flag is 1 when praised.
	void praisePost(String postId, int action) {
		// Ignored entirely while the praising flag is set.
		if (praising) {
			return;
		}
		// action 1 maps to support 0 and any other action to support 1.
		int support = action == 1 ? 0 : 1;
		CircleModel model = CircleDataStore.findCircle(this, postId);
		// A tap that would set the stored flag to the value it already has returns at once, so
		// repeated taps never adjust the count twice.
		if ((model.isSupport == 1 && support == 1)
				|| (model.isSupport == 0 && support == 0)) {
			return;
		}
		// The local store and the header are updated before the request is sent, so the screen
		// changes without waiting for the server.
		CircleDataStore.setSupport(this, postId, support);
		// The boolean asks for a decrement, as in onSuccess where a deleted reply passes true;
		// support 0 lowers the up count and support 1 raises it.
		int upCount = CircleDataStore.adjustCount(this, postId, "postUpCount",
				support == 0);
		if (upCount == 0) {
			upCountView.setVisibility(View.VISIBLE);
			upCountView.setText("0");
		} else {
			upCountView.setVisibility(View.VISIBLE);
			upCountView.setText(String.valueOf(upCount));
		}
		upView.setImageResource(support == 0 ? R.drawable.praise_select_style
				: R.drawable.praise_unselect_style);
		// Mirrors the stored values into circle so later reads of it match the header.
		circle.postUpCount = upCount;
		circle.isSupport = support;
		KnowledgeRequest requestManager = new KnowledgeRequest(this);
		requestManager.setCallback(this);
		requestManager.praise(postId, action);
	}

	void deletePost(String postId) {
		KnowledgeRequest requestManager = new KnowledgeRequest(this);
		requestManager.setCallback(this);
		// Success arrives as a DeletePostModel in onSuccess, which removes the stored topic and
		// closes the screen.
		requestManager.deletePost(postId);
	}

	/**
	 * Builds the list view and the post header from the given model and attaches the header to the
	 * list; showStoredPost calls it once, before the loader starts.
	 */
	void bindCircle(CircleModel circle) {

		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// The global layout listener and the refresh and last-item listeners are all bound to this
		// activity.
		detailRoot = (RelativeLayout) findViewById(R.id.detail_root);
		ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(
				this);
		detailRoot.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));

		listView.setOnItemClickListener(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topHeader = (RelativeLayout) inflater.inflate(
				R.layout.circle_item_detail_top, null);

		FrameLayout avatarLayout = (FrameLayout) topHeader
				.findViewById(R.id.avatar_layout);
		ImageView avatar = (ImageView) topHeader.findViewById(R.id.avatar);
		RelativeLayout main = (RelativeLayout) topHeader
				.findViewById(R.id.circle_main);
		// The empty-list view is shown only when fromNotification is false.
		emptyListView = (LinearLayout)topHeader.findViewById(R.id.empty_list_detail);
		if(!fromNotification){
			emptyListView.setVisibility(View.VISIBLE);
		}
		topHeader.findViewById(R.id.comment);

		LinearLayout share = (LinearLayout) topHeader
				.findViewById(R.id.share_ll);
		
		supportLayout = (LinearLayout)topHeader.findViewById(R.id.support_ll);


		supportImage = (ImageView)topHeader.findViewById(R.id.support_img);
		supportCount = (TextView)topHeader.findViewById(R.id.support_count);
		
		TextView name = (TextView) topHeader.findViewById(R.id.name);
		TextView title = (TextView) topHeader.findViewById(R.id.title);
		TextView userGrade = (TextView) topHeader.findViewById(R.id.grade);
		TextView content = (TextView) topHeader.findViewById(R.id.content);
		topHeader.findViewById(R.id.iv_delete);
		upView = (ImageView) topHeader.findViewById(R.id.up);

		// Share data for the top-bar share button, holding the picture url, text and topic id.
		shareBundle = new Bundle();
		shareBundle.putString("image_url", circle.postPic);
		shareBundle.putString("content", circle.postContent);
		shareBundle.putString("topic_id", circle.postId);

		// --- 圈子列表 ---
		ArrayList<View> imageViews = new ArrayList<View>();
		LinearLayout ll_circle_pic_list = (LinearLayout) topHeader
				.findViewById(R.id.ll_circle_pic_list);
		ImageView iv_circle_pic_first = (ImageView) topHeader
				.findViewById(R.id.iv_circle_pic_first);
		ImageView iv_circle_pic_second = (ImageView) topHeader
				.findViewById(R.id.iv_circle_pic_second);
		ImageView iv_circle_pic_third = (ImageView) topHeader
				.findViewById(R.id.iv_circle_pic_third);
		ImageView iv_circle_pic_fourth = (ImageView) topHeader
				.findViewById(R.id.iv_circle_pic_fourth);

		imageViews.add(iv_circle_pic_first);
		imageViews.add(iv_circle_pic_second);
		imageViews.add(iv_circle_pic_third);
		imageViews.add(iv_circle_pic_fourth);
		// --- 圈子列表 ---

		ImageView yellowStar = (ImageView) topHeader
				.findViewById(R.id.iv_yellow_star);
		ImageView isFriend = (ImageView) topHeader
				.findViewById(R.id.top_is_friend);
		
		share.setOnClickListener(new shareClickListener(this));
		photoView = (ImageView) topHeader.findViewById(R.id.photo);
		TextView sex = (TextView) topHeader.findViewById(R.id.user_grade);
		TextView school = (TextView) topHeader.findViewById(R.id.user_school);
		TextView allReply = (TextView) topHeader.findViewById(R.id.all);
		TextView timeContent = (TextView) topHeader
				.findViewById(R.id.post_time_content);
		timeContent.setText(TimeUtil.formatChatTime(
				context, circle.postCreateTime, 1));

		upCountView = (TextView) topHeader.findViewById(R.id.up_count);

		LinearLayout loveLayout = (LinearLayout) topHeader
				.findViewById(R.id.love);

		loveLayout.setOnClickListener(new loveClickListener(this, circle));

		LinearLayout commentLayout = (LinearLayout) topHeader
				.findViewById(R.id.comment_ll);
		commentLayout.setOnClickListener(new commentClickListener(this));
		// Blank title, content and comment counts are handled so the header never shows an empty
		// label; counts of zero show "0".
		if (!TextUtils.isEmpty(circle.title)) {
			title.setText(circle.title);
		} else {
			title.setVisibility(View.GONE);
		}
		if (circle.postUpCount == 0) {
			upCountView.setVisibility(View.VISIBLE);
			upCountView.setText("0");
		} else {
			upCountView.setVisibility(View.VISIBLE);
			upCountView.setText("" + circle.postUpCount);
		}

		commentCountView = (TextView) topHeader
				.findViewById(R.id.comment_content);
		if (TextUtils.isEmpty(circle.postContent)) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
		}

		if (circle.postCommentCount == 0) {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText("0");
		} else {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText("" + circle.postCommentCount);
		}
		
		ImageView genderIcon = (ImageView) topHeader
				.findViewById(R.id.gender);
		// userGender 2 selects the girl icon and placeholder, 1 the boy ones, and any other value
		// hides the gender icon.
		if (circle.userGender == 2) {
			genderIcon.setImageResource(R.drawable.girl);
			photoView.setBackgroundResource(R.drawable.ic_girl);
			genderIcon.setVisibility(View.VISIBLE);
		} else if (circle.userGender == 1) {
			genderIcon.setImageResource(R.drawable.boy);
			photoView.setBackgroundResource(R.drawable.ic_boy);
			genderIcon.setVisibility(View.VISIBLE);
		} else {
			genderIcon.setImageResource(R.drawable.boy);
			genderIcon.setVisibility(View.GONE);
		}
		if (isFriend != null) {
			// Only the exact string "true" marks the author as a friend; a null or any other value
			// hides the badge.
			if (circle.is_friend != null && circle.is_friend.equals("true")) {
				isFriend.setVisibility(View.VISIBLE);
			} else {
				isFriend.setVisibility(View.GONE);
			}
		}

		if (yellowStar != null) {

			// topType 5 shows the yellow star and every other value hides it.
			if (circle.topType == 5) {
				yellowStar.setVisibility(View.VISIBLE);
			} else {
				yellowStar.setVisibility(View.GONE);
			}
		}

		PreferenceStore.getLoginUserId(this);

		// Names longer than 8 characters are cut to the first 8 plus "..."; a 10-letter name shows
		// its first 8 letters and the dots.
		if(!com.tencent.c.q.e(circle.userName) && circle.userName.length() > 8){
			name.setText(circle.userName.substring(0, 8) + "...");
		}else{
			name.setText(circle.userName);
		}
		

		userGrade.setText(circle.userGrade);
		main.setOnClickListener(new mainItemClickListener(this));
		// Without an avatar url a gender placeholder is shown; otherwise the image loader fills
		// the view with the gray options.
		if (TextUtils.isEmpty(circle.userAvatar)) {
			if(circle.userGender == 2) {
				avatar.setImageResource(R.drawable.ic_girl);
			} else if(circle.userGender == 1) {
				avatar.setImageResource(R.drawable.ic_boy);
			} else {
				avatar.setImageResource(R.drawable.ic_gray);
			}
		} else {
			ImageLoader.getInstance().displayImage(circle.userAvatar, avatar,
					EDUApplication.grayOptions, null);
		}
		
		// imageUrls holds a bracketed list such as "[u1, u2]": both brackets are removed and the
		// rest split on ", ", giving u1 and u2.
		String imgUrls = circle.imageUrls;

		ArrayList<String> urlLists = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		sb.append(imgUrls);
		// Appending null to a StringBuffer adds the four letters "null", so the null check on
		// imgUrls is needed besides the length check.
		if (sb.length() > 2 && imgUrls != null && imgUrls.length() > 2) {

			sb.deleteCharAt(imgUrls.length() - 1).deleteCharAt(0);

			String[] urls = sb.toString().split(", ");

			for (int i = 0; i < urls.length; i++) {
				urlLists.add(urls[i].trim());
			}

		}

		// Two or more urls fill the four-slot grid; the single photo and the support block are
		// hidden.
		if (urlLists.size() > 1) {
			singleImage = false;
			photoView.setVisibility(View.GONE);
			supportLayout.setVisibility(View.GONE);
			ll_circle_pic_list.setVisibility(View.VISIBLE);
			int size = urlLists.size();
			// Slots past the url count are made INVISIBLE, which keeps their space, so three urls
			// leave the fourth slot blank but laid out.
			for (int i = 0; i < 4; i++) {
				ImageView imageView = (ImageView) imageViews.get(i);
				if (i < size) {
					imageView.setVisibility(View.VISIBLE);
					String url = urlLists.get(i);
					ToastUtil
							.displayImage(url, imageView, EDUApplication.circleOptions);
					imageView.setOnClickListener(new picClickListener(this, url));
				} else {
					imageView.setVisibility(View.INVISIBLE);
				}

			}

		} else if (urlLists.size() == 1 || !TextUtils.isEmpty(circle.postPic)) {
			// One url from the list, or else postPic, is shown as a single large photo with the
			// support block and a touch listener.
			singleImage = true;
			ll_circle_pic_list.setVisibility(View.GONE);
			photoView.setVisibility(View.VISIBLE);	
			supportLayout.setVisibility(View.VISIBLE);


			String url = "";
			if (urlLists.size() == 1) {
				url = urlLists.get(0);

			} else if (!TextUtils.isEmpty(circle.postPic)) {
				url = circle.postPic;

			}

			ToastUtil.displayImage(url, photoView, EDUApplication.circleOptions);

			photoView.setOnTouchListener(new PhotoTouchListener(this));

		} else {
			// No image at all hides both the grid and the photo.
			singleImage = false;

			photoView.setVisibility(View.GONE);
			ll_circle_pic_list.setVisibility(View.GONE);
		}

		if (com.tencent.c.q.e(circle.userSchool)) {
			school.setText("");
		} else {
			school.setText(circle.userSchool);
		}

		if (com.tencent.c.q.e(circle.userGrade)) {
			sex.setText("");
		} else {
			sex.setText(circle.userGrade);
		}

		upCountView.setText(String.valueOf(circle.postUpCount));
		content.setText(circle.postContent);
		// isSupport 0 selects the praise_select_style icon, the same mapping praisePost uses.
		if (circle.isSupport == 0) {
			upView.setImageResource(R.drawable.praise_select_style);
		} else {
			upView.setImageResource(R.drawable.praise_unselect_style);
		}

		// The praise count text comes from ClickGuard.formatCount.
		supportCount.setText(ClickGuard.formatCount(circle.postPraiseCount));

		allReply.setVisibility(View.GONE);
		avatarLayout.setOnClickListener(new avatarLayoutClickListener(this, circle));

		ListView actualListView = (ListView) listView.getRefreshableView();

		// The header becomes list position 1, after the pull header, which is why onItemClick and
		// onLoadFinished count replies from position 2.
		actualListView.addHeaderView(topHeader);

	}

	private TextView titleView, rightBtnNumberTip;
	private ImageView myMessageView, gobackButton, showTipView;
	ImageView upView;

	/**
	 * Handles item clicks in the popup menu opened from the top bar.
	 */
	AdapterView.OnItemClickListener popupItemListener = new PopupItemListener(this);

	boolean keyboard = false;
	boolean praising = false;
	/**
	 * Pool of heart views reused by showLoveAnimation; created in onCreate.
	 */
	ViewPool<ImageView> floatViewPool;

	RelativeLayout actionBar;

	int iconSize;
	private float density;
	private DisplayMetrics displayMetrics;
	private Timer timer;
	RelativeLayout detailRoot;

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops RefreshTimerTask from running after the activity is
		// destroyed; the field is then cleared.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		super.onDestroy();
	}


	public final void resetInput() {
		inputView.reset(true);
		// Clears the stored draft reply target and prefix for this post along with the in-memory
		// ones, so a later submit starts as a top-level reply.
		PreferenceStore.removeKey(this, replyCacheKey());
		PreferenceStore.removeKey(this, prefixCacheKey());
		replyPrefix = "";
		post = new Post();
		post.reply_id = "";
	}

	@Override
	public final void onSubmit() {
		KnowledgeRequest requestManager = new KnowledgeRequest(this);
		requestManager.setCallback(this);
		// Text and the pending image are read from the InputView at submit time.
		post._id = circle.postId;
		post.content = inputView.answer;
		post.image_url = inputView.pendingImage;
		
		// After a restart the prefix lives only in preferences, where saveAndExit left it, so it
		// is reloaded when the field is empty.
		if(TextUtils.isEmpty(replyPrefix)){
			replyPrefix = PreferenceStore.getString2(this, prefixCacheKey());
		}
		// Trimming turns "Ann: " into "Ann:", so the check below still matches when the trailing
		// space was removed.
		replyPrefix = replyPrefix.trim();
		
		// If the text no longer starts with the prefix, the user removed the mention and the reply
		// goes to the post itself; otherwise the reply id comes from memory or from the cache.
		if (TextUtils.isEmpty(replyPrefix)
				|| !post.content.startsWith(replyPrefix)) {
			post.reply_id = "";
		} else if (post.reply_id == null || "" == post.reply_id) {
			post.reply_id = PreferenceStore.getString2(this, replyCacheKey());
		}
		requestManager.submitReply(post);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The InputView gets every result first, before the share checks below.
		inputView.onActivityResult(requestCode, resultCode, data);
		// A pending share result is passed to ShareManager with the share text and then cleared,
		// so it is handled only once.
		if (AppConfig.shareEnabled) {
			String shareContent = "这个帖子超级赞，快来感受下！" + CircleDetailActivity.shareUrl;
			ShareManager.getInstance(context).handleActivityResult(requestCode,
					resultCode, data, shareContent);
			AppConfig.shareEnabled = false;
		}
		if (requestCode == 90) {// 短信分享
			String shareContent = "这个帖子超级赞，快来感受下！" + CircleDetailActivity.shareUrl;
			String phone = null;
			if (resultCode == RESULT_OK) {
				android.net.Uri contactData = data.getData();
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				// Reads the picked contact; HAS_PHONE_NUMBER is "1" when the contact has numbers,
				// and only then are they queried.
				if (cursor.moveToFirst()) {
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (Boolean.parseBoolean(hasPhone
							.equalsIgnoreCase("1") ? "true" : "false")) {

						String contactId = cursor
								.getString(cursor
										.getColumnIndex(""));

						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + contactId, null, null);

						// Each row overwrites phone, so the last number returned is the one used.
						while (phones.moveToNext()) {
							phone = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}
				}
			}
			// With a number, an smsto intent carries the share text as sms_body; if starting it
			// throws, the error is reported to analytics and a toast is shown.
			if (phone != null) {
				try {
					Intent intent = new Intent();
					intent.setData(Uri.parse("smsto:" + phone));
					intent.putExtra("sms_body", shareContent);
					startActivity(intent);
				} catch (Exception e) {
					MobclickAgent.reportError(context,
							"CircleDetailActivity share by sms not success");
					ToastUtil.showToast(context, "");
				}
			}
		}
	}

	final void initLoader2() {
		// Loader id 5; onCreateLoader ignores the id and always builds a TopicLoader for
		// circle.postId, so circle must be set first.
		getSupportLoaderManager().initLoader(5, null, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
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

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		return new TopicLoader(getApplicationContext(), 4,
				circle.postId);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's cursor when the loader resets, so the list stops reading data the
		// loader is about to release.
		adapter.swapCursor(null);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// rows 0 and 1 are the pull header and the post itself, not replies
		if (pos < 2) {
			return;
		}
		// pos - 2 turns the list position into the adapter row, so position 2 is row 0.
		final Cursor cursor = (Cursor) adapter.getItem(pos - 2);
		String userId = PreferenceStore.getLoginUserId(this);
		if (cursor != null && !cursor.isClosed()) {
			String name = "";
			String replyUserId = cursor.getString(cursor
					.getColumnIndex("userId"));
			String replyId = cursor.getString(cursor
					.getColumnIndex("postId"));
			String commentText = cursor.getString(cursor
					.getColumnIndex("userName"));
			// Without a logged-in user id or a row user id nothing happens except a warning log.
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(replyUserId)) {
				// Tapping one's own reply asks to delete it; DeleteConfirmCallback receives the
				// reply id, and the keyboard is toggled away.
				if (replyUserId.equals(userId)) {
					DeleteConfirmCallback callback = new DeleteConfirmCallback(
							this, replyId);
					ConfirmDialog2 dialog = new ConfirmDialog2(
							CircleDetailActivity.this, getResources()
									.getString(R.string.cancel),
							getResources().getString(R.string.delete),
							getResources().getString(R.string.alert_delete),
							callback);
					dialog.show();
					ToastUtil.toggleKeyboard(CircleDetailActivity.this,
							listView.getRefreshableView());
				} else {
					// Tapping someone else's reply targets it: reply_id is set and the input is
					// filled with "Name: ", which onSubmit later checks for.
					post.reply_id = replyId;
					name = commentText;
					replyPrefix = "" + name + ": ";
					inputView.setText(replyPrefix);
					focusInput();
				}
			} else {
				Logger.logWarn(TAG, "userId null");
			}
		}
	}

	public final void focusInput() {
		ToastUtil.toggleKeyboard(this, inputView.answerEdit);
	}

	public final void hideKeyboard() {
		ToastUtil.toggleKeyboard(this, listView.getRefreshableView());
	}

	@Override
	public final void onSuccess(Object object) {
		// Each model type is a different request result; a created reply reloads the list, bumps
		// the stored comment count and clears the draft.
		if (object instanceof CreateReplyModel) {
			MobclickAgent.onEvent(this, "Cir_Reply");

			replied = true;

			this.loadReplies(circle.postId, true, 0);
			updateCommentCount(CircleDataStore.adjustCount(this, circle.postId,
					"postCommentCount", false));
			resetInput();
		} else if (object instanceof DeleteReplyModel) {
			// A deleted reply lowers the stored count, removes the row from the store and
			// schedules a list refresh on the UI thread.
			DeleteReplyModel deleteReplyModel = (DeleteReplyModel) object;

			updateCommentCount(CircleDataStore.adjustCount(this, circle.postId,
					"postCommentCount", true));
			CircleDataStore.deleteTopic(this, deleteReplyModel.topicId);
			this.runOnUiThread(new RefreshRunnable(this));
			ToastUtil.showToast(context, "");
		} else if (object instanceof DeletePostModel) {
			DeletePostModel deletePostModel = (DeletePostModel) object;
			// A deleted post is removed from the store and the screen is closed.
			CircleDataStore.deleteTopic(this, deletePostModel.topicId);
			finish();
			ToastUtil.showToast(context, "");
		} else if (object instanceof TopicListModel) {
			// Reply list results clear the loading flag and the pull indicator for both status
			// outcomes; status 0 applies the list, otherwise the server message is shown.
			loading = false;
			listView.onRefreshComplete();
			TopicListModel reportreadmodel = (TopicListModel) object;
			if (reportreadmodel.status == 0) {
				this.runOnUiThread(new TopicRunnable(this,reportreadmodel));

				// After the user's own reply, the list returns to the first reply and the flag is
				// cleared.
				if (replied) {
					ListView actualListView = (ListView) listView.getRefreshableView();
					actualListView.setSelection(2);
					replied = false;
					Logger.logInfo("", "" + adapter.getCount());
				}

			} else {
				ToastUtil.showToast(context, reportreadmodel.msg);
			}
		}
	}

	/**
	 * Shared by reply create and delete: it refreshes the list, toggles the keyboard, replaces the
	 * draft Post, empties the input and shows the new count, "0" included.
	 */
	private void updateCommentCount(int commentCount) {
		adapter.notifyDataSetChanged();
		ToastUtil.toggleKeyboard(this, listView);
		post = new Post();
		inputView.reset(true);
		// A null reply_id is accepted by onSubmit, which then falls back to the cached id when the
		// prefix still matches.
		post.reply_id = null;
		circle.postCommentCount = commentCount;
		if (circle.postCommentCount == 0) {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText("" + 0);
		} else {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText(""
					+ circle.postCommentCount);
		}
	}

	@Override
	public final void onFailure(Object object) {
		// Only a failed reply list is handled: loading is cleared so a new request can start, and
		// the message is shown.
		if (object instanceof TopicListModel) {
			loading = false;
			listView.onRefreshComplete();
			TopicListModel reportreadmodel = (TopicListModel) object;
			ToastUtil.showToast(context, reportreadmodel.msg);
		}
	}

	/**
	 * Static so onActivityResult can add it to the share text after a share screen returns;
	 * showShare sets it from the topic id.
	 */
	public static String shareUrl;

	protected final void showShare(Bundle bundle) {
		String imgUrl = bundle.getString("image_url");
		String shareSummary = bundle.getString("content");
		shareUrl = "http://share.example/api/share_topic/"
				+ bundle.getString("topic_id");

		// Missing picture or text become empty strings before the dialog is built.
		if (TextUtils.isEmpty(imgUrl)) {
			imgUrl = "";
		}
		if (TextUtils.isEmpty(shareSummary)) {
			shareSummary = "";
		}

		ShareDialog shareDialog = new ShareDialog(this, "",
				3, shareSummary, imgUrl,
				shareUrl);
		shareDialog.show();
		shareDialog.updateTitle("好东西要分享，好朋友更亲近");

		MobclickAgent.onEvent(this, "Cir_Share");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.goback:
			saveAndExit();
			break;
		case R.id.my_message:
			// The popup gets one option, chosen by whether the logged-in user wrote the post; both
			// null checks come before the equals call.
			ArrayList<String> optionTexts = new ArrayList<String>();
			if ((PreferenceStore.getLoginUserId(this) != null)
					&& circle.userId != null
					&& (PreferenceStore.getLoginUserId(this)).equals(circle.userId)) {
				optionTexts.add("");
			} else {
				optionTexts.add("");
			}
			ArrayList<Integer> optionIcons = new ArrayList<Integer>();

			popupMenu = ActionPopup.show(this, popupItemListener, optionTexts,
					optionIcons, 0, myMessageView, R.drawable.bg_pull, true);
			break;
		case R.id.show_tip:
			showShare(shareBundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		saveAndExit();
	}

	/**
	 * Back and the back arrow both come here: the draft text, reply target and prefix are saved
	 * under this post's keys so onSubmit can restore them next time.
	 */
	private void saveAndExit() {
		if (inputView != null) {
			inputView.saveDraft();
		}
		PreferenceStore.putString(this, replyCacheKey(), post.reply_id);
		PreferenceStore.putString(this, prefixCacheKey(), replyPrefix);
		finish();
	}

	/**
	 * Keys carry the post id, so each post keeps its own draft; postId "42" gives
	 * "CacheKey_ReplyId42".
	 */
	private String replyCacheKey() {
		return "CacheKey_ReplyId" + circle.postId;
	}

	private String prefixCacheKey() {
		return "CacheKey_PrefixComment" + circle.postId;
	}



}
