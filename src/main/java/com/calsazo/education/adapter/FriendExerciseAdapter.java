/*
 * Fills a list whose first two rows are fixed headers, for followed teachers and bought exercise
 * sets, followed by one row per ExerciseItem. Callers hand in the friend data with setFriendDetail
 * and the items with setExercises or addExercises, and getCount adds the two header rows to the
 * item count. getView inflates a single layout that holds every section, caches its views in a
 * FriendExerciseViewHolder, and shows exactly one of four sub-layouts according to the position.
 * For unbought items, the buy button gets an ExercisePurchaseClickListener that carries the item,
 * its id, free flag, price and the row's holder.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.ExerciseItem;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class FriendExerciseAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private FriendDetailModel friendDetail;
	private ArrayList<ExerciseItem> exercises;
	Context context;
	/**
	 * Set only in the constructor, to false, so the titles without the "我" prefix are the ones
	 * shown.
	 */
	private boolean isSelf;
	/**
	 * Read once from ClickGuard when the adapter is built, so a later change in VIP state is not
	 * seen by this adapter.
	 */
	boolean isVip = false;

	/**
	 * Shown in the second header row with "个" appended; the exact string "0" hides that row's
	 * arrow.
	 */
	private String buyCount;

	public FriendExerciseAdapter(Context context, String buyCount
			) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		isSelf = false;
		this.isVip = ClickGuard.isVip(context);

		this.buyCount = buyCount;
	}

	public final void setFriendDetail(FriendDetailModel friendDetail) {
		this.friendDetail = friendDetail;
	}

	/**
	 * Replaces the list reference without notifying; callers must call notifyDataSetChanged
	 * themselves.
	 */
	public final void setExercises(ArrayList<ExerciseItem> exercises) {
		this.exercises = exercises;
	}

	/**
	 * When no list is held yet, the caller's list object itself is adopted, so later appends also
	 * change that caller's list.
	 */
	public final void addExercises(ArrayList<ExerciseItem> exercises) {
		if (this.exercises == null) {
			this.exercises = exercises;
		} else {
			this.exercises.addAll(exercises);

		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList<ExerciseItem> getExercises() {
		return exercises;
	}

	@Override
	public final int getCount() {
		int count = 0;
		if (exercises != null) {
			count = exercises.size();
		}
		// Two extra rows for the headers: 5 exercises give 7 rows, and a null list still gives 2.
		count += 2;
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ExerciseItem.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		FriendExerciseViewHolder friendExerciseViewHolder;
		// A recycled view can come from any row type, which is why every branch below sets the
		// visibility of all four sections again.
		if (view == null) {
			view = inflater.inflate(R.layout.friend_exercise_list_item, null);
			friendExerciseViewHolder= new FriendExerciseViewHolder(this);
			friendExerciseViewHolder.exerciseItemLayout = (RelativeLayout) view
					.findViewById(R.id.exercise_item);
			friendExerciseViewHolder.badJudgeText = (TextView) view
					.findViewById(R.id.tv_bad_judge);
			friendExerciseViewHolder.sosoJudgeText = (TextView) view
					.findViewById(R.id.tv_soso_judge);
			friendExerciseViewHolder.goodJudgeText = (TextView) view
					.findViewById(R.id.tv_good_judge);
			friendExerciseViewHolder.goodJudgeLayout = (LinearLayout) view
					.findViewById(R.id.layout_good_judge);
			friendExerciseViewHolder.sosoJudgeLayout = (LinearLayout) view
					.findViewById(R.id.layout_soso_judge);
			friendExerciseViewHolder.badJudgeLayout = (LinearLayout) view
					.findViewById(R.id.layout_bad_judge);
			friendExerciseViewHolder.evaluateText = (TextView) view
					.findViewById(R.id.tv_evaluate);
			friendExerciseViewHolder.labelIcon = (ImageView) view
					.findViewById(R.id.ic_label);
			friendExerciseViewHolder.titleText = (TextView) view
					.findViewById(R.id.tv_title);
			friendExerciseViewHolder.buyButton = (TextView) view
					.findViewById(R.id.btn_buy);
			friendExerciseViewHolder.exerciseNumText = (TextView) view
					.findViewById(R.id.tv_exercise_num);
			friendExerciseViewHolder.bottomLine = view
					.findViewById(R.id.bottom_line);
			friendExerciseViewHolder.visitLayout = (RelativeLayout) view
					.findViewById(R.id.visit);
			friendExerciseViewHolder.postAmountText = (TextView) view
					.findViewById(R.id.post_amount);
			friendExerciseViewHolder.postTitleText = (TextView) view
					.findViewById(R.id.post_title);
			friendExerciseViewHolder.visitArrow = (ImageView) view
					.findViewById(R.id.visit_arrow);
			friendExerciseViewHolder.messageNewIcon = (ImageView) view
					.findViewById(R.id.message_new);
			friendExerciseViewHolder.visitTitleText = (TextView) view
					.findViewById(R.id.visit_title);
			friendExerciseViewHolder.followedTeacherLayout = (RelativeLayout) view
					.findViewById(R.id.followed_teacher);
			friendExerciseViewHolder.teacherAmountText = (TextView) view
					.findViewById(R.id.teacher_amount);
			friendExerciseViewHolder.followTeacherArrow = (ImageView) view
					.findViewById(R.id.follow_teacher_arrow);
			friendExerciseViewHolder.interestTitleText = (TextView) view
					.findViewById(R.id.interest_title);
			friendExerciseViewHolder.buyExerciseLayout = (RelativeLayout) view
					.findViewById(R.id.buy_exercise);
			friendExerciseViewHolder.exerciseAmountText = (TextView) view
					.findViewById(R.id.exercise_amount);
			friendExerciseViewHolder.priceText = (TextView) view
					.findViewById(R.id.tv_price);
			friendExerciseViewHolder.exerciseArrow = (ImageView) view
					.findViewById(R.id.exercise_arrow);
			friendExerciseViewHolder.noCommentText = (TextView) view
					.findViewById(R.id.tv_no_comment);
			friendExerciseViewHolder.exerciseTitleText = (TextView) view.findViewById(R.id.exercise_title);
			view.setTag(friendExerciseViewHolder);
		} else {
			friendExerciseViewHolder = (FriendExerciseViewHolder) view.getTag();
		}

		// Position 0 is the followed-teacher header, 1 the bought-exercise header, and 2 onward
		// the exercise items.
		switch (position) {
		case 0:
			if (isSelf) {
				friendExerciseViewHolder.interestTitleText.setText("我关注的名师");
			} else {
				friendExerciseViewHolder.interestTitleText.setText("关注的名师");
			}
			friendExerciseViewHolder.visitLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.followedTeacherLayout.setVisibility(View.VISIBLE);
			friendExerciseViewHolder.buyExerciseLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.exerciseItemLayout.setVisibility(View.GONE);

			// Until friend details arrive the count text is left as the reused view held it.
			if (friendDetail != null) {
				if (friendDetail.result != null) {
					final String followCount = friendDetail.result.followCount;
					friendExerciseViewHolder.teacherAmountText.setText(followCount + "位");
					// Only the exact string "0" hides the arrow; any other value, including null,
					// shows it.
					if ("0".equals(followCount)) {
						friendExerciseViewHolder.followTeacherArrow.setVisibility(View.GONE);
					} else {
						friendExerciseViewHolder.followTeacherArrow.setVisibility(View.VISIBLE);
					}
				}
			}

			break;
		case 1:

			if (isSelf) {
				friendExerciseViewHolder.exerciseTitleText.setText("我购买的习题集");
			} else {
				friendExerciseViewHolder.exerciseTitleText.setText("购买的习题集");
			}

			friendExerciseViewHolder.visitLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.followedTeacherLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.buyExerciseLayout.setVisibility(View.VISIBLE);
			friendExerciseViewHolder.exerciseItemLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.exerciseAmountText.setText(buyCount + "个");

			if ("0".equals(buyCount)) {
				friendExerciseViewHolder.exerciseArrow.setVisibility(View.GONE);
			} else {
				friendExerciseViewHolder.exerciseArrow.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// the first two rows are headers
			final int p = position - 2;
			friendExerciseViewHolder.visitLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.followedTeacherLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.buyExerciseLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.exerciseItemLayout.setVisibility(View.VISIBLE);

			ExerciseItem exerciseItem = null;

			if (exercises != null) {
				exerciseItem = exercises.get(p);
			}

			// Defaults that stay in place when no item was found.
			int isFree = 0;
			String id = "";
			Boolean isBuy = false;
			String isBuyBoolean = "";

			String title = "";
			int price = 0;

			if (exerciseItem != null) {
				title = exerciseItem.name;
				final String price1 = exerciseItem.price;
				if (!StringUtils2.isEmpty(price1)) {
					// Empty or missing price strings leave price at 0; a non-numeric string makes
					// Integer.parseInt throw NumberFormatException.
					price = Integer.parseInt(price1);
				}
				id = exerciseItem.id;

				isBuyBoolean = exerciseItem.isBuy;// 可以 获取购买状态
			}

			final int itemType = exerciseItem.type;
			// Type 2 gets the icon_smallya label; every other type gets the subject label.
			if (itemType == 2) {
				friendExerciseViewHolder.labelIcon.setBackgroundResource(R.drawable.icon_smallya);
			} else {
				friendExerciseViewHolder.labelIcon.setBackgroundResource(R.drawable.ic_subject_label);
			}
			// Boolean.valueOf(String) is true only for "true" in any letter case, so null, "" or
			// other text count as not bought.
			isBuy = Boolean.valueOf(isBuyBoolean);
			if (exerciseItem != null) {

				friendExerciseViewHolder.bottomLine.setVisibility(View.VISIBLE);

			}
			// title和questions
			friendExerciseViewHolder.titleText.setText(title);
			int countAudio = 0;
			if (exerciseItem != null) {
				// Parsed as an integer and shown in priceText as the number of questions, e.g.
				// "30" becomes "30道题".
				countAudio = Integer.valueOf(exerciseItem.countAudio);
			}
			friendExerciseViewHolder.priceText.setText(countAudio + "道题");

			// The soso and bad judge sections are always hidden here; only the good count can
			// appear.
			friendExerciseViewHolder.sosoJudgeLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.badJudgeLayout.setVisibility(View.GONE);
			friendExerciseViewHolder.goodJudgeLayout.setVisibility(View.VISIBLE);
			// With no votes in any of the three counts, the no-comment text replaces the good
			// count.
			if (exerciseItem.goodCounts + exerciseItem.badCounts
					+ exerciseItem.midCounts == 0) {
				friendExerciseViewHolder.noCommentText.setVisibility(View.VISIBLE);
				friendExerciseViewHolder.noCommentText
						.setText(R.string.exercise_no_comment_for_now);
				friendExerciseViewHolder.goodJudgeLayout.setVisibility(View.GONE);
			} else {
				friendExerciseViewHolder.goodJudgeLayout.setVisibility(View.VISIBLE);
				friendExerciseViewHolder.goodJudgeText.setText(exerciseItem.goodCounts
						+ "");
				friendExerciseViewHolder.noCommentText.setVisibility(View.GONE);
			}

			// Bought items get a grey, non-clickable "已购买" button.
			if (isBuy) {// 已经购买
				friendExerciseViewHolder.buyButton.setText("已购买");
				friendExerciseViewHolder.buyButton.setTextColor(context.getResources()
						.getColor(R.color.G3));
				friendExerciseViewHolder.buyButton
						.setBackgroundResource(R.drawable.radius_grays_border);
				friendExerciseViewHolder.buyButton.setClickable(false);
			} else {
				// Clickability is restored here because a recycled view may have been disabled by
				// the bought branch.
				friendExerciseViewHolder.buyButton.setClickable(true);

				if (exerciseItem != null) {
					isFree = exerciseItem.isFree;
				}
				// VIP status takes precedence over the item's free flag, which takes precedence
				// over the price.
				if (isVip) {
					friendExerciseViewHolder.buyButton.setText("会员免费");
				} else if (exerciseItem.isFree == 1) {
					friendExerciseViewHolder.buyButton.setText(R.string.exercise_book_limited_free);
				} else {
					// Price is divided by 100 with integer division, so 1990 shows as "¥19 购买" and
					// the remainder is dropped.
					friendExerciseViewHolder.buyButton
							.setText("¥" + price / 100 + " 购买");
				}

				final ColorStateList colorStateList = context.getResources().getColorStateList
						(R.color.selector_yellow_default_white_pressed);
				friendExerciseViewHolder.buyButton.setTextColor(colorStateList);
				friendExerciseViewHolder.buyButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
				// finalId and exerciseId carry the same id value into the listener.
				final String finalId = id;
				final int finalIsFree = isFree;
				final int finalPrice = price;
				final ExerciseItem finalExerciseItem = exerciseItem;
				final FriendExerciseViewHolder finalFriendExerciseViewHolder = friendExerciseViewHolder;
				final String exerciseId = id;
				friendExerciseViewHolder.buyButton.setOnClickListener(new ExercisePurchaseClickListener(this, (int) itemType, finalId, finalIsFree, finalPrice, finalExerciseItem, finalFriendExerciseViewHolder, exerciseId
				));

			}
			break;
		}
		return view;
	}
}
