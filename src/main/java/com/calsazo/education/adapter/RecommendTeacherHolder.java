/*
 * Row holder whose follow button follows TeacherItem.isFollowed. Followed teachers get a grey
 * bordered "followed" label, and the rest get a yellow "+follow" button with pressed-state colors.
 * Taps go to FollowClickListener. The adapter uses this holder for list types that have no holder
 * of their own, and NearbyTeacherHolder extends it.
 */
package com.calsazo.education.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calsazo.education.model.TeacherItem;

import mobi.icef1timu511.souti.R;

/**
 * 推荐老师及默认类型的条目
 *
 */
public class RecommendTeacherHolder extends TeacherViewHolder {
	public Button followButton;
	public RelativeLayout rightLayout;

	public RecommendTeacherHolder(TeacherListAdapter adapter) {
		super(adapter);
	}

	@Override
	public void initViews(View view) {
		followButton = (Button) view.findViewById(R.id.btn_teacher_follow);
		rightLayout = (RelativeLayout) view.findViewById(R.id.layout_teacher_right);
	}

	@Override
	public void bindItem(TeacherItem item) {
		// Both branches set the text, the color and the background, so a recycled row never keeps
		// the look of the teacher it showed before.
		followButton.setVisibility(View.VISIBLE);
		if (item.isFollowed) {
			String text = "已关注";
			followButton.setText(text);
			followButton.setTextColor(adapter.context.getResources().getColor(R.color.grade_subject_text_color));
			followButton.setBackgroundResource(R.drawable.radius_grays_border);
		} else {
			String text = "+关注";
			followButton.setText(text);
			ColorStateList textColor = adapter.context.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
			followButton.setTextColor(textColor);
			followButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
		}
		// The listener is replaced on each bind so it acts on the item now shown.
		followButton.setOnClickListener(new FollowClickListener(this, item));
	}
}
