/*
 * Shows one exercise book, picked by the item id passed at launch, and lets the user buy it, rate
 * it, play its whiteboard video and open the teacher's page. onCreate checks the network,
 * registers with EventBus and starts two requests, one for the exercise detail and one for the
 * comments; the static bind methods then write the results into the views. The fields chargePaid,
 * commentPosted and isOwner together decide what the buy button says and whether the rating counts
 * appear. Payment, comment and playback events from other screens arrive on the main thread
 * through onEventMainThread. The lifecycle callbacks work with a message handler to pause and
 * restart inline playback and to hide the video controls on a delay.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.activity.VideoViewActivity;
import com.calsazo.education.adapter.ExercisesListAdapter;
import com.calsazo.education.callback.CommentLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.BoardClosedEvent;
import com.calsazo.education.event.BoardPlaybackEvent;
import com.calsazo.education.event.ChargePaidEvent;
import com.calsazo.education.event.CommentPostedEvent;
import com.calsazo.education.event.CommentResultEvent;
import com.calsazo.education.model.DownLoad;
import com.calsazo.education.model.ExerciseBookDetailModel;
import com.calsazo.education.model.ExercisesListMsg;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.DownloadHelper;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.NoScrollListView;
import com.calsazo.util.ToastUtil;
import com.tencent.c.q;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Every clickable view set up in onCreate uses this activity as its listener, so onClick tells the
 * views apart by their view id.
 */
