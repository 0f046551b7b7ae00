/*
 * Shows the detail page for one paid exercise set. onCreate binds the views, starts two
 * asynchronous loads (exercise detail and comments), and opens a bundled HTML page in a bridge web
 * view whose registered handlers exchange data with the page. bindExerciseDetail fills the title,
 * author, prices, intro, tags and whiteboard preview. buildPageData turns the question list into
 * jsonState for the page. A small whiteboard video player is driven by onClick,
 * toggleVideoPlayback and a Handler with delayed messages, and is paused and restarted across
 * onPause and onResume; purchase, membership and comment changes arrive through onActivityResult
 * and EventBus events.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.activity.VideoViewActivity;
import com.calsazo.education.api.BoardApi;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.api.SessionHelper;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.BoardClosedEvent;
import com.calsazo.education.event.BoardPlaybackEvent;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.event.CommentPostedEvent;
import com.calsazo.education.fragment.MediaRequestCallback;
import com.calsazo.education.model.DownLoad;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.education.model.ExercisesListMsg;
import com.calsazo.education.model.QuestionDetailUserInfo;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.DownloadHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.DispatchTouchRl;
import com.calsazo.net.NetworkUtil;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.c.q;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccess and onFailure are empty, so any loader that registers the activity itself as its
 * listener (as reloadExercise does) has no visible effect here; the real detail and comment
 * results go to ExerciseDetailListener and CommentsListener.
 */
public class SpotQuestionDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {
	private ImageView              cancelPlayButton;
	private DisplayMetrics         displayMetrics;
	private boolean                fromTeacherDetail;
	private LinearLayout           labelLayout;
	private LinearLayout           profileLayout;
	/**
	 * Same value as the literal 1 tested in onActivityResult, whose result is handed to
	 * ClickGuard.handleActivityResult.
	 */
	private final int              requestLoginCode = 1;
	/**
	 * Same value as the literal 2 tested in onActivityResult, where result codes 1 to 3 switch the
	 * remark button to its view-comments text.
	 */
	private final int              requestPayCode   = 2;
	private RelativeLayout         videoViewLayout;
	private ImageView              fullScreenButton;
	/**
	 * Joins progress, difficulty and knowledge entries in the collapsed one-line tag text built by
	 * buildTagsText.
	 */
	private String                 separator        = " | ";
	private String                 space            = " ";
	/**
	 * Used by buildTagsHtml so the expanded tags, rendered through Html.fromHtml, put each
	 * knowledge entry on its own line.
	 */
	private String                 lineBreak        = "<br>";
	private SeekBar.OnSeekBarChangeListener seekListener = new VideoSeekBarListener(this);
	DispatchTouchRl touchLayout;
	TextView        authorDescriptionView;
	LinearLayout    authorLayout;
	TextView        teacherNameView;
	String          difficulty;
	String          progress;
	ArrayList<ExerciseBookDetailModel.Knowledges> knowledges;
	Button remarkButton;
	Button buyButton;
	/**
	 * Set by ChargePaidEvent; together with isMember it decides the hasPay flag that buildPageData
	 * sends to the page.
	 */
	boolean hasPaid         = false;
	/**
	 * Guards the CommentPostedEvent branch so the remark button is revealed and relabelled only
	 * once.
	 */
	boolean commentSubmitted = false;
	/**
	 * Read in onCreate and again after request code 10000 returns; a member never sees the
	 * show-all-questions prompt.
	 */
	boolean isMember        = false;
	ImageView playButton;
	Button becomeMemberButton;
	View backgroundView;
	String itemId;
	Activity    activity;
	Context     appContext;
	TextView currentTimeView;
	RelativeLayout topLayout;
	RelativeLayout topView;
	RelativeLayout webViewLayout;
	BridgeWebView webView;
	ProgressBar loadingBar;
	TextView tagsView;
	ArrayList<ExercisesListMsg> questions;
	ExerciseBookDetailModel.ExerciseAndCommentModel exerciseAndComment;
	/**
	 * Created empty in onCreate and filled by buildPageData only once both questions and
	 * exerciseAndComment are set.
	 */
	JSONObject jsonState;

	int screenWidth;
	/**
	 * Passed as a double under board_current_time when the full-screen player is opened from
	 * onClick.
	 */
	int boardCurrentTime;
	int videoDuration;
	int playPosition = 0;

