/*
 * Redraws the shared empty-state view of an EmptyViewHelper for one display mode, on the UI
 * thread, after showEmpty has filled in the owner's texts. Each run first resets what earlier runs
 * may have left showing: the teacher-message panel, any view animation on the image, and the
 * action button. The mode then picks the branch. 0 blanks the image and texts, 1 shows the
 * network-error look, 2 shows the no-record look chosen by the owner's emptyType, and 4 starts the
 * loading animation. Any other value stops after the reset.
 */
package com.calsazo.education.util;

import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;

import mobi.icef1timu511.souti.R;

final class EmptyStateUpdater implements Runnable {
	final EmptyViewHelper owner;

	/**
	 * This is the display mode from showEmpty; the page kind it combines with is read from
	 * owner.emptyType at run time.
	 */
	final int state;

	EmptyStateUpdater(EmptyViewHelper owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void run() {
		// An earlier no-record run for a message type may have left the teacher panel visible, so
		// it is hidden here and shown again only at the end of mode 2.
		if ((this.owner.emptyType == EmptyViewHelper.STATE_MESSAGE_TEACHER)
				|| (this.owner.emptyType == EmptyViewHelper.STATE_MESSAGE_OTHER)) {
			this.owner.teacherMessageLayout.setVisibility(View.GONE);
		}

		if (this.owner.imageView.getAnimation() != null)
			this.owner.imageView.clearAnimation();

		if (this.owner.actionButton != null) {
			this.owner.actionButton.setVisibility(View.GONE);
		}

		switch (this.state) {
		default:
			return;
		case 1:
			this.owner.imageView.setImageResource(R.drawable.dog);
			this.owner.topText.setText("网络不给力，请稍候重试");
			this.owner.blowText.setVisibility(View.GONE);
			Logger.d("emptyUtil", "net error");
			return;
		case 2:
			Logger.d("emptyUtil", "no record");
			// friend-related types use their own layout
			if ((EmptyViewHelper.STATE_FRIEND_REQUEST == this.owner.emptyType)
					|| (EmptyViewHelper.STATE_LIKED == this.owner.emptyType)
					|| (EmptyViewHelper.STATE_NEARBY_FRIENDS == this.owner.emptyType)) {
				// Friend kinds swap the normal panel for the friend panel and return before the
				// picture or main texts are touched.
				this.owner.normalLayout.setVisibility(View.GONE);
				this.owner.teacherMessageLayout.setVisibility(View.GONE);
				this.owner.friendMessageLayout.setVisibility(View.VISIBLE);
				this.owner.friendTitleView.setText(this.owner.friendTitle);
				this.owner.noFriendHint.setText(this.owner.friendHint);
				// Only the request and liked hints get the filled style and open the circle screen
				// on tap; the nearby-friends hint stays plain.
				if ((EmptyViewHelper.STATE_FRIEND_REQUEST == this.owner.emptyType)
						|| (EmptyViewHelper.STATE_LIKED == this.owner.emptyType)) {
					this.owner.noFriendHint
							.setBackgroundResource(R.color.b1);
					this.owner.noFriendHint
							.setTextColor(this.owner.context.getResources()
									.getColor(R.color.W1));
					this.owner.noFriendHint
							.setOnClickListener(new EnterCircleClickListener(
									this));
				}
				return;
			}
			this.owner.blowText.setVisibility(View.VISIBLE);
			// This is the default picture; the chain below replaces it for the listed kinds.
			this.owner.imageView.setImageResource(R.drawable.empty);

			if (this.owner.emptyType == EmptyViewHelper.STATE_FILTER) {
				this.owner.imageView.setImageResource(R.drawable.empty);
			} else if (this.owner.emptyType == EmptyViewHelper.STATE_COMMENT) {
				this.owner.imageView.setImageResource(R.drawable.empty_teacher_no_record);
			} else if (this.owner.emptyType == EmptyViewHelper.STATE_TEACHER_SEARCH) {
				this.owner.imageView.setImageResource(R.drawable.empty);
			} else if ((this.owner.emptyType == EmptyViewHelper.STATE_FILTER_TEACHER)
					|| (this.owner.emptyType == EmptyViewHelper.STATE_NAMED_EXERCISE_SET)
					|| (this.owner.emptyType == EmptyViewHelper.STATE_COLLECTION)) {
				this.owner.imageView.setImageResource(R.drawable.cry_boy);
			} else if (EmptyViewHelper.STATE_FOLLOW_USER == this.owner.emptyType) {
				this.owner.imageView.setImageResource(R.drawable.empty_teacher_no_record);
			} else if ((this.owner.emptyType == EmptyViewHelper.STATE_INTERACTION)
					|| (this.owner.emptyType == EmptyViewHelper.STATE_ASK_TEACHER)) {
				this.owner.imageView.setImageResource(R.drawable.interaction_list_empty);
			} else if (this.owner.emptyType == EmptyViewHelper.STATE_FOLLOW_TEACHER) {
				this.owner.imageView.setVisibility(View.VISIBLE);
				this.owner.imageView.setImageResource(R.drawable.cry_boy);
				// This is the only kind that brings the button back after the reset near the top,
				// with its own label and a handler built from this runnable.
				this.owner.actionButton.setVisibility(View.VISIBLE);
				this.owner.actionButton.setText("找其他名师");
				this.owner.actionButton.setOnClickListener(new FindOtherTeacherClickListener(this));
			}
			
			// INVISIBLE keeps the subtitle's space in the layout while hiding it.
			if( this.owner.emptyType == EmptyViewHelper.STATE_PLAYED_SET)
			{
				this.owner.blowText.setVisibility(View.INVISIBLE);
			}
			// For this kind, mainText wraps the grade and subject in a font tag, so it is parsed
			// as HTML to colour that part.
			if (EmptyViewHelper.STATE_NAMED_EXERCISE_SET == this.owner.emptyType)
				this.owner.topText.setText(Html.fromHtml(this.owner.mainText));
			else {
				this.owner.topText.setText(this.owner.mainText);
			}
			this.owner.blowText.setText(this.owner.subText);

			if ((this.owner.emptyType != EmptyViewHelper.STATE_MESSAGE_TEACHER)
					&& (this.owner.emptyType != EmptyViewHelper.STATE_MESSAGE_OTHER))
				return;
			this.owner.teacherMessageLayout.setVisibility(View.VISIBLE);

			// the teacher's whole board has no messages; a message's page has no replies
			if (this.owner.emptyType == EmptyViewHelper.STATE_MESSAGE_TEACHER) {
				this.owner.teacherMessageLayout.findViewById(R.id.tv_empty_no_message)
						.setVisibility(View.VISIBLE);
				this.owner.teacherMessageLayout.findViewById(R.id.tv_empty_no_reply)
						.setVisibility(View.GONE);
			} else {
				this.owner.teacherMessageLayout.findViewById(R.id.tv_empty_no_reply)
						.setVisibility(View.VISIBLE);
				this.owner.teacherMessageLayout.findViewById(R.id.tv_empty_no_message)
						.setVisibility(View.GONE);
			}

			return;
		// Mode 0 clears only the picture and texts; panel and subtitle visibility stay as the last
		// run left them.
		case 0:
			this.owner.imageView.setImageResource(0);
			this.owner.topText.setText("");
			this.owner.blowText.setText("");
			return;
		// Case 4 has no body and leaves the switch, so it is the only mode that reaches the
		// loading code; default returns instead.
		case 4:
		}
		// The resource must yield an AnimationDrawable, or the cast below throws
		// ClassCastException.
		this.owner.imageView.setImageResource(R.anim.loading_anim);
		Logger.d("emptyUtil", "loading");
		((AnimationDrawable) this.owner.imageView.getDrawable()).start();
		this.owner.topText.setText("正在加载...");
		this.owner.blowText.setVisibility(View.GONE);
	}
}
