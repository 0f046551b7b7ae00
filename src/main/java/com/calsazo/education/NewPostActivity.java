/*
 * Screen for composing a new post made of text and, unless the has_pic extra is false, pictures
 * held as file paths in imagePaths. Pictures arrive through activity results: a camera capture, a
 * crop, a picker that returns select_result, and a preview that can return delete. Each result
 * handler rebuilds the grid adapter from imagePaths and updates the publish button, whose look is
 * always set as a trio of clickable flag, text color and background. Publishing makes no network
 * call here: it posts a PublishEvent on the default EventBus and closes the screen.
 */
package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.CircleUploadImageAdapter;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.PublishEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CreatePostModel;
import com.calsazo.education.model.Post;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.NoScrollGirdView;
import com.calsazo.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mobi.icef1timu511.souti.R;
import song.image.crop.CropImageActivity;

public class NewPostActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

    EditText contentEdit;

    private String tagId;
    /**
     * Read from the has_pic extra, with true as the default; when false the photo grid is hidden
     * and the imgpath extra is ignored.
     */
    private boolean hasPic;

    private NoScrollGirdView photoGrid;
    private CircleUploadImageAdapter photoAdapter;
    /**
     * Local path of the latest camera or picker image; a 6709 result adds it to imagePaths only
     * when it is non-null.
     */
    private String picPath;
    /**
     * Only tag_id and content are filled on this object; the publish click sends a PublishEvent
     * instead.
     */
    private Post post = new Post();
    TextView lengthText;
    Button publishButton;
    /**
     * Output file of the last capture, set by takePhoto or by the filepath extra; reset to null
     * when the camera is cancelled.
     */
    String cameraPath = null;
    private boolean isPosting = false;

    @Override
    public int titleRes() {
        return R.string.new_post;
    }

    @Override
    public String rightTextView() {
        return "取消";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_post);
        hasPic = getIntent().getBooleanExtra("has_pic", true);
        // The imgpath list replaces the default empty list only when pictures are allowed and the
        // extra is present.
        if (hasPic && getIntent().getStringArrayListExtra("imgpath") != null) {
            imagePaths = getIntent().getStringArrayListExtra("imgpath");
        }

        publishButton = (Button) findViewById(R.id.publish);
        photoGrid = (NoScrollGirdView) findViewById(R.id.gvPhotoList);
        publishButton.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.postEdit);
        lengthText = (TextView) findViewById(R.id.tvPostEditLenth);


        // Publish starts disabled; the text watcher and the result handlers re-enable it once
        // there is text or a picture.
        publishButton.setClickable(false);
        publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_unpress));
        publishButton.setBackgroundResource(R.drawable.textview_unpress);

        contentEdit.addTextChangedListener(new NewPostTextWatcher(this));

        refreshPhotoGrid();
        photoGrid.setOnItemClickListener(new NewPostPhotoItemClickListener(this));

        // Pictures passed in through the intent count as content, so publish is enabled straight
        // away.
        if (imagePaths != null && imagePaths.size() > 0) {
            publishButton.setClickable(true);
            publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
            publishButton.setBackgroundResource(R.drawable.textview_style);
        }
        tagId = getIntent().getStringExtra("tag_id");
        // The tag_id extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw, and onCreate fails.
        post.tag_id = Integer.parseInt(tagId);

        if (getIntent().getStringExtra("filepath") != null) {
            cameraPath = getIntent().getStringExtra("filepath");
        }

        if (!hasPic) {
            photoGrid.setVisibility(View.GONE);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    // 调用系统相机拍照，照片保存路径记在 cameraPath
    static void takePhoto(NewPostActivity activity) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.addCategory("android.intent.category.DEFAULT");
        // With external storage mounted, the photo goes under DCIM/Camera with a yyyyMMddHHmmss
        // timestamp in its name, so successive captures get distinct files. Otherwise it always
        // goes to realimg.jpg in the app's files directory, and each new capture overwrites the
        // last one.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            activity.cameraPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera"
                    + File.separator + "xuexibao" + format.format(date).toString() + ".jpg";
        } else {
            activity.cameraPath = activity.getFilesDir() + "/realimg.jpg";
        }
        // The output extra tells the camera app where to write the file; the outcome returns to
        // onActivityResult with request code 2.
        intent.putExtra("output", Uri.fromFile(new File(activity.cameraPath)));
        activity.startActivityForResult(intent, 2);
    }

    private void refreshPhotoGrid() {
        // A new adapter is built on every refresh rather than notifying the old one, so the grid
        // follows imagePaths even after the list object is replaced.
        photoAdapter = new CircleUploadImageAdapter(this, imagePaths);
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the capture is only resolved into picPath; it is added to the grid by
                // a later 6709 result.
                picPath = ClickGuard.getLocalPath(this, cameraPath.toString());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                picPath = null;
                cameraPath = null;
            }
        }

        if (requestCode == 6709) {
            // When CropImageActivity.b is set, the list is rebuilt to hold just picPath, or
            // nothing if picPath is null. The flag is cleared afterwards so that one result
            // consumes it.
            if (CropImageActivity.b) {
                imagePaths = new ArrayList<String>();

                if (picPath != null) {
                    imagePaths.add(picPath);
                    publishButton.setClickable(true);
                    publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
                    publishButton.setBackgroundResource(R.drawable.textview_style);
                }
                refreshPhotoGrid();
                CropImageActivity.b = false;
            } else {
                imagePaths = new ArrayList<String>();
                refreshPhotoGrid();
            }
        }

        // data is dereferenced only after both the 222 and RESULT_OK checks pass; a delete result
        // removes the entry at selectedIndex.
        if (222 == requestCode && RESULT_OK == resultCode
                && "delete".equals(data.getExtras().getString("result"))) {
            imagePaths.remove(selectedIndex);
            refreshPhotoGrid();
            // Publish stays enabled while a picture remains or the text is non-empty. For example,
            // removing the only picture from a post with no text disables it.
            if (imagePaths.size() == 0 && contentEdit.getText().length() <= 0) {
                publishButton.setClickable(false);
                publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_unpress));
                publishButton.setBackgroundResource(R.drawable.textview_unpress);
            } else {
                publishButton.setClickable(true);
                publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
                publishButton.setBackgroundResource(R.drawable.textview_style);
            }
        }

        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picker's select_result list replaces imagePaths wholesale, and its first
                    // entry becomes picPath.
                    imagePaths = data.getStringArrayListExtra("select_result");
                    if (imagePaths.size() > 0) {
                        picPath = ClickGuard.getLocalPath(this, imagePaths.get(0));
                    }
                }
            } else {
                // On a non-OK picker result, the crop path saved in PreferenceStore is used
                // instead of the picker's list.
                if (CropImageActivity.b) {
                    String cropImagePath = PreferenceStore.getCropImagePath(this);
                    imagePaths = new ArrayList<String>();

                    if (cropImagePath != null) {
                        imagePaths.add(cropImagePath);
                        publishButton.setClickable(true);
                        publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
                        publishButton.setBackgroundResource(R.drawable.textview_style);
                    }
                    refreshPhotoGrid();
                    CropImageActivity.b = false;
                } else {
                    String cropImagePath = PreferenceStore.getCropImagePath(this);
                    // Without the flag, the stored crop path is used only if isValidPath accepts
                    // it. The stored value is then overwritten, so a later result does not pick up
                    // the same image again.
                    if (KnowledgeRequest.isValidPath(cropImagePath)) {
                        imagePaths = new ArrayList<String>();
                        imagePaths.add(cropImagePath);
                        refreshPhotoGrid();
                        photoAdapter.notifyDataSetChanged();
                        PreferenceStore.setCropImagePath(getApplicationContext(), "");
                        publishButton.setClickable(true);
                        publishButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
                        publishButton.setBackgroundResource(R.drawable.textview_style);
                    }
                }
            }
        }
    }

    /**
     * Sets RESULT_OK for the launching screen before finishing.
     */
    @Override
    public final void onSuccess(Object object) {
        // 发帖成功回调
        setResult(RESULT_OK);
        ToastUtil.show((Context) this, "发帖成功");
        finish();
    }

    /**
     * Only CreatePostModel failures show a message: status 1 shows the picture-required notice,
     * and any other status shows the model's msg. Any other object type is ignored without
     * feedback.
     */
    @Override
    public final void onFailure(Object object) {
        // 发帖失败回调
        if (object instanceof CreatePostModel) {
            CreatePostModel model = (CreatePostModel) object;
            if (model.status == 1) {
                ToastUtil.show((Context) this, "萌图秀发帖必须有图片哦~");
            } else {
                ToastUtil.show((Context) this, model.msg);
            }
        }
    }

    /**
     * Paths of the pictures shown in the grid; most result handlers replace this list instead of
     * mutating it, and the publish event shares the same instance.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                // post.content gets the trimmed text, while the event carries the raw text;
                // anonymity is fixed to false.
                post.content = contentEdit.getText().toString().trim();
                // 发帖统计
                MobclickAgent.onEvent(this, "Cir_Topic_New");
                TCAgent.onEvent(this, "Cir_Topic_New");

                final PublishEvent event = new PublishEvent();
                event.imagePaths = imagePaths;
                event.isAnonymous = false;
                event.content = contentEdit.getText().toString();
                EventBus.getDefault().post(event);
                // The screen closes right after the event is posted, without waiting for any
                // reply.
                finish();
            default:
                break;
        }
    }

    /**
     * Position removed from imagePaths when a delete result arrives; it must be within the list's
     * range at that moment.
     */
    int selectedIndex = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A draft with no text and no pictures finishes at once;
        // otherwise a confirm dialog with cancel and exit choices is shown, and its listener
        // decides what happens.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (contentEdit.getText().toString().isEmpty() && imagePaths.size() <= 0) {
                    finish();
                } else {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, 1, "退出新建帖子？", "取消", "退出",
                            new NewPostExitDialogListener(this));
                    confirmDialog.show();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session tracking for MobclickAgent, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
