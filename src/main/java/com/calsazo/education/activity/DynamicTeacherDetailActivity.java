/*
 * Shows one teacher dynamic in detail above its comment thread, and lets the user post comments,
 * delete comments, up-vote and share. onCreate reads the dynamic id and the current user id,
 * inflates the dynamic item as the list header, then sends two separate requests: one for the
 * detail and one for the first comment page. Most requests report back to this activity as
 * ResultCallback, and onSuccess branches on the result's runtime type: a DynamicMode fills the
 * header, a comment Result page is appended to the adapter, and the strings "AddSuccess" and
 * "RemoveSuccess" trigger a full reload through onRefresh. Pulling down reloads from scratch,
 * while pulling up pages from the id of the last loaded comment. The send button's tag works as an
 * in-flight flag that blocks a second post until a success or failure result clears it.
 */
package com.calsazo.education.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.model.DynamicData;
import com.calsazo.education.model.DynamicHost;
import com.calsazo.education.model.DynamicMode;
import com.calsazo.education.model.DynamicTeacherDetailMo;
import com.calsazo.education.model.DynamicTeacherMessageArrMo;
import com.calsazo.education.model.DynamicTeacherMessageMo;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.ShareManager;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.widget.GridViewWithHeader;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.util.KeyboardUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * Acts as the pull-to-refresh listener for the comment list and as the callback for the requests
 * it starts itself; up-vote requests report to their own callback objects instead.
 */
public class DynamicTeacherDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnRefreshListener2, ResultCallback {

    private PullToRefreshListView dynamicListView;

    private DynamicCommentAdapter commentAdapter;

    private TextView nicknameView;

    private TextView teacherCourseyearView;

    private ImageView dynamicStarView;

    private GridViewWithHeader imageGridView;

    private ImageView genderView;

    private TextView createTimeView;

    private TextView gradeTitleView;

    private TextView contentView;

    private ImageView userIconView;

    ImageView upVoteIconView;

    private RelativeLayout problemSetsLayout;
    private RelativeLayout imageItemLayout;

    private TextView priceView;

    private TextView exerciseNameView;

    private TextView excellentAmountView;

    TextView upVoteView;

    private TextView commentCountView;

    private ImageView shareView;

    private Button sendButton;

    /**
     * Empty until onCreate copies in the stored user's id. It stays empty when no user info is
     * stored, and it is sent unchanged with every request.
     */
    String userId = "";

    String dynamicId;

    EditText commentInput;

    /**
     * Sent as the parent of each new comment. It is not assigned within this class, so it stays
     * null unless set from elsewhere.
     */
    Long parentCommentId;

    /**
     * Set from each detail result and used when the avatar is tapped. It is null until the first
     * detail arrives.
     */
    private String teacherId;

    /**
     * Copied from the detail result. A non-null value is one of the two conditions for forwarding
     * a share result in onActivityResult.
     */
    private String teacherNickname;

    /**
     * Reused buffer for the formatted price. It is emptied before each use, so repeated detail
     * loads do not pile up digits.
     */
    StringBuilder priceBuilder = new StringBuilder();

    String websiteUrl = "http://www.edu-app.example";

    private DynamicImageAdapter imageAdapter;

    /**
     * Inserted two digits from the end to turn a price held in hundredths into a decimal string.
     */
    private String decimalPoint = ".";

    /**
     * Body text handed to the share manager and used as the SMS body after a contact is picked.
     */
    String shareText;

    /**
     * The result arrives in onSuccess as "RemoveSuccess", which reloads everything, or in
     * onFailure as "RemoveFail".
     */
    void removeComment(long commentId) {
        DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(this);
        // The comment id is sent as a decimal string together with the current user id.
        dynamicRequest.removeComment(String.valueOf(commentId), userId);
    }

    /**
     * Deletion is never started directly here: the confirm dialog's listener receives the comment
     * id and list position, and removeComment runs only through that path.
     */
    void showDeleteDialog(long commentId, int position) {
        new ConfirmDialog2(this, 1, "是否删除该条信息?", "取消", "删除",
                new DeleteCommentListener(this, commentId, position)).show();
    }

    /**
     * Uses a dedicated UpVoteCallback holding the model and the count and icon views, so the
     * result can update them in place. The request targets this screen's dynamicId, not an id read
     * from dynamicMo.
     */
    void upVote(DynamicTeacherDetailMo dynamicMo, TextView countView, ImageView iconView) {
        DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(new UpVoteCallback(this, dynamicMo, countView, iconView));
        dynamicRequest.upVote(dynamicId, userId);
    }

