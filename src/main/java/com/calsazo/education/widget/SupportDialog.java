/*
 * Shows another user's profile card with a support heart, a friend button and a check entry,
 * switching between loading, error and detail states. onCreate only looks up views; showLoading,
 * showError and bindDetail then switch layouts. Taps go through onClick to a CircleActionListener,
 * or to the FriendRequestHandler for a retry. applySupport and requestFriend update the held
 * SupportDetailV2 in place and redraw from it, so they need a detail to be present.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.StringUtils2;

import mobi.icef1timu511.souti.R;

public final class SupportDialog extends Dialog implements View.OnClickListener {
	private Context context;
	/**
	 * 0 hides the check and net layouts in bindDetail; other values leave them as laid out.
	 */
	private int layoutMode;
	private SupportDetailV2 detail;
	/**
	 * Passed to actionHandler.loadQuestion on retry, so it must be set before a retry tap.
	 */
	private String targetId;
	private CircleActionListener listener = null;
	private ImageView loadingView;
	private ImageView photoView;
	private TextView nameView;
	private ImageView genderView;
	private TextView friendTitleView;
	private TextView otherAddHintView;
	private TextView schoolGradeView;
	private TextView praiseCountView;
	private TextView addHeatView;
	private TextView friendCountView;
	public RelativeLayout supportLayout;
	public RelativeLayout checkLayout;
	private TextView tryAgainView;
	/**
	 * Set only by the second constructor; the try-again tap calls it.
	 */
	private FriendRequestHandler actionHandler;
	private LinearLayout netErrorLayout;
	private RelativeLayout netLayout;
	private RelativeLayout personalDetailLayout;
	private AnimationDrawable loadingAnimation;
	/**
	 * Raw count from the last bindDetail. applySupport shows this plus one without storing the
	 * sum, so repeated calls show the same number.
	 */
	private String supportsCount;
	private String praiseCount;
	private ImageView heartView;
	/**
	 * Cached by refreshFriendState; onClick chooses the friend action from these copies, not from
	 * detail.
	 */
	private String fromHasQuest;
	private String toHasQuest;
	private RelativeLayout addFriendLayout;
	private ImageView friendPhotoView;

	/**
	 * Marks an outgoing request as pending. When from_request has_quest is "false", the title
	 * becomes wait_to_accept and further add_friend taps send nothing.
	 */
	public final void requestFriend() {
		this.detail.result.to_request.has_quest = "true";
		refreshFriendState();
	}

	/**
	 * Example: supports_count "99" is shown as 99 + 1 = 100, formatted as "99+". An empty count
	 * leaves the praise text unchanged. Flipping can_support makes onClick ignore later support
	 * taps.
	 */
	public final void applySupport() {
		if ("true".equals(this.detail.result.support.can_support)) {
			this.heartView.setImageResource(R.drawable.heart_support);
			this.addHeatView.setText("今天已加");
			this.detail.result.support.can_support = "false";
		}

		this.praiseCount = "";
		if (!StringUtils2.isEmpty(this.supportsCount)) {
			this.praiseCount = formatCount(String.valueOf(1 + Integer.parseInt(this.supportsCount)));
			this.praiseCountView.setText(this.praiseCount);
		}
	}

	// Other names callers use for applySupport and requestFriend.
	public final void onSupportSucceeded() {
		applySupport();
	}

	public final void onSupported() {
		applySupport();
	}

	public final void showSupportSuccess() {
		applySupport();
	}

	public final void onAddFriendSent() {
		requestFriend();
	}

	public final void showRequestSent() {
		requestFriend();
	}

	public SupportDialog(Context context, SupportDetailV2 detail) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.detail = detail;
	}

	public SupportDialog(Context context, FriendRequestHandler actionHandler) {
		super(context, R.style.class_dialog);
		this.context = context;
		this.detail = null;
		this.actionHandler = actionHandler;
	}

	public final void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public final void setListener(CircleActionListener listener) {
		this.listener = listener;
	}

	public final void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	/**
	 * Hides error and detail. The animation drawable is loaded once and reused; the photo is reset
	 * through ImageLoader only on that first call.
	 */
	public final void showLoading() {
		this.netErrorLayout.setVisibility(8);
		this.personalDetailLayout.setVisibility(8);
		this.loadingView.setVisibility(0);
		if (this.loadingAnimation == null) {
			this.loadingAnimation = (AnimationDrawable)this.context.getResources().getDrawable(R.drawable.loading_yellow_anim);
			this.loadingView.setBackgroundDrawable(this.loadingAnimation);
			ImageLoader.getInstance().displayImage(null, this.photoView, EDUApplication.friendOptions, null);
		}
		this.loadingAnimation.start();
	}

	/**
	 * Needs an earlier showLoading, since loadingAnimation is null until then. It also stops the
	 * view animation started in onCreate. The try-again listener is attached only here.
	 */
	public final void showError() {
		this.loadingAnimation.stop();
		this.loadingView.clearAnimation();
		this.netErrorLayout.setVisibility(0);
		this.personalDetailLayout.setVisibility(8);
		this.loadingView.setVisibility(8);
		this.tryAgainView.setOnClickListener(this);
	}

	/**
	 * Click listeners for support, check and add_friend are attached only here, so those areas do
	 * nothing before a detail is bound. result, support, user_info and user_count are dereferenced
	 * without null checks.
	 */
	public final void bindDetail(com.calsazo.education.model.SupportDetailV2 detail) {
		this.detail = detail;
		this.personalDetailLayout.setVisibility(0);
		this.loadingView.setVisibility(8);
		this.supportLayout.setOnClickListener(this);
		this.checkLayout.setOnClickListener(this);
		this.addFriendLayout.setOnClickListener(this);
		if ("true".equals(detail.result.support.can_support)) {
			this.heartView.setImageResource(R.drawable.heart_normal);
		} else {
			this.heartView.setImageResource(R.drawable.heart_support);
			this.addHeatView.setText("今天已加");
		}

		// Gender "1" and "2" choose an icon; any other value, including null, hides the icon.
		if ("1".equals(detail.result.user_info.gender)) {
			this.genderView.setImageResource(R.drawable.boy);
		} else if ("2".equals(detail.result.user_info.gender)) {
			this.genderView.setImageResource(R.drawable.girl);
		} else {
			this.genderView.setVisibility(8);
		}

		if (this.layoutMode == 0) {
			this.checkLayout.setVisibility(8);
			this.netLayout.setVisibility(8);
		}

		// Gender "2" uses studentGirlOptions; every other value uses friendOptions.
		ImageLoader.getInstance().displayImage(detail.result.user_info.profile_image_url, this.photoView, 
				"2".equals(detail.result.user_info.gender) ? EDUApplication.studentGirlOptions
						: EDUApplication.friendOptions, null);
		this.nameView.setText(detail.result.user_info.loginname);

		String school;
		if (!StringUtils2.isEmpty(detail.result.user_info.edu_school)) {
			school = detail.result.user_info.edu_school;
		} else {
			school = "未知学校";
		}

		String grade;
		if (!StringUtils2.isEmpty(detail.result.user_info.edu_grade)) {
			grade = detail.result.user_info.edu_grade;
		} else {
			grade = "未知年级";
		}

		// A missing school or grade falls back to fixed placeholder text, and the two are joined
		// by two spaces.
		this.schoolGradeView.setText(school + "  " + grade);
		this.supportsCount = detail.result.user_count.supports_count;
		this.praiseCount = "";
		// The supports count is passed to formatCount only when not empty, like the friends count
		// just below.
		if (!StringUtils2.isEmpty(this.supportsCount))
			this.praiseCount = formatCount(this.supportsCount);

		String friendsCount = detail.result.user_count.friends_count;
		String friendsText = "";
		if (!StringUtils2.isEmpty(friendsCount))
			friendsText = formatCount(friendsCount);

		refreshFriendState();

		this.praiseCountView.setText(this.praiseCount);
		this.friendCountView.setText(friendsText);
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.support_dialog);
		this.personalDetailLayout = ((RelativeLayout)findViewById(R.id.personal_detail));
		this.netLayout = ((RelativeLayout)findViewById(R.id.net_layout));
		this.netErrorLayout = ((LinearLayout)findViewById(R.id.net_error_layout));
		this.loadingView = ((ImageView)findViewById(R.id.loading));
		this.photoView = ((ImageView)findViewById(R.id.photo));
		this.nameView = ((TextView)findViewById(R.id.name));
		this.genderView = ((ImageView)findViewById(R.id.gender));
		this.friendTitleView = ((TextView)findViewById(R.id.friend_title));
		this.friendPhotoView = ((ImageView)findViewById(R.id.friend_photo));
		this.addFriendLayout = ((RelativeLayout)findViewById(R.id.add_friend));
		this.otherAddHintView = ((TextView)findViewById(R.id.other_add_hint));
		this.schoolGradeView = ((TextView)findViewById(R.id.school_grade));
		this.praiseCountView = ((TextView)findViewById(R.id.praise_count));
		this.addHeatView = ((TextView)findViewById(R.id.add_heat));
		this.heartView = ((ImageView)findViewById(R.id.heart));
		this.friendCountView = ((TextView)findViewById(R.id.friend_count));
		this.supportLayout = ((RelativeLayout)findViewById(R.id.support));
		this.checkLayout = ((RelativeLayout)findViewById(R.id.check));
		this.tryAgainView = ((TextView)findViewById(R.id.try_again));
		// This view animation keeps running until showError or a retry clears it.
		Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.loading_animation);
		this.loadingView.startAnimation(animation);
	}

	/**
	 * Examples: "1500" becomes "999+", "250" becomes "99+", and "42" stays "42". Non-numeric input
	 * throws NumberFormatException.
	 */
	private static String formatCount(String count) {
		if (Integer.parseInt(count) >= 1000)
			count = "999+";
		else if ((Integer.parseInt(count) >= 100) && (Integer.parseInt(count) < 1000)) 
			count = "99+";
		return count;
	}

	/**
	 * from_request and to_request must be non-null. If from has_quest is neither "true" nor
	 * "false", the title and hint keep their previous text.
	 */
	private void refreshFriendState() {
		this.fromHasQuest = this.detail.result.from_request.has_quest;
		this.toHasQuest = this.detail.result.to_request.has_quest;

		if ("true".equals(this.fromHasQuest)) {
			this.friendTitleView.setText(this.context.getString(R.string.accept_friend));
		} else {
			if ("false".equals(this.fromHasQuest)) {
				this.otherAddHintView.setVisibility(8);
				if ("true".equals(this.toHasQuest))
					this.friendTitleView.setText(this.context.getString(R.string.wait_to_accept));
				else
					this.friendTitleView.setText(this.context.getString(R.string.add_friend));
			}
		}
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		// Needs the handler from the second constructor and a targetId. The running animation is
		// stopped before showLoading starts it again.
		case R.id.try_again:
			this.loadingAnimation.stop();
			this.loadingView.clearAnimation();
			showLoading();
			this.actionHandler.loadQuestion(this.targetId);
			break;
		case R.id.support:
			// Acts only while can_support is "true", so once applySupport flips it, further taps
			// send nothing. The click guard is consulted only after the null checks pass.
			if ((this.listener != null) && (this.detail != null) && (this.detail.result != null) 
					&& (this.detail.result.support != null) && (!ClickGuard.isFastClick()) 
					&& ("true".equals(this.detail.result.support.can_support))) {
				this.listener.onSupport(this.detail.result.user_info.user_id);
			}
			break;
		case R.id.add_friend:
			if (this.listener != null) {
				// With from has_quest "true", sends from_request.request_id. With "false" and no
				// pending outgoing request, sends the user's id. In any other case, such as while
				// waiting, the tap is ignored.
				if (("true".equals(this.fromHasQuest)) && (this.detail != null) && (this.detail.result != null) 
						&& (this.detail.result.from_request != null))
					this.listener.onFriendRequest(this.detail.result.from_request.request_id);
				else if (("false".equals(this.fromHasQuest)) && (this.detail != null) && (this.detail.result != null) 
						&& (this.detail.result.user_info != null) && (!"true".equals(this.toHasQuest)))
					this.listener.onFriendRequest(this.detail.result.user_info.user_id);
			}
			break;
		case R.id.check:
			if (this.listener != null)
				this.listener.onCheck();
			break;
		}
	}
}