	String tagsText;
	String tagsHtml;
	/**
	 * Reset to false by bindExerciseDetail whenever the arrow is shown, so the first tap on the
	 * label row expands.
	 */
	boolean tagsExpanded;
	/**
	 * True only when the detail has a whiteboard and q.e(whiteboardVideoUrl) is false; the play
	 * button then plays inline, otherwise it downloads the whiteboard files.
	 */
	boolean hasWhiteboard;
	boolean playing;
	boolean pageDataBuilt = false;
	boolean commentsLoaded = false;
	boolean detailLoaded = false;
	String whiteboardScreenUrl;
	String whiteboardVideoUrl;
	String whiteboardId;
	float textScale = 1.2F;
	SeekBar videoSeekBar;
	VideoView videoView;
	LinearLayout videoController;
	private boolean firstResume = true;
	/**
	 * Records in onPause whether a video was playing and was paused there, so onResume restarts
	 * only that one.
	 */
	private boolean resumeVideoOnReturn = false;
	final Runnable pendingRunnable = new SpotQuestionRunnable(this);
	/**
	 * Receives message 1 three seconds after playback starts or the controller is shown;
	 * toggleVideoPlayback and the video-area click cancel and reschedule it.
	 */
	Handler handler = new SpotQuestionHandler(this);
	LinearLayout showAllQuestionsLayout;
	TextView currentPriceView;
	TextView originPriceView;
	ImageView showMoreTags;
	ImageView showMoreIntro;
	RelativeLayout showProfileLayout;
	RelativeLayout wbVideoLayout;
	RelativeLayout introLayout;
	TextView introView;
	TextView titleView;
	ImageView wbProfileImage;
	ImageView playWbProfileButton;

	/**
	 * When ClickGuard.isVip is false, it calls callback.onNotMember only while the activity is
	 * alive and not finishing. Otherwise it installs a BoardRequestListener and requests the board
	 * with arguments 2 and false. The listener is installed even when ClickGuard.isFastClick
	 * suppresses the request.
	 */
	static void requestBoard(SpotQuestionDetailActivity detailActivity, Context context, String id,
			MediaRequestCallback callback) {
		BoardApi boardApi = new BoardApi(context);
		if (!ClickGuard.isVip(context)) {
			if (detailActivity.activity != null && !detailActivity.activity.isFinishing()) {
				callback.onNotMember();
			}
		} else {
			boardApi.setListener(new BoardRequestListener(detailActivity, callback));
			if (!ClickGuard.isFastClick()) {
				boardApi.requestBoard(id, 2, false);
			}
		}
	}

	/**
	 * The price goes to the pay dialog as whole units by integer division, so a price of 1990
	 * becomes 19 and 99 becomes 0; an item with isFree 1 passes 0 regardless of price.
	 */
	static void buyExercise(SpotQuestionDetailActivity detailActivity, ExerciseBookDetailModel.ExerciseDetail detail) {
		if (detail == null) {
			Logger.error(detailActivity.TAG, "buy exerciseDetail null");
		} else {
			ClickGuard.showPayDialog(detailActivity, detail.isFree == 1 ? 0 : detail.price / 100, 3,
					new BuyResultListener(detailActivity), detailActivity.itemId);
		}
	}

	/**
	 * Results go to this activity's own empty onSuccess and onFailure, not to
	 * ExerciseDetailListener as in onCreate.
	 */
	static void reloadExercise(SpotQuestionDetailActivity detailActivity, String id) {
		TeacherApi teacherApi = new TeacherApi(detailActivity);
		teacherApi.setListener(detailActivity);
		teacherApi.loadExerciseDetail(id);
	}

	/**
	 * A missing or non-integer httpStatus falls back to 0 and does nothing; only exactly 401 sends
	 * the user to relogin.
	 */
	static void checkUnauthorized(SpotQuestionDetailActivity detailActivity, JSONObject json) {
		int httpStatus;
		try {
			httpStatus = json.getInt("httpStatus");
		} catch (JSONException e) {
			e.printStackTrace();
			httpStatus = 0;
		}
		if (httpStatus == 401) {
			SessionHelper.relogin(detailActivity.activity);
		}
	}

	/**
	 * The model is captured by BuyClickListener, so a later reload needs this called again to bind
	 * the new model.
	 */
	static void bindBuyButtons(SpotQuestionDetailActivity detailActivity, ExerciseBookDetailModel.ExerciseAndCommentModel model) {
		detailActivity.becomeMemberButton.setOnClickListener(new BecomeMemberClickListener(detailActivity));
		detailActivity.buyButton.setOnClickListener(new BuyClickListener(detailActivity, model));
	}