    /**
     * Mirrors upVote with a DownVoteCallback and the cancel request, for the same dynamicId and
     * user.
     */
    void cancelUpVote(DynamicTeacherDetailMo dynamicMo, TextView countView, ImageView iconView) {
        DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(new DownVoteCallback(this, dynamicMo, countView, iconView));
        dynamicRequest.cancelUpVote(dynamicId, userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleTv.setText("动态详情");
        setContentView(R.layout.ac_dynamic_detail);

        dynamicId = getIntent().getStringExtra("dynamic_id");

        // The dynamic id is the only required extra. An empty value shows a toast and finishes the
        // activity.
        if (TextUtils.isEmpty(dynamicId)) {
            Toast.makeText(this, "dynamicId为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Takes the user id from the stored UserInfo and falls back to the separately stored id
        // when that field is empty. With no UserInfo at all, the id stays empty.
        UserInfo userInfo = PreferenceStore.getUserInfo(this);
        String currentUserId = "";
        if (userInfo != null) {
            currentUserId = userInfo.getUser_id();
            if (StringUtils2.isEmpty(currentUserId)) {
                currentUserId = PreferenceStore.getUserId(this);
            }
        }
        userId = currentUserId;

        dynamicListView = (PullToRefreshListView) findViewById(R.id.lv_dynamic_detail);
        // The dynamic is shown as a list header, inflated from the same layout used for dynamic
        // items, so it scrolls with the comments. The header views below are looked up in v, not
        // in the activity layout.
        View v = View.inflate(this, R.layout.item_dynamic, null);
        ((ListView) dynamicListView.getRefreshableView()).addHeaderView(v);

        commentAdapter = new DynamicCommentAdapter(this, this);
        dynamicListView.setOnRefreshListener(this);
        dynamicListView.setAdapter(commentAdapter);
        // BOTH enables pull-down, which calls onRefresh, and pull-up, which calls onLoadMore.
        dynamicListView.setMode(Mode.BOTH);

        dynamicListView.setOnClickListener(this);

        imageGridView = (GridViewWithHeader) v.findViewById(R.id.gv_dynamic_image);
        nicknameView = (TextView) v.findViewById(R.id.tv_dynamic_nickname);
        teacherCourseyearView = (TextView) v.findViewById(R.id.tv_dynamic_teach_courseyear);
        dynamicStarView = (ImageView) v.findViewById(R.id.iv_dynamic_star);
        genderView = (ImageView) v.findViewById(R.id.iv_dynamic_teacher_gender);
        contentView = (TextView) v.findViewById(R.id.tv_dynamic_content);
        createTimeView = (TextView) v.findViewById(R.id.tv_dynamic_create_time);
        gradeTitleView = (TextView) v.findViewById(R.id.tv_dynamic_grade_title);
        userIconView = (ImageView) v.findViewById(R.id.iv_dynamic_user_icon);
        upVoteIconView = (ImageView) v.findViewById(R.id.iv_up_vote_icon);

        problemSetsLayout = (RelativeLayout) v.findViewById(R.id.rl_dynamic_problem_sets_item);
        // Stays hidden until a detail containing an audio set arrives.
        problemSetsLayout.setVisibility(View.GONE);

        imageItemLayout = (RelativeLayout) v.findViewById(R.id.rl_dynamic_image_item);

        priceView = (TextView) v.findViewById(R.id.teacher_sell_exercises_price);
        exerciseNameView = (TextView) v.findViewById(R.id.teacher_sell_exercises_exercise_name);
        excellentAmountView = (TextView) v.findViewById(R.id.teacher_sell_exercises_excellent_amount);

        upVoteView = (TextView) v.findViewById(R.id.tv_dynamic_up_vote);

        commentCountView = (TextView) v.findViewById(R.id.tv_dynamic_comment);

        // Switches which of the two bottom bars is visible on this screen.
        findViewById(R.id.view_dynamic_bottom).setVisibility(View.GONE);
        findViewById(R.id.view_dynamic_bottom2).setVisibility(View.VISIBLE);

        sendButton = (Button) findViewById(R.id.btn_comment_send);
        sendButton.setOnClickListener(this);

        commentInput = (EditText) findViewById(R.id.et_comment_input);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();

        userIconView.setOnClickListener(this);

        // Watches the input text; updateSendButton is the method here that reflects the input
        // length on the send button.
        commentInput.addTextChangedListener(new CommentInputWatcher(this));

        shareView = (ImageView) v.findViewById(R.id.iv_dynamic_share);

        // Detail and the first comment page are requested separately. Each result is told apart in
        // onSuccess by its type.
        loadDynamicDetail(this.dynamicId);
        // An id of 0 asks for the first page and also clears any comments already shown.
        loadComments(0L);

    }

    /**
     * Enables the send button only when there is input, and swaps its background to match. For
     * example, after a successful send clears the text, the length is 0 and the button is
     * disabled.
     */
    final void updateSendButton() {
        int len = commentInput.getText().length();
        if (len > 0) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.textview_style);
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.textview_unpress);
        }
    }

