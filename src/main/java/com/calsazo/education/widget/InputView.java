/*
 * Wires an input area that already exists in the layout: a picture button, an answer field and a
 * submit button. The type string sets the length limit and the empty-input message, and a draft
 * saved in SharedPreferences is restored when the view is built. The host activity must forward
 * its onActivityResult, so that camera, gallery, crop and delete results can update imagePath, the
 * preview and the submit button. submit() blocks repeat sends with the sending flag and checks the
 * text. It then hands text to submitListener, images to a KnowledgeRequest upload, and type 5 or 6
 * replies to answerListener. sending stays true after a hand-off until reset() or a failed check
 * clears it.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.util.StreamReader;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import mobi.icef1timu511.souti.R;

import song.image.crop.CropImageActivity;

public class InputView extends RelativeLayout {

    /**
     * Called by submit() to send the text; when it is null, submit() clears sending itself.
     */
    protected InputActionListener submitListener;
    protected AnswerListener answerListener;
    private View anchorView = null;
    private boolean useEditText = false;
    /**
     * Set only in the gallery branch of onActivityResult for type "1", from the StreamReader check
     * on the picked file.
     */
    boolean imageValid = false;
    /**
     * Set by setImage(). Cleared by reset(true) and by the delete result (222). While it is true,
     * submit() accepts empty text.
     */
    boolean hasImage = false;
    /**
     * Stops a second submit() while one is still being handled. Every early return clears it,
     * except the hand-offs to a listener or to an upload.
     */
    boolean sending = false;
    /**
     * Holds either the camera target file or the picked or cropped file. A non-blank value makes
     * submit() upload through doSubmit().
     */
    String imagePath = null;
    /**
     * Built by submit() from the typed text, with the field's hint as a prefix when hintText is
     * also set.
     */
    public String answer;
    public String pendingImage = null;
    /**
     * When set, submit() puts the field hint in front of the answer, and a typed answer equal to
     * it (ignoring case) counts as empty.
     */
    public String hintText;
    private final String tag = "InputView";
    /**
     * The prefs field is static and shared by all instances, and each constructor reassigns it.
     * Drafts stay apart only through getPrefsKey().
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    private String keySuffix;
    /**
     * Shown as a toast when there is nothing to send. Types 5 and 6 replace it.
     */
    private String emptyHint = "请上传解答图片，或输入解答文字";

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private ImageView loadImage;
    public EditText answerEdit;
    Button submitButton;
    TextView answerTextView;
    String type;

    Context context;
    Activity activity;

    /**
     * The limit is 800 by default, 60 for types 4, 5 and 6, and 150 for type 1. submit() checks it
     * against the answer after any hint prefix is added.
     */
    int maxLength = 800;

    /**
     * activity is kept only when the context is an Activity. takePhoto() and the gallery branch of
     * onActivityResult call methods on it.
     */
    private InputView(Context context) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }
    /**
     * With useEditText false, the keyboard is requested for anchorView instead of the answer
     * field.
     */
    public InputView(Context context, RelativeLayout inputLayout, String type, View anchorView, String keySuffix) {
        this(context, inputLayout, type, anchorView, false, keySuffix);
    }

    public InputView (Context context, RelativeLayout inputLayout, final String type, View anchorView, boolean useEditText, String keySuffix) {
        this(context);
        this.type = type;
        this.anchorView = anchorView;
        this.useEditText = useEditText;
        this.keySuffix = keySuffix;

        // These views are looked up inside inputLayout, not inside this RelativeLayout, so this
        // object only drives views it does not hold as children.
        this.loadImage = (ImageView) inputLayout.findViewById(R.id.load_image);
        this.answerEdit = (EditText) inputLayout.findViewById(R.id.input_answer);
        this.submitButton = (Button) inputLayout.findViewById(R.id.answer);

        if ("4".equals(type)) {
            maxLength = 60;
        }
        if ("1".equals(type)) {
            maxLength = 1 * 150;
        }
        // Types 5 and 6 are text-only, so the picture button is hidden and tv_answer is looked up.
        if ("5".equals(type) || "6".equals(type)) {
            this.loadImage.setVisibility(View.GONE);
            this.answerTextView = (TextView)inputLayout.findViewById(R.id.tv_answer);
            emptyHint = "输入内容后才能留言哟~~";
            maxLength = 60;

            if ("5" == type) {
                this.answerTextView.setVisibility(View.GONE);
                answerTextView.setOnClickListener(new TextViewClickListener(this));
            } else {
                this.answerTextView.setVisibility(View.GONE);
            }
        }

        // Submit starts disabled. In this class only setImage() and result 10 turn it back on.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.textview_unpress);
        submitButton.setTextColor(context.getResources().getColor(R.color.gray));

        answerEdit.addTextChangedListener(new InputTextWatcher(this));

        this.submitButton.setOnClickListener(new SubmitClickListener(this));

        if (this.useEditText) {
            ToastUtil.showKeyboard(context, answerEdit);
        } else {
            ToastUtil.showKeyboard(context, anchorView);
        }

        loadImage.setOnClickListener(new ImageClickListener(this));

        // The file is "InputView" in mode 0 (private). Restoring the draft sets the text and puts
        // the cursor at the end.
        prefs = context.getSharedPreferences("InputView", 0);
        String text = "";
        if (prefs != null) {
            text = prefs.getString(getPrefsKey(), "");
            setText(text);
        }
        setText(text);
    }

    /**
     * Example: type "4" with keySuffix "12" gives "InputView_4_12". A null type or suffix turns
     * into the text "null" in the key.
     */
    private String getPrefsKey() {
        return "InputView_" + type + "_" + keySuffix;
    }

    public final void setSubmitListener(InputActionListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Same as setSubmitListener.
     */
    public final void setListener(InputActionListener submitListener) {
        setSubmitListener(submitListener);
    }

    public final void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * The dialog offers two choices, camera or album. PickDialogListener handles the choice and
     * gets this instance.
     */
    protected final void showPickDialog() {
        String[] items = new String[] {"拍照", "从相册选择"};
        ChoiceDialog dialog = new ChoiceDialog(context, "选择图片", items, new PickDialogListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The photo is written to realimg.jpg at the root of external storage when it is mounted,
     * otherwise in the app's files directory. The result comes back as request 2, so activity must
     * be set.
     */
    public final void takePhoto() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imagePath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
        } else {
            imagePath = context.getFilesDir() + "/realimg.jpg";
        }

        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(cameraIntent, 2);
    }

    public final void submit() {
        if (sending) {
            ToastUtil.show(context, "已经有内容在发送了");
            return;
        } else {
            sending = true;
        }
        // The hint is used as a prefix only when both the hint and hintText are set. Example: hint
        // "Re: " and typed " ok " gives "Re: ok", because only the typed part is trimmed.
        if (!TextUtils.isEmpty(answerEdit.getHint()) && !TextUtils.isEmpty(hintText)) {
            answer = answerEdit.getHint() + answerEdit.getText().toString().trim();
        } else {
            answer = answerEdit.getText().toString().trim();
        }
        // Nothing to send: there is no image and the text is empty.
        if (!hasImage && TextUtils.isEmpty(answer)) {
            ToastUtil.show(context, emptyHint);
            sending = false;
            return;
        } else if (!hasImage && !TextUtils.isEmpty(answer) && !TextUtils.isEmpty(hintText) && answer.equalsIgnoreCase(hintText.trim())) {
            ToastUtil.show(context, emptyHint);
            sending = false;
            return;
        } else {
            //检查解答文字的长度
            if (answer != null && answer.length() > maxLength) {
                ToastUtil.show(context, "您不能输入超过" + maxLength + "个字");
                sending = false;
            } else {
                // For type 4 with both text and a picture, the text goes to submitListener first.
                // answer is then cleared and the picture is uploaded, and the upload starts even
                // when there is no listener.
                if ("4".equals(type)) {
                    //如果有图片
                    if (!StringUtils2.isBlank(imagePath)) {
                        //有文字时先提交文字，再上传图片
                        if (!StringUtils2.isBlank(answer)) {
                            if (submitListener != null) {
                                pendingImage = "";
                                submitListener.onSubmit();
                            } else {
                                sending = false;
                            }
                            answer = "";
                            doSubmit();
                            return;
                        } else {
                            doSubmit();
                            return;
                        }
                    } else {
                        if (submitListener != null) {
                            pendingImage = "";
                            submitListener.onSubmit();
                            return;
                        } else {
                            sending = false;
                        }
                    }
                } else if ("5".equals(type) || "6".equals(type)) {
                    // Types 5 and 6 pass the raw field text, without trimming or the hint prefix.
                    // With no answerListener, the call is dropped and sending is freed.
                    if (answerListener != null) {
                        answerListener.onAnswer(answerEdit.getText().toString());
                    } else {
                        sending = false;
                    }
                    return;
                } else {
                    // For other types, an image is uploaded through doSubmit(), which sends only
                    // imagePath and type; the typed text is not passed on here.
                    if (!StringUtils2.isBlank(imagePath)) {
                        //如果有图片,则先上传图片
                        doSubmit();
                    } else {
                        //如果没有图片,则直接按文字提交即可
                        if (submitListener != null) {
                            submitListener.onSubmit();
                            return;
                        } else {
                            sending = false;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * A new request is built for each upload, and its outcome goes to UploadResultListener with
     * this instance.
     */
    private void doSubmit() {
        KnowledgeRequest knowledgeRequest = new KnowledgeRequest(context);
        knowledgeRequest.setCallback(new UploadResultListener(this));
        knowledgeRequest.send(imagePath, type);
    }

    /**
     * sending is always cleared. With clearAnswer, the image, text, pendingImage and hintText are
     * wiped, and saveDraft() then removes the stored draft because the field is now empty.
     */
    public final void reset(boolean clearAnswer) {
        sending = false;
        if (clearAnswer) {
            hasImage = false;
            imagePath = "";
            loadImage.setImageResource(R.drawable.camera_selector);
            answerEdit.setText("");
            pendingImage = "";
            hintText = "";

            saveDraft();

            ToastUtil.showKeyboard(context, anchorView);
        }
    }

    /**
     * Called as the screen closes: keeps the unsent text as the draft and hides the keyboard.
     */
    public final void hideInput() {
        saveDraft();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
    }

    /**
     * A hint set here becomes the answer prefix in submit() only if hintText is non-empty too.
     */
    public final void setHintAndButtonText(String hint, String buttonText) {
        answerEdit.setHint(hint);
        submitButton.setText(buttonText);
    }

    /**
     * hasImage is set and submit is enabled, but imagePath is left to the caller.
     */
    public final void setImage(Bitmap bmp) {
        loadImage.setImageBitmap(bmp);
        submitButton.setClickable(true);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.textview_style);
        submitButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
        hasImage = true;
    }

    /**
     * The selection is put at the end of the new text, so typing continues after it.
     */
    public final void setText(String text) {
        answerEdit.setText(text);
        Spannable spanText = answerEdit.getText();
        Selection.setSelection(spanText, spanText.length());
    }

    /**
     * Set from the camera and gallery results, then shown and copied into imagePath when result
     * 6709 arrives.
     */
    private String croppedPath;

    /**
     * Handles request 2 (camera), 99 (gallery), 222 (delete), 10 (crop with result code 11) and
     * 6709.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // When the photo path is empty, a toast is shown and the device model is reported
                // with MobclickAgent.reportError. Otherwise ClickGuard.compressToFile gives the
                // path that request 6709 will display.
                if (TextUtils.isEmpty(imagePath)) {
                    if (activity != null) {
                        ToastUtil.show(activity, "拍摄图片失败，请重试");
                    }
                    String model = Build.MODEL;
                    MobclickAgent.reportError(EDUApplication.getInstance(), "inputView onActivityResult filePath null model " + model);
                } else {

                    croppedPath = ClickGuard.compressToFile(context, imagePath.toString());

                }
            }
        } else if (requestCode == 99) {
            // With no data, or with CropImageActivity.b already set, the flag is cleared and the
            // result is ignored.
            if (data == null || data.getData() == null || CropImageActivity.b) {
                CropImageActivity.b = false;
                return;
            }
            // 检查sd卡
            try {
                Uri uri = data.getData();
                // imagePath first points at realimg.jpg, the target passed to decodeUri. It is
                // then replaced by the path that getPathFromUri finds for the picked item.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    imagePath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
                } else {
                    imagePath = activity.getFilesDir() + "/realimg.jpg";
                }
                Bitmap face = ClickGuard.decodeUri(activity, uri, imagePath);
                imagePath = ClickGuard.getPathFromUri(activity, uri);


                // Type "1" also opens the file and stores StreamReader.isValid in imageValid.
                // Other types decode the preview again from the compressed file.
                if ("1" == type) {
                    File file = new File(imagePath);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    StreamReader reader = new StreamReader();
                    imageValid = reader.isValid(fileInputStream);
                    croppedPath = ClickGuard.compressToFile(context, imagePath.toString());
                } else {
                    croppedPath = ClickGuard.compressToFile(context, imagePath.toString());
                    face = ClickGuard.decodeUri(activity, uri, croppedPath);
                }
                setImage(face);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (222 == requestCode) {
            // data must be non-null and carry extras. On "delete", the image is dropped, and
            // submit is disabled only when the answer field is also empty.
            if (Activity.RESULT_OK == resultCode && "delete".equals(data.getExtras().getString("result"))) {
                imagePath = "";
                hasImage = false;
                if (answerEdit.getText().toString().length() == 0) {
                    submitButton.setEnabled(false);
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.textview_unpress);
                    submitButton.setTextColor(context.getResources().getColor(R.color.gray));
                }
                loadImage.setImageResource(R.drawable.camera_selector);
            }
        } else if (10 == requestCode) {
            // Shows the picture from the "croppath" extra and enables submit, but hasImage and
            // imagePath are left unchanged.
            if (11 == resultCode) {
                String path = data.getStringExtra("croppath");
                Bitmap bmp = BitmapFactory.decodeFile(path);
                loadImage.setImageBitmap(bmp);
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.textview_style);
                submitButton.setTextColor(getResources().getColorStateList(R.color.text_color_press));
            }
        } else if (requestCode == 6709) {
            // Runs only while CropImageActivity.b is set. It shows croppedPath and makes it the
            // upload path, then clears the flag.
            if (CropImageActivity.b) {
                if (croppedPath != null) {
                    Bitmap bitmap = ClickGuard.decodeFile(croppedPath);
                    setImage(bitmap);

                    imagePath = croppedPath;
                }
                CropImageActivity.b = false;
            }
        }
    }

    /**
     * Empty text removes the key, and only if it exists. Other text is stored under getPrefsKey().
     * commit() writes synchronously.
     */
    public final void saveDraft() {
        if (prefs != null) {
            prefsEditor = prefs.edit();

            String text = answerEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {

                if (prefs.contains(getPrefsKey())) {
                    prefsEditor.remove(getPrefsKey());
                    prefsEditor.commit();
                }
            } else {
                prefsEditor.putString(getPrefsKey(), text).commit();
            }
        }
    }
}
