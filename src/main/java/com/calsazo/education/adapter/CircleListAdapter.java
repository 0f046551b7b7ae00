/*
 * Binds rows of a post cursor into list items for a discussion feed, choosing one of four item
 * layouts by mode and filling text, avatars, image grids, counts and labels from named columns.
 * Views are built once in newView, cached in a holder tag and refilled by bindView on every
 * getView call. User actions from per-row listeners reach the static helpers here, which update
 * the local store first and then send requests with this adapter as callback. Results return
 * through onSuccess and onFailure, dispatched by the result's type. A timer started in the
 * constructor keeps running until stopRefresh cancels it.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.CircleDetailActivity;
import com.calsazo.education.CircleFragment;
import com.calsazo.education.CircleFragmentListener;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.MyPostActivity;
import com.calsazo.education.RankListActivity;
import com.calsazo.education.callback.CircleRequest;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleModel;
import com.calsazo.education.model.DeletePostModel;
import com.calsazo.education.model.PraiseMode;
import com.calsazo.education.model.PraiseRequest;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetail;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.ConfirmDialog;
import com.calsazo.education.widget.SupportDialog;
import com.calsazo.util.ToastUtil;
import com.calsazo.util.ViewPool;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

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

import mobi.icef1timu511.souti.R;

public final class CircleListAdapter
        extends SimpleCursorAdapter implements AdapterView.OnItemClickListener, ResultCallback, CircleActionListener {

    /**
     * The constructor casts this context to Activity to read display metrics, so it must be an
     * Activity.
     */
    Context context;
    FriendRequestHandler imageLoader;
    /**
     * Screen density from the constructor, used to turn the 60 dp heart size into pixels.
     */
    private float density;
    /**
     * Set from the constructor and only ever cleared by clearPending.
     */
    private boolean pending = false;
    /**
     * Chooses the item layout and several bind branches: 0 and 1 (with isMyTopics) use the full
     * item, 1 otherwise the own-post item, 2 the reply item, 3 the support item.
     */
    private int mode = 0;
    private CircleFragment circleFragment;
    private final int TYPE_DEFAULT = 2;
    private final int TYPE_MY = 1;
    private DisplayMetrics metrics;
    private LayoutInflater inflater;
    private CircleFragmentListener listener;
    /**
     * Heart edge length in pixels, 60 dp times density; at density 2.0 it is 120.
     */
    int heartSize;
    /**
     * The heart currently being animated; each playHeartAnimation call overwrites it.
     */
    ImageView heartView;
    /**
     * Parent that hearts are added to, positioned by touch coordinates relative to it.
     */
    RelativeLayout container;
    String topicId;
    int[] heartImages = {R.drawable.love_01, R.drawable.love_02,
            R.drawable.love_03, R.drawable.love_04,
            R.drawable.love_05, R.drawable.love_06,
            R.drawable.love_07, R.drawable.love_08,
            R.drawable.love_09, R.drawable.love_10};
    /**
     * Ten angles, indexed by the same nextInt(10) range as heartImages, so a heart tilts 10 to 50
     * degrees either way and never stays upright.
     */
    float[] heartRotations = {-50, -40, -30, -20, -10, 10, 20, 30, 40, 50};
    /**
     * Source of reusable heart views; obtain returns null when nothing is pooled, which
     * playHeartAnimation handles by building a new view.
     */
    ViewPool<ImageView> heartPool;
    /**
     * Both the first delay and the repeat period of RefreshTask, in milliseconds.
     */
    private final int REFRESH_INTERVAL_MS = 4000;
    private Timer refreshTimer;
    /**
     * When true, onItemClick ignores taps.
     */
    boolean itemClickDisabled = false;
    long lastTapTime = 0;
    long lastRefreshTime = 0;
    private SupportDetailV2 supportDetail;
    /**
     * Praise requests collected for a batch send; cleared together with praiseStates whenever a
     * PraiseMode result succeeds or fails, so a failed batch is dropped rather than retried.
     */
    ArrayList<PraiseRequest> pendingPraises;
    HashMap<String, Integer> praiseStates;
    private SupportDialog supportPopup;
    Handler handler = new MainHandler(this);
    private CountLoader topicLoader;
    boolean isMyTopics;

    // Shows a heart at the touch point that pops in, rotates, rises and fades out.
    static void playHeartAnimation(CircleListAdapter adapter, float x, float y) {
        // Takes a pooled view when one exists so repeated taps do not build a new ImageView each
        // time.
        adapter.heartView = adapter.heartPool.obtain();
        Random random = new Random();
        if (adapter.heartView == null) {
            adapter.heartView = new ImageView(adapter.context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adapter.heartSize, adapter.heartSize);
            // Margins centre the heart on the touch point: x = 300 with heartSize 120 gives a left
            // margin of 240.
            params.leftMargin = (int) x - adapter.heartSize / 2;
            params.topMargin = (int) y - adapter.heartSize / 2;
            adapter.heartView.setLayoutParams(params);
            adapter.heartView.setImageResource(adapter.heartImages[random.nextInt(10)]);
        } else {
            // A pooled view keeps its own layout params, which are changed in place instead of
            // replaced.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adapter.heartView.getLayoutParams();
            layoutParams.leftMargin = (int) x - adapter.heartSize / 2;
            layoutParams.topMargin = (int) y - adapter.heartSize / 2;
            adapter.heartView.setImageResource(adapter.heartImages[random.nextInt(10)]);
        }
        // addView needs the heart to have no parent, so a pooled view must already be detached
        // when it comes back from the pool.
        adapter.container.addView(adapter.heartView);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[]{0.0F, 0.8F});
        fadeIn.setDuration(500L);
        ObjectAnimator growX = ObjectAnimator.ofFloat(adapter.heartView, "scaleX", new float[]{0.0F, 1.2F, 1.0F});
        growX.setDuration(500L);
        ObjectAnimator growY = ObjectAnimator.ofFloat(adapter.heartView, "scaleY", new float[]{0.0F, 1.2F, 1.0F});
        growY.setDuration(500L);
        ObjectAnimator fadeHalf = ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[]{0.8F, 0.3F});
        fadeHalf.setDuration(1500L);
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(adapter.heartView, "scaleX", new float[]{1.0F, 0.0F});
        shrinkX.setDuration(300L);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(adapter.heartView, "scaleY", new float[]{1.0F, 0.0F});
        shrinkY.setDuration(300L);
        ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[]{0.3F, 0.0F}).setDuration(300L);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(adapter.heartView, "rotation",
                new float[]{0.0F, adapter.heartRotations[random.nextInt(10)]});
        rotate.setDuration(500L);
        // Rise is two thirds of y plus a random part below y / 2: y = 300 gives 200 plus 0 to 149,
        // so the heart climbs 200 to 349 pixels, roughly towards the top of the container.
        float rise = random.nextInt((int) (y / 2.0F)) + 2.0F * y / 3.0F;
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(adapter.heartView, "translationY", new float[]{0.0F, -rise});
        moveUp.setInterpolator(new AccelerateInterpolator());
        moveUp.setDuration(2000L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Timeline: fade-in, pop scale and the 2000 ms rise all start at 0; rotation and the slow
        // fade start after the 500 ms fade-in; the shrink starts after the rise, so the whole
        // effect lasts about 2300 ms.
        animatorSet.play(fadeIn).with(growX).with(growY).with(moveUp);
        animatorSet.play(rotate).with(fadeHalf).after(fadeIn);
        animatorSet.play(shrinkX).with(shrinkY).after(moveUp);
        // The listener gets both the heart and its container so it can act on them once the set
        // ends.
        animatorSet.addListener(new HeartAnimationListener(adapter, adapter.heartView, adapter.container));
        animatorSet.start();
    }

    /**
     * Sends the collected praises in one request; the PraiseMode result comes back to onSuccess or
     * onFailure, which empty the pending list and state map.
     */
    static void sendPraises(CircleListAdapter adapter, Context context, ArrayList<PraiseRequest> praises) {
        CircleRequest request = new CircleRequest(context);
        request.setCallback(adapter);
        request.sendPraises(praises);
    }

    // Writes the bitmap into the camera folder and lets the media scanner pick it up.
    static void saveToAlbum(CircleListAdapter adapter, Bitmap bitmap) {
        Date date = new Date();
        // The 14-digit timestamp names one file per second, so a second save within the same
        // second replaces the first through the delete below.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // mkdir only creates the last folder, so this relies on the DCIM folder already existing
        // on external storage.
        if (!new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
                .exists()) {
            new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
                    .mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
                + "Camera" + File.separator + "xuexibao" + format.format(date).toString() + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // JPEG at quality 90 is written straight to the file stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the new file show up in gallery apps without waiting for a
            // full media rescan.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
            adapter.mContext.sendBroadcast(intent);
            ToastUtil.showToast(adapter.mContext, "已保存到相册");
        } catch (FileNotFoundException e) {
            ToastUtil.showToast(adapter.mContext, "保存失败");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action 1 maps to a target state of 0, any other action to 1.
     */
    static void toggleSupport(CircleListAdapter adapter, String postId, int action) {
        int support;
        if (action == 1) {
            support = 0;
        } else {
            support = 1;
        }
        CircleModel model = CircleDataStore.findCircle(adapter.mContext, postId);
        // Goes on only when the post is stored and its current state differs from the target, so
        // tapping twice toward the same state sends nothing.
        if (model != null && (model.isSupport != 1 || support != 1) && (model.isSupport != 0 || support != 0)) {
            // The analytics event follows the current state: a post already at 1 records an
            // un-favour, anything else a favour.
            if (model.isSupport == 1) {
                MobclickAgent.onEvent(adapter.mContext, "Cir_UnFavour");
                TCAgent.onEvent(adapter.mContext, "Cir_UnFavour");
            } else {
                MobclickAgent.onEvent(adapter.mContext, "Cir_Favour");
                TCAgent.onEvent(adapter.mContext, "Cir_Favour");
            }
            // The local row is updated before the request is sent, so the list shows the new state
            // and count straight away, whatever the server answers.
            CircleDataStore.setSupport(adapter.mContext, postId, support);
            // The flag is true when the target is 0, the same value bindView draws with the
            // selected praise image.
            CircleDataStore.adjustCount(adapter.mContext, postId, "postUpCount", support == 0);
            CircleRequest request = new CircleRequest(adapter.mContext, adapter.isMyTopics);
            request.setCallback(adapter);
            request.support(postId, action);
        }
    }

    /**
     * Opens a cancel/delete dialog; the listener keeps the topic id for when the user confirms.
     */
    static void confirmDelete(CircleListAdapter adapter, String topicId) {
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(adapter, topicId);
        new ConfirmDialog(adapter.mContext, adapter.mContext.getResources().getString(R.string.cancel),
                adapter.mContext.getResources().getString(R.string.delete),
                adapter.mContext.getResources().getString(R.string.alert_delete), confirmListener).show();
    }

    public CircleListAdapter(Context context, CircleFragment circleFragment,
                             Cursor c, String[] from, int[] to, boolean pending,
                             RelativeLayout container, boolean isMyTopics) {
        // R.layout.circle_item given here is not what newView uses, which inflates its own layout
        // per mode.
        super(context, R.layout.circle_item, c, from, to);
        this.circleFragment = circleFragment;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pending = pending;
        this.heartPool = new ViewPool<ImageView>();
        this.container = container;
        this.pendingPraises = new ArrayList<PraiseRequest>();
        this.praiseStates = new HashMap<String, Integer>();

        this.metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        heartSize = (int) (60 * density);
        this.isMyTopics = isMyTopics;
        refreshTimer = new Timer();
        // Starts RefreshTask after 4000 ms and every 4000 ms after, on the Timer's own background
        // thread, until stopRefresh cancels it.
        refreshTimer.schedule(new RefreshTask(this), REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);
    }

    public final void setListener(CircleFragmentListener listener) {
        this.listener = listener;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        } else {
            if (convertView == null) {
                // A new view is built only when the list has none to recycle; recycled ones still
                // carry the holder set in newView.
                convertView = newView(mContext, mCursor, parent);
            }
            bindView(convertView, mContext, mCursor);
            v = convertView;
        }
        return v;
    }

    public final void clearPending() {
        this.pending = false;
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        // The holder comes from the tag set in newView, so every view passed here must have been
        // built there.
        CircleViewHolder holder = (CircleViewHolder) view.getTag();
        String name, avatar, userId, content, imageUrl, imageUrls, replyContent, isFriend, eduGrage, eduSchool;
        int gender, replyTopicType;
        long time, upCount, replyCount, praiseCount;
        int hasUp;
        String topicId;

        // Columns are looked up by name on every bind, so the cursor must include all these
        // columns.
        name = cursor.getString(cursor.getColumnIndex("userName"));
        avatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
        userId = cursor.getString(cursor.getColumnIndex("userId"));
        content = cursor.getString(cursor.getColumnIndex("postContent"));
        imageUrl = cursor.getString(cursor.getColumnIndex("postPic"));
        imageUrls = cursor.getString(cursor.getColumnIndex("imageUrls"));
        time = cursor.getLong(cursor.getColumnIndex("postCreateTime"));
        upCount = cursor.getLong(cursor.getColumnIndex("postUpCount"));
        replyCount = cursor.getLong(cursor.getColumnIndex("postCommentCount"));
        praiseCount = cursor.getLong(cursor.getColumnIndex("postPraiseCount"));
        hasUp = cursor.getInt(cursor.getColumnIndex("isSupport"));
        topicId = cursor.getString(cursor.getColumnIndex("postId"));
        gender = cursor.getInt(cursor.getColumnIndex("userGender"));
        replyTopicType = cursor.getInt(cursor.getColumnIndex("topType"));
        replyContent = cursor.getString(cursor.getColumnIndex("myReplyContent"));
        isFriend = cursor.getString(cursor.getColumnIndex("is_friend"));
        eduGrage = cursor.getString(cursor.getColumnIndex("userGrade"));
        eduSchool = cursor.getString(cursor.getColumnIndex("userSchool"));

        // 添加tag
        Bundle bd = new Bundle();
        bd.putString("image_urls", imageUrls);
        bd.putString("image_url", imageUrl);
        bd.putString("content", content);
        bd.putString("topic_id", topicId);
        holder.name.setTag(bd);

        // Only mode 2 inflates the reply layout that has myReply, so this is the only mode that
        // touches it.
        if (mode == 2) {
            if (TextUtils.isEmpty(replyContent)) {
                holder.myReply.setText("[图片]");
            } else {
                holder.myReply.setText(replyContent);
            }
        }

        // listener
        holder.shareLayout.setOnClickListener(new TopLevelClickListener(this, holder));

        // setText
        if (!TextUtils.isEmpty(content)) {
            holder.contentEmpty.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // Outside mode 0 an empty post shows the placeholder text in place of the content.
        if (mode == 1 || mode == 2 || mode == 3) {
            if (TextUtils.isEmpty(content)) {
                holder.contentEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (!StringUtils2.isEmpty(isFriend)) {
            // isFriend is only found in the mode 0 layout, so other layouts leave it null.
            if (holder.isFriend != null) {
                if ("true".equals(isFriend)) {
                    holder.isFriend.setVisibility(View.VISIBLE);
                } else if ("false".equals(isFriend)) {
                    holder.isFriend.setVisibility(View.GONE);
                }
            }
        }

        // Names longer than eight characters are cut: a ten-character name becomes its first eight
        // characters plus an ellipsis.
        if (com.tencent.c.q.e(name) || name.length() <= 8) {
            holder.name.setText(name);
        } else {
            holder.name.setText(name.substring(0, 8) + "...");
        }

        // Without an avatar URL a placeholder is chosen by gender: 2 girl, 1 boy, anything else
        // gray.
        if (TextUtils.isEmpty(avatar)) {
            if (gender == 2) {
                holder.avatar.setImageResource(R.drawable.ic_girl);
            } else if (gender == 1) {
                holder.avatar.setImageResource(R.drawable.ic_boy);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_gray);
            }
        } else {
            ToastUtil.displayImage(avatar, holder.avatar, EDUApplication.grayOptions);
        }

        holder.avatarLayout.setOnClickListener(new AuthorClickListener(this, userId, isFriend));

        ArrayList<String> urls = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        // imageUrls is a bracketed, comma-separated list: "[u1, u2]" loses its first and last
        // characters to "u1, u2" and splits into u1 and u2.
        sb.append(imageUrls);
        // The null check keeps the text "null", which StringBuffer appends for a null value, from
        // being parsed, and "[]" with length 2 yields no URLs.
        if (sb.length() > 2 && imageUrls != null && imageUrls.length() > 2) {
            sb.deleteCharAt(imageUrls.length() - 1).deleteCharAt(0);
            String[] array = sb.toString().split(", ");
            for (int j = 0; j < array.length; j++) {
                urls.add(array[j].trim());
            }
        }

        if (urls.size() > 1) {
            holder.photo.setVisibility(View.GONE);
            holder.pictureList.setVisibility(View.VISIBLE);
            if (holder.supportLayout != null) {
                holder.supportLayout.setVisibility(View.GONE);
            }

            int imageCount = urls.size();
            // Only the first four URLs fit; the loop needs all four picture views, which newView
            // adds in this order.
            for (int i = 0; i < 4; i++) {
                ImageView imageView = holder.pictures.get(i);

                if (i < imageCount) {
                    imageView.setVisibility(View.VISIBLE);
                    // Grid thumbnails load the URL with "v2" added, while the click listener gets
                    // the bare URL.
                    ToastUtil.displayImage(urls.get(i) + "v2", imageView, EDUApplication.circleOptions);
                    String url = urls.get(i);
                    imageView.setOnClickListener(new ImageClickListener(this, url));
                } else {
                    // Unused slots stay INVISIBLE rather than GONE so the filled images keep their
                    // place in the row.
                    imageView.setVisibility(View.INVISIBLE);
                    imageView.setOnClickListener(new EmptyImageClickListener(this, topicId));
                }
            }
        } else if (urls.size() == 1 || !TextUtils.isEmpty(imageUrl)) {

            holder.pictureList.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);
            if (holder.supportLayout != null) {
                holder.supportLayout.setVisibility(View.VISIBLE);
            }

            // A single parsed URL wins over the separate postPic column.
            if (urls.size() == 1) {
                imageUrl = urls.get(0);
            } else if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                holder.photo.setClickable(true);
                // In mode 0, or mode 1 with isMyTopics, the photo gets a touch listener and loads
                // the bare URL; other modes get a click listener and load the "v2" URL.
                if (mode != 0 && (mode != 1 || !isMyTopics)) {
                    holder.photo.setOnClickListener(new SingleImageClickListener(this, imageUrl));
                    // The suffix is added after the listener is built, so the listener keeps the
                    // bare URL.
                    imageUrl = imageUrl + "v2";
                } else {
                    holder.photo.setOnTouchListener(new PhotoTouchListener(this, holder, topicId, context));
                }

                ToastUtil.displayImage(imageUrl, holder.photo, EDUApplication.circleOptions);
            } else {
                holder.photo.setClickable(false);
                holder.photo.setVisibility(View.GONE);
                holder.pictureList.setVisibility(View.GONE);
            }
        } else {
            if (holder.supportLayout != null) {
                holder.supportLayout.setVisibility(View.GONE);
            }
            holder.photo.setVisibility(View.GONE);
            holder.pictureList.setVisibility(View.GONE);
        }

        // TYPE_MY is 1, so gender icons are set in every case except mode 1 without isMyTopics.
        if (mode != TYPE_MY || (mode == 1 && isMyTopics)) {
            if (gender == 2) {
                holder.gender.setVisibility(View.VISIBLE);
                holder.gender.setImageResource(R.drawable.girl);
            } else if (gender == 1) {
                holder.gender.setVisibility(View.VISIBLE);
                holder.gender.setImageResource(R.drawable.boy);
            } else {
                holder.gender.setVisibility(View.GONE);
            }
        }

        String timeString = TimeUtil.formatChatTime(mContext, time, 1);
        holder.postTime.setText(timeString);
        // Both branches show the count; zero is written as "0" explicitly.
        if (upCount == 0) {
            holder.upCount.setVisibility(View.VISIBLE);
            holder.upCount.setText("0");
        } else {
            holder.upCount.setVisibility(View.VISIBLE);
            holder.upCount.setText(String.valueOf(upCount));
        }
        if (replyCount == 0) {
            holder.commentCount.setVisibility(View.VISIBLE);
            holder.commentCount.setText("0");
        } else {
            holder.commentCount.setVisibility(View.VISIBLE);
            holder.commentCount.setText(String.valueOf(replyCount));
        }
        // An isSupport of 0 draws the selected image; the listener gets the same value to decide
        // what the tap does.
        if (hasUp == 0) {
            holder.upImage.setImageResource(R.drawable.praise_select_style);
        } else {
            holder.upImage.setImageResource(R.drawable.praise_unselect_style);
        }
        PraiseClickListener praiseClickListener = new PraiseClickListener(this, topicId, hasUp);
        holder.loveLayout.setOnClickListener(praiseClickListener);

        holder.deleteButton.setOnClickListener(new ShareClickListener(this, topicId));

        String userIdOfMine = PreferenceStore.getUserId(mContext);
        // The delete button shows only on the user's own posts, and only while the static
        // MyPostActivity.isMyPost flag is set.
        if (userIdOfMine != null && userIdOfMine.equals(userId)) {
            if (mode == TYPE_DEFAULT && mode == 3) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                if (MyPostActivity.isMyPost) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.topText.setText(content);

        // Pinned, featured and event labels appear only in mode 0. Type 5 shows the star with the
        // bottom layout.
        if (replyTopicType == 4 && mode == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.topView.setText("置顶");
            if (holder.yellowStar != null) {
                holder.yellowStar.setVisibility(View.GONE);
            }
        } else if (replyTopicType == 2 && mode == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.topView.setText("精华");
            if (holder.yellowStar != null) {
                holder.yellowStar.setVisibility(View.GONE);
            }
        } else if (replyTopicType == 3 && mode == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
            holder.topView.setText("活动");
            if (holder.yellowStar != null) {
                holder.yellowStar.setVisibility(View.GONE);
            }
        } else if (replyTopicType == 5) {
            holder.topLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (holder.yellowStar != null) {
                holder.yellowStar.setVisibility(View.VISIBLE);
            }
        } else {
            holder.topLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (holder.yellowStar != null) {
                holder.yellowStar.setVisibility(View.GONE);
            }
        }
        // Missing school or grade falls back to fixed placeholder text so the line is never blank.
        StringBuffer data = new StringBuffer();
        if (!StringUtils2.isEmpty(eduSchool)) {
            data.append(eduSchool + " ");
        } else {
            data.append("未知学校" + " ");
        }
        if (!StringUtils2.isEmpty(eduGrage)) {
            data.append(eduGrage);
        } else {
            data.append("未知年级");
        }
        holder.eduSchool.setText(data.toString());

        data.delete(0, data.length() - 1);

        // commentLayout is looked up in every layout but may be missing, hence the null check.
        if (holder.commentLayout != null) {
            holder.commentLayout.setOnClickListener(new CommentClickListener(this, topicId));
        }
        if (holder.supportCount != null) {
            holder.supportCount.setText(ClickGuard.formatCount(praiseCount));
        }
    }

    /**
     * listener is set only through setListener, so it must be set before anything calls this.
     */
    protected final void dispatchBundle(Bundle data) {
        listener.onBundle(data);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = null;
        // A fresh holder per view; it holds every child view so bindView skips findViewById on
        // recycled rows.
        final CircleViewHolder holder = new CircleViewHolder(CircleListAdapter.this);
        // Only modes 0 to 3 inflate a layout; the full item with the isFriend and support views is
        // used only in mode 0 or mode 1 with isMyTopics, so those fields stay null elsewhere.
        if (mode == 0 || (mode == 1 && isMyTopics)) {
            convertView = inflater.inflate(R.layout.circle_item, null);
            holder.isFriend = (ImageView) convertView.findViewById(R.id.is_friend);
            holder.supportLayout = (LinearLayout) convertView.findViewById(R.id.support_ll);
            holder.supportImage = (ImageView) convertView.findViewById(R.id.support_img);
            holder.supportCount = (TextView) convertView.findViewById(R.id.support_count);
        } else if (mode == TYPE_MY) {
            convertView = inflater.inflate(R.layout.circle_item_my, null);
        } else if (mode == 3) {
            convertView = inflater.inflate(R.layout.circle_item_mysurpport, null);
        } else if (mode == 2) {
            convertView = inflater.inflate(R.layout.circle_item_my_reply, null);
            holder.myReply = (TextView) convertView.findViewById(R.id.myreply_tv);
        }

        holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_ll);
        holder.avatarLayout = (FrameLayout) convertView.findViewById(R.id.avatar_layout);

        holder.emptyDetail = (LinearLayout) convertView.findViewById(R.id.empty_list_detail);
        // The empty-list detail starts hidden on every new row.
        holder.emptyDetail.setVisibility(View.GONE);

        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        holder.circleMain = (RelativeLayout) convertView.findViewById(R.id.circle_main);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.eduGrade = (TextView) convertView.findViewById(R.id.tvEduGrade);
        holder.content = (TextView) convertView.findViewById(R.id.content);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
        holder.photo = (ImageView) convertView.findViewById(R.id.photo);
        holder.gender = (ImageView) convertView.findViewById(R.id.gender);
        holder.postTime = (TextView) convertView.findViewById(R.id.post_time_content);
        holder.upCount = (TextView) convertView.findViewById(R.id.up_count);
        holder.commentCount = (TextView) convertView.findViewById(R.id.comment_content);
        holder.loveLayout = (LinearLayout) convertView.findViewById(R.id.love);
        holder.upImage = (ImageView) convertView.findViewById(R.id.up);
        holder.allText = (TextView) convertView.findViewById(R.id.all);
        holder.topLayout = (LinearLayout) convertView.findViewById(R.id.circle_top_ll);
        holder.topView = (TextView) convertView.findViewById(R.id.circle_top_view);
        holder.topText = (TextView) convertView.findViewById(R.id.circle_top_text);
        holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.circle_bottom);
        holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.share_ll);
        holder.contentEmpty = (TextView) convertView.findViewById(R.id.content_empty);
        holder.pictureList = (LinearLayout) convertView.findViewById(R.id.ll_circle_pic_list);
        holder.pictureFirst = (ImageView) convertView.findViewById(R.id.iv_circle_pic_first);
        holder.pictureSecond = (ImageView) convertView.findViewById(R.id.iv_circle_pic_second);
        holder.pictureThird = (ImageView) convertView.findViewById(R.id.iv_circle_pic_third);
        holder.pictureFourth = (ImageView) convertView.findViewById(R.id.iv_circle_pic_fourth);

        holder.pictures = new ArrayList<ImageView>();
        holder.pictures.add(holder.pictureFirst);
        holder.pictures.add(holder.pictureSecond);
        holder.pictures.add(holder.pictureThird);
        holder.pictures.add(holder.pictureFourth);
        holder.eduSchool = (TextView) convertView.findViewById(R.id.tvEduSchool);
        holder.yellowStar = (ImageView) convertView.findViewById(R.id.iv_yellow_star);
        // The tag is what bindView reads back on each bind.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public final void onSuccess(Object data) {
        String topicId;
        if (data instanceof DeletePostModel) {
            topicId = ((DeletePostModel) data).topicId;
            // The post is removed from the local store first, then the fragment updates its empty
            // state to match.
            CircleDataStore.deleteTopic(mContext, topicId);
            ToastUtil.showToast(mContext, "删除成功");
            circleFragment.updateEmptyState();
        } else if (data instanceof TopicListModel) {
            TopicListModel refreshTopoicModel = (TopicListModel) data;
            // Status 0 opens the first returned topic's detail, -1 shows the server message, and
            // other statuses do nothing.
            if (((TopicListModel) data).status == 0) {
                Intent intent = new Intent(mContext, CircleDetailActivity.class);
                CircleModel model = new CircleModel();
                // With no result or an empty topic list, nothing opens.
                if (refreshTopoicModel.result != null && refreshTopoicModel.result.topics.size() > 0) {
                    model.postId = refreshTopoicModel.result.topics.get(0).topic._id;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("object", model);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } else if (((TopicListModel) data).status == -1) {
                ToastUtil.showToast(mContext, ((TopicListModel) data).msg);
            }
        } else if (data instanceof SupportDetailV2) {

            this.supportDetail = (SupportDetailV2) data;
        } else if (data instanceof SupportAction) {

            if (this.supportPopup != null) {
                // No popup means the support result has nowhere to show and is dropped.
                this.supportPopup.applySupport();
            }
        } else if (data instanceof PraiseMode) {
            // A successful praise batch empties both the pending list and the state map.
            pendingPraises.clear();
            praiseStates.clear();
        }
    }

    @Override
    public final void onFailure(Object data) {
        if (data instanceof TopicListModel) {
            ToastUtil.showToast(mContext, ((TopicListModel) data).msg);
        } else if (data instanceof PraiseMode) {
            pendingPraises.clear();
            praiseStates.clear();
        }
    }

    /**
     * Always marks the launch as fromNotification and with the keyboard closed; only the comment
     * flag varies by caller.
     */
    final void openDetail(String topicId, boolean isFromCircleComment) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, CircleDetailActivity.class);
        bundle.putString("topic_id", topicId);
        bundle.putBoolean("keyboard", false);
        bundle.putBoolean("fromNotification", true);
        bundle.putBoolean("isFromCircleComment", isFromCircleComment);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!itemClickDisabled) {
            String topicId;
            // The adapter item at this position is the cursor already moved to that row.
            Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
            topicId = cursor.getString(cursor.getColumnIndex("postId"));
            openDetail(topicId, false);
        }
    }

    /**
     * Cancelling stops the timer thread; nulling it makes a second call do nothing.
     */
    public final void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onSupport(String topicId) {
        // Loader type 0 fetches the topic with this adapter as its callback.
        topicLoader = new CountLoader(mContext, 0);
        topicLoader.setCallback(this);
        topicLoader.requestTopic(topicId);
    }

    @Override
    public final void onFriendRequest(String topicId) {

    }

    @Override
    public final void onCheck() {
        // The current activity finishes first; the new one is started from it and the transition
        // override follows startActivity so the slide animation applies.
        Activity activity = (Activity) mContext;
        activity.finish();
        Intent intent = new Intent(mContext, RankListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
