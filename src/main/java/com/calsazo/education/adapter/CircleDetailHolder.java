/*
 * View holder for a reply row of a post's detail list, together with its owning ListAdapterHolder.
 * It keeps references to every view of the item: the author's avatar, name, grade, gender and
 * school, the content and photos, like and comment controls, reply text and friend markers.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** 帖子详情的回复条目 (circle_detail_item), 楼主部分 (circleMainLayout) 在回复里隐藏 */
final class CircleDetailHolder {
    final ListAdapterHolder adapter;

    LinearLayout emptyLayout;
    FrameLayout avatarLayout;
    ImageView avatarView;
    TextView nameView;
    TextView gradeView;
    ImageView genderView;
    TextView contentView;
    ImageView deleteView;
    ImageView photoView;
    TextView postTimeView;
    TextView upCountView;
    TextView commentContentView;
    ImageView commentView;
    TextView replyNameView;
    TextView replyContentView;
    TextView replyTimeView;
    RelativeLayout circleMainLayout;
    ImageView replyPhotoView;
    ImageView replyAvatarView;
    TextView allView;
    ImageView upView;
    TextView replyDetailView;
    ImageView replyGenderView;
    LinearLayout shareLayout;
    ImageView louzhuView;
    TextView titleView;
    ImageView friendView;
    ImageView topFriendView;
    LinearLayout picListLayout;
    ImageView picFirstView;
    ImageView picSecondView;
    ImageView picThirdView;
    ImageView picFourthView;
    /**
     * picViews is not created by the constructor, so code that uses it has to create the list
     * first.
     */
    ArrayList<ImageView> picViews;
    TextView userGradeView;
    TextView userSchoolView;
    LinearLayout loveLayout;
    LinearLayout commentLayout;
    ImageView yellowStarView;
    View lineView;

    CircleDetailHolder(ListAdapterHolder adapter) {
        this.adapter = adapter;
    }
}
