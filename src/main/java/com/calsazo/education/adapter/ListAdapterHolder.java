/*
 * Binds the reply rows of a circle post from a cursor, and also serves as the callback for delete
 * and support requests and as the listener of the support dialog. getView positions the cursor and
 * either reuses a row or creates one through newView, whose holder lives in the row tag. It fills
 * the reply's name, text, time, avatar, photo and gender from the cursor's columns, while the
 * owner marker and gender icon come from the shared circle model. Support runs in order: onSupport
 * starts a CountLoader that reports back here, a SupportDetailV2 result opens a SupportDialog, and
 * a later SupportAction result applies the support on that same dialog. A DeletePostModel result
 * removes the topic locally and closes the host activity.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.CircleListener;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.RankListActivity;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.api.PostRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.CircleDataStore;
import com.calsazo.education.model.CircleModel;
import com.calsazo.education.model.DeletePostModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.model.SupportDetail;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.util.CircleHelper;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.SupportDialog;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ListAdapterHolder extends SimpleCursorAdapter implements ResultCallback, CircleActionListener {

    String currentUserId;
    Context context;
    /**
     * The post whose replies are listed. setCircle swaps it, and later binds read the owner's
     * userId, gender and content from it.
     */
    CircleModel circle = new CircleModel();
    CircleListener listener;

    CircleHelper helper;
    /**
     * Distinct post ids seen across binds; each id is added at most once.
     */
    private ArrayList<String> postIds = new ArrayList<String>();

    FriendRequestHandler friendRequestHandler;
    private CountLoader replyDialogTask;
    private SupportDialog supportDialog;
    private SupportDetailV2 supportDetail;

    private LayoutInflater inflater;

    // Runs a PostRequest for the given id, reporting to a PostRequestCallback
    static void startPostRequest(ListAdapterHolder adapter, String id) {
        PostRequest request = new PostRequest(adapter.context);
        // The callback is set before load so the result for this id reaches PostRequestCallback.
        request.setCallback(new PostRequestCallback(adapter, id));
        request.load(id);
    }

    public ListAdapterHolder(Context context, Cursor cursor, String[] from, int[] to, CircleModel circle) {
        // The layout given to the base class is the same one newView inflates itself, because
        // newView is overridden.
        super(context, R.layout.circle_detail_item, cursor, from, to);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.circle = circle;
    }

    public void setListener(CircleListener listener) {
        this.listener = listener;
    }

    public void setCircle(CircleModel circle) {
        this.circle = circle;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        // Same preconditions as the base CursorAdapter: an invalid cursor or an out-of-range
        // position fails before any column is read.
        if (!mDataValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        // Moving the cursor is what makes the column reads below return this row's values.
        if (!mCursor.moveToPosition(positon)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + positon);
        }

        View v;
        if (convertView == null) {
            v = newView(mContext, mCursor, parent);
        } else {
            v = convertView;
        }
        Cursor cursor = mCursor;
        
        // Rows built by newView carry this holder as their tag.
        CircleDetailHolder holder = (CircleDetailHolder) v.getTag();
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int userGender = cursor.getInt(cursor.getColumnIndex("userGender"));
        String postContent = cursor.getString(cursor.getColumnIndex("postContent"));
        String postPic = cursor.getString(cursor.getColumnIndex("postPic"));
        String userAvatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
        long postCreateTime = cursor.getLong(cursor.getColumnIndex("postCreateTime"));
        String postId = cursor.getString(cursor.getColumnIndex("postId"));
        String replyId = cursor.getString(cursor.getColumnIndex("replyId"));
        String userId = cursor.getString(cursor.getColumnIndex("userId"));
        String is_friend = cursor.getString(cursor.getColumnIndex("is_friend"));
        int topType = cursor.getInt(cursor.getColumnIndex("topType"));
        // is_friend is a text column, and only the exact strings "true" and "false" change
        // anything here; null or empty leaves the markers as the recycled row had them. Row 0 uses
        // friendView and later rows use topFriendView.
        if (!StringUtils2.isEmpty(is_friend)) {
            if ("true".equals(is_friend)) {
                if (positon == 0) {
                    holder.friendView.setVisibility(View.VISIBLE);
                } else {
                    holder.topFriendView.setVisibility(View.VISIBLE);
                }
            } else if ("false".equals(is_friend)) {
                if (positon == 0) {
                    holder.friendView.setVisibility(View.GONE);
                } else {
                    holder.topFriendView.setVisibility(View.GONE);
                }
            }
        }

        // Runs for every row after the block above, so friendView follows is_friend at any
        // position: "true" shows it, and any other non-empty value hides it.
        if (!StringUtils2.isEmpty(is_friend)) {
            if (is_friend.equals("true")) {
                holder.friendView.setVisibility(View.VISIBLE);
            } else {
                holder.friendView.setVisibility(View.GONE);
            }
        }
        // Listeners are rebuilt on each bind so none keeps a previous row's state.
        holder.commentLayout.setOnClickListener(new ReplyClickListener(this));

        holder.avatarLayout.setOnClickListener(new CommentClickListener(this));

        holder.emptyLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(postContent)) {
            holder.replyContentView.setVisibility(View.GONE);
        } else {
            holder.replyContentView.setVisibility(View.VISIBLE);
        }

        // The gender icon reflects the circle's owner, not this row: 2 shows the girl icon, 1
        // shows the boy icon, and any other value or a null circle hides it.
        if (circle != null && circle.userGender == 2) {
            holder.genderView.setImageResource(R.drawable.girl);
            holder.genderView.setVisibility(View.VISIBLE);
        } else if (circle != null && circle.userGender == 1) {
            holder.genderView.setImageResource(R.drawable.boy);
            holder.genderView.setVisibility(View.VISIBLE);
        } else {

            holder.genderView.setImageResource(R.drawable.boy);
            holder.genderView.setVisibility(View.GONE);

        }

        // post_id 去重
        if (!postIds.contains(postId)) {
            postIds.add(postId);
        }

        int _position = cursor.getPosition();

        // The main post block is hidden on every row, so each row shows only its reply part.
        holder.circleMainLayout.setVisibility(View.GONE);

        // 楼主标识
        if (circle.userId != null && circle.userId.equals(userId)) {
            holder.louzhuView.setVisibility(View.VISIBLE);
        } else {
            holder.louzhuView.setVisibility(View.GONE);
        }

        // Follows the circle's own postContent, not the reply text, so it is the same on every
        // row.
        if (TextUtils.isEmpty(circle.postContent)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }

        // Without an avatar URL a bundled drawable is picked by the row's gender: 2 girl, 1 boy,
        // anything else gray. With a URL, ImageLoader fetches it.
        if (TextUtils.isEmpty(userAvatar)) {
            if (userGender == 2) {
                holder.replyAvatarView.setImageResource(R.drawable.ic_girl);
            } else if (userGender == 1) {
                holder.replyAvatarView.setImageResource(R.drawable.ic_boy);
            } else {
                holder.replyAvatarView.setImageResource(R.drawable.ic_gray);
            }
        } else {
            ImageLoader.getInstance().displayImage(userAvatar, holder.replyAvatarView, EDUApplication.friendOptions, null);
        }

        holder.replyAvatarView.setOnClickListener(new AvatarClickListener(this, userId, is_friend));

        holder.replyAvatarView.setOnClickListener(new FriendClickListener(this, userId, is_friend));

        // An empty postPic hides the photo. Otherwise the image loads from postPic with "v2"
        // appended, while the click listener keeps the plain postPic.
        if (TextUtils.isEmpty(postPic)) {
            holder.replyPhotoView.setVisibility(View.GONE);
        } else {
            holder.replyPhotoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(postPic + "v2",
                    holder.replyPhotoView, EDUApplication.defaultImageOptions, new PhotoLoadListener(this, holder));
            holder.replyPhotoView.setOnClickListener(new PhotoClickListener(this, postPic));
        }

        // Names longer than 8 characters are cut to 8 plus "...", so a 10-character name shows its
        // first 8 characters followed by the dots.
        if (!com.tencent.c.q.e(userName) && userName.length() > 8) {
            holder.replyNameView.setText(userName.substring(0, 8) + "...");
        } else {
            holder.replyNameView.setText(userName);
        }

        holder.replyContentView.setText(postContent);
        holder.replyTimeView.setText(TimeUtil.formatChatTime(mContext,
                postCreateTime, 1));

        // Unlike the owner icon above, this icon follows the row's own userGender; values other
        // than 1 or 2 hide it.
        if (userGender == 2) {
            holder.replyGenderView.setImageResource(R.drawable.girl);
            holder.replyGenderView.setVisibility(View.VISIBLE);
        } else if (userGender == 1) {
            holder.replyGenderView.setImageResource(R.drawable.boy);
            holder.replyGenderView.setVisibility(View.VISIBLE);
        } else {
            holder.replyGenderView.setVisibility(View.GONE);
        }

        return v;
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        
        // Inflated without a root. Every view the binder touches is looked up once here and kept
        // on the holder.
        View circleDetailItem = inflater.inflate(R.layout.circle_detail_item, null);
        CircleDetailHolder holder = new CircleDetailHolder(this);

        holder.emptyLayout = (LinearLayout) circleDetailItem
                .findViewById(R.id.empty_list_detail);

        holder.avatarLayout = (FrameLayout) circleDetailItem
                .findViewById(R.id.avatar_layout);

        holder.avatarView = (ImageView) circleDetailItem
                .findViewById(R.id.avatar);

        holder.nameView = (TextView) circleDetailItem.findViewById(R.id.name);

        holder.gradeView = (TextView) circleDetailItem.findViewById(R.id.grade);

        holder.genderView = (ImageView) circleDetailItem
                .findViewById(R.id.gender);

        holder.contentView = (TextView) circleDetailItem
                .findViewById(R.id.content);

        holder.deleteView = (ImageView) circleDetailItem.findViewById(R.id.iv_delete);

        holder.photoView = (ImageView) circleDetailItem.findViewById(R.id.photo);

        holder.postTimeView = (TextView) circleDetailItem
                .findViewById(R.id.post_time_content);

        holder.upCountView = (TextView) circleDetailItem
                .findViewById(R.id.up_count);

        holder.commentContentView = (TextView) circleDetailItem
                .findViewById(R.id.comment_content);

        holder.commentView = (ImageView) circleDetailItem
                .findViewById(R.id.comment);

        holder.replyNameView = (TextView) circleDetailItem
                .findViewById(R.id.reply_name);

        holder.replyContentView = (TextView) circleDetailItem
                .findViewById(R.id.reply_content);

        holder.replyTimeView = (TextView) circleDetailItem
                .findViewById(R.id.reply_time);

        holder.circleMainLayout = (RelativeLayout) circleDetailItem.findViewById(R.id.circle_main);

        holder.replyPhotoView = (ImageView) circleDetailItem
                .findViewById(R.id.reply_photo);

        holder.replyAvatarView = (ImageView) circleDetailItem
                .findViewById(R.id.reply_avatar);

        holder.allView = (TextView) circleDetailItem.findViewById(R.id.all);

        holder.upView = (ImageView) circleDetailItem.findViewById(R.id.up);

        holder.replyDetailView = (TextView) circleDetailItem
                .findViewById(R.id.reply_detail);

        holder.replyGenderView = (ImageView) circleDetailItem
                .findViewById(R.id.reply_gender);

        holder.shareLayout = (LinearLayout) circleDetailItem
                .findViewById(R.id.share_ll);
        holder.louzhuView = (ImageView) circleDetailItem
                .findViewById(R.id.is_louzhu);
        holder.titleView = (TextView) circleDetailItem.findViewById(R.id.title);

        holder.friendView = (ImageView) circleDetailItem
                .findViewById(R.id.is_friend);

        holder.topFriendView = (ImageView) circleDetailItem
                .findViewById(R.id.top_is_friend);

        holder.picListLayout = (LinearLayout) circleDetailItem
                .findViewById(R.id.ll_circle_pic_list);

        holder.picFirstView = (ImageView) circleDetailItem
                .findViewById(R.id.iv_circle_pic_first);

        holder.picSecondView = (ImageView) circleDetailItem
                .findViewById(R.id.iv_circle_pic_second);

        holder.picThirdView = (ImageView) circleDetailItem
                .findViewById(R.id.iv_circle_pic_third);

        holder.picFourthView = (ImageView) circleDetailItem
                .findViewById(R.id.iv_circle_pic_fourth);

        // picViews holds the four image slots in display order, first to fourth.
        holder.picViews = new ArrayList<ImageView>();
        holder.picViews.add(holder.picFirstView);
        holder.picViews.add(holder.picSecondView);
        holder.picViews.add(holder.picThirdView);
        holder.picViews.add(holder.picFourthView);

        // 年级
        holder.userGradeView = (TextView) circleDetailItem
                .findViewById(R.id.user_grade);
        // 学校
        holder.userSchoolView = (TextView) circleDetailItem
                .findViewById(R.id.user_school);

        holder.loveLayout = (LinearLayout) circleDetailItem
                .findViewById(R.id.love);

        holder.commentLayout = (LinearLayout) circleDetailItem
                .findViewById(R.id.comment_ll);
        
        holder.yellowStarView = (ImageView) circleDetailItem.findViewById(R.id.iv_yellow_star);
        holder.lineView = circleDetailItem.findViewById(R.id.line_4);

        // The tag is how getView finds this holder on recycled rows.
        circleDetailItem.setTag(holder);
        return circleDetailItem;
    }

    @Override
    public void onFailure(Object object) {

    }

    @Override
    public void onSuccess(Object object) {

        // Results are told apart by runtime type; any other type is ignored.
        if (object instanceof DeletePostModel) {
            
            DeletePostModel model = (DeletePostModel) object;
            String post_id = model.topicId;

            //delete post from db
            CircleDataStore.deleteTopic(mContext, post_id);

            // The screen closes only when the context is an Activity; the toast is still shown
            // through the context afterwards.
            if (mContext instanceof Activity) {
                Activity activity = (Activity)mContext;
                activity.finish();
            }
            ToastUtil.show(mContext, "删除成功");

        } else if (object instanceof SupportDetailV2) {
            // The detail is kept in a field, a new dialog is built for each such result, and the
            // dialog calls back into this adapter.
            supportDetail = (SupportDetailV2) object;
            supportDialog = new SupportDialog(mContext, supportDetail);
            supportDialog.setCanceledOnTouchOutside(true);
            supportDialog.setListener(this);
            supportDialog.show();

        } else if (object instanceof SupportAction) {
            // Relies on a dialog built by an earlier SupportDetailV2 result; if none was built,
            // supportDialog is still null.
            supportDialog.applySupport();
        }
    }

    @Override
    public void onSupport(String post_id) {
        // A new loader is made on each call, and setCallback(this) routes its result to this
        // adapter's ResultCallback methods.
        replyDialogTask = new CountLoader(mContext, 0);
        replyDialogTask.setCallback(this);
        replyDialogTask.load(post_id);

    }

    @Override
    public void onCheck() {
        // Assumes the context is an Activity, so the cast throws otherwise. The current screen is
        // finished and the rank list is opened with a left slide.
        Activity activity = (Activity) mContext;
        activity.finish();
        activity.startActivity(new Intent(activity, RankListActivity.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onFriendRequest(String value) {
    }
}