public class ExerciseBookDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

    /**
     * The three rating rows start hidden in onCreate and become visible only in bindComment, when
     * the good, middle and bad counts add up to more than zero.
     */
    LinearLayout badJudgeLayout; // 差评
    LinearLayout sosoJudgeLayout; // 中评
    LinearLayout goodJudgeLayout; // 好评
    TextView badJudgeText; // 差评数量
    TextView sosoJudgeText; // 中评数量
    TextView goodJudgeText; // 好评数量

    SeekBar seekBar;    // 视频进度
    VideoView videoView;
    LinearLayout videoControllerLayout; // 控制条
    private RelativeLayout videoViewLayout;
    private ImageView cancelPlayView;
    private ImageView fullScreenView;
    private DisplayMetrics displayMetrics;
    /**
     * Read once in onCreate from ClickGuard.isOwner and never changed afterwards; together with
     * chargePaid and commentPosted it decides whether the buy button shows and what it says.
     */
    boolean isOwner;
    /**
     * Taken from detail.whiteboard; when q.e reports it empty, hasVideo stays false and the play
     * button downloads the whiteboard files instead of playing them.
     */
    String boardVideoUrl;   // 视频地址
    /**
     * Set by togglePlay and by BoardPlaybackEvent; the full-screen screen receives its inverse as
     * the "paused" extra.
     */
    boolean playing;
    /**
     * Sent to the full-screen activity as a double extra so playback can go on from the same
     * point.
     */
    int currentTime;   // 当前播放进度时间
    String wbId;  // 白板Id
    ImageView playView;  // 播放按钮
    TextView currentTimeText;
    View bgView;
    int screenWidth;
    RelativeLayout topLayout;
    String screenUrl;   // 白板截图地址
    /**
     * Chosen in bindExerciseDetail; onClick uses it to pick between inline playback and
     * downloading the whiteboard files.
     */
    boolean hasVideo;   // 是否有白板视频
    int seekTime;
    ProgressBar loadingBar;
    TextView buyButton;     // “买”、 “评价”按钮
    TextView titleText;
    TextView introText;
    TextView priceText;
    RelativeLayout introLayout;
    TextView noCommentText;
    ImageView playWbView;   // 播放白板视频按钮
    RelativeLayout showProfileLayout;
    RelativeLayout wbVideoLayout;
    ImageView wbProfileView;
    private LinearLayout labelLayout;
    TextView labelText;
    private LinearLayout profileLayout;
    ImageView showMoreView;
    ImageView showMoreLabelView;
    /**
     * labelShort joins its parts with the separator, while labelFull joins the knowledge entries
     * with an HTML break, so the expanded label shows one entry per line.
     */
    String labelShort;
    String labelFull;
    /**
     * Records which of labelShort and labelFull is shown, so a click on the label layout can
     * switch to the other one.
     */
    boolean labelExpanded;
    /**
     * When true, onCreate hides the right title button, which otherwise opens the teacher page.
     */
    private boolean fromTeacherDetail;
    /**
     * 是否已付费
     */
    boolean chargePaid = false;
    /**
     * 用户已评价的状态
     */
    boolean commentPosted = false;
    /**
     * Makes onResume skip the playback restart the first time, because nothing can have been
     * paused yet at that point.
     */
    private boolean firstResume = true;
    /**
     * Set by onPause only when it paused a playing video; onResume clears it and calls togglePlay
     * to start playback again.
     */
    private boolean pausedInOnPause = false;

    String difficulty;
    String progress;
    /**
     * Starts as an empty list so buildFullLabel has something to read, then bindExerciseDetail
     * replaces it with detail.knowledges, which may be null; both label builders check for null.
     */
    ArrayList<ExerciseBookDetailModel.Knowledges> knowledges;

    @Override
    public int titleRes() {
        return R.string.myQuestion;
    }

    private static final String STARTUP_PARAM_ITEM_ID = "item_id";
    private static final String STARTUP_PARAM_IS_FROM_TEACHER_DETAIL = "is_from_teacher_detail";
    /**
     * 习题ID
     */
    String itemId;
    ExercisesListAdapter exercisesAdapter;
    ArrayList<ExercisesListMsg> messages;
    NoScrollListView exerciseList;
    ScrollView scrollView;
    ExerciseBookDetailModel.ExerciseAndCommentModel detailModel;

    float scale = 1.2f;

    /**
     * The message id sent 3000 ms after playback starts or after the controls appear. Any pending
     * copy is removed before a new one is sent, so at most one stays queued.
     */
    private final int msgFirst = 1;
    private final int msgSecond = 2;
    private final int msgThird = 3;
    {
        handler = new PlaybackHandler(this);
        seekListener = new SeekBarListener(this);
    }

    Handler handler;
    private SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Placed between progress, difficulty and each knowledge entry in the single-line label.
     */
    String separator = " | ";
    String space = " ";
    /**
     * Replaces the separator between knowledge entries in labelFull; Html.fromHtml turns it into a
     * line break when the label is expanded.
     */
    private String lineBreak = "<br>";

    /**
     * Puts the item id and the origin flag in the extras that onCreate reads with getExtras, so
     * launching the activity through this method gives both values.
     */
    public static void start(Activity activity, String itemId, boolean isFromTeacherDetail) {
        Intent intent = new Intent(activity, ExerciseBookDetailActivity.class);
        intent.putExtra(STARTUP_PARAM_ITEM_ID, itemId);
        intent.putExtra(STARTUP_PARAM_IS_FROM_TEACHER_DETAIL, isFromTeacherDetail);
        activity.startActivity(intent);
    }

    /**
     * Checks the network first and returns before registering with EventBus and before any view
     * lookup or request, so an offline start only shows a toast and finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_book_detail);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // Has to be read before any data arrives, because bindComment relies on it to choose the
        // button text.
        isOwner = ClickGuard.isOwner(this);

        if(!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "没有网络了，检查一下吧~~");
            finish();
            return;
        }
        EventBus.getDefault().register(this);

        buyButton = (TextView) findViewById(R.id.btn_buy);
        titleText = (TextView) findViewById(R.id.tv_title);
        introLayout = (RelativeLayout) findViewById(R.id.layout_exercise_introducation);

        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        labelLayout.setOnClickListener(this);
        labelText = (TextView) findViewById(R.id.tv_label);

        profileLayout = (LinearLayout) findViewById(R.id.profile_layout);
        profileLayout.setOnClickListener(this);
        introText = (TextView) findViewById(R.id.tv_simple_intoduction);

        wbProfileView = (ImageView) findViewById(R.id.wb_profile); // 白板图片
        playWbView = (ImageView) findViewById(R.id.play_wb_profile); // 播放按钮
        playWbView.setOnClickListener(this);
        showProfileLayout = (RelativeLayout) findViewById(R.id.show_profile_img);
        wbVideoLayout = (RelativeLayout) findViewById(R.id.wb_profile_videoview);
        priceText = (TextView) findViewById(R.id.tv_price);

        badJudgeText = (TextView) findViewById(R.id.tv_bad_judge);
        sosoJudgeText = (TextView) findViewById(R.id.tv_soso_judge);
        goodJudgeText = (TextView) findViewById(R.id.tv_good_judge);
        goodJudgeLayout = (LinearLayout) findViewById(R.id.layout_good_judge);
        sosoJudgeLayout = (LinearLayout) findViewById(R.id.layout_soso_judge);
        badJudgeLayout = (LinearLayout) findViewById(R.id.layout_bad_judge);
        noCommentText = (TextView) findViewById(R.id.tv_no_comment);

        // The rating rows, the no-comment text and the price stay hidden until bindComment decides
        // which of them apply.
        goodJudgeLayout.setVisibility(View.GONE);
        sosoJudgeLayout.setVisibility(View.GONE);
        badJudgeLayout.setVisibility(View.GONE);
        noCommentText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);

        showMoreView = (ImageView) findViewById(R.id.show_more);
        showMoreLabelView = (ImageView) findViewById(R.id.show_more_label);

        exerciseList = (NoScrollListView) findViewById(R.id.exercises);
        // Keeps the list from taking focus, so the outer ScrollView is not scrolled to it when the
        // layout is first shown.
        exerciseList.setFocusable(false);
        scrollView = (ScrollView) findViewById(R.id.sv_exercise_list);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        videoView = (VideoView) findViewById(R.id.vv_videoview);
        videoControllerLayout = (LinearLayout) findViewById(R.id.layout_video_controller);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        bgView = findViewById(R.id.view_bg);

        currentTimeText = (TextView) findViewById(R.id.tv_current_time);

        playView = (ImageView) findViewById(R.id.iv_play);
        playView.setOnClickListener(this);
        videoViewLayout = (RelativeLayout) findViewById(R.id.layout_video_view);
        fullScreenView = (ImageView) findViewById(R.id.iv_full_screen);
        fullScreenView.setOnClickListener(this);
        cancelPlayView = (ImageView) findViewById(R.id.iv_cancel_play);
        cancelPlayView.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(seekListener);
        videoViewLayout.setOnClickListener(this);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);

        // Reads the extras without a null check, so the activity must be started with both extras,
        // as start does.
        Bundle extras = getIntent().getExtras();
        itemId = extras.getString(STARTUP_PARAM_ITEM_ID);
        fromTeacherDetail = extras.getBoolean(STARTUP_PARAM_IS_FROM_TEACHER_DETAIL, false);
        if (fromTeacherDetail) {
            mRightBtn.setVisibility(View.GONE);
        }
        knowledges = new ArrayList<ExerciseBookDetailModel.Knowledges>();
        // The detail and the comments are requested separately, each with a callback object that
        // holds this activity; the two results can come back in either order.
        TeacherApi api = new TeacherApi(this);
        api.setListener(new ExerciseListCallback(this));
        api.loadExerciseDetail(itemId);

        CommentLoader commentLoader = new CommentLoader(this);
        commentLoader.setListener(new ExerciseQuestionsCallback(this));
        commentLoader.loadComments(itemId);

        // The buy button stays hidden until bindComment works out its visibility and text from the
        // payment and comment state.
        buyButton.setVisibility(View.GONE);

        exerciseList.setOnItemClickListener(new ExerciseItemClickListener(this));
    }

    /**
     * 显示习题册详情：标题、简介、标签和白板
     */
    static void bindExerciseDetail(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseDetail detail) {
        activity.titleText.setText(detail.name);
        activity.introLayout.setVisibility(View.VISIBLE);
        if (!q.e(detail.description)) {
            activity.introText.setText(detail.description);
        } else {
            activity.introText.setText("暂无简介");
        }
        // The more arrow appears only when the intro text is longer than 22 characters: a
        // 30-character description shows it and a 10-character one does not.
        if (activity.introText.getText() != null && activity.introText.getText().length() > 22) {
            activity.showMoreView.setVisibility(View.VISIBLE);
        } else {
            activity.showMoreView.setVisibility(View.GONE);
        }
        // Stores these values on the activity so buildFullLabel can rebuild the same label with
        // line breaks from the same data.
        activity.difficulty = detail.difficulty;
        activity.progress = detail.progress;
        activity.knowledges = detail.knowledges;
        String result = "";
        // With both progress and difficulty present, every knowledge entry is appended after a
        // separator. For example, progress P, difficulty D and one entry with grade G, subject S
        // and knowledge K give "P | D | G S K"; if q.e is true for the grade, that entry becomes
        // "S K".
        if (!q.e(activity.progress) && !q.e(activity.difficulty)) {
            result = activity.progress + activity.separator + activity.difficulty;
            if (activity.knowledges != null && activity.knowledges.size() > 0) {
                for (int i = 0; i < activity.knowledges.size(); i++) {
                    ExerciseBookDetailModel.Knowlege k = activity.knowledges.get(i).knowlege;
                    if (q.e(k.knowledge)) {
                        if (q.e(k.gradeStr)) {
                            result += activity.separator + k.subjectStr;
                        } else {
                            result += activity.separator + k.gradeStr + activity.space + k.subjectStr;
                        }
                    } else if (q.e(k.gradeStr)) {
                        result += activity.separator + k.subjectStr + activity.space + k.knowledge;
                    } else {
                        result += activity.separator + k.gradeStr + activity.space + k.subjectStr + activity.space + k.knowledge;
                    }
                }
            }
        } else if (activity.knowledges != null && activity.knowledges.size() > 0) {
            result = "";
            for (int i = 0; i < activity.knowledges.size(); i++) {
                ExerciseBookDetailModel.Knowlege k = activity.knowledges.get(i).knowlege;
                if (i == 0) {
                    if (q.e(k.knowledge)) {
                        if (q.e(k.gradeStr)) {
                            result = k.subjectStr;
                        } else {
                            result = k.gradeStr + activity.space + k.subjectStr;
                        }
                    } else {
                        if (q.e(k.gradeStr)) {
                            result = k.subjectStr + activity.space + k.knowledge;
                        } else {
                            result = k.gradeStr + activity.space + k.subjectStr + activity.space + k.knowledge;
                        }
                    }
                } else {
                    if (q.e(k.knowledge)) {
                        if (q.e(k.gradeStr)) {
                            result += activity.separator + k.subjectStr;
                        } else {
                            result += activity.separator + k.gradeStr + activity.space + k.subjectStr;
                        }
                    } else {
                        if (q.e(k.gradeStr)) {
                            result += activity.separator + k.subjectStr + activity.space + k.knowledge;
                        } else {
                            result += activity.separator + k.gradeStr + activity.space + k.subjectStr + activity.space + k.knowledge;
                        }
                    }
                }
            }
        }
        // The label text is built twice: here for the single-line view and in buildFullLabel for
        // the expanded view.
        activity.labelShort = result;
        activity.labelFull = activity.buildFullLabel();
        if (!q.e(activity.labelShort)) {
            activity.labelText.setText(activity.labelShort);
        } else {
            activity.labelText.setText("暂无标签");
        }
        // The label more arrow appears only above 32 characters; labelExpanded is reset so the
        // next click on the label expands it.
        if (activity.labelText.getText() != null && activity.labelText.getText().length() > 32) {
            activity.showMoreLabelView.setVisibility(View.VISIBLE);
            activity.labelExpanded = false;
        } else {
            activity.showMoreLabelView.setVisibility(View.GONE);
        }
        // findScreenUrl reads detailModel, not detail, so detailModel has to be set with its
        // whiteboard list before this method runs.
        if (detail.whiteboard != null) {
            activity.boardVideoUrl = detail.whiteboard.videoUrl;
            activity.wbId = detail.whiteboard.wbId;
            activity.screenUrl = activity.findScreenUrl();
        }
        // There are three outcomes: a video URL shows the screenshot with inline playback, a
        // screenshot with no video shows it for download, and no whiteboard or no screenshot hides
        // the preview.
        if (detail.whiteboard != null && !q.e(activity.boardVideoUrl)) {
            activity.hasVideo = true;
            activity.showProfileLayout.setVisibility(View.VISIBLE);
            activity.loadImage(activity.screenUrl, activity.wbProfileView, EDUApplication.defaultImageOptions);
        } else if (detail.whiteboard != null && q.e(activity.boardVideoUrl) && !q.e(activity.screenUrl)) {
            activity.hasVideo = false;
            activity.showProfileLayout.setVisibility(View.VISIBLE);
            activity.loadImage(activity.screenUrl, activity.wbProfileView, EDUApplication.defaultImageOptions);
        } else {
            activity.hasVideo = false;
            activity.showProfileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the activity itself as the listener, so this load reports back through onSuccess
     * and onFailure instead of ExerciseListCallback.
     */
    static void requestExercise(ExerciseBookDetailActivity activity, String id) {
        TeacherApi api = new TeacherApi(activity);
        api.setListener(activity);
        api.loadExerciseDetail(id);
    }

    /**
     * 根据购买和评价状态显示按钮和评价数量
     */
    static void bindComment(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel model) {
        // The button is hidden only when all three hold: the user is the owner, has not paid and
        // has not posted a comment. Any one of them being different makes the button visible.
        if (!activity.chargePaid && activity.isOwner && !activity.commentPosted) {
            activity.buyButton.setVisibility(View.GONE);
        } else {
            activity.buyButton.setVisibility(View.VISIBLE);
        }
        // Without a comment model, neither the button text nor the rating views are changed here.
        ExerciseBookDetailModel.CommentModel comment = model.comment;
        if (comment != null) {
            // This branch covers unpaid users who are not the owner, and owners who have not yet
            // commented. It shows the public rating counts and offers to rate, to get the book for
            // free, or to buy it.
            if (!model.isPay && (!activity.isOwner || !activity.commentPosted)) {
                if (activity.isOwner) {
                    activity.buyButton.setText("我要评价");
                } else if (model.exercises.isFree == 1) {
                    activity.buyButton.setText(R.string.exercise_book_limited_free);
                } else {
                    activity.buyButton.setText("¥" + model.exercises.price / 100 + " 购买");
                }
                // When all three counts are zero, only the no-comment text is shown; otherwise all
                // three rows show their counts and that text is hidden.
                if (comment.goodCounts + comment.badCounts + comment.midCounts == 0) {
                    activity.noCommentText.setVisibility(View.VISIBLE);
                    activity.noCommentText.setText(R.string.exercise_no_comment_for_now);
                    activity.goodJudgeLayout.setVisibility(View.GONE);
                    activity.sosoJudgeLayout.setVisibility(View.GONE);
                    activity.badJudgeLayout.setVisibility(View.GONE);
                } else {
                    activity.goodJudgeLayout.setVisibility(View.VISIBLE);
                    activity.goodJudgeText.setText(activity.getString(R.string.good_evaluate, comment.goodCounts));
                    activity.sosoJudgeLayout.setVisibility(View.VISIBLE);
                    activity.sosoJudgeText.setText(activity.getString(R.string.soso_evaluate, comment.midCounts));
                    activity.badJudgeLayout.setVisibility(View.VISIBLE);
                    activity.badJudgeText.setText(activity.getString(R.string.bad_evaluate, comment.badCounts));
                    activity.noCommentText.setVisibility(View.GONE);
                }
                // In this branch the no-comment text stays clickable and uses
                // NoCommentClickListener; the other branch turns clicking off.
                activity.noCommentText.setClickable(true);
                activity.noCommentText.setOnClickListener(new NoCommentClickListener(activity));
            } else {
                // For paid users and for owners who have commented, the text shows the user's own
                // rating instead of the public counts. A stored comment with a non-empty id
                // switches the button to viewing it and lets ClickGuard.commentTypeText give the
                // wording.
                ExerciseBookDetailModel.MyComment myComment = model.myComment;
                String text = activity.getResources().getString(R.string.exercise_has_not_commented);
                activity.noCommentText.setClickable(false);
                if (myComment != null && !TextUtils.isEmpty(myComment._id)) {
                    activity.buyButton.setText("查看评价");
                    text = ClickGuard.commentTypeText(activity, myComment.type);
                } else {
                    activity.buyButton.setText("我要评价");
                }
                activity.goodJudgeLayout.setVisibility(View.GONE);
                activity.sosoJudgeLayout.setVisibility(View.GONE);
                activity.badJudgeLayout.setVisibility(View.GONE);
                activity.noCommentText.setVisibility(View.VISIBLE);
                activity.priceText.setTextColor(Color.parseColor("#c1c1c1"));
                activity.noCommentText.setTextColor(Color.parseColor("#3689d5"));
                activity.noCommentText.setText(text);
            }
        }
    }

    /**
     * Puts back the pressed-state colour and background and attaches ExerciseActionListener with
     * the given model, which receives the button's clicks from then on.
     */
    static void enableBuyButton(ExerciseBookDetailActivity activity, ExerciseBookDetailModel.ExerciseAndCommentModel model) {
        activity.buyButton.setClickable(true);
        ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.text_color_press);
        activity.buyButton.setTextColor(colorStateList);
        activity.buyButton.setBackgroundResource(R.drawable.textview_style);
        activity.buyButton.setOnClickListener(new ExerciseActionListener(activity, model));
    }

    /**
     * Does nothing until detailModel and its exercises are available, so the teacher page opens
     * only once the teacher id is known.
     */
    @Override
    public void onRightClicked() {
        if(detailModel != null && detailModel.exercises != null) {
            String teacherId = detailModel.exercises.teacher_id;
            Intent intent = new Intent(this, TeacherDetailNewActivity.class);
            intent.putExtra("teacher_id", teacherId);
            startActivity(intent);
        }
    }

    @Override
    public int rightBtnRes() {

        return R.drawable.goto_teacher_main_selector;
    }

    /**
     * greenrobot EventBus sends every posted event to this method on the main thread, so the
     * checks on the object's type below choose the handling and touching the views here is
     * allowed.
     */
    public void onEventMainThread(Object o) {
        if(o instanceof CommentResultEvent) {
            CommentResultEvent event = (CommentResultEvent)o;
            // Only successful events of type 1 mark an item, found by audio id, in the list, and
            // only once the adapter exists.
            if(event.success && event.type == 1) {
                if(exercisesAdapter != null) {
                    exercisesAdapter.markGoodByAudioId(event.audioId);
                }
            }
        } else if(o instanceof ChargePaidEvent) {
            // After payment the counts give way to the not-yet-rated state, and the button now
            // offers to rate.
            chargePaid = true;
            buyButton.setText("我要评价");
            noCommentText.setVisibility(View.VISIBLE);
            goodJudgeLayout.setVisibility(View.GONE);
            sosoJudgeLayout.setVisibility(View.GONE);
            badJudgeLayout.setVisibility(View.GONE);
            noCommentText.setText("未评价");
            noCommentText.setClickable(false);
        } else if (o instanceof CommentPostedEvent) {
            CommentPostedEvent evt = (CommentPostedEvent)o;
            // Events for other items are ignored; the null check keeps equals from being called on
            // a missing id.
            if (null != evt.itemId && evt.itemId.equals(itemId)) {
                // Only the first comment event for an unpaid item changes the screen, because
                // commentPosted is set right away and blocks later ones.
                if (!chargePaid && !commentPosted) {
                    commentPosted = true;
                    buyButton.setVisibility(View.VISIBLE);
                    buyButton.setText("我要评价");
                    noCommentText.setVisibility(View.VISIBLE);
                    goodJudgeLayout.setVisibility(View.GONE);
                    sosoJudgeLayout.setVisibility(View.GONE);
                    badJudgeLayout.setVisibility(View.GONE);
                    noCommentText.setText("未评价");
                    noCommentText.setClickable(false);
                }
            }
        } else if(o instanceof BoardClosedEvent) {
            closeVideo();
        } else if(o instanceof BoardPlaybackEvent){
            BoardPlaybackEvent e = (BoardPlaybackEvent) o;
            // The full-screen screen reports a "paused" flag and a position in seconds; the
            // position is turned into milliseconds, so 12.5 becomes a seek to 12500.
            playing = e.intent.getBooleanExtra("paused", false) ? false : true;
            playVideo((int) (e.intent.getDoubleExtra("board_current_time", 0) * 1000));
        }
    }

    /**
     * The video is stopped and the activity leaves EventBus so no event arrives after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code 2 updates the rating text from the result, and request code 1 passes the result
     * on to ClickGuard.handleActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(2 == requestCode) {
            buyButton.setText("查看评价");
            // Result codes 1, 2 and 3 map to the good, middle and bad rated texts; any other
            // result code puts the button back to the rate prompt.
            if (1 == resultCode || 2 == resultCode || 3 == resultCode) {
                goodJudgeLayout.setVisibility(View.GONE);
                sosoJudgeLayout.setVisibility(View.GONE);
                badJudgeLayout.setVisibility(View.GONE);

                if (1 == resultCode) {
                    noCommentText.setText("已好评");
                } else if (2 == resultCode) {
                    noCommentText.setText("已中评");
                } else if(3 == resultCode) {
                    noCommentText.setText("已差评");
                }
            } else {
                buyButton.setText("我要评价");
            }
        } else if(1 == requestCode) {
            ClickGuard.handleActivityResult(this, resultCode, data);
        }
    }

    /**
     * Inline playback is stopped before handing off to the full-screen activity, which receives
     * the board id, URL, paused flag and current position.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_full_screen:
                stopPlayback();
                Intent intent = new Intent(this, VideoViewActivity.class);
                intent.putExtra("board_id", wbId);
                intent.putExtra("board_url", boardVideoUrl);
                intent.putExtra("paused", playing ? false : true);
                intent.putExtra("board_current_time", (double) currentTime);
                startActivity(intent);
                break;
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.layout_video_view:       // 显示或关闭视频控制条
                // Tapping the video shows or hides the controls and the title bar together; they
                // are hidden again later only while a video is playing.
                if(videoControllerLayout.getVisibility() != View.VISIBLE) {
                    videoControllerLayout.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                } else {
                    videoControllerLayout.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                }
                if(videoControllerLayout.getVisibility() == View.VISIBLE && videoView != null && videoView.isPlaying()) {
                    if(handler.hasMessages(msgFirst)) {
                        handler.removeMessages(msgFirst);
                    }
                    handler.sendEmptyMessageDelayed(msgFirst, 3000);
                }
                break;
            case R.id.iv_cancel_play:			// 关闭白板视频播放界面
                closeVideo();
                break;
            case R.id.play_wb_profile:			// 播放白板视频
                // Before inline playback starts, the single-line mode of the expanded label and
                // intro is turned back on, so the page above the video is compact again.
                if(hasVideo) {
                    showProfileLayout.setVisibility(View.GONE);
                    wbVideoLayout.setVisibility(View.VISIBLE);

                    if(labelText.getLineCount() != 1) {    // 之前展开时还原
                        labelText.setText(labelShort);
                        showMoreLabelView.setBackgroundResource(R.drawable.double_arrow_down);
                        labelText.setSingleLine(true);
                    }
                    if(introText.getLineCount() != 1) {        // 之前展开时还原
                        showMoreView.setBackgroundResource(R.drawable.double_arrow_down);
                        introText.setSingleLine(true);
                    }

                    if(TextUtils.isEmpty(boardVideoUrl)) {
                        ToastUtil.show(this, "白板网址为空");
                    } else {
                        playVideo(0);
                    }
                    // The hide message is scheduled even when the URL is empty and no video
                    // starts.
                    handler.sendEmptyMessageDelayed(msgFirst, 3000);
                } else {
                    // Without a video, every whiteboard file is listed for download under the same
                    // board id; DownloadHelper is called only when at least two files are listed.
                    ArrayList<DownLoad> downLoads = new ArrayList<DownLoad>();
                    for(int i=0;i<detailModel.exercises.whiteboard.wbUrls.size();i++) {
                        DownLoad download = new DownLoad();
                        download.wbId = wbId;
                        download.fileType = detailModel.exercises.whiteboard.wbUrls.get(i).fileType;
                        download.fileUrl = detailModel.exercises.whiteboard.wbUrls.get(i).fileUrl;
                        downLoads.add(download);
                    }
                    if(downLoads.size() >= 2) {
                        DownloadHelper.download(this, downLoads, null);
                    }
                }
                break;
            case R.id.profile_layout:	// 显示/收起简介
                // Clicks do nothing unless the arrow is visible, that is, the text is long enough;
                // the current line count decides between expanding and collapsing.
                if(showMoreView.getVisibility() == View.VISIBLE) {
                    if(introText.getLineCount() == 1) {
                        introText.setSingleLine(false);
                        showMoreView.setBackgroundResource(R.drawable.double_arrow_up);
                    } else {
                        showMoreView.setBackgroundResource(R.drawable.double_arrow_down);
                        introText.setSingleLine(true);
                    }
                }
                break;
            case R.id.label_layout:		// 显示/收起标签
                // Switches between the plain short label and the HTML full label, flipping
                // labelExpanded each time so the next click reverses it.
                if(showMoreLabelView.getVisibility() == View.VISIBLE) {
                    if(labelExpanded) {
                        labelText.setSingleLine(true);
                        showMoreLabelView.setBackgroundResource(R.drawable.double_arrow_down);
                        labelText.setText(labelShort);
                        labelExpanded = false;
                    } else {
                        labelText.setSingleLine(false);
                        showMoreLabelView.setBackgroundResource(R.drawable.double_arrow_up);
                        labelText.setText(Html.fromHtml(labelFull));
                        labelExpanded = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Playback is restarted only if onPause paused it, which needs at least one earlier resume;
     * message 2 is sent on every resume and removed in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(!firstResume) {
            if(pausedInOnPause) {
                pausedInOnPause = false;
                togglePlay();
            }
        } else {
            firstResume = false;
        }
        handler.sendEmptyMessage(2);
        Logger.debug("VideoView", "onResume");
    }

    @Override
    public final void onSuccess(Object result) {

    }

    @Override
    public final void onFailure(Object result) {

    }

    /**
     * Stops playback and swaps the video layout back to the screenshot preview; the close button
     * and BoardClosedEvent both end here.
     */
    public final void closeVideo() {
        stopPlayback();
        showProfileLayout.setVisibility(View.VISIBLE);
        wbVideoLayout.setVisibility(View.GONE);
    }

    /**
     * The prepared listener gets the seek position in milliseconds, and the completion and error
     * listeners are set up for each new path.
     */
    protected final void playVideo(int seek) {
        videoView.setVideoPath(boardVideoUrl);
        videoView.start();
        videoView.setOnPreparedListener(new ExerciseBookSeekListener(this, seek));
        videoView.setOnCompletionListener(new ExerciseBookCompletionListener(this));
        videoView.setOnErrorListener(new ExerciseBookErrorListener(this));
    }

    /**
     * Stops only a video that is playing, so calling it from onStop, onDestroy or closeVideo while
     * nothing plays changes nothing.
     */
    protected final void stopPlayback() {
        if(videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * Stops the video even when onPause has already paused it.
     */
    @Override
    protected void onStop() {
        stopPlayback();
        Logger.debug("zt", "onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pausing the activity pauses only a playing video. A playing video is paused here and started again
        // by the next onResume.
        if(videoView != null && videoView.isPlaying()) {
            togglePlay();
            pausedInOnPause = true;
        }
        MobclickAgent.onPause(this);
        handler.removeMessages(2);
        Logger.debug("zt", "onPause");
        super.onPause();
    }

    /**
     * Pauses a playing video and cancels the pending hide message; otherwise starts it, sets the
     * pause icon and schedules the controls to hide after 3000 ms.
     */
    private void togglePlay() {
        if(videoView != null && videoView.isPlaying()) {
            playView.setBackgroundResource(R.drawable.play_normal);
            videoView.pause();
            playing = false;
            if(handler.hasMessages(msgFirst)) {
                handler.removeMessages(msgFirst);
            }
        } else {
            if(videoView != null) {
                videoView.start();
                playing = true;
                if(handler.hasMessages(msgFirst)) {
                    handler.removeMessages(msgFirst);
                }
                handler.sendEmptyMessageDelayed(msgFirst, 3000);
                playView.setBackgroundResource(R.drawable.pause);
            }
        }
    }

    /**
     * Hands the URL to the shared ImageLoader with the given options and an ImageLoadListener
     * holding this activity.
     */
    private void loadImage(String url, ImageView view, DisplayImageOptions imageLoadOpt) {
        ImageLoader.getInstance().displayImage(url, view, imageLoadOpt, new ImageLoadListener(this));
    }

    /**
     * 构造完整label
     */
    final String buildFullLabel() {
        String result = "";
        // Uses the same cases as the single-line label, but knowledge entries follow an HTML
        // break: progress P, difficulty D and an entry S K give "P | D<br>S K".
        if(!q.e(progress) && !q.e(difficulty)) {
            result = progress + separator + difficulty;
            if (knowledges != null && knowledges.size() > 0) {
                for (int i = 0; i < knowledges.size(); i++) {
                    ExerciseBookDetailModel.Knowlege k = knowledges.get(i).knowlege;
                    if (q.e(k.knowledge)) {
                        if (q.e(k.gradeStr)) {
                            result += lineBreak + k.subjectStr;
                        } else {
                            result += lineBreak + k.gradeStr + space + k.subjectStr;
                        }
                    } else if (q.e(k.gradeStr)) {
                        result += lineBreak + k.subjectStr + space + k.knowledge;
                    } else {
                        result += lineBreak + k.gradeStr + space + k.subjectStr + space + k.knowledge;
                    }
                }
            }
        } else {
            if (knowledges != null && knowledges.size() > 0) {
                for (int i = 0; i < knowledges.size(); i++) {
                    ExerciseBookDetailModel.Knowlege k = knowledges.get(i).knowlege;
                    // With no progress or difficulty, the first entry has nothing before it and
                    // only later entries get a break, so the text never begins with a break.
                    if (i == 0) {
                        if (q.e(k.knowledge)) {
                            if (q.e(k.gradeStr)) {
                                result = k.subjectStr;
                            } else {
                                result = k.gradeStr + space + k.subjectStr;
                            }
                        } else {
                            if (q.e(k.gradeStr)) {
                                result = k.subjectStr + space + k.knowledge;
                            } else {
                                result = k.gradeStr + space + k.subjectStr + space + k.knowledge;
                            }
                        }
                    } else {
                        if (q.e(k.knowledge)) {
                            if (q.e(k.gradeStr)) {
                                result += lineBreak + k.subjectStr;
                            } else {
                                result += lineBreak + k.gradeStr + space + k.subjectStr;
                            }
                        } else {
                            if (q.e(k.gradeStr)) {
                                result += lineBreak + k.subjectStr + space + k.knowledge;
                            } else {
                                result += lineBreak + k.gradeStr + space + k.subjectStr + space + k.knowledge;
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty string when there is no progress or difficulty and knowledges is null
        // or empty.
        return result;
    }
    /**
     * Returns the URL of the first whiteboard file whose type contains "screen", or an empty
     * string if none matches or the list is empty.
     */
    final String findScreenUrl() {
        String result = "";
        for(int i=0;i<detailModel.exercises.whiteboard.wbUrls.size();i++) {
            if(detailModel.exercises.whiteboard.wbUrls.get(i).fileType.contains("screen")) {
                return detailModel.exercises.whiteboard.wbUrls.get(i).fileUrl;
            }
        }
        return result;
    }
}