	/**
	 * Needs every view field from onCreate already bound, and must run on the main thread since it
	 * changes views directly.
	 */
	static void bindExerciseDetail(SpotQuestionDetailActivity detailActivity, ExerciseBookDetailModel.ExerciseDetail detail) {
		detailActivity.titleView.setText(detail.name);
		// An empty author hides only the name view, while an empty description below hides the
		// whole author layout.
		if (!TextUtils.isEmpty(detail.author)) {
			detailActivity.teacherNameView.setText(detail.author);
		} else {
			detailActivity.teacherNameView.setText("");
			detailActivity.teacherNameView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(detail.authorDesc)) {
			detailActivity.authorDescriptionView.setText(detail.authorDesc);
		} else {
			detailActivity.authorDescriptionView.setText("");
			detailActivity.authorLayout.setVisibility(View.GONE);
		}
		// The price is shown in whole units by integer division, e.g. 2550 becomes "￥25", with no
		// decimal part.
		String currentPrice = "现价:\uffe5" + detail.price / 100;
		SpannableString priceText = new SpannableString(currentPrice);
		// The label gets the normal style and the number gets the larger style; the split point is
		// the label length, so changing the label text moves the boundary automatically.
		priceText.setSpan(new TextAppearanceSpan(detailActivity, R.style.style_text_price_normal), 0,
				"现价:\uffe5".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		priceText.setSpan(new TextAppearanceSpan(detailActivity, R.style.style_text_price_super),
				"现价:\uffe5".length(), currentPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		detailActivity.currentPriceView.setText(priceText, TextView.BufferType.SPANNABLE);
		// showPrice 1 shows the original price struck through and 2 hides it; any other value is
		// only logged and leaves the view as the layout set it.
		if (detail.showPrice == 1) {
			String originPrice = "原价:\uffe5" + detail.orginPrice / 100;
			detailActivity.originPriceView.setText(originPrice);
			detailActivity.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			detailActivity.originPriceView.setVisibility(View.VISIBLE);
		} else if (detail.showPrice == 2) {
			detailActivity.originPriceView.setVisibility(View.GONE);
		} else {
			Logger.error("showPice", "show_price tinyint default 1 comment '1:显示所有价格 2：只显示现价';");
		}
		detailActivity.introLayout.setVisibility(View.VISIBLE);
		if (!q.e(detail.description)) {
			detailActivity.introView.setText(detail.description);
		} else {
			detailActivity.introView.setText("暂无简介");
		}
		// More than 22 characters (including the placeholder text) shows the expand arrow that
		// onClick for profile_layout depends on.
		if (detailActivity.introView.getText() != null && detailActivity.introView.getText().length() > 22) {
			detailActivity.showMoreIntro.setVisibility(View.VISIBLE);
		} else {
			detailActivity.showMoreIntro.setVisibility(View.GONE);
		}
		detailActivity.difficulty = detail.difficulty;
		detailActivity.progress = detail.progress;
		detailActivity.knowledges = detail.knowledges;
		// Both builders read difficulty, progress and knowledges, so these three assignments must
		// come first.
		detailActivity.tagsText = detailActivity.buildTagsText();
		detailActivity.tagsHtml = detailActivity.buildTagsHtml();
		if (!q.e(detailActivity.tagsText)) {
			detailActivity.tagsView.setText(detailActivity.tagsText);
		} else {
			detailActivity.tagsView.setText("暂无标签");
		}
		// Over 32 characters shows the tag arrow; onClick for label_layout does nothing while that
		// arrow is hidden.
		if (detailActivity.tagsView.getText() != null && detailActivity.tagsView.getText().length() > 32) {
			detailActivity.showMoreTags.setVisibility(View.VISIBLE);
			detailActivity.tagsExpanded = false;
		} else {
			detailActivity.showMoreTags.setVisibility(View.GONE);
		}
		// findScreenWbUrl reads the whiteboard from exerciseAndComment rather than from detail, so
		// that field must already hold this exercise's model before this call.
		if (detail.whiteboard != null) {
			detailActivity.whiteboardVideoUrl = detail.whiteboard.videoUrl;
			detailActivity.whiteboardId = detail.whiteboard.wbId;
			detailActivity.whiteboardScreenUrl = detailActivity.findScreenWbUrl();
		}
		// Three cases. A video URL makes the preview playable. A screen image without video still
		// shows the preview, but the play button then downloads files. With neither, the preview
		// is hidden and the web layout is reset.
		if (detail.whiteboard != null && !q.e(detailActivity.whiteboardVideoUrl)) {
			detailActivity.hasWhiteboard = true;
			detailActivity.showProfileLayout.setVisibility(View.VISIBLE);
			detailActivity.loadImage(detailActivity.whiteboardScreenUrl, detailActivity.wbProfileImage,
					EDUApplication.defaultImageOptions);
		} else if (detail.whiteboard != null && q.e(detailActivity.whiteboardVideoUrl)
				&& !q.e(detailActivity.whiteboardScreenUrl)) {
			detailActivity.hasWhiteboard = false;
			detailActivity.showProfileLayout.setVisibility(View.VISIBLE);
			detailActivity.loadImage(detailActivity.whiteboardScreenUrl, detailActivity.wbProfileImage,
					EDUApplication.defaultImageOptions);
		} else {
			detailActivity.hasWhiteboard = false;
			detailActivity.showProfileLayout.setVisibility(View.GONE);
			detailActivity.resetProfileLayout();
		}
	}

	/**
	 * The constant true return lets a caller set the flag and test it in one expression;
	 * markCommentsLoaded and markPageDataBuilt work the same way.
	 */
	static boolean markDetailLoaded(SpotQuestionDetailActivity detailActivity) {
		detailActivity.detailLoaded = true;
		return true;
	}

	static boolean markCommentsLoaded(SpotQuestionDetailActivity detailActivity) {
		detailActivity.commentsLoaded = true;
		return true;
	}

	// Fills jsonState with the question list that the web page asks for.
	static void buildPageData(SpotQuestionDetailActivity detailActivity) {
		// If either list is still null, jsonState is left untouched; a JSONException stops the
		// loop and leaves jsonState partly filled.
		if (detailActivity.questions != null && detailActivity.exerciseAndComment != null) {
			try {
				detailActivity.jsonState.put("id", detailActivity.itemId);
				detailActivity.jsonState.put("questionNumber", detailActivity.questions.size());
				// Either a completed charge or membership counts as paid for the page.
				detailActivity.jsonState.put("hasPay", detailActivity.hasPaid || detailActivity.isMember);
				JSONArray questionArray = new JSONArray();
				for (ExercisesListMsg msg : detailActivity.questions) {
					JSONObject question = new JSONObject();
					question.put("id", msg.questionId);
					question.put("stem", msg.latex);
					ExercisesListMsg.MediaModel media = msg.media;
					// A question without media gets neither a subject nor a media key; every media
					// object carries the same teacher block taken from the exercise.
					if (media != null) {
						JSONObject mediaJson = new JSONObject();
						question.put("subject", media.subjectText);
						mediaJson.put("id", media.id);
						mediaJson.put("duration", media.duration);
						mediaJson.put("url", media.url);
						mediaJson.put("type", media.type);
						mediaJson.put("wbType", media.wbType);
						if (detailActivity.exerciseAndComment.exercises != null) {
							JSONObject teacher = new JSONObject();
							teacher.put("star", detailActivity.exerciseAndComment.exercises.teacher_star);
							teacher.put("name", detailActivity.exerciseAndComment.exercises.teacher_name);
							teacher.put("id", detailActivity.exerciseAndComment.exercises.teacher_id);
							mediaJson.put("teacher", teacher);
						}
						question.put("media", mediaJson);
					}
					questionArray.put(question);
				}
				detailActivity.jsonState.put("questions", questionArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	static boolean markPageDataBuilt(SpotQuestionDetailActivity detailActivity) {
		detailActivity.pageDataBuilt = true;
		return true;
	}

	/**
	 * The extras keys written here are the ones onCreate reads back; fromTeacherDetail hides the
	 * right button so the user is not sent to the teacher page again.
	 */
	public static void launch(final Activity activity, final String itemId, boolean fromTeacherDetail) {
		Intent intent = new Intent(activity, SpotQuestionDetailActivity.class);
		intent.putExtra("item_id", itemId);
		intent.putExtra("is_from_teacher_detail", fromTeacherDetail);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spot_question_detail);

		activity = this;
		appContext = getApplicationContext();

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, "没有网络了，检查一下吧~~");
			finish();
			return;
		}

		EventBus.getDefault().register(this);

		topView = (RelativeLayout) findViewById(R.id.layout_topView);
		buyButton = (Button) findViewById(R.id.btn_buy_spot_question);
		remarkButton = (Button) findViewById(R.id.btn_remark);
		remarkButton.setOnClickListener(new EvaluateButtonListener(this));
		becomeMemberButton = (Button) findViewById(R.id.btn_become_member);
		showAllQuestionsLayout = (LinearLayout) findViewById(R.id.layout_show_all_questions);
		authorLayout = (LinearLayout) findViewById(R.id.author_layout);
		authorDescriptionView = (TextView) findViewById(R.id.tv_author_description);
		teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
		currentPriceView = (TextView) findViewById(R.id.tv_spot_question_current_price);
		originPriceView = (TextView) findViewById(R.id.tv_spot_question_origin_price);
		titleView = (TextView) findViewById(R.id.tv_title);
		introLayout = (RelativeLayout) findViewById(R.id.layout_exercise_introducation);
		labelLayout = (LinearLayout) findViewById(R.id.label_layout);
		labelLayout.setOnClickListener(this);
		tagsView = (TextView) findViewById(R.id.tv_label);
		profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
		profileLayout.setOnClickListener(this);
		introView = (TextView) findViewById(R.id.tv_simple_intoduction);
		wbProfileImage = (ImageView) findViewById(R.id.wb_profile);
		playWbProfileButton = (ImageView) findViewById(R.id.play_wb_profile);
		playWbProfileButton.setOnClickListener(this);
		showProfileLayout = (RelativeLayout) findViewById(R.id.show_profile_img);
		wbVideoLayout = (RelativeLayout) findViewById(R.id.wb_profile_videoview);
		showMoreIntro = (ImageView) findViewById(R.id.show_more);
		showMoreTags = (ImageView) findViewById(R.id.show_more_label);
		videoSeekBar = (SeekBar) findViewById(R.id.seekBar);
		videoView = (VideoView) findViewById(R.id.vv_videoview);
		videoController = (LinearLayout) findViewById(R.id.layout_video_controller);
		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		backgroundView = findViewById(R.id.view_bg);
		currentTimeView = (TextView) findViewById(R.id.tv_current_time);
		playButton = (ImageView) findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		videoViewLayout = (RelativeLayout) findViewById(R.id.layout_video_view);
		fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
		fullScreenButton.setOnClickListener(this);
		cancelPlayButton = (ImageView) findViewById(R.id.iv_cancel_play);
		cancelPlayButton.setOnClickListener(this);
		videoSeekBar.setOnSeekBarChangeListener(seekListener);
		videoViewLayout.setOnClickListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
		// Membership is read once here; it is refreshed only when request code 10000 returns.
		isMember = ClickGuard.isVip(this);
		if (isMember) showAllQuestionsLayout.setVisibility(View.GONE);
		jsonState = new JSONObject();
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getString("item_id");
		fromTeacherDetail = bundle.getBoolean("is_from_teacher_detail", false);
		if (fromTeacherDetail) {
			mRightBtn.setVisibility(View.GONE);
		}

		// Assigned before the detail request starts, so the tag builders see an empty list rather
		// than null until a detail arrives.
		knowledges = new ArrayList<>();
		// The detail and comment requests go out back to back, and each listener runs whenever its
		// own response arrives.
		TeacherApi teacherApi = new TeacherApi(this);
		teacherApi.setListener(new ExerciseDetailListener(this));
		teacherApi.loadExerciseDetail(itemId);

		CommentLoader commentLoader = new CommentLoader(this);
		commentLoader.setListener(new CommentsListener(this));
		commentLoader.loadComments(itemId);

		webViewLayout = (RelativeLayout) findViewById(R.id.layout_webview);
		webView = (BridgeWebView) findViewById(R.id.webview_spot_question);
		// The page is loaded first and the bridge handlers registered right after; these handler
		// names are what the page calls into.
		webView.loadUrl("file:///android_asset/www/html/question/charge.html");
		webView.registerHandler("getUserInfo", new GetUserInfoHandler(this));
		webView.registerHandler("getPageData", new GetPageDataHandler(this));
		webView.registerHandler("requestMediaFail", new RequestMediaFailHandler(this));
		webView.registerHandler("showTeacher", new ShowTeacherHandler(this));
		webView.registerHandler("requestBoard", new RequestBoardHandler(this));
		webView.registerHandler("payCharge", new PayChargeHandler(this));
		webView.registerHandler("fullScreenBoard", new FullScreenBoardHandler(this));
		// Swipe-back is turned off, and touchLayout is given the top view, web layout and web view
		// so it can route touches among them.
		setSwipeBackEnable(false);
		touchLayout = (DispatchTouchRl) findViewById(R.id.rl_dispatch_touch);
		touchLayout.setTouchViews(topView, webViewLayout, webView);
	}

	/**
	 * Collects stored system info, token, cookie tag, mobile and current membership, serializes
	 * them with Gson and passes them to the page's userInfoReady handler; nothing is sent if the
	 * web view is null.
	 */
	public final void sendUserInfoToWeb() {
		QuestionDetailUserInfo result = new QuestionDetailUserInfo();
		String userAgent = PreferenceStore.getSysInfoJson(appContext);
		String token = PreferenceStore.getHttpToken(appContext);
		String cookie = PreferenceStore.getCookieTag(appContext);
		String mobile = PreferenceStore.getUserMobile(appContext);
		result.userAgent = userAgent;
		result.token = token;
		result.cookie = cookie;
		result.mobile = mobile;
		result.isMember = ClickGuard.isVip(appContext);
		if (webView != null) {
			webView.callHandler("userInfoReady", new Gson().toJson(result), new UserInfoReadyCallback(this));
		}
	}
	@Override
	public int titleRes() {
		return R.string.spot_question;
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.goto_teacher_main_selector;
	}

	@Override
	public void onRightClicked() {
		// Before the detail has loaded there is no teacher id, so the click is ignored.
		if (exerciseAndComment == null || exerciseAndComment.exercises == null) return;
		String teacherId = exerciseAndComment.exercises.teacher_id;
		Intent intent = new Intent(SpotQuestionDetailActivity.this, TeacherDetailNewActivity.class);
		intent.putExtra("teacher_id", teacherId);
		startActivity(intent);
	}

	/**
	 * Receives every object posted on the default EventBus and dispatches by type on the main
	 * thread; unknown types are ignored.
	 */
	public void onEventMainThread(Object object) {
		if (object instanceof ChargePaidEvent) {
			hasPaid = true;
			remarkButton.setText("我要评价");
		} else if (object instanceof CommentPostedEvent) {
			CommentPostedEvent eve = (CommentPostedEvent) object;
			// Only a comment for this same item counts, and only while the user has not paid.
			if (eve.itemId != null && eve.itemId.equals(itemId) && !hasPaid) {
				if (!commentSubmitted) {
					commentSubmitted = true;
					remarkButton.setVisibility(View.VISIBLE);
					remarkButton.setText("我要评价");
				}
			}
		} else if (object instanceof BoardClosedEvent) {
			// Hides the inline player and tells the page which board closed; with a null id only
			// the panel is hidden.
			String boardId = ((BoardClosedEvent) object).id;
			hideVideoPanel();
			if (boardId != null && webView != null) {
				JSONObject json = new JSONObject();
				try {
					json.put("id", boardId);
					if (webView != null) {
						webView.callHandler("closeBoard", json.toString(), null);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					Logger.error("closeBoard throwable", e.toString());
				}
			}
		} else if (object instanceof BoardPlaybackEvent) {
			BoardPlaybackEvent eve = (BoardPlaybackEvent) object;
			// The full-screen player reports seconds as a double, turned into milliseconds for
			// playVideoAt, e.g. 12.5 becomes 12500; playing mirrors its paused flag.
			playing = !eve.intent.getBooleanExtra("paused", false);
			playVideoAt((int) (eve.intent.getDoubleExtra("board_current_time", 0) * 1000));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopVideo();
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (1 == requestCode) {
			ClickGuard.handleActivityResult(this, resultCode, data);
		} else if (requestCode == 10000) {
			isMember = ClickGuard.isVip(this);
			if (isMember) {
				onChargePaid();
			}
		} else if (2 == requestCode) {
			if (1 == resultCode || 2 == resultCode || 3 == resultCode) {
				remarkButton.setText("查看评价");
			} else {
				remarkButton.setText("我要评价");
			}
		}
	}

	/**
	 * Posting defers the relayout until after the text view has applied its new single-line
	 * setting.
	 */
	private void relayoutAfterToggle() {
		handler.post(new RelayoutRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.label_layout:
				if (showMoreTags.getVisibility() == View.VISIBLE) {
					// Collapsed shows the single-line separator text, expanded shows the HTML text
					// with one knowledge entry per line.
					if (tagsExpanded) {
						tagsView.setSingleLine(true);
						showMoreTags.setBackgroundResource(R.drawable.double_arrow_down);
						tagsView.setText(tagsText);
						tagsExpanded = false;
					} else {
						tagsView.setSingleLine(false);
						showMoreTags.setBackgroundResource(R.drawable.double_arrow_up);
						tagsView.setText(Html.fromHtml(tagsHtml));
						tagsExpanded = true;
					}

					relayoutAfterToggle();
				}
				break;
			case R.id.profile_layout:
				if (showMoreIntro.getVisibility() == View.VISIBLE) {
					// The intro uses its current line count instead of a flag, so a one-line intro
					// expands and anything longer collapses.
					if (introView.getLineCount() == 1) {
						introView.setSingleLine(false);
						showMoreIntro.setBackgroundResource(R.drawable.double_arrow_up);
					} else {
						showMoreIntro.setBackgroundResource(R.drawable.double_arrow_down);
						introView.setSingleLine(true);
					}

					relayoutAfterToggle();
				}
				break;
			case R.id.play_wb_profile:
				if (hasWhiteboard) {
					showProfileLayout.setVisibility(View.GONE);
					wbVideoLayout.setVisibility(View.VISIBLE);
					// Both texts are collapsed before playback starts so the video panel gets the
					// room.
					if (tagsView.getLineCount() != 1) {
						tagsView.setText(tagsText);
						showMoreTags.setBackgroundResource(R.drawable.double_arrow_down);
						tagsView.setSingleLine(true);
						relayoutAfterToggle();
					}
					if (introView.getLineCount() != 1) {
						showMoreIntro.setBackgroundResource(R.drawable.double_arrow_down);
						introView.setSingleLine(true);
						relayoutAfterToggle();
					}
					if (TextUtils.isEmpty(whiteboardVideoUrl)) {
						ToastUtil.show(this, "白板网址为空");
					} else {
						playVideoAt(0);
					}

					// message 1 hides the video controller
					handler.sendEmptyMessageDelayed(1, 3000L);
				} else {
					// Without a playable video, every whiteboard file is queued for download with
					// its type and URL under whiteboardId.
					ArrayList<DownLoad> downLoads = new ArrayList<>();
					for (int i = 0; i < exerciseAndComment.exercises.whiteboard.wbUrls.size(); i++) {
						DownLoad downLoad = new DownLoad();
						downLoad.wbId = whiteboardId;
						downLoad.fileType = exerciseAndComment.exercises.whiteboard.wbUrls.get(i).fileType;
						downLoad.fileUrl = exerciseAndComment.exercises.whiteboard.wbUrls.get(i).fileUrl;
						downLoads.add(downLoad);
					}

					DownloadHelper.download(this, downLoads, null);
				}

				break;
			case R.id.layout_video_view:
				if (videoController.getVisibility() != View.VISIBLE) {
					videoController.setVisibility(View.VISIBLE);
					topLayout.setVisibility(View.VISIBLE);
				} else {
					videoController.setVisibility(View.GONE);
					topLayout.setVisibility(View.GONE);
				}

				// The hide timer is rescheduled only while a video is actually playing, so a
				// paused video keeps its controls visible.
				if (videoController.getVisibility() == View.VISIBLE) {
					if (videoView != null && videoView.isPlaying()) {
						if (handler.hasMessages(1)) {
							handler.removeMessages(1);
						}
						handler.sendEmptyMessageDelayed(1, 3000L);
					}
				}
				break;
			case R.id.iv_cancel_play:
				hideVideoPanel();
				break;
			case R.id.iv_play:
				toggleVideoPlayback();
				break;
			case R.id.iv_full_screen:
				// Stops the inline player first and hands over id, URL, paused state and current
				// time, so the full-screen player can continue from the same point.
				stopVideo();
				Intent intent = new Intent(SpotQuestionDetailActivity.this, VideoViewActivity.class);
				intent.putExtra("board_id", whiteboardId);
				intent.putExtra("board_url", whiteboardVideoUrl);
				intent.putExtra("paused", !playing);
				intent.putExtra("board_current_time", (double) boardCurrentTime);
				startActivity(intent);
				break;
		}
	}

	@Override
	public final void onSuccess(Object object) {
	}

	/**
	 * Any of id, url, currentTime or paused missing from the JSON aborts with a printed stack
	 * trace and opens nothing.
	 */
	public final void openWhiteboard(JSONObject json) {
		try {
			String id = json.getString("id");
			String url = json.getString("url");
			double currentTime = json.getDouble("currentTime");
			boolean paused = json.getBoolean("paused");
			DownloadHelper.openBoard(activity, url, id, paused, currentTime, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(Object object) {
	}

	/**
	 * Posting to the decor view runs after the current layout pass; nothing happens if the web
	 * layout is not bound yet.
	 */
	final void resetProfileLayout() {
		if (webViewLayout != null) {
			getWindow().getDecorView().post(new WebLayoutRunnable(SpotQuestionDetailActivity.this));
		}
	}

	/**
	 * Hides the show-all prompt, tells the page through chargePaid and switches the remark button
	 * to the write-comment text.
	 */
	final void onChargePaid() {
		showAllQuestionsLayout.setVisibility(View.GONE);
		if (webView != null) {
			webView.callHandler("chargePaid", null, new ChargePaidCallback(this));
		}
		remarkButton.setText("我要评价");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The first resume is skipped because nothing is playing yet; later resumes undo the pause
		// that onPause applied by toggling, if it applied one.
		if (!firstResume) {
			if (resumeVideoOnReturn) {
				resumeVideoOnReturn = false;
				toggleVideoPlayback();
			}
		} else {
			firstResume = false;
		}

		// message 2 refreshes the playback progress
		handler.sendEmptyMessage(2);
	}

	/**
	 * Returns from the inline player to the preview image; stopVideo only stops a video that is
	 * playing.
	 */
	public final void hideVideoPanel() {
		stopVideo();
		showProfileLayout.setVisibility(View.VISIBLE);
		wbVideoLayout.setVisibility(View.GONE);
	}

	/**
	 * The path is set and start called before the listeners are attached; the position in
	 * milliseconds is handed to AudioPreparedListener, and 0 is passed when playing from the
	 * preview.
	 */
	protected final void playVideoAt(int position) {
		videoView.setVideoPath(whiteboardVideoUrl);
		videoView.start();
		videoView.setOnPreparedListener(new AudioPreparedListener(this, position));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
	}

	@Override
	protected void onStop() {
		stopVideo();
		Logger.debug("zt", "onStop");
		super.onStop();
	}

	/**
	 * A paused video is not stopped here, because isPlaying is false for it.
	 */
	private void stopVideo() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
	}

	@Override
	public void onPause() {
		// Toggle pauses a playing video; a video that is not playing is left alone, and onResume
		// only restarts what was paused here.
		resumeVideoOnReturn = videoView != null && videoView.isPlaying();
		if (resumeVideoOnReturn) {
			toggleVideoPlayback();
		}
		MobclickAgent.onPause(this);
		// Stops the queued progress messages and tells the page to pause its own media through
		// mediaPause.
		handler.removeMessages(2);

		if (webView != null) {
			webView.callHandler("mediaPause", null, new MediaPauseCallback(this));
		}
		super.onPause();
	}

	/**
	 * Pausing cancels the pending hide message so the controls stay visible; starting shows the
	 * pause icon and schedules a fresh hide three seconds later. playing mirrors the result for
	 * the full-screen handoff.
	 */
	private void toggleVideoPlayback() {
		if (videoView != null && videoView.isPlaying()) {
			playButton.setBackgroundResource(R.drawable.play_normal);
			videoView.pause();
			playing = false;
			if (handler.hasMessages(1)) {
				handler.removeMessages(1);
			}
		} else if (videoView != null) {
			videoView.start();
			playing = true;
			if (handler.hasMessages(1)) {
				handler.removeMessages(1);
			}
			handler.sendEmptyMessageDelayed(1, 3000L);
			playButton.setBackgroundResource(R.drawable.pause);
		}
	}

	/**
	 * ProfileImageListener receives the loading callbacks for the preview image.
	 */
	private void loadImage(String url, ImageView imageView, DisplayImageOptions opt) {
		ImageLoader.getInstance().displayImage(url, imageView, opt, new ProfileImageListener(this));
	}

	/**
	 * Example: if q.e is false for progress P, difficulty D, grade G and knowledge K, and entries
	 * are [G, S, K] and [S2 with q.e true for its grade and knowledge], the result is "P | D | G S
	 * K | S2". If progress or difficulty fails that check, the list starts at the first entry
	 * without a leading separator, and with no entries the result is "".
	 */
	final String buildTagsText() {
		String tags = "";
		if (!q.e(progress) && !q.e(difficulty)) {
			tags = progress + separator + difficulty;
			if (knowledges != null && knowledges.size() > 0) {
				for (int i = 0; i < knowledges.size(); i++) {
					ExerciseBookDetailModel.Knowlege knowlege = knowledges.get(i).knowlege;
					if (q.e(knowlege.knowledge)) {
						if (q.e(knowlege.gradeStr)) tags += separator + knowlege.subjectStr;
						else tags += separator + knowlege.gradeStr + space + knowlege.subjectStr;
					} else {
						if (q.e(knowlege.gradeStr)) tags += separator + knowlege.subjectStr + space + knowlege.knowledge;
						else tags += separator + knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
					}
				}
			}
		} else {
			if (knowledges != null && knowledges.size() > 0) {
				tags = "";
				for (int i = 0; i < knowledges.size(); i++) {
					ExerciseBookDetailModel.Knowlege knowlege = knowledges.get(i).knowlege;
					if (i == 0) {
						if (q.e(knowlege.knowledge)) {
							if (q.e(knowlege.gradeStr)) {
								tags = knowlege.subjectStr;
							} else {
								tags = knowlege.gradeStr + space + knowlege.subjectStr;
							}
						} else {
							if (q.e(knowlege.gradeStr)) {
								tags = knowlege.subjectStr + space + knowlege.knowledge;
							} else {
								tags = knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
							}
						}
					} else {
						if (q.e(knowlege.knowledge)) {
							if (q.e(knowlege.gradeStr)) {
								tags += separator + knowlege.subjectStr;
							} else {
								tags += separator + knowlege.gradeStr + space + knowlege.subjectStr;
							}
						} else {
							if (q.e(knowlege.gradeStr)) {
								tags += separator + knowlege.subjectStr + space + knowlege.knowledge;
							} else {
								tags += separator + knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
							}
						}
					}
				}
			}
		}

		return tags;
	}

	/**
	 * Same structure as buildTagsText, but knowledge entries are joined by <br>, so the same
	 * example gives "P | D<br>G S K<br>S2"; progress and difficulty still use the " | " separator.
	 */
	final String buildTagsHtml() {
		String tags = "";
		if (!q.e(progress) && !q.e(difficulty)) {
			tags = progress + separator + difficulty;
			if (knowledges != null && knowledges.size() > 0) {
				for (int i = 0; i < knowledges.size(); i++) {
					ExerciseBookDetailModel.Knowlege knowlege = knowledges.get(i).knowlege;
					if (q.e(knowlege.knowledge)) {
						if (q.e(knowlege.gradeStr)) tags += lineBreak + knowlege.subjectStr;
						else tags += lineBreak + knowlege.gradeStr + space + knowlege.subjectStr;
					} else {
						if (q.e(knowlege.gradeStr)) tags += lineBreak + knowlege.subjectStr + space + knowlege.knowledge;
						else tags += lineBreak + knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
					}
				}
			}
		} else {
			if (knowledges != null && knowledges.size() > 0) {
				tags = "";
				for (int i = 0; i < knowledges.size(); i++) {
					ExerciseBookDetailModel.Knowlege knowlege = knowledges.get(i).knowlege;
					if (i == 0) {
						if (q.e(knowlege.knowledge)) {
							if (q.e(knowlege.gradeStr)) {
								tags = knowlege.subjectStr;
							} else {
								tags = knowlege.gradeStr + space + knowlege.subjectStr;
							}
						} else {
							if (q.e(knowlege.gradeStr)) {
								tags = knowlege.subjectStr + space + knowlege.knowledge;
							} else {
								tags = knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
							}
						}
					} else {
						if (q.e(knowlege.knowledge)) {
							if (q.e(knowlege.gradeStr)) {
								tags += lineBreak + knowlege.subjectStr;
							} else {
								tags += lineBreak + knowlege.gradeStr + space + knowlege.subjectStr;
							}
						} else {
							if (q.e(knowlege.gradeStr)) {
								tags += lineBreak + knowlege.subjectStr + space + knowlege.knowledge;
							} else {
								tags += lineBreak + knowlege.gradeStr + space + knowlege.subjectStr + space + knowlege.knowledge;
							}
						}
					}
				}
			}
		}

		return tags;
	}

	/**
	 * Returns the URL of the first whiteboard entry whose fileType contains "screen", or "" if
	 * none matches.
	 */
	final String findScreenWbUrl() {
		for (int i = 0; i < exerciseAndComment.exercises.whiteboard.wbUrls.size(); i++) {
			if (exerciseAndComment.exercises.whiteboard.wbUrls.get(i).fileType.contains("screen")) {
				return exerciseAndComment.exercises.whiteboard.wbUrls.get(i).fileUrl;
			}
		}
		return "";
	}

}