    /**
     * lastId is the id of the last comment already shown, and 0 means the first page.
     */
    private void loadComments(long lastId) {
        DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(this);

        // 开始刷新
        dynamicRequest.requestComments(dynamicId, userId, String.valueOf(lastId));

        // The adapter is cleared right after the first-page request is sent, before its result
        // arrives, so the new page replaces the old list instead of being appended to it.
        if (lastId == 0) {
            commentAdapter.clear();
        }
    }

    private void loadDynamicDetail(String teacherDynamicId) {
        DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
        dynamicRequest.setCallback(this);
        dynamicRequest.requestDynamicDetail(teacherDynamicId, userId);

    }

    /**
     * Reloads both the header detail and the comments from the start. It also runs after a comment
     * is added or removed.
     */
    @Override
    public void onRefresh() {
        loadDynamicDetail(dynamicId);
        loadComments(0);
    }

    @Override
    public void onLoadMore() {

        // Pull-up pages from the id of the last loaded comment. With an empty list or no last item
        // there is nothing to page from, so the refresh indicator is just stopped.
        if (commentAdapter.getCount() > 0) {
            DynamicTeacherMessageMo lastMessage = commentAdapter.getItem(commentAdapter.getCount() - 1);
            if (lastMessage != null) {
                loadComments(lastMessage.id);
            } else {
                dynamicListView.onRefreshComplete();
            }
        } else {
            dynamicListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the teacher's page using the id from the latest detail result. Before that
            // result arrives, teacherId is still null.
            case R.id.iv_dynamic_user_icon:
                TeacherDetailNewActivity.start(DynamicTeacherDetailActivity.this, teacherId);
                break;
            case R.id.btn_comment_send:
                // The tag is a Boolean in-flight flag. Null or false lets the send proceed and
                // sets the flag to true; AddSuccess, AddFail and RemoveFail set it back to false.
                Object tag = sendButton.getTag();
                if (tag == null || (!((Boolean) tag).booleanValue())) {
                    sendButton.setTag(true);
                    String commentInputText = commentInput.getText().toString();
                    DynamicRequest dynamicRequest = new DynamicRequest(this, 1);
                    dynamicRequest.setCallback(this);
                    // The button is disabled while the input is empty, so a click here always
                    // carries some text. parentCommentId may be null.
                    dynamicRequest.addComment(dynamicId, userId, parentCommentId, commentInput.getText().toString());
                } else {
                    Toast.makeText(this, "正在发送中...", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A share result is forwarded only while the global sharing flag is set and a detail has
        // loaded. The flag is reset afterwards so later results are not treated as shares.
        if (AppConfig.isSharing && teacherNickname != null) {
            String content = shareText;
            ShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, data, content);
            AppConfig.isSharing = false;
        }
        switch (requestCode) {
            // Request code 90 handles a picked contact: the contact's phone number is used to open
            // an SMS composer prefilled with shareText.
            case 90:
                String shareContent = shareText;
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null || data.getData() == null) {
                        Toast.makeText(this, "未获取到用户数据", 1).show();
                        return;
                    }

                    Cursor cursor = null;

                    String contactNumberStr = null;
                    // Queries the contact URI returned by the picker and reads only its first row.
                    Cursor c = this.managedQuery(data.getData(), null, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {

                            // A HAS_PHONE_NUMBER value of "1" becomes true, and any other value
                            // becomes false, which skips the number lookup.
                            String containsPhone = c.getString(c
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            String is = "false";
                            // 判断是否包含电话号码
                            if (containsPhone.equalsIgnoreCase("1")) {
                                is = "true";
                            }

                            boolean hasNumber = Boolean.parseBoolean(is);
                            if (hasNumber) {
                                String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                                try {
                                    cursor = this.getContentResolver().query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                            new String[] { contactId }, null);

                                    if (cursor != null) {
                                        // When the contact has several numbers, the loop keeps the
                                        // last one read.
                                        while (cursor.moveToNext()) {
                                            contactNumberStr = cursor.getString(cursor
                                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        }
                                    }

                                } catch (Throwable e) {
                                    // a failed lookup keeps the last number read, if any
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // The SMS composer is started in finally, so it also opens
                                    // after a failed lookup, provided a number had already been
                                    // read.
                                    if (contactNumberStr != null) {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse("smsto:" + contactNumberStr));
                                        intent.putExtra("sms_body", shareContent);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Results are told apart by runtime type: the detail, a comment page, or a status string.
        if (data instanceof DynamicMode) {
            DynamicMode mode = (DynamicMode) data;
            if (mode != null) {

                // Only the first entry of the list is used. An empty or null list leaves the
                // header and the loading page unchanged.
                if (mode.getDynamicList() != null && mode.getDynamicList().size() > 0) {

                    DynamicTeacherDetailMo dynamicMo = new DynamicTeacherDetailMo();

                    DynamicHost dynamicHost = mode.getDynamicList().get(0).getDynamicHost();
                    DynamicData dynamicData = mode.getDynamicList().get(0).getDynamicData();

                    dynamicMo.teacherNickname = dynamicHost.getDynamicTeacher().getNickname();
                    dynamicMo.teacherStar = dynamicHost.getDynamicTeacher().getStar();
                    dynamicMo.teacherAvatarUrl = dynamicHost.getDynamicTeacher().getAvatarUrl();
                    teacherId = dynamicHost.getDynamicTeacher().getId();

                    // A missing or non-numeric course year falls back to 0, and a missing or
                    // non-numeric gender falls back to 1 in the next block.
                    try {
                        dynamicMo.teacherCourseYear = Integer
                                .parseInt(dynamicHost.getDynamicTeacher().getCourseYear());
                    } catch (Exception e) {
                        dynamicMo.teacherCourseYear = 0;
                    }

                    try {
                        dynamicMo.teacherGender = Integer.parseInt(dynamicHost.getDynamicTeacher().getGender());
                    } catch (Exception e) {
                        dynamicMo.teacherGender = 1;
                    }

                    dynamicMo.gradeStr = mode.getDynamicList().get(0).getDynamicItemCommon().getTitle();
                    // Type "1" is a post with text and up to four images, and type "2" is an audio
                    // set. Any other type leaves the description, images and audio set unset.
                    String type = mode.getDynamicList().get(0).getDynamicItemCommon().getType();
                    if ("1".equals(type)) {
                        dynamicMo.description = dynamicData.getDynamicPost().getContent();
                        ArrayList<String> pictrueList = dynamicData.getDynamicPost().getImageUrls();
                        // At most four image URLs are copied. For example, a list of two fills
                        // imageUrl1 and imageUrl2 only, and any URLs after the fourth are dropped.
                        if (pictrueList != null && pictrueList.size() > 0) {
                            dynamicMo.imageUrl1 = pictrueList.get(0);
                        }

                        if (pictrueList != null && pictrueList.size() >= 2) {
                            dynamicMo.imageUrl2 = pictrueList.get(1);
                        }

                        if (pictrueList != null && pictrueList.size() >= 3) {
                            dynamicMo.imageUrl3 = pictrueList.get(2);
                        }

                        if (pictrueList != null && pictrueList.size() >= 4) {
                            dynamicMo.imageUrl4 = pictrueList.get(3);
                        }

                        dynamicMo.createTimeDetailStr = dynamicData.getDynamicPost().createTimeDetailStr;
                        dynamicMo.countComment = dynamicData.getDynamicPost().countComment;
                        dynamicMo.countUpVote = dynamicData.getDynamicPost().countUpVote;
                        dynamicMo.canUpVote = dynamicData.getDynamicPost().canUpVote;
                    } else if ("2".equals(type)) {
                        dynamicMo.description = dynamicData.getAudioSet().description;

                        try {
                            // The item's time string is parsed as a long and formatted. A missing
                            // or unparseable time gives an empty string.
                            dynamicMo.createTimeDetailStr = DateUtils.formatTime(Long.parseLong(mode.getDynamicList().get(0)
                                    .getDynamicItemCommon().getTime()));
                        } catch (Exception e) {
                            dynamicMo.createTimeDetailStr = "";
                        }

                        dynamicMo.setId = dynamicData.getAudioSet().getId();

                        DynamicTeacherDetailMo.AudioSet audioSet = new DynamicTeacherDetailMo.AudioSet();
                        dynamicMo.audioSet = audioSet;
                        audioSet.id = dynamicData.getAudioSet().getId();
                        audioSet.type = dynamicData.getAudioSet().type;
                        audioSet.price = dynamicData.getAudioSet().getPrice();
                        audioSet.name = dynamicData.getAudioSet().getName();

                        // Each rating count that is missing or non-numeric falls back to 0.
                        try {
                            audioSet.goodCounts = Integer.parseInt(dynamicData.getAudioSet().getGoodCounts());
                        } catch (Exception e) {
                            audioSet.goodCounts = 0;
                        }

                        try {
                            audioSet.midCounts = Integer.parseInt(dynamicData.getAudioSet().getMidCounts());
                        } catch (Exception e) {
                            audioSet.midCounts = 0;
                        }

                        try {
                            audioSet.badCounts = Integer.parseInt(dynamicData.getAudioSet().getBadCounts());
                        } catch (Exception e) {
                            audioSet.badCounts = 0;
                        }
                    }

                    teacherNickname = dynamicMo.teacherNickname;
                    if (!TextUtils.isEmpty(dynamicMo.teacherAvatarUrl)) {
                        // The avatar is requested only for a non-empty URL, with a fixed suffix
                        // appended. The gender-based default backgrounds set below still apply
                        // behind it.
                        ImageLoader.getInstance().displayImage(dynamicMo.teacherAvatarUrl + "v6", userIconView,
                                EDUApplication.teacherOptions, null);
                    }
                    nicknameView.setText(dynamicMo.teacherNickname);
                    teacherCourseyearView.setText(dynamicMo.teacherCourseYear + "年教龄");

                    if (dynamicMo.teacherStar != null) {
                        final int starNum = dynamicMo.teacherStar;
                        int star = ClickGuard.getStarResource(starNum, true);
                        dynamicStarView.setBackgroundResource(star);
                    }

                    // Gender 1 shows the boy icon and 2 the girl icon. Any other value hides the
                    // gender icon and uses the boy default avatar.
                    if (1 == dynamicMo.teacherGender) {
                        genderView.setBackgroundResource(R.drawable.boy);
                        userIconView.setBackgroundResource(R.drawable.teacher_default_boy);
                    } else if (2 == dynamicMo.teacherGender) {
                        genderView.setBackgroundResource(R.drawable.girl);
                        userIconView.setBackgroundResource(R.drawable.teacher_default_girl);
                    } else {
                        genderView.setVisibility(View.GONE);
                        userIconView.setBackgroundResource(R.drawable.teacher_default_boy);
                    }

                    contentView.setText(dynamicMo.description);

                    createTimeView.setText(dynamicMo.createTimeDetailStr);

                    gradeTitleView.setText(dynamicMo.gradeStr);

                    // A dynamic with an audio set shows the priced set card; otherwise it shows
                    // the image grid with up-vote and share controls.
                    if (dynamicMo.audioSet != null) {
                        imageItemLayout.setVisibility(View.GONE);
                        problemSetsLayout.setVisibility(View.VISIBLE);
                        problemSetsLayout.setOnClickListener(new AudioSetClickListener(this, dynamicMo));

                        TextView tv = priceView;

                        // The price is an integer in hundredths. For example, 5 becomes "005" and
                        // then "0.05", 42 becomes "042" and then "0.42", and 1999 becomes "19.99".
                        int priceInt = dynamicMo.audioSet.price;

                        priceBuilder.delete(0, priceBuilder.length());

                        // Pads to at least three digits so the point can always go two places from
                        // the end, leaving at least one digit before it.
                        if (priceInt < 100) {
                            if (priceInt >= 10) {
                                priceBuilder.append("0");
                            } else {
                                priceBuilder.append("00");
                            }
                        }

                        String priceStr = priceBuilder.append(Integer.toString(priceInt)).insert(
                                priceBuilder.length() - 2, decimalPoint).toString();
                        tv.setText(priceStr);

                        exerciseNameView.setText(dynamicMo.audioSet.name);
                        excellentAmountView.setText("" + dynamicMo.audioSet.goodCounts);
                    } else {
                        imageItemLayout.setVisibility(View.VISIBLE);
                        problemSetsLayout.setVisibility(View.GONE);

                        // A new adapter on every detail load keeps a refresh from adding the same
                        // images twice.
                        imageAdapter = new DynamicImageAdapter(this, this);

                        imageGridView.setAdapter(imageAdapter);

                        if (!StringUtils2.isEmpty(dynamicMo.imageUrl1)) {
                            imageAdapter.addImageUrl(dynamicMo.imageUrl1);
                        }

                        if (!StringUtils2.isEmpty(dynamicMo.imageUrl2)) {
                            imageAdapter.addImageUrl(dynamicMo.imageUrl2);
                        }

                        if (!StringUtils2.isEmpty(dynamicMo.imageUrl3)) {
                            imageAdapter.addImageUrl(dynamicMo.imageUrl3);
                        }

                        if (!StringUtils2.isEmpty(dynamicMo.imageUrl4)) {
                            imageAdapter.addImageUrl(dynamicMo.imageUrl4);
                        }

                        // A single image gets one column; any other count, including zero, uses
                        // four columns.
                        if (1 == imageAdapter.getCount()) {
                            imageGridView.setNumColumns(1);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            imageGridView.setNumColumns(4);
                            imageAdapter.notifyDataSetChanged();
                        }

                        // canUpVote true means the user has not voted yet, so the heart is grey;
                        // false shows the red heart.
                        if (dynamicMo.canUpVote) {
                            upVoteIconView.setImageResource(R.drawable.heart_gray);
                            // 未点赞
                        } else {
                            // 已点赞
                            upVoteIconView.setImageResource(R.drawable.heart_red);
                        }

                        // A null or zero count shows nothing; otherwise the count is shown after a
                        // leading space, for example " 12".
                        upVoteView.setText(dynamicMo.countUpVote == null || dynamicMo.countUpVote == 0 ? ""
                                : " " + dynamicMo.countUpVote);
                        commentCountView.setText(dynamicMo.countComment == null || dynamicMo.countComment == 0 ? ""
                                : " " + dynamicMo.countComment);

                        // These listeners capture this detail's model, so each reload replaces
                        // them with ones bound to fresh data.
                        findViewById(R.id.ll_up_vote).setOnClickListener(new UpVoteClickListener(this, dynamicMo));
                        findViewById(R.id.ll_share).setOnClickListener(new ShareClickListener(this, dynamicMo));
                    }

                    // The loading page is hidden only once a non-empty detail has been shown.
                    findViewById(R.id.loading_page).setVisibility(View.GONE);
                }
            }

        } else if (data instanceof DynamicTeacherMessageArrMo.Result) {
            DynamicTeacherMessageArrMo.Result commentMos = (DynamicTeacherMessageArrMo.Result) data;
            if (commentMos != null && commentMos.size() > 0) {
                // Comment pages are always appended. The first page lands in an empty list because
                // loadComments cleared it when the request was sent.
                commentAdapter.addItems(commentMos);
            }
            // Stops the refresh indicator for both pull-down and pull-up, including when the page
            // is empty.
            dynamicListView.onRefreshComplete();
        } else if (data instanceof String) {
            if ("RemoveSuccess".equals(data)) {
                onRefresh();
            } else if ("AddSuccess".equals(data)) {
                // After a successful post, the in-flight flag is cleared, the keyboard hidden, the
                // input emptied and the button disabled, and then everything reloads.
                sendButton.setTag(false);

                KeyboardUtils.hideSoftInput(this, getCurrentFocus());

                commentInput.setText("");

                updateSendButton();
                onRefresh();
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        // Only the add and remove failures are handled, and any other failure value is ignored. A
        // failed removal also clears the send button's in-flight flag.
        if (data instanceof String) {
            if ("AddFail".equals(data)) {
                sendButton.setTag(false);
                Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
            } else if ("RemoveFail".equals(data)) {
                sendButton.setTag(false);
                Toast.makeText(this, "删除失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the analytics agent on resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
