/*
 * View holder for one post row of CircleListAdapter. It stores references for the avatar, author
 * details, content, up to four pictures, like, comment and share controls, and the top and bottom
 * sections. It holds no logic, and each field stays null until the row setup assigns it.
 */
package com.calsazo.education.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 学习圈帖子条目; isFriend/supportLayout/supportImage/supportCount 只在默认布局里有, myReply 只在我的回复里有.
 */
final class CircleViewHolder {
    final CircleListAdapter adapter;

    ImageView isFriend;
    LinearLayout supportLayout;
    ImageView supportImage;
    TextView supportCount;
    TextView myReply;
    LinearLayout commentLayout;
    FrameLayout avatarLayout;
    LinearLayout emptyDetail;
    ImageView avatar;
    RelativeLayout circleMain;
    TextView name;
    TextView eduGrade;
    TextView content;
    ImageView deleteButton;
    ImageView photo;
    ImageView gender;
    TextView postTime;
    TextView upCount;
    TextView commentCount;
    LinearLayout loveLayout;
    ImageView upImage;
    TextView allText;
    LinearLayout topLayout;
    TextView topView;
    TextView topText;
    LinearLayout bottomLayout;
    LinearLayout shareLayout;
    TextView contentEmpty;
    LinearLayout pictureList;
    ImageView pictureFirst;
    ImageView pictureSecond;
    ImageView pictureThird;
    ImageView pictureFourth;
    /**
     * pictures is not created by the constructor; it stays null until the code that sets up the
     * row creates it.
     */
    ArrayList<ImageView> pictures;
    TextView eduSchool;
    ImageView yellowStar;

    CircleViewHolder(CircleListAdapter adapter) {
        this.adapter = adapter;
    }
}
