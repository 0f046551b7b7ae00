/*
 * Shows one question's picture together with its answers, and picks a loading path from the
 * integer "from" extra. Types 1, 2 and 4 read cached answers or request them. Type 3 requests
 * exercise details, and type 5 uploads a local image and then polls for results through message 3
 * on the handler. setupAnswers wraps each answer as a JSON object in answerJsonList, and
 * updateResultView turns that list into a network-error view, an empty view, a single
 * AnswerFragment or a ViewPager of fragments. dispatchTouchEvent scrolls the picture and question
 * container together between 0 and -maxScrollOffset and snaps them when the finger lifts, while
 * EventBus events are forwarded to currentFragment.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.google.gson.Gson;
import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.AnswerPagerAdapter;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.QuestionApi;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.AnswerCache;
import com.calsazo.education.data.AudioCacheStore;
import com.calsazo.education.data.AudioStateStore;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.data.ProblemStore;
import com.calsazo.education.event.AudioExercisesEvent;
import com.calsazo.education.event.QuestionIdEvent;
import com.calsazo.education.event.BoardClosedEvent;
import com.calsazo.education.event.BoardPlaybackEvent;
import com.calsazo.education.event.CommentResultEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.AnswerFragment;
import com.calsazo.education.fragment.XxbMemberFragment;
import com.calsazo.education.model.Answer;
import com.calsazo.education.model.AudioExerciseModel.AudioExercise;
import com.calsazo.education.model.ClassModel;
import com.calsazo.education.model.InteractQuestionAnswer;
import com.calsazo.education.model.InteractQuestionAudio;
import com.calsazo.education.model.InteractQuestionDetail;
import com.calsazo.education.model.InteractQuestionResult;
import com.calsazo.education.model.InteractQuestionTeacher;
import com.calsazo.education.model.MediaV2DataModel;
import com.calsazo.education.model.MediaV2DataModel.AudioItem;
import com.calsazo.education.model.MediaV2DataModel.MediaV2DataModelItem;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.UploadFiles;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.FileCopyUtil;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.AnswerMenuDialog;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.TeacherSelectListener;
import com.calsazo.education.widget.ZnImageView;
import com.calsazo.education.xmpp.PushManager;
import com.calsazo.util.FileUtil;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the picture, request and take-photo buttons, and as the
 * TeacherSelectListener that answer screens call to ask for a teacher explanation.
 */
public class QuestionDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TeacherSelectListener {
    /**
     * Static, so it is shared by every instance of this activity; only the type-5 path in onCreate
     * assigns it, and the uuid and local path are read back from it.
     */
    private static Intent sLaunchIntent;
    ZnImageView pictureView;
    private LinearLayout answerContainer;
    /**
     * Upward scroll limit in pixels: dispatchTouchEvent keeps the question container's scrollY
     * between -maxScrollOffset and 0 and snaps to one of those two ends when the finger lifts.
     */
    int maxScrollOffset;
    /**
     * Points at this activity; it is set again in onResume and used as the context for APIs,
     * dialogs and launched activities.
     */
    QuestionDetailActivity selfActivity;
    EDUApplication app;
    private ViewPager answerPager;
    private CirclePageIndicator answerIndicator;
    AnswerPagerAdapter answerAdapter;
    AnswerFragment currentFragment;
    private String questionId;
    /**
     * addInteractAnswer calls toString on this field before parsing it, so it must be set before
     * that method runs.
     */
    JSONObject detailJson;
    private RelativeLayout emptyMessageLayout;
    RelativeLayout loadingLayout;
    private TextView emptyDogText;
    private TextView noNetworkHint;
    private TextView uploadHint;
    private TextView repullHint;
    private Button followNearbyButton;
    ProgressBar progressBar;
    private ImageView loadingAnimationView;
    private RelativeLayout emptyView;
    RelativeLayout questionContainer;
    private View dividerLine;
    private View middleLine;
    private LinearLayout requestOrTakeLayout;
    Button requestTeacherButton;
    Button requestScholarButton;
    private Button requestSuperScholarButton;
    private Button takePhotoAgButton;
    private Button takePhotoStyleButton;
    private ConnectionChangeReceiver connectionReceiver;
    private ViewStub questionsStub;
    private ViewStub oneQuestionStub;
    /**
     * Taken from the "from" extra in onCreate; values 1 to 5 choose how the question is loaded,
     * which views appear and how touch, back and result events behave.
     */
    public int fromType;
    public String imageUrl;
    public String imageId;
    public String audioId;
    /**
     * Created only for types 1, 4 and 5, with one empty exercise list for each of the three answer
     * slots.
     */
    public ArrayList<ArrayList<AudioExercise>> audioExercises;
    public ArrayList<AudioExercise> audioExerciseList;
    /**
     * Keyed by the id carried in QuestionIdEvent; it stays null for types 2 and 3, and the event
     * handler checks for that.
     */
    public HashMap<String, ArrayList<AudioExercise>> audioExerciseMap;
    public String exercisesId;
    public String teacherId;
    public String questionIdFromIntent;
    public int price;
    public boolean isFree;
    public String uuid;
    public String localImagePath;
    public Bitmap bitmap;
    public boolean isVip = false;
    /**
     * Set when an evaluation should follow a result; request 91 consumes it, launches
     * EvaluateAudioActivity and resets it to false.
     */
    public boolean pendingEvaluate = false;
    /**
     * Only used for type 5: while it is false, the back key and the left button open the exit
     * dialog instead of closing the screen.
     */
    public boolean exitConfirmed = false;
    /**
     * Counts answer polls after an upload; onUploadSuccess resets it to 0 and schedulePullAnswer
     * stops scheduling once it reaches 15.
     */
    int loadRetryCount = 0;
    public int currentIndex = 0;
    public int pagerState = 0;
    /**
     * Decides which listener setRightButton attaches: the answer listener when true, the message
     * listener when false.
     */
    boolean hasAnswer = true;
    boolean answerLoaded = false;
    /**
     * For types 1, 4 and 5 it holds three null slots, one per answer index; loadAnswer only
     * requests media for a slot that is still null unless a refresh is asked for.
     */
    public ArrayList<MediaV2DataModel> mediaModels = new ArrayList<>();
    /**
     * Vertical drags go to the container only while dragRatio is below dragThreshold; at 0.0
     * against 0.01 that test passes.
     */
    float dragRatio = 0.0F;
    private float dragThreshold = 0.01F;
    /**
     * Raised by one on every loadImage call.
     */
    int refreshCount = 0;
    /**
     * When false, drags scroll only the picture and leave the question container where it is.
     */
    boolean scrollContainer = true;
    private View.OnClickListener messageClickListener = new MessageClickListener(this);
    private View.OnClickListener answerClickListener = new AnswerClickListener(this);
    /**
     * Receives the delayed message 3 that schedulePullAnswer and onUploadSuccess post with the
     * image id as obj.
     */
    Handler handler = new MessageHandler(this);
    /**
     * Each entry is a JSON object with a "type" (0, 1, 2 or 3) and, depending on the type,
     * "question", "photographInfo" or "exerciseInfo"; it is passed to AnswerPagerAdapter and to
     * AnswerFragment.setData.
     */
    ArrayList<JSONObject> answerJsonList = new ArrayList<>();
    /**
     * Read again from AnswerCache (status 1 means requested) and set to true when request 2
     * returns result 90; while true, the scholar buttons open MyAskListActivity instead of asking
     * for help.
     */
    private boolean hasHelpRequest = false;
    ActionPopup popupMenu = null;
    AdapterView.OnItemClickListener popupItemListener = new QuestionDetailShareListener(this);
    /**
     * When true, onResume asks every pager fragment to call sendUserInfo.
     */
    public boolean loggedOutRefresh = false;
    int dragStep = 5;
    /**
     * Raw screen position of the last touch event; it is updated on every move, so deltaX and
     * deltaY measure only the step since the previous event.
     */
    int touchStartRawX = 0;
    int touchStartRawY = 0;
    int deltaX = 0;
    int deltaY = 0;
    /**
     * View-relative coordinates recorded on ACTION_DOWN; the tap test compares them with the
     * current raw coordinates.
     */
    int touchDownX = 0;
    int touchDownY = 0;

