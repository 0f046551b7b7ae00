/*
 * Lets the user ask a teacher to explain a question, either through a paged teacher list or by
 * asking for a random teacher, based on the image id, question id and teacher list passed in the
 * launching intent. onCreate reads those extras, greys out the random-teacher option when the
 * question already has audio or a request, then starts a follow-count request and loads page 1 of
 * teachers. The static helpers take the activity as an argument and build API objects whose
 * callbacks hold the activity. The page and loading fields are shared between these helpers and
 * loadTeachers.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherChoiceAdapter;
import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.QuestionApi;
import com.calsazo.education.api.TeacherRequestApi;
import com.calsazo.education.fragment.RequestResultFragment;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.net.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class RequestTeacherChoiceActivity extends BaseFragmentActivity implements View.OnClickListener {
    String imageId;
    String questionId;
    String teacherJson;

    boolean hasQuestion;
    boolean hasMedia;

    PullToRefreshListView teacherListView;                          // 老师列表
    TeacherChoiceAdapter teacherAdapter;                            // 老师列表适配器

    TextView helpNumView;
    TextView followTeacherView;
    private TextView randomTeacherView;
    private LinearLayout randomLayout;
    private TextView randomHintView;
    private LinearLayout teacherLayout;
    Context context;

    int page = 1;                                                   // 当前页面
    int mode;
    String unusedText;
    int helpCount;
    boolean loading = false;                                        // 加载标记,设光后不能加载
    private PayHelper pendingTask = null;
    String pendingText;
    public static int choiceRequestCode = 1001;

    /**
     * Builds a teacher-request call whose callback gets both the activity and the result fragment.
     * The request is only sent when ClickGuard does not report a fast double click, so a quick
     * second tap builds the API object but sends nothing.
     */
    static void requestTeacher(RequestTeacherChoiceActivity activity, Context context, String teacherId,
            RequestResultFragment fragment) {
        TeacherRequestApi api = new TeacherRequestApi(context);
        api.setListener(new TeacherRequestCallback(activity, fragment));
        if (!ClickGuard.isFastDoubleClick()) {
            api.sendRequest(teacherId, 1, true);
        }
    }

    // 无网络时提示，否则加载老师列表
    static void refreshTeachers(RequestTeacherChoiceActivity activity) {
        // With no network, the list's refresh is completed 100 ms later by RefreshCompleteTask.
        // With items already shown, the current page is reloaded unchanged; with an empty or
        // missing adapter, page is reset to 1 first. In both cases loading is set to true before
        // the call and blocks a second load while it stays true.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有网络了，检查一下吧！", Toast.LENGTH_SHORT).show();
            activity.teacherListView.postDelayed(new RefreshCompleteTask(activity), 100L);
        } else if (activity.teacherAdapter != null && activity.teacherAdapter.getCount() != 0) {
            if (!activity.loading) {
                activity.loading = true;
                activity.loadTeachers(activity.questionId, activity.teacherJson, activity.page);
            }
        } else if (!activity.loading) {
            activity.loading = true;
            activity.page = 1;
            activity.loadTeachers(activity.questionId, activity.teacherJson, activity.page);
        }
    }

    /**
     * Asks for the audio explanation of the current question and image, with the result going to
     * AudioRequestCallback.
     */
    static void sendAudioRequest(RequestTeacherChoiceActivity activity) {
        AudioApi api = new AudioApi(activity);
        api.setListener(new AudioRequestCallback(activity));
        api.requestAudioQuest(activity.questionId, activity.imageId);
    }

    /**
     * The random-teacher layout gets a click listener only when neither hasMedia nor hasQuestion
     * is set, while the random-teacher text always gets one; onClick applies the same two flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_request_teacher_choice);
        context = this;
        teacherListView = (PullToRefreshListView) findViewById(R.id.lv_teacher_choice);
        helpNumView = (TextView) findViewById(R.id.tv_teacher_help_num);
        followTeacherView = (TextView) findViewById(R.id.tv_select_my_follow_teacher);
        randomTeacherView = (TextView) findViewById(R.id.tv_select_random_teacher);
        randomLayout = (LinearLayout) findViewById(R.id.layout_select_random_teacher);
        randomHintView = (TextView) findViewById(R.id.tv_select_random_teacher_hint);
        teacherLayout = (LinearLayout) findViewById(R.id.ll_teacher);
        randomTeacherView.setOnClickListener(this);
        Intent intent = getIntent();
        imageId = intent.getStringExtra("image_id");
        questionId = intent.getStringExtra("question_id");
        teacherJson = intent.getStringExtra("json");
        // Turns a JSON-like id array into a plain comma list: ["12","34"] becomes 12,34. Brackets
        // are removed only when both kinds appear.
        if (!TextUtils.isEmpty(teacherJson)) {
            if (teacherJson.contains("[") && teacherJson.contains("]")) {
                teacherJson = teacherJson.replace("[","").replace("]","");
            }
            // Checked again because stripping can leave nothing, as when "[]" becomes an empty
            // string.
            if (!TextUtils.isEmpty(teacherJson)) {
                teacherJson = teacherJson.replace("\"","");
            }
        }
        hasQuestion = intent.getBooleanExtra("hasQuest", false);
        hasMedia = intent.getBooleanExtra("hasMedia", false);

        // 处理分派随机老师按钮
        if (hasMedia || hasQuestion) {
            // A greyed option shows the audio hint when hasMedia is set, even if hasQuestion is
            // also set.
            randomTeacherView.setTextColor(getResources().getColor(R.color.G3));
            if (hasMedia) {
                randomHintView.setText(R.string.select_random_teacher_has_audio);
            } else if (hasQuestion) {
                randomHintView.setText(R.string.select_random_teacher_has_requested);
            }
            randomLayout.setBackgroundResource(R.color.W1);
        } else {
            randomLayout.setOnClickListener(this);
        }

        // BOTH lets the list be pulled from the top and from the bottom, and both go through
        // TeacherRefreshListener.
        teacherListView.setMode(Mode.BOTH);
        teacherListView.setOnRefreshListener(new TeacherRefreshListener(this));
        teacherListView.setOnLastItemVisibleListener(new  TeacherLastItemListener(this));

        QuestionApi api = new QuestionApi(this);
        api.setListener(new FollowTotalCallback(this));
        api.loadFollowTotal();

        // Page 1 is loaded directly here and does not set loading.
        page = 1;
        loadTeachers(questionId, teacherJson, page);
    }


    /**
     * Requests one page of 10 teachers for the question, limited by the cleaned teacherJson list.
     * The page number is handed to MediaListCallback so the callback knows which page the reply
     * belongs to.
     */
    final void loadTeachers(String questionId, String teacherJson, int page) {
        AudioApi api = new AudioApi(context);
        api.setListener(new MediaListCallback(this, page));
        api.loadMoreMedias(questionId, teacherJson, page, 10);
    }

    /**
     * A click on the layout always opens the confirmation, since that listener exists only when
     * both flags are false. A click on the text needs the flags checked here, because its listener
     * is set in every case.
     */
    @Override
  public void onClick(View v) {
        if (v == randomLayout || (v == randomTeacherView && !hasMedia && !hasQuestion)) {
            RequestConfirmCallback callback = new RequestConfirmCallback(this);
            new ConfirmDialog2(context,
                               "取消请求", "发送请求",
                               "<p>希望购买此答案的音频，</p>名师讲解后请通知我。",
                               callback).show();
        }
    }

  @Override
  public String title() {
    return "请求名师讲解";
  }

    /**
     * Only request code 1 is handled, and ClickGuard processes it; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
            ClickGuard.handleActivityResult(this, resultCode, data);
            break;
        default:
        }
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

    /**
     * Opens RequestTeacherActivity with the same image and question ids.
     */
    public void openMyFollowedTeacher(View v) {
        Intent intent = new Intent(this, RequestTeacherActivity.class);
        intent.putExtra("image_id", imageId);
        intent.putExtra("question_id", questionId);
        startActivity(intent);
    }
}
