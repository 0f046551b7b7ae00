/*
 * Hosts the reply detail for one student and teacher offer. onCreate copies the intent extras into
 * public fields, builds a per-offer storage folder, attaches InteractionStudyDetailFragment and
 * registers for EventBus events. A ReplySavedEvent saves the image under that folder and hands its
 * path and bitmap to the fragment's input view, and activity results are forwarded to the same
 * view. The running screen is exposed through a static instance that lives from onCreate to
 * onDestroy.
 */
package com.calsazo.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.ReplySavedEvent;
import com.calsazo.education.fragment.InteractionStudyDetailFragment;
import com.calsazo.education.model.ReplyItemNew;
import com.calsazo.education.util.AnswerShareHelper;
import com.calsazo.education.util.ClickGuard;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class InteractionStudyDetailActivity extends BaseFragmentActivity implements ResultCallback {

    public InteractionStudyDetailFragment fragment;
    public ReplyItemNew replyItem;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no such screen
     * exists.
     */
    public static InteractionStudyDetailActivity instance;
    public static InteractionStudyDetailActivity getInstance(){
        return instance;
    }

    public String studentId;
    public String teacherId;
    public String teacherOfferType;
    public String teacherOfferId;
    public String teacherOfferDesc;
    public int teacherIdentify;
    public int teacherStar;
    public String statusOne = "0";
    public String statusTwo = "2";
    public String type;
    public String imageId;
    public String shareTitle;
    public String storageDir;
    public String timestamp;


    /**
     * EventBus calls this on the main thread, so it can touch the fragment's views directly. The
     * file name is the current time in milliseconds, so the path given to the input view is
     * storageDir followed by that number, for example storageDir plus "12345".
     */
    public void onEventMainThread(ReplySavedEvent event) {
        timestamp = System.currentTimeMillis() + "";
        ClickGuard.saveImage(event.image, storageDir, timestamp);
        fragment.inputView.setImagePath(storageDir + timestamp);
        fragment.inputView.setImage(event.image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the input view so whatever it launched can deliver its data.
        fragment.inputView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        instance = this;
        studentId = intent.getStringExtra("studentId");
        teacherId = intent.getStringExtra("teacherId");
        teacherOfferType = intent.getStringExtra("teacherOfferType");
        teacherOfferId = intent.getStringExtra("teacherOfferId");
        teacherOfferDesc = intent.getStringExtra("teacherOfferDesc");
        teacherIdentify = intent.getIntExtra("teacherIdentify", -1);
        teacherStar = intent.getIntExtra("teacherStar", -1);

        // Stored as text; a missing "type" extra gives "0".
        type = "" + intent.getIntExtra("type", 0);
        imageId = intent.getStringExtra("image_id");
        super.onCreate(savedInstanceState);
        // For example, studentId "s1" and teacherOfferId "o2" give the external storage root plus
        // /xuexibaointeraction/s1/o2/ with a trailing separator, which the event handler relies on
        // when it appends the timestamp; a null id becomes the text "null" in the path.
        storageDir = Environment.getExternalStorageDirectory() + File.separator + "xuexibaointeraction" + File.separator + studentId + File.separator + teacherOfferId + File.separator;
        setContentView(R.layout.interaction_study_detail);
        fragment = new InteractionStudyDetailFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.interaction_study_detail, fragment).commitAllowingStateLoss();
        replyItem = new ReplyItemNew();
        // Paired with unregister in onDestroy so the bus stops delivering to a finished screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    private void closePage() {
        // Hides the input before finishing; used by both back and the left button.
        fragment.inputView.hideInput();
        finish();
    }

    @Override
    public void onLeftClicked() {
        closePage();
    }

    @Override
    public int rightBtnRes() {
        return 0;
    }

    @Override
    public void onRightClicked() {
        // Repeated quick taps are ignored so only one share starts.
        if (!ClickGuard.isFastClick()) {
            String chatId = "1";
            new AnswerShareHelper(this, chatId, shareTitle)
                    .share();
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public final void onSuccess(Object obj) {

    }

    @Override
    public final void onFailure(Object obj) {

    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();

        Intent intent = getIntent();
        // The "type" extra is removed after logging, so the push-entry event is counted once per
        // launch rather than on every resume.
        if (null != intent && intent.hasExtra("type")) {
            MobclickAgent.onEvent(this, "PushEnter_PreAnswer");
            TCAgent.onEvent(this,"PushEnter_PreAnswer");
            intent.removeExtra("type");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