    /**
     * While true, move events are consumed with no scrolling, and the left button skips the exit
     * dialog.
     */
    boolean isScrollLocked = false;
    /**
     * Vertical drag summed while the direction stays the same; its sign on ACTION_UP chooses the
     * end the container snaps to.
     */
    int totalDragY = 0;
    /**
     * Moves whose raw Y is no greater than headerHeight plus the custom view's height are passed
     * straight through.
     */
    int headerHeight = 0;

    public boolean dismissed = false;

    /**
     * Requires model.result to be non-null. It fills a bundle with hasQuest, hasMedia, the audio
     * ids joined by commas (ids 7, 9 and 12 give "7,9,12", and there are no ids when the list is
     * absent or empty), image_id and the answer's question_id, then opens AnswerMenuDialog with
     * that intent.
     */
    void showAnswerMenu(MediaV2DataModel model, Answer answer) {
        int index = 0;
        MediaV2DataModelItem result = model.result;
        ArrayList<AudioItem> audios = result.audios;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasQuest", result.hasQuest);
        // Uses the same null-or-empty test as the join below, so hasMedia is true exactly when at
        // least one audio id goes into "json".
        bundle.putBoolean("hasMedia", result.audios != null && !result.audios.isEmpty());
        if (audios != null && audios.size() > 0) {
            // comma separated audio ids
            StringBuilder builder = new StringBuilder();
            int size = audios.size();
            for (; index < size; index++) {
                builder.append(audios.get(index).id);
                // No comma follows the last id.
                if (index != size - 1) {
                    builder.append(',');
                }
            }
            bundle.putString("json", builder.toString());
        } else {
            bundle.putString("json", "");
        }
        bundle.putString("image_id", this.imageId);
        bundle.putString("question_id", answer.questionId);
        intent.putExtras(bundle);
        AnswerMenuDialog dialog = new AnswerMenuDialog(this.selfActivity, intent, this.selfActivity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Puts one entry in the popup, or two when withExtraItem is true; the icon list stays empty.
     * The popup hangs from mRightBtn, sends its clicks to popupItemListener and is kept in
     * popupMenu.
     */
    void showPopupMenu(boolean withExtraItem) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> icons = new ArrayList<>();
        if (!withExtraItem) {
            items.add("");
        } else {
            items.add("");
            items.add("");
        }
        this.popupMenu = ActionPopup.show(this, this.popupItemListener, items, icons, 0, this.mRightBtn,
                R.drawable.bg_pull, true);
    }

    /**
     * Checks the three cached answer slots 0 to 2 for this image and is true only when all three
     * are null.
     */
    boolean hasNoAnswers(String imageId) {
        ArrayList<Answer> answers = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            Answer answer = AudioCacheStore.getAnswer(this.app, imageId, index);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers.size() == 0;
    }

    /**
     * Each call counts one retry and sets the progress to 50 plus 5 for each retry, so retry 1
     * gives 55 and retry 10 gives 100. Retries 1 to 5 wait 600 ms, 6 to 10 wait 1000 ms and 11 to
     * 14 wait 2000 ms; from retry 15 on nothing is scheduled.
     */
    void schedulePullAnswer(String imageId) {
        this.loadRetryCount++;
        if (this.loadRetryCount < 15) {
            this.progressBar.setProgress(this.loadRetryCount * 5 + 50);
            // A message 3 already in the queue means a poll is pending, so no second one is added.
            if (!this.handler.hasMessages(3)) {
                // message 3 pulls the answers of the uploaded image, polling slower over time
                Message message = Message.obtain();
                message.what = 3;
                message.obj = imageId;
                if (this.loadRetryCount <= 5) {
                    this.handler.sendMessageDelayed(message, 600L);
                } else if (this.loadRetryCount > 5 && this.loadRetryCount <= 10) {
                    this.handler.sendMessageDelayed(message, 1000L);
                } else {
                    this.handler.sendMessageDelayed(message, 2000L);
                }
            }
        }
    }

    /**
     * Clears any queued poll and resets the retry counter, so the slow-down schedule starts again
     * from the beginning, then posts message 3 at once with the uploaded image id.
     */
    void onUploadSuccess(String imageId) {
        this.handler.removeMessages(3);
        this.loadRetryCount = 0;
        this.imageId = imageId;
        Message message = Message.obtain();
        message.what = 3;
        message.obj = this.imageId;
        Logger.error("search_question", "send Msg PULL_ANSWER after upload files");
        this.handler.sendMessage(message);
    }

    /**
     * Status -1 sends updateResultView into the no-answer branch, which shows the empty view.
     */
    void showNoAnswer() {
        this.setupAnswers(-1, new JSONArray());
    }

    /**
     * Status 1 goes both to the answer-array builder and to updateResultView, where any value
     * other than -1 or -2 reads the cached answer count.
     */
    void loadPhotoAnswers() {
        this.loadAnswers(1);
    }

    /**
     * Shows the request-teacher and take-photo-again buttons and hides the photo-style button.
     */
    void showRequestButtons() {
        this.updateButtons(true);
    }

    /**
     * Parses detailJson into InteractQuestionDetail and rebuilds it as one type-2 entry. The entry
     * uses the first answer for "question", the first teacher and the pay flag for "exerciseInfo",
     * and every audio for "medias". When result is null, the entry still goes in with an empty
     * question and exerciseInfo. A JSONException drops the entry and leaves the list unchanged.
     */
    void addInteractAnswer() {
        int index = 0;
        InteractQuestionDetail detail = new Gson().fromJson(this.detailJson.toString(), InteractQuestionDetail.class);
        try {
            JSONObject item = new JSONObject();
            item.put("type", 2);
            JSONObject question = new JSONObject();
            JSONObject exerciseInfo = new JSONObject();
            InteractQuestionResult result = detail.result;
            if (result != null) {
                ArrayList<InteractQuestionAnswer> answers = result.answers;
                if (answers != null && answers.size() > 0) {
                    InteractQuestionAnswer answer = answers.get(0);
                    question.put("", answer.question_id);
                    question.put("status", 0);
                    ClassModel classModel = ClickGuard.getClassModel(answer.subject);
                    // A subject that ClickGuard can map becomes its class id plus one, so 0 means
                    // no mapping and mapped subjects start at 1.
                    question.put("subject", classModel != null ? classModel.getClassId() + 1 : 0);
                    question.put("body", answer.question_body_html);
                    question.put("answer", answer.question_answer);
                    question.put("analysis", answer.answer_analysis);
                    question.put("tags", answer.question_tag);
                }
                exerciseInfo.put("hasPay", result.isPay);
                ArrayList<InteractQuestionTeacher> teachers = result.teacher;
                JSONObject teacherJson = new JSONObject();
                if (teachers != null && teachers.size() > 0) {
                    InteractQuestionTeacher teacher = teachers.get(0);
                    teacherJson.put("", teacher.id);
                    teacherJson.put("star", teacher.star);
                    teacherJson.put("nickname", teacher.nickname);
                }
                exerciseInfo.put("teacher", teacherJson);
                ArrayList<InteractQuestionAudio> audios = result.audios;
                JSONArray medias = new JSONArray();
                if (audios != null && audios.size() > 0) {
                    for (; index < audios.size(); index++) {
                        InteractQuestionAudio audio = result.audios.get(index);
                        JSONObject media = new JSONObject();
                        media.put("", audio.id);
                        media.put("hasCommentAudio", audio.hasCommentAudio);
                        media.put("url", audio.url);
                        media.put("type", audio.type);
                        media.put("wb_type", audio.wb_type);
                        media.put("gold", audio.gold);
                        media.put("duration", audio.duration);
                        medias.put(media);
                    }
                }
                exerciseInfo.put("medias", medias);
            }
            item.put("exerciseInfo", exerciseInfo);
            item.put("question", question);
            // Inserted at the front, so this entry becomes index 0 and the answers already in the
            // list move one position later.
            this.answerJsonList.add(0, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 is neither -1 nor -2, so updateResultView builds answer views from the cached
     * count.
     */
    void showResult() {
        this.updateResultView(0);
    }

    /**
     * Only acts when an image id is known; DeleteConfirmListener handles the confirm button, and
     * the dialog is not shown while the activity is finishing.
     */
    void confirmDelete() {
        if (!TextUtils.isEmpty(this.imageId)) {
            DeleteConfirmListener listener = new DeleteConfirmListener(this);
            ConfirmDialog2 dialog = new ConfirmDialog2(this,
                    this.getResources().getString(R.string.cancel),
                    this.getResources().getString(R.string.delete),
                    this.getResources().getString(R.string.alert_delete), listener);
            if (!this.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Reads the extras for the selected type, prepares per-answer storage for types 1, 4 and 5,
     * binds the views, then starts the matching load: loadQuestion, an exercise-detail request, or
     * an upload.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selfActivity = this;
        this.app = EDUApplication.getInstance();
        // Registration here is matched by unregister in onDestroy; the onEventMainThread methods
        // below receive the events.
        EventBus.getDefault().register(this);
        this.isVip = ClickGuard.isVip(this.app);
        this.setContentView(R.layout.activity_question_detail);
        Bundle extras = this.getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras.
        this.fromType = extras.getInt("from");
        if (this.fromType == 2) {
            this.imageId = extras.getString("image_id");
            this.questionId = extras.getString("question_id");
            if (TextUtils.isEmpty(this.imageId)) {
                ToastUtil.show(this, "");
                // finish only schedules the close; the rest of onCreate still runs for this
                // instance.
                this.finish();
            }
        } else if (this.fromType == 3) {
            this.teacherId = extras.getString("teacher_id");
            this.questionIdFromIntent = extras.getString("question_id");
            this.exercisesId = extras.getString("exercises_id");
            this.price = extras.getInt("price");
            this.isFree = extras.getBoolean("isFree");
        } else if (this.fromType == 4) {
            // Type 4 also marks the problem as used and stores status 3 for its image before
            // loading.
            Problem problem = extras.getParcelable("problem");
            this.imageId = problem.imgUuid;
            this.imageUrl = problem.img_url;
            ProblemStore.markUsed(this.selfActivity, this.imageId);
            ImageDataStore.updateStatus(this.selfActivity, this.imageId, 3);
        } else if (this.fromType == 1) {
            Problem problem = extras.getParcelable("problem");
            this.imageId = problem.imgUuid;
            this.imageUrl = problem.img_url;
        } else if (this.fromType == 5) {
            // The connectivity receiver exists only for type 5, and onDestroy unregisters it under
            // the same check.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            this.connectionReceiver = new ConnectionChangeReceiver(this);
            this.registerReceiver(this.connectionReceiver, filter);
            sLaunchIntent = this.getIntent();
            this.uuid = sLaunchIntent.getStringExtra("uuid");
            this.localImagePath = sLaunchIntent.getStringExtra("string");
            // Decodes the local photo so it can be shown before any upload or network result.
            this.bitmap = BitmapFactory.decodeFile(this.localImagePath);
        }

        // Three slots, one for each cached answer index 0 to 2, that loadAnswer and the media
        // callbacks fill.
        if (this.fromType == 1 || this.fromType == 4 || this.fromType == 5) {
            this.audioExercises = new ArrayList<>();

            for (int index = 0; index < 3; ++index) {
                ArrayList<AudioExercise> exercises = new ArrayList<>();
                this.audioExercises.add(exercises);
                this.mediaModels.add(null);
            }

            this.audioExerciseMap = new HashMap<>();
            this.audioExerciseList = new ArrayList<>();
        }

        if (this.fromType == 5) {
            // Only type 5 attaches a SwipeBackListener.
            this.swipeBackLayout.a(new SwipeBackListener(this));
        }

        this.questionContainer = (RelativeLayout) this.findViewById(R.id.rl_empty_and_question);
        this.emptyView = (RelativeLayout) this.findViewById(R.id.empty_view);
        this.loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_animation);
        this.progressBar = (ProgressBar) this.findViewById(R.id.pb_progressbar);
        this.loadingAnimationView = (ImageView) this.findViewById(R.id.loadanima);
        // Looked up inside empty_view, so it is the message block of the empty state.
        this.emptyMessageLayout = (RelativeLayout) this.findViewById(R.id
                .empty_view).findViewById(R.id.friend_empty_message);
        this.emptyDogText = (TextView) this.findViewById(R.id.dog);
        this.noNetworkHint = (TextView) this.findViewById(R.id.no_network_hint);
        this.uploadHint = (TextView) this.findViewById(R.id.click_upload);
        this.repullHint = (TextView) this.findViewById(R.id.click_repull_answer);
        this.followNearbyButton = (Button) this.findViewById(R.id.btn_follow_nearby);
        this.dividerLine = this.findViewById(R.id.divide_line);
        this.requestOrTakeLayout = (LinearLayout) this.findViewById(R.id.request_or_take);
        this.requestTeacherButton = (Button) this.findViewById(R.id.request_teacher);
        this.requestTeacherButton.setOnClickListener(this.selfActivity);
        this.requestScholarButton = (Button) this.findViewById(R.id.request_scholar);
        this.requestScholarButton.setOnClickListener(this.selfActivity);
        this.requestSuperScholarButton = (Button) this.findViewById(R.id.request_super_scholar);
        this.requestSuperScholarButton.setOnClickListener(this.selfActivity);
        this.middleLine = this.findViewById(R.id.div_middle_line);
        this.takePhotoAgButton = (Button) this.findViewById(R.id.take_photo_ag);
        this.takePhotoStyleButton = (Button) this.findViewById(R.id.take_photo_style);
        this.takePhotoAgButton.setOnClickListener(this.selfActivity);
        this.takePhotoStyleButton.setOnClickListener(this.selfActivity);
        this.pictureView = (ZnImageView) this.findViewById(R.id.iv_question_pic);
        this.pictureView.setOnClickListener(this.selfActivity);
        // Kept hidden until updateResultView decides whether this type shows it.
        this.mRightBtn.setVisibility(View.GONE);
        // Type 5 shows the local bitmap at once, then shows either the network error with its
        // upload hint or the loading animation at progress 10.
        if (this.fromType == 5) {
            this.pictureView.setImageBitmap(this.bitmap);
            this.scrollIntoView(this.questionContainer, "");
            if (!NetworkUtil.isNetworkAvailable(this)) {
                this.showNetworkError();
            } else {
                this.showLoading();
                this.progressBar.setProgress(10);
            }
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        // Types 1, 2 and 4 load from the cache or the network, type 3 requests exercise details,
        // and type 5 uploads only when a network is present; without one, the upload hint from
        // showNetworkError starts the retry.
        if (this.fromType == 1 || this.fromType == 4 || this.fromType == 2) {
            this.loadQuestion();
        } else if (this.fromType == 3) {
            QuestionApi questionApi = new QuestionApi(this.selfActivity);
            questionApi.setListener(new ExerciseDetailCallback(this));
            questionApi.loadExerciseDetail(this.teacherId, this.questionIdFromIntent, this.exercisesId);
        } else if (this.fromType == 5 && NetworkUtil.isNetworkAvailable(this)) {
            this.exitConfirmed = false;
            // Decodes again if the first decode above returned null.
            if (this.bitmap == null) {
                this.bitmap = BitmapFactory.decodeFile(this.localImagePath);
            }

            this.uploadImage(this.bitmap, this.localImagePath, this.uuid);
        }

    }

    /**
     * result -2 shows the network error and -1 shows the empty view; any other value reads the
     * cached answer count. Types 2 and 3 always get a single question. Types 1, 4 and 5 get a
     * pager when the count is above 1 and a single question when it is exactly 1; at 0 or below
     * they only set the right button.
     */
    private void updateResultView(int result) {
        this.loadImage();
        // A ViewStub is removed from the layout once inflated, so each stub can be inflated only
        // once and this method expects one run that builds views.
        this.questionsStub = (ViewStub) this.findViewById(R.id.view_stub_questions);
        this.oneQuestionStub = (ViewStub) this.findViewById(R.id.view_stub_one_question);
        if (this.fromType == 1 || this.fromType == 4 || this.fromType == 5) {
            this.mRightBtn.setVisibility(View.VISIBLE);
        } else {
            // A match-parent size with no bottom margin lets the question container fill its
            // parent when the right button is hidden.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.bottomMargin = 0;
            this.questionContainer.setLayoutParams(params);
            this.mRightBtn.setVisibility(View.GONE);
        }

        if (result == -2) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.GONE);
            this.showNetworkError();
        } else if (result == -1) {
            this.hasAnswer = false;
            this.emptyView.setVisibility(View.VISIBLE);
            this.showEmptyView();
            this.setRightButton(this.hasAnswer);
        } else {
            int answerCount = 0;
            if (this.fromType == 1 || this.fromType == 4 || this.fromType == 5 || this.fromType == 2) {
                answerCount = AudioCacheStore.getAnswerCount(this.app, this.imageId);
            }

            // Example: type 1 with count 3 takes the else branch and gets the pager; type 1 with
            // count 1 and type 2 with any count take the single-question path.
            if (this.fromType != 1 && this.fromType != 4 && this.fromType != 5 || answerCount <= 1) {
                if (this.fromType == 2 || this.fromType == 3 || (this.fromType == 1 ||
                        this.fromType == 4 || this.fromType == 5) && answerCount == 1) {
                    this.showSingleQuestion();
                    this.hasAnswer = true;
                    this.setRightButton(this.hasAnswer);
                } else if ((this.fromType == 1 || this.fromType == 4 || this.fromType == 5) && answerCount <= 0) {
                    this.hasAnswer = false;
                    this.setRightButton(this.hasAnswer);
                }
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.answerContainer = (LinearLayout) this.questionsStub.inflate();
                this.answerPager = (ViewPager) this.findViewById(R.id.pager);
                // The adapter receives the count and the same answerJsonList that setupAnswers
                // filled.
                this.answerAdapter = new AnswerPagerAdapter(this.getSupportFragmentManager(), answerCount, this.answerJsonList);
                this.currentIndex = 0;
                this.answerPager.setAdapter(this.answerAdapter);
                // Keeps two pages on each side of the current page alive, so nearby answers keep
                // their state while paging.
                this.answerPager.setOffscreenPageLimit(2);
                this.answerIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
                this.answerIndicator.setViewPager(this.answerPager);
                // Indicator sizes are in dp multiplied by density; at density 2.0 the radius of 8
                // becomes 16 px.
                float density = this.getResources().getDisplayMetrics().density;
                this.answerIndicator.setBackgroundColor(this.getResources().getColor(R.color.white));
                this.answerIndicator.setRadius(8.0F * density);
                this.answerIndicator.c(10.0F * density);
                this.answerIndicator.setPageColor(this.getResources().getColor(R.color.text_color_gray));
                this.answerIndicator.setFillColor(this.getResources().getColor(R.color.orange_answer));
                this.answerIndicator.setStrokeColor(this.getResources().getColor(R.color.text_color_gray));
                this.answerIndicator.setCentered(true);
                this.answerIndicator.a(40.0F * density);
                this.answerIndicator.d((int) (density * 12.0F));
                this.answerIndicator.setOnPageChangeListener(new AnswerPageChangeListener(this));
                // Starts on page 0, and AnswerPageChangeListener follows later page changes.
                this.currentFragment = (AnswerFragment) this.answerAdapter.getItem(this.currentIndex);
                this.hasAnswer = true;
                this.setRightButton(this.hasAnswer);
            }

            // Scrolls after the content is in place, so the container's scroll offset starts from
            // 0.
            this.scrollIntoView(this.questionContainer, "");
        }

    }

    /**
     * Finds the picture for types 1, 2 and 4 by trying imageUrl first, then the first cached
     * answer's imgUrl, then the locally stored upload path. It then sets the buttons: type 1 gets
     * the photo-style button, and types 4 and 5 get the request buttons. Type 3 hides the picture.
     */
    final void loadImage() {
        ++this.refreshCount;
        if (this.fromType == 1 || this.fromType == 4 || this.fromType == 2) {
            if ((this.fromType == 2 || this.fromType == 1 || this.fromType == 4) && TextUtils.isEmpty
                    (this.imageUrl)) {
                Answer answer = AudioCacheStore.getAnswer(this.app, this.imageId, 0);
                if (answer != null) {
                    this.imageUrl = answer.imgUrl;
                    // A null imgUrl becomes an empty string, so later isEmpty checks and
                    // getImagePath see a value that is not null.
                    if (this.imageUrl == null) {
                        this.imageUrl = "";
                    }
                }
            }

            String path = this.imageUrl;
            if (!TextUtils.isEmpty(this.imageUrl)) {
                // When the URL is already in the image loader's disk cache, the cached file's
                // absolute path is loaded instead of the URL.
                File cachedFile = DiskCacheUtils.findInCache(this.imageUrl, ImageLoader.getInstance().getDiskCache());
                if (cachedFile != null && cachedFile.exists()) {
                    path = "" + cachedFile.getAbsolutePath();
                } else {
                    // Without a cached copy, this request with no listener fetches the URL into
                    // the cache; path stays the URL, so the load below also fetches it.
                    ImageLoader.getInstance().loadImage(this.imageUrl, (ImageSize) null, EDUApplication.circleOptions,
                            (ImageLoadingListener) null);
                }
            } else {
                String localPath = AudioStateStore.getLocalPath(this.app, this.imageId);
                if (TextUtils.isEmpty(localPath)) {
                    Logger.error(TAG, "getImagePath mImageUrl and local path are all " +
                            "null");
                    path = "";
                } else {
                    path = "" + localPath;
                }
            }

            if (!TextUtils.isEmpty(path)) {
                // ImageLoadCallback receives the loaded bitmap.
                ImageLoader.getInstance().loadImage(path, new ImageLoadCallback(this));
            }

            if (this.fromType == 1) {
                this.updateButtons(false);
            } else if (this.fromType == 4) {
                this.updateButtons(true);
            }
        } else if (this.fromType == 5) {
            this.updateButtons(true);
        } else {
            this.pictureView.setVisibility(View.GONE);
        }

    }

    /**
     * Posts ScrollRunnable only when the view is not scrolled; name is used only in the warning
     * log.
     */
    private void scrollIntoView(final View view, final String name) {
        if (view != null && view.getScrollY() == 0) {
            view.post(new ScrollRunnable(this, view, name));
        } else {
            Logger.warn(TAG, name + " is null or scrollY is not 0");
        }

    }

    /**
     * For type 2, looks for the cached answer whose questionId equals the one from the intent and
     * uses that index; other types keep the current currentIndex. Every index below the cached
     * count must return an answer, because questionId is read without a null check.
     */
    private void showSingleQuestion() {
        this.emptyView.setVisibility(View.GONE);
        this.answerContainer = (LinearLayout) this.oneQuestionStub.inflate();
        this.currentFragment = AnswerFragment.newInstance();
        if (this.fromType == 2) {
            int answerCount = AudioCacheStore.getAnswerCount(this.app, this.imageId);

            for (int index = 0; index < answerCount; ++index) {
                String answerQuestionId = AudioCacheStore.getAnswer(this.app, this.imageId, index).questionId;
                if (this.questionId != null && this.questionId.equals(answerQuestionId)) {
                    this.currentIndex = index;
                    Logger.error(TAG, "interact question answer index is " + this.currentIndex);
                    break;
                }
            }
        }

        this.currentFragment.setData(this.answerJsonList, this.currentIndex);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, for example when a network callback arrives late.
        this.getSupportFragmentManager().beginTransaction().add(R.id.ll_one_question, this.currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Status -2 makes updateResultView show the network error.
     */
    final void showNoNetwork() {
        this.setupAnswers(-2, new JSONArray());
    }

    /**
     * Loads media for one answer slot only for types 1, 4 and 5, and only when the slot is empty
     * or refresh is true. The type check runs first, so mediaModels is only indexed when its three
     * slots exist. index must be 0 to 2, and a cached answer must exist there.
     */
    public final void loadAnswer(final int index, boolean refresh) {
        if ((this.fromType == 1 || this.fromType == 5 || this.fromType == 4) && (this.mediaModels.get(index) ==
                null || refresh)) {
            Answer answer = AudioCacheStore.getAnswer(this.app, this.imageId, index);
            this.requestAnswer(answer.questionId, refresh, new AnswerLoadCallback(this, index));
        }
    }

    /**
     * Collects the cached answers in slots 0 to 2 that are not null, lets ClickGuard turn them
     * into a JSON array tagged with status, and passes status on as the result code.
     */
    private void loadAnswers(final int status) {
        ArrayList<Answer> answers = new ArrayList<>();

        for (int index = 0; index < 3; ++index) {
            Answer answer = AudioCacheStore.getAnswer(this.app, this.imageId, index);
            if (answer != null) {
                answers.add(answer);
            }
        }

        this.setupAnswers(status, ClickGuard.buildAnswerArray(answers, status));
    }

    /**
     * The same background is used in both cases; only the click listener changes with hasAnswer.
     */
    private void setRightButton(boolean hasAnswer) {
        this.mRightBtn.setBackgroundResource(R.drawable.btn_message_selector);
        if (hasAnswer) {
            this.mRightBtn.setOnClickListener(this.answerClickListener);
        } else {
            this.mRightBtn.setOnClickListener(this.messageClickListener);
        }

    }

    /**
     * Expects the loading image's drawable to be an AnimationDrawable, since it is cast without a
     * check.
     */
    final void showLoading() {
        this.emptyMessageLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        ((AnimationDrawable) this.loadingAnimationView.getDrawable()).start();
    }

    /**
     * Pauses the current answer's media before the activity pauses.
     */
    @Override
    public void onPause() {
        if (this.currentFragment != null) {
            this.currentFragment.pauseMedia();
        }

        super.onPause();
    }

    /**
     * Hides the request bar and loading animation and makes the question area fill its parent.
     * Type 5 shows the upload hint, whose listener retries the upload. Other types show the
     * network message, and types 1, 2 and 4 also get a repull hint.
     */
    final void showNetworkError() {
        this.dividerLine.setVisibility(View.GONE);
        this.requestOrTakeLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.emptyMessageLayout.setVisibility(View.VISIBLE);
        this.emptyDogText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.bottomMargin = 0;
        this.questionContainer.setLayoutParams(params);
        if (this.fromType == 5) {
            this.uploadHint.setVisibility(View.VISIBLE);
            this.uploadHint.setOnClickListener(new UploadHintClickListener(this));
        } else {
            this.uploadHint.setVisibility(View.GONE);
            this.noNetworkHint.setVisibility(View.VISIBLE);
            this.noNetworkHint.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u5feb\u68c0\u67e5\u4e00\u4e0b\u7f51\u7edc\u8bbe\u7f6e");
            if (this.fromType == 1 || this.fromType == 4 || this.fromType == 2) {
                this.repullHint.setVisibility(View.VISIBLE);
                this.repullHint.setOnClickListener(new RepullClickListener(this));
            }
        }

    }

    /**
     * Help status 1 relabels both scholar buttons. Types 1 and 5 then offer the scholar button and
     * the take-photo-again button. Every other type, type 4 included, hides the request bar and
     * shows the follow-nearby button.
     */
    final void showEmptyView() {
        this.hasHelpRequest = AnswerCache.getHelpStatus(this.app, this.imageId) == 1;
        if (this.hasHelpRequest) {
            this.requestSuperScholarButton.setText("\u67e5\u770b\u6211\u7684\u6c42\u52a9");
            this.requestScholarButton.setText("\u67e5\u770b\u6211\u7684\u6c42\u52a9");
        }

        this.loadingLayout.setVisibility(View.GONE);
        this.emptyMessageLayout.setVisibility(View.VISIBLE);
        if (this.fromType != 1 && this.fromType != 5) {
            this.dividerLine.setVisibility(View.GONE);
            this.requestOrTakeLayout.setVisibility(View.GONE);
            this.requestSuperScholarButton.setVisibility(View.GONE);
            this.noNetworkHint.setText("\u672a\u627e\u5230\u76f8\u5173\u7b54\u6848\uff0c\u518d\u62cd\u4e00\u5f20\u8bd5\u8bd5\u5427");
            this.followNearbyButton.setVisibility(View.VISIBLE);
        } else {
            this.requestSuperScholarButton.setVisibility(View.GONE);
            this.noNetworkHint.setText("\u672a\u627e\u5230\u76f8\u5173\u7b54\u6848\uff0c\u518d\u62cd\u4e00\u5f20\u8bd5\u8bd5\u5427");
            this.followNearbyButton.setVisibility(View.GONE);
            this.takePhotoStyleButton.setVisibility(View.GONE);
            this.middleLine.setVisibility(View.VISIBLE);
            this.requestTeacherButton.setVisibility(View.GONE);
            this.requestScholarButton.setVisibility(View.VISIBLE);
            this.takePhotoAgButton.setVisibility(View.VISIBLE);
        }

        this.uploadHint.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.bottomMargin = 0;
        this.questionContainer.setLayoutParams(params);
        this.followNearbyButton.setOnClickListener(new FollowNearbyClickListener(this));
    }

    /**
     * SearchCallback receives the result together with the image id; the log shows which poll this
     * is, where 0 retries logs 1.
     */
    public final void searchQuestion(String imageId) {
        QuestionApi questionApi = new QuestionApi(this);
        questionApi.setListener(new SearchCallback(this, imageId));
        Logger.error("search_question", "" + (this.loadRetryCount + 1) + "");
        questionApi.loadAnswersOrCache(imageId);
    }

    /**
     * Cached answers are used only when the cache string is not empty and the cached answer count
     * is above 0, and they go through loadAnswers with status 2. Otherwise it shows the network
     * error or requests the answers, and AnswersCallback keeps the image id.
     */
    final void loadQuestion() {
        if (!TextUtils.isEmpty(AnswerCache.getCache(this.app, this.imageId)) && AudioCacheStore
                .getAnswerCount(this.app, this.imageId) > 0) {
            this.loadAnswers(2);
        } else {
            String imageId = this.imageId;
            if (!NetworkUtil.isNetworkAvailable(this.app)) {
                this.showNoNetwork();
            } else {
                QuestionApi questionApi = new QuestionApi(this.selfActivity);
                questionApi.setListener(new AnswersCallback(this, imageId));
                questionApi.loadAnswers(imageId);
            }

        }
    }

    /**
     * Wraps each array element by type. Types 1, 4 and 5 give type 1 with "question" and
     * "photographInfo", type 2 gives type 3 with "question", and type 3 gives type 0 with no
     * question. count is passed to updateResultView unchanged.
     */
    private void setupAnswers(int count, JSONArray answers) {
        this.hasHelpRequest = AnswerCache.getHelpStatus(this.app, this.imageId) == 1;
        if (answers != null && answers.length() > 0) {
            int length = answers.length();

            for (int index = 0; index < length; ++index) {
                try {
                    JSONObject item = new JSONObject();
                    int type;
                    if (this.fromType != 1 && (this.fromType != 4 && this.fromType != 5)) {
                        if (this.fromType == 2) {
                            type = 3;
                            item.put("question", answers.get(index));
                        } else {
                            type = 0;
                        }
                    } else {
                        JSONObject photographInfo = new JSONObject();
                        photographInfo.put("imageId", this.imageId);
                        photographInfo.put("", this.hasHelpRequest);
                        item.put("question", answers.get(index));
                        item.put("photographInfo", photographInfo);
                        type = 1;
                    }

                    item.put("type", type);
                    // add(index, item) places the new items in order ahead of any earlier entries:
                    // a list [X] becomes [A, X], then [A, B, X].
                    this.answerJsonList.add(index, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        this.updateResultView(count);
    }

    @Override
    public String title() {
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The picture opens ShowImageActivity, and take-photo-again opens the camera. The scholar
     * buttons open the help list or start a login request. The teacher-request and photo-style
     * buttons fall through to the last branch, which needs a logged-in VIP and then reloads media
     * for the current answer; non-VIP users get the member page and logged-out users the login
     * prompt.
     */
    @Override
    public void onClick(View view) {
        if (this.pictureView == view) {
            if (!ClickGuard.isFastClick()) {
                Intent intent = new Intent(this, ShowImageActivity.class);
                // Falls back to the stored local path and keeps it in imageUrl; with neither
                // available the click does nothing.
                if (TextUtils.isEmpty(this.imageUrl)) {
                    String localPath = AudioStateStore.getLocalPath(this, this.imageId);
                    if (TextUtils.isEmpty(localPath)) {
                        Logger.error(TAG, "openView pic mImageUrl and local path " +
                                "are all null");
                        return;
                    }

                    this.imageUrl = "" + localPath;
                }

                intent.putExtra("zhaopian", "0");
                intent.putExtra("bitmap_url", this.imageUrl);
                this.startActivity(intent);
            }
        } else if (this.requestTeacherButton != view && this.takePhotoStyleButton != view) {
            if (this.takePhotoAgButton == view) {
                ClickGuard.openCamera(HomeActivity.getInstance());
            } else if (this.requestSuperScholarButton == view || this.requestScholarButton == view) {
                if (!ClickGuard.isFastClick()) {
                    if (this.hasHelpRequest) {
                        this.startActivity(new Intent(this.selfActivity, MyAskListActivity.class));
                    } else {
                        AccountApi accountApi = new AccountApi(this.selfActivity);
                        accountApi.setListener(new AccountCallback(this));
                        // The login request starts only when an image id is known; otherwise a
                        // toast is shown.
                        if (!TextUtils.isEmpty(this.imageId)) {
                            accountApi.requestLogin();
                        } else {
                            ToastUtil.show(this.selfActivity, "\u9898\u76ee\u4e0d\u5b58\u5728\u3002");
                        }
                    }
                }
            }
        } else if (PreferenceStore.isLoggedIn(this.app)) {
            if (ClickGuard.isVip(this.app)) {
                if (!PreferenceStore.isLoggedIn(this)) {
                    ToastUtil.showLoginPrompt(this, true, -1);
                } else {
                    Answer answer = AudioCacheStore.getAnswer(this.app, this.imageId, this.currentIndex);
                    if (answer != null && !TextUtils.isEmpty(answer.questionId)) {
                        // refresh true makes loadMedia fetch again, and RequestAnswerCallback
                        // receives the answer the request was made for.
                        this.requestAnswer(answer.questionId, true, new RequestAnswerCallback(this, answer));
                    }
                }
            } else {
                XxbMemberFragment.openMemberPage(this.selfActivity);
            }
        } else {
            ToastUtil.showLogin(this.selfActivity);
        }

    }

    /**
     * Shared helper for media requests: callback receives the QuestionApi result for questionId,
     * and refresh is passed through to loadMedia.
     */
    private void requestAnswer(String questionId, boolean refresh, ResultCallback callback) {
        QuestionApi questionApi = new QuestionApi(this);
        questionApi.setListener(callback);
        questionApi.loadMedia(questionId, refresh);
    }

    /**
     * Opens a confirmation dialog, and ShareDialogCallback keeps the question and image ids for
     * the confirm action.
     */
    @Override
    public final void onTeacherSelected(Context context, String questionId, String imageId) {
        ToastUtil.showDialog(context, "请求名师讲解", "希望购买此答案的音频，名师讲解后请通知我。",
                new ShareDialogCallback(this, questionId, imageId));
    }

    /**
     * Key code 4 is the back key. For type 5, the first press shows the exit dialog and returns
     * false without calling super; once exitConfirmed is true, the activity finishes and the key
     * goes on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && this.fromType == 5) {
            if (!this.exitConfirmed) {
                this.showExitDialog();
                return false;
            }

            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the same fallback as loadImage and stores the result in imageUrl; it returns null when
     * imageUrl was never set and cached slot 0 is empty.
     */
    public final String getImagePath() {
        if ((this.fromType == 2 || this.fromType == 1 || this.fromType == 4) && TextUtils.isEmpty(this.imageUrl)) {
            Answer answer = AudioCacheStore.getAnswer(this.app, this.imageId, 0);
            if (answer != null) {
                this.imageUrl = answer.imgUrl;
                if (this.imageUrl == null) {
                    this.imageUrl = "";
                }
            }
        }

        return this.imageUrl;
    }

    /**
     * Records analytics, counts an entry from a push message by its "type" extra, and asks each
     * pager fragment to resend user info when loggedOutRefresh is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.selfActivity = this;
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("type")) {
                String type = extras.getString("type");
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("showNewAudio")) {
                        MobclickAgent.onEvent(this, "PushEnter_AudioNew");
                        TCAgent.onEvent(this, "PushEnter_AudioNew");
                    } else if (type.equals("showResult")) {
                        MobclickAgent.onEvent(this, "PushEnter_QuestionNew");
                        TCAgent.onEvent(this, "PushEnter_QuestionNew");
                    }

                    extras.remove("type");
                }
            }
        }

        // With no adapter or zero pages, nothing is resent and only an error is logged.
        if (this.loggedOutRefresh) {
            if (this.answerAdapter != null && this.answerAdapter.getCount() > 0) {
                for (int index = 0; index < this.answerAdapter.getCount(); ++index) {
                    this.answerAdapter.getFragment(index).sendUserInfo();
                }
            } else {
                Logger.error(TAG, "onResume login out adapter null or count 0");
            }
        }

    }

    /**
     * result -1 is RESULT_OK. It reads the chosen contact, keeps a phone number from its phone
     * rows, and opens an SMS to it with a fixed text followed by the image id. A cancelled pick, a
     * missing number or a missing image id leads only to a log entry.
     */
    private void shareBySms(int result, Intent data) {
        String phoneNumber = null;
        if (result == -1) {
            if (data == null || data.getData() == null) {
                ToastUtil.show(this.selfActivity, "\u672a\u83b7\u53d6\u5230\u7528\u6237\u624b\u673a\u53f7");
                return;
            }

            Uri contactUri = data.getData();
            Cursor contactCursor = this.selfActivity.managedQuery(contactUri, null, null, null, null);
            // The code goes on only when the contact cursor has a first row and its
            // has_phone_number column passes this test.
            if (contactCursor != null && contactCursor.moveToFirst()
                    && Boolean.parseBoolean(contactCursor.getString(contactCursor.getColumnIndex("has_phone_number"))
                    .equalsIgnoreCase("1") ? "true" : "false")) {
                String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                Cursor phoneCursor = null;
                try {
                    phoneCursor = this.selfActivity.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?",
                            new String[]{contactId}, null);
                    if (phoneCursor != null) {
                        // keeps the last number of the contact
                        while (phoneCursor.moveToNext()) {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        }
                    }
                } catch (Throwable e) {
                } finally {
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
            }
        }

        if (phoneNumber != null && !TextUtils.isEmpty(this.imageId)) {
            String imageIdText = "" + this.imageId;
            Intent smsIntent = new Intent();
            smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
            smsIntent.putExtra("sms_body",
                    "\u79d2\u6740\u96be\u9898\uff0c\u8c41\u7136\u5f00\u6717\uff01\u53c8\u641e\u5b9a\u4e00\u9053\u96be\u9898\uff0c\u5c0f\u4f19\u4f34\u901f\u901f\u6765\u56f4\u89c2\u5427\u3002"
                    + imageIdText);
            this.startActivity(smsIntent);
        } else {
            Logger.error(TAG, "onActivityResult share numStr null or imageId null");
        }

    }

    /**
     * Always shows the divider and request bar and hides the scholar button. With showRequest, it
     * shows the teacher button, the middle line and take-photo-again; without it, only the
     * photo-style button.
     */
    private void updateButtons(boolean showRequest) {
        this.dividerLine.setVisibility(View.VISIBLE);
        this.requestOrTakeLayout.setVisibility(View.VISIBLE);
        this.requestScholarButton.setVisibility(View.GONE);
        if (showRequest) {
            this.requestTeacherButton.setVisibility(View.VISIBLE);
            this.middleLine.setVisibility(View.VISIBLE);
            this.takePhotoAgButton.setVisibility(View.VISIBLE);
            this.takePhotoStyleButton.setVisibility(View.GONE);
            this.requestSuperScholarButton.setVisibility(View.GONE);
        } else {
            this.requestTeacherButton.setVisibility(View.GONE);
            this.middleLine.setVisibility(View.GONE);
            this.takePhotoAgButton.setVisibility(View.GONE);
            this.takePhotoStyleButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A pending share is handed to ShareManager before any request code is checked, and the flag
     * is then cleared. Request codes: 1 passes the camera result on; 2 with result 90 marks help
     * as requested; 21 and 1001 refresh media after a purchase; 90 sends the SMS share; 91 opens
     * the audio evaluation.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AppConfig.sharePending && !TextUtils.isEmpty(this.imageId)) {
            String imageIdText = "" + this.imageId;
            ShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, data,
                    "\u79d2\u6740\u96be\u9898\uff0c\u8c41\u7136\u5f00\u6717\uff01\u53c8\u641e\u5b9a\u4e00\u9053\u96be\u9898\uff0c\u5c0f\u4f19\u4f34\u901f\u901f\u6765\u56f4\u89c2\u5427\u3002"
                    + imageIdText);
            AppConfig.sharePending = false;
        }

        switch (requestCode) {
            case 1:
                ClickGuard.handleActivityResult(this, resultCode, data);
                break;
            case 2:
                if (resultCode == 90) {
                    if (data != null && this.answerAdapter != null) {
                        for (int index = 0; index < this.answerAdapter.getCount(); ++index) {
                            // Every pager page is told about the help request, so pages other than
                            // the visible one also update.
                            this.answerAdapter.getFragment(index).notifyHelpSuccess();
                        }
                    } else {
                        Logger.error(TAG, "onActivityResult get help data null or " +
                                "adapter null");
                    }

                    this.requestSuperScholarButton.setText("\u67e5\u770b\u6211\u7684\u6c42\u52a9");
                    this.requestScholarButton.setText("\u67e5\u770b\u6211\u7684\u6c42\u52a9");
                    this.hasHelpRequest = true;
                }
                break;
            case 3:
                if (this.selfActivity != null && PreferenceStore.isLoggedIn(this.app)) {
                }
                break;
            case 21:
            case 1001:
                // Media is refreshed only when the result code equals
                // MoreMediasActivity.requestCode.
                if (resultCode == MoreMediasActivity.requestCode) {
                    if (currentFragment != null) {
                        this.currentFragment.refreshMedia();
                    } else {
                        Logger.error(TAG, "onActivityResult buy success mCurrentFragment i" +
                                "s null");
                    }
                }
                break;
            case 90:
                this.shareBySms(resultCode, data);
                break;
            case 91:
                // Opens the evaluation only after a RESULT_OK and only once, because
                // pendingEvaluate is cleared right after the launch.
                if (resultCode == -1 && this.pendingEvaluate) {
                    Intent intent = new Intent(this, EvaluateAudioActivity.class);
                    intent.putExtra("audio_id", this.audioId);
                    intent.putExtra("image_id", this.imageId);
                    this.startActivityForResult(intent, 60);
                    this.overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                    this.pendingEvaluate = false;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Looks up the exercises for the id in the event and posts them as AudioExercisesEvent; an id
     * not in the map posts a null list.
     */
    public void onEventMainThread(QuestionIdEvent event) {
        String eventAudioId = event.questionId;
        if (this.audioExerciseMap != null && !TextUtils.isEmpty(eventAudioId)) {
            ArrayList<AudioExercise> exercises = this.audioExerciseMap.get(eventAudioId);
            AudioExercisesEvent exercisesEvent = new AudioExercisesEvent();
            exercisesEvent.exercises = exercises;
            EventBus.getDefault().post(exercisesEvent);
        }
    }

    /**
     * Evaluation results go to the visible answer; with no current fragment they are only logged.
     */
    public void onEventMainThread(CommentResultEvent event) {
        if (this.currentFragment != null) {
            this.currentFragment.onEvaluated(event);
        } else {
            Logger.error(TAG, "onEventMainThread EvaluateAudioSuccessEvent " +
                    "mCurrentFragment is null");
        }

    }

    /**
     * Sends the playback JSON from the board to the current answer fragment.
     */
    public void onEventMainThread(BoardPlaybackEvent event) {
        if (this.currentFragment != null) {
            this.currentFragment.playAudio(event.playbackJson);
        } else {
            Logger.error(TAG, "onEventMainThread InnerPlayEvent mCurrentFragment null");
        }

    }

    /**
     * Passes the closed board's id to the current answer fragment.
     */
    public void onEventMainThread(final BoardClosedEvent event) {
        if (this.currentFragment != null) {
            this.currentFragment.closeBoard(event.boardId);
        } else {
            Logger.error(TAG, "onEventMainThread closeBoard mCurrentFragment null");
        }

    }

    /**
     * Unregisters from EventBus first; the receiver is unregistered only for type 5 because only
     * that type registered it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.fromType == 5) {
            this.unregisterReceiver(this.connectionReceiver);
        }

        super.onDestroy();
    }

    /**
     * Type 3 passes every event through. On moves, the method scrolls the picture and, when
     * scrollContainer is set, the question container by the per-event deltaY, keeping the
     * container's scrollY between -maxScrollOffset and 0. It returns true when it scrolls them
     * itself. On release in between the two ends, it animates to the nearer end in the last drag
     * direction.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DisplayMetrics dm = selfActivity.getResources()
                .getDisplayMetrics();
        int fullScreenWidth = dm.widthPixels;
        int fullScreenHeight = dm.heightPixels;
        int screenWidth = new Point(fullScreenWidth, fullScreenHeight).x;
        if (this.fromType == 3) {
            return super.dispatchTouchEvent(event);
        }
        View questionContainer = this.questionContainer;

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartRawX = (int) event.getRawX();
            touchStartRawY = (int) event.getRawY();

            touchDownX = (int) event.getX();
            touchDownY = (int) event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Previous minus current position, so a positive deltaY means the finger moved up.
            deltaX = touchStartRawX
                    - (int) event.getRawX();
            deltaY = touchStartRawY
                    - (int) event.getRawY();

            // restart the total when the drag direction changes
            totalDragY += deltaY;
            // A product below 0 means the sum and the latest step have opposite signs, so a new
            // direction began.
            if (totalDragY * deltaY < 0) {
                totalDragY = deltaY;
            }

            touchStartRawX = (int) event.getRawX();
            touchStartRawY = (int) event.getRawY();

            // Touches inside the header area are never taken for scrolling.
            if (touchStartRawY <= headerHeight + mCustomView.getHeight()) {
                return super.dispatchTouchEvent(event);
            }
            // a tap, not a drag
            if (Math.abs(touchDownX - touchStartRawX) < 3 && Math.abs(touchDownY - touchStartRawY) < 3) {
                return super.dispatchTouchEvent(event);
            }

            int top = questionContainer.getScrollY();

            if (isScrollLocked) {
                return true;
            }
            // Horizontal drags go to the children, such as the pager, unless the container is
            // partly scrolled.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                if (top <= -maxScrollOffset || top >= 0) {
                    return super.dispatchTouchEvent(event);
                }
            } else if (!(dragRatio < dragThreshold)) {
                return super.dispatchTouchEvent(event);
            }

            if (answerContainer != null) {
                if (currentFragment == null && answerAdapter != null) {
                    currentFragment = (AnswerFragment) answerAdapter.getItem(currentIndex);
                }

                // While the answer's web view is scrolled down, the drag belongs to the web view.
                if (currentFragment != null && currentFragment.getWebViewScrollY() != 0) {
                    return super.dispatchTouchEvent(event);
                }
            }

            // Scrolls when the container is between the ends, or at an end and moving back inside.
            // Example with maxScrollOffset 300: top -280 and deltaY -40 would give -320, so deltaY
            // becomes -20 and scrolling stops at -300. Top -20 and deltaY 50 would give 30, so
            // deltaY becomes 20 and scrolling stops at 0.
            if (top > -maxScrollOffset && top < 0 || top <= -maxScrollOffset && deltaY > 0 ||
                    top >= 0 && deltaY < 0) {
                // keep the scroll between -maxScrollOffset and 0
                int targetTop = deltaY + top;
                if (deltaY > 0) {
                    if (targetTop > 0) {
                        deltaY = 0 - questionContainer.getScrollY();
                    }
                } else if (deltaY < 0 && targetTop < -maxScrollOffset) {
                    deltaY = -maxScrollOffset - questionContainer.getScrollY();
                }

                pictureView.scrollBy(0, deltaY);
                if (scrollContainer) {
                    questionContainer.scrollBy(0, deltaY);
                }
                return true;
            }
            return super.dispatchTouchEvent(event);
        } else if (action == MotionEvent.ACTION_UP) {
            deltaX = touchStartRawX
                    - (int) event.getRawX();
            deltaY = touchStartRawY
                    - (int) event.getRawY();

            touchStartRawX = (int) event.getRawX();
            touchStartRawY = (int) event.getRawY();

            int top = questionContainer.getScrollY();
            if (top > -maxScrollOffset && top < 0) {
                // snap to the nearer end depending on the last drag direction
                int targetY = totalDragY > 0 ? -top : -maxScrollOffset - top;
                // Animates an int to targetY over 100 ms; ScrollAnimatorListener receives the
                // container and its starting top to apply each value.
                ValueAnimator animator = ValueAnimator.ofInt(targetY);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(new ScrollAnimatorListener(this, questionContainer, top));
                animator.setDuration(100L);
                animator.start();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Works only when ClickGuard's local image file exists. It stores an UploadFiles record with
     * status 0, and with a usable bitmap and path it records and copies the original to a
     * "_gray.bin" cache file. It then reads the stored image info back and sends one file with
     * blur_val, the push key and ver_client "2", and UploadCallback receives the result for
     * imgLocalUuid.
     */
    public final void uploadImage(Bitmap bitmap, String path, String imgLocalUuid) {
        EDUApplication app = EDUApplication.getInstance();
        String localUploadPath = ClickGuard.getLocalImagePath();
        File uploadFile = new File(localUploadPath);
        if (uploadFile.exists()) {
            UploadFiles mUpload = new UploadFiles();
            mUpload.imgLocalUuid = imgLocalUuid;
            mUpload.status = 0;
            mUpload.updateTimestamp = System.currentTimeMillis();
            AudioStateStore.saveUploadFiles(app, mUpload);
            if (path != null && bitmap != null && !bitmap.isRecycled()) {
                Logger.error("", "width : " + bitmap.getWidth() + " height : " + bitmap.getHeight());

                File origin = new File(path);
                File gray = FileUtil.getCacheFile(imgLocalUuid + "_gray.bin");

                // Blur value 0 is stored with the paths, so the read-back below takes the
                // original-file branch when the stored value comes back as "0".
                mUpload.blurValue = 0;
                mUpload.imgOriginPath = origin.getAbsolutePath();
                mUpload.imgGrayPath = gray.getAbsolutePath();
                AudioStateStore.saveImageInfo(app,
                        mUpload.imgLocalUuid,
                        mUpload.imgGrayPath, mUpload.imgOriginPath,
                        mUpload.blurValue);

                try {
                    // A failed copy is ignored; only the original path is needed when the blur
                    // value is "0".
                    FileCopyUtil.copy(origin, gray);
                } catch (IOException e) {
                }

                // Without a uuid the stored info cannot be looked up, so it returns before
                // uploading.
                if (TextUtils.isEmpty(imgLocalUuid)) {
                    return;
                }
                // upload the image
                String[] imageInfo = AudioStateStore.getImageInfo(EDUApplication
                        .getInstance().getApplicationContext(), imgLocalUuid);
                // The stored info is read by position: index 2 is the blur value, 3 the gray path
                // and 4 the original path.
                String blurV = imageInfo[2];
                String grayPath = imageInfo[3];
                String originPath = imageInfo[4];

                Logger.error("", "" + imgLocalUuid + " threadCount : " + Thread.activeCount());
                RequestParams params = new RequestParams();
                try {
                    // "1" sends the gray copy and "0" sends the original as a JPEG; any other blur
                    // value skips the upload.
                    if ("1".equals(blurV)) {
                        File grayFile = new File(grayPath);
                        grayFile.length();
                        params.put("files[]", grayFile);
                    } else if ("0".equals(blurV)) {
                        File originFile = new File(originPath);
                        originFile.length();
                        params.put("files[]", originFile, "image/jpeg", "realimg.jpg");
                    } else {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                params.put("blur_val", blurV);
                PushManager.init(this);
                String pushApiKey = PushManager.getApiKey();
                params.put("pushapi", pushApiKey);
                params.put("ver_client", "2");
                UploadCallback callback = new UploadCallback(this, imgLocalUuid);

                PushManager.init(this);
                ActivityHelper.prepareUpload(false, blurV, PushManager.getApiKey(), "2");
                ActivityHelper.upload(null, false, "", params, callback);

                // Runs right after upload is called, not after the request finishes.
                ActivityHelper.setUploading(false);
            }
        }

    }

    /**
     * Type 5 asks for confirmation before leaving unless leaving was already confirmed or
     * scrolling is locked; every other case uses the default left-button behaviour.
     */
    @Override
    public void onLeftClicked() {
        if (this.fromType == 5 && !this.exitConfirmed && !this.isScrollLocked) {
            this.showExitDialog();
        } else {
            super.onLeftClicked();
        }

    }

    /**
     * ExitDialogCallback handles the two buttons, and ExitDismissListener runs however the dialog
     * is closed.
     */
    public final void showExitDialog() {
        ExitDialogCallback listener = new ExitDialogCallback(this);
        ConfirmDialog2 exitDialog = new ConfirmDialog2(this, "", "", "", listener);
        exitDialog.setOnDismissListener(new ExitDismissListener(this));
        exitDialog.show();
    }
}
