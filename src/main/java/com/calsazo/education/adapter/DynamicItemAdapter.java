/*
 * Adapts a list of feed entries, where each entry carries a numeric type string, into nine row
 * layouts, and routes taps on those rows to detail screens, friend requests, deletion and
 * up-voting. getView first builds or reuses a row view, keyed by the RowHolder stored in the
 * view's tag. It then splits the entry into its common part, its host (the actor) and its data
 * (the subject), and hands each part to bindCommon, bindTeacher, bindStudent, bindAudioSet or
 * bindPost. Clickable views carry the row position as their tag, or an ItemTag for the up-vote
 * button, so the single onClick can find the entry again in items. An up-vote request stores the
 * clicked row in fields that onSuccess reads when the response arrives, which lets the adapter act
 * as its own ResultCallback.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.net.NetworkUtil;
import com.calsazo.education.CircleDetailActivity;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.ExerciseBookDetailActivity;
import com.calsazo.education.JsBridgeActivity;
import com.calsazo.education.SpotQuestionDetailActivity;
import com.calsazo.education.activity.DynamicTeacherDetailActivity;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.holder.AddFriendHolder;
import com.calsazo.education.holder.CommonViewHolder;
import com.calsazo.education.holder.ExerciseViewHolder;
import com.calsazo.education.holder.ItemTag;
import com.calsazo.education.holder.PostViewHolder;
import com.calsazo.education.holder.RecommendExerciseHolder;
import com.calsazo.education.holder.RecommendTeacherHolder;
import com.calsazo.education.holder.RowHolder;
import com.calsazo.education.holder.SpecialCollectionHolder;
import com.calsazo.education.holder.StudentBuyExerciseHolder;
import com.calsazo.education.holder.StudentFollowHolder;
import com.calsazo.education.holder.StudentSharePostHolder;
import com.calsazo.education.holder.StudentViewHolder;
import com.calsazo.education.holder.TeacherSellHolder;
import com.calsazo.education.holder.TeacherSharePostHolder;
import com.calsazo.education.holder.TeacherViewHolder;
import com.calsazo.education.model.AudioSet;
import com.calsazo.education.model.DynamicData;
import com.calsazo.education.model.DynamicHost;
import com.calsazo.education.model.DynamicItem;
import com.calsazo.education.model.DynamicItemCommon;
import com.calsazo.education.model.DynamicPost;
import com.calsazo.education.model.DynamicSpecialCollection;
import com.calsazo.education.model.DynamicStudent;
import com.calsazo.education.model.DynamicTeacher;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.model.ReceiveFriendRequestModel;
import com.calsazo.education.model.SimpleResp;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.AvatarUtils;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import mobi.icef1timu511.souti.R;

/**
 * Row types used throughout, judged by what each case binds: 0 = host teacher plus audio set, 1 =
 * host teacher plus post, 2 = host student plus followed teacher, 3 = host student plus post, 4 =
 * host student plus audio set, 5 = host student plus another student, 6 = data teacher only, 7 =
 * data audio set only, 8 = host student plus special collection poster.
 */
public final class DynamicItemAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {
	private LayoutInflater mInflater;
	/**
	 * Set true only by the byte constructor, and checked only when a teacher avatar is tapped, so
	 * a read-only adapter opens no teacher detail from those avatars while every other tap still
	 * works.
	 */
	private boolean mReadOnly;
	/**
	 * Holds the very list passed to setItems, not a copy, so removals made in deleteDynamic also
	 * shrink the caller's list.
	 */
	ArrayList<DynamicItem> items;
	Context context;
	StringBuilder mBuilder = new StringBuilder();
	private String mSeparator = ".";
	/**
	 * Mode given by the two-argument constructor; bindStudent compares it with 7 to decide whether
	 * host profile data comes from mFriendModel instead of the entry itself. The other
	 * constructors leave it at 0.
	 */
	private int type;
	/**
	 * Profile used for host students only when type is 7; it may be null, in which case
	 * bindStudent falls back to empty values.
	 */
	private FriendDetailModel mFriendModel;

	/**
	 * Plain feed adapter: type stays 0 and taps on teacher avatars stay enabled.
	 */
	public DynamicItemAdapter(Context context) {
		this.context = context;
		this.mReadOnly = false;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Stores the mode in this.type; the value 7 switches host-student binding over to the profile
	 * set through setFriendDetail.
	 */
	public DynamicItemAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		this.mReadOnly = false;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The byte value is ignored; only the choice of this overload matters, since it is what turns
	 * read-only mode on.
	 */
	public DynamicItemAdapter(Context context, byte b) {
		this.context = context;
		this.mReadOnly = true;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list reference without refreshing the view, so callers still need
	 * notifyDataSetChanged for the change to be drawn.
	 */
	public final void setItems(ArrayList<DynamicItem> dynamicItems) {
		items = dynamicItems;
	}

	/**
	 * Only consulted by bindStudent while type is 7; set it before the list is drawn, or host rows
	 * show empty names and counts.
	 */
	public final void setFriendDetail(FriendDetailModel friendDetailModel) {
		mFriendModel = friendDetailModel;
	}

	public final ArrayList<DynamicItem> getItems() {
		return items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the ListView can be attached before setItems is called.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		// Every row reports id 0, so nothing may rely on stable ids from this adapter.
		return 0;
	}

	/**
	 * Deletes one entry on the server and, once the server confirms, drops it locally. The
	 * position is the one captured when the confirm dialog was opened, and id is the common id of
	 * that entry.
	 */
	private void deleteDynamic(String id, final int position) {
		// With no network, only a toast is shown and nothing is sent.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.show(context, "没有网络了，检查一下吧！");
		} else if (PreferenceStore.isLoggedIn(context)) {
			DynamicRequest request = new DynamicRequest(context, 1);
			request.setCallback(new ResultCallback() {

				@Override
				public void onSuccess(Object result) {
					// Removes by index from the shared list and then redraws. On failure nothing
					// changes locally, so the row stays visible.
					items.remove(position);
					DynamicItemAdapter.this.notifyDataSetChanged();
				}

				@Override
				public void onFailure(Object result) {
				}
			});
			request.deleteMyPublished(id);
		} else if (!PreferenceStore.isLoggedIn(context)) {
			ToastUtil.showLoginPrompt(context);
		}
	}

	/**
	 * Fills the title, optional content, time and delete button that all row types share. It is
	 * static, because it reads only the holder and the common part.
	 */
	private static void bindCommon(CommonViewHolder holder, DynamicItemCommon common) {
		String title = common.getTitle();
		common.getType();
		String time = common.getTime();
		String content = common.getContent();
		boolean delete = common.isCanDelete();
		holder.title.setText(title);
		// Content is hidden when empty or when the layout has no content view: type 8 never
		// assigns common.content, so it stays null there.
		if (!TextUtils.isEmpty(content) && holder.content != null) {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(content);
		} else {
			if (holder.content != null) {
				holder.content.setVisibility(View.GONE);
			}
		}
		// The time string is read as milliseconds since the epoch, as java.util.Date expects. An
		// empty value leaves whatever text the recycled view last showed.
		if (!StringUtils2.isEmpty(time)) {
			holder.time.setText(DateUtils.formatDate(new Date(Long.parseLong(time))));
		}
		// The delete button is shown per entry from the server flag; its click handling is set up
		// in getView.
		holder.deleteLayout.setVisibility(delete ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fills a teacher card. The row type only decides whether the extra stats block and the
	 * grade/subject line are visible.
	 */
	private static void bindTeacher(TeacherViewHolder holder, DynamicTeacher teacher, int type) {
		String teacherAvatarUrl = teacher.getAvatarUrl();
		String name = teacher.getNickname();
		String gender = teacher.getGender();
		String work_years = teacher.getCourseYear();
		int level = teacher.getStar();
		String grades = teacher.getGrades();
		String subjects = teacher.getSubjects();
		int comment_counts = teacher.getMessageNum();
		String isFollowed = teacher.getIsFollowed();
		// Types 0 and 1 (teacher as host) hide the extra block and the grade line; types 2 and 6
		// (teacher as subject) show both. Any other value leaves them as the recycled view had
		// them.
		switch (type) {
		case 0:
		case 1:
			holder.otherLayout.setVisibility(View.GONE);
			holder.schoolGrade.setVisibility(View.GONE);
			break;
		case 2:
		case 6:
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.schoolGrade.setVisibility(View.VISIBLE);
			break;
		}
		holder.name.setText(name + "老师");
		// Gender "1" and "2" pick matching icons, placeholder backgrounds and image-loader
		// options; any other value hides the gender icon and uses the first placeholder.
		if ("1".equals(gender)) {
			holder.gender.setBackgroundResource(R.drawable.boy);
			holder.photo.setBackgroundResource(R.drawable.teacher_default_boy);
			ImageLoader.getInstance().displayImage(teacherAvatarUrl, holder.photo, EDUApplication.teacherOptions, null);
		} else if ("2".equals(gender)) {
			holder.gender.setBackgroundResource(R.drawable.girl);
			holder.photo.setBackgroundResource(R.drawable.teacher_default_girl);
			ImageLoader.getInstance().displayImage(teacherAvatarUrl, holder.photo, EDUApplication.teacherGirlOptions, null);
		} else {
			holder.gender.setVisibility(View.GONE);
			holder.photo.setBackgroundResource(R.drawable.teacher_default_boy);
			ImageLoader.getInstance().displayImage(teacherAvatarUrl, holder.photo, EDUApplication.teacherOptions, null);
		}
		// Shows the years value with a teaching-years suffix; a null value would be drawn as the
		// text "null".
		holder.workYears.setText(work_years + " 年教龄");
		holder.schoolGrade.setText(grades + "  " + subjects);
		holder.commentAmount.setText(comment_counts + "条留言");
		String hint;
		// Only a value that Boolean.parseBoolean reads as true (the word true, in any case) counts
		// as followed; empty, null or any other text shows the not-followed hint.
		if (StringUtils2.isEmpty(isFollowed) || !Boolean.parseBoolean(isFollowed)) {
			hint = "未关注";
		} else {
			hint = "已关注";
		}
		if (holder.friendHint != null) {
			holder.friendHint.setText(hint);
		}
		// The star rating integer is turned into a drawable resource id by ClickGuard and shown as
		// the star image.
		int levelAssets = ClickGuard.getStarResource(level, true);
		holder.star.setImageResource(levelAssets);
	}

	/**
	 * Fills a student card. The isFriend argument marks the host side of the row: getView passes
	 * true for the acting student and false only for the second student in type 5. That same flag
	 * decides where the data comes from and whether the friend hint is written.
	 */
	private void bindStudent(StudentViewHolder holder, DynamicStudent student, int type, boolean isFriend) {
		String headImgUrl;
		String name;
		String gender;
		String schoolName;
		String grade;
		String friendCount;
		String supportCount;
		String isFriendQuery;
		// In adapter mode 7 the host card shows the profile from setFriendDetail and ignores the
		// student argument.
		if (7 == this.type && isFriend) {
			// If any level of the profile is missing, every field falls back to an empty string,
			// and gender becomes "0", which takes the no-gender branch below.
			if (mFriendModel == null || mFriendModel.result == null || mFriendModel.result.user_info == null || mFriendModel.result.user_count == null) {
				headImgUrl = "";
				name = "";
				gender = "0";
				schoolName = "";
				grade = "";
				friendCount = "";
				supportCount = "";
				isFriendQuery = "";
			} else {
				headImgUrl = mFriendModel.result.user_info.profile_image_url;
				name = mFriendModel.result.user_info.loginname;
				gender = mFriendModel.result.user_info.gender;
				schoolName = mFriendModel.result.user_info.edu_school;
				grade = mFriendModel.result.user_info.edu_grade;
				friendCount = mFriendModel.result.user_count.friends_count;
				supportCount = mFriendModel.result.user_count.supports_count;
				isFriendQuery = "true";
			}
		} else {
			headImgUrl = student.getProfileImageUrl();
			name = student.getLoginName();
			gender = student.getGender();
			schoolName = student.getEduSchool();
			grade = student.getEduGrade();
			friendCount = student.getFriendCount();
			supportCount = student.getSupportCount();
			isFriendQuery = student.getIsFriend();
		}
		// The row type passed here is the item's type, not this.type. Types 2, 3, 4 and 8 hide the
		// student's extra block; in type 5 it is hidden on the host card and shown on the friend
		// card.
		switch (type) {
		case 2:
		case 3:
		case 4:
		case 8:
			holder.otherLayout.setVisibility(View.GONE);
			break;
		case 5:
			if (isFriend) {
				holder.otherLayout.setVisibility(View.GONE);
			} else {
				holder.otherLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		holder.name.setText(name);
		if ("1".equals(gender)) {
			holder.gender.setBackgroundResource(R.drawable.boy);
			holder.photo.setBackgroundResource(R.drawable.ic_boy);
		} else if ("2".equals(gender)) {
			holder.gender.setBackgroundResource(R.drawable.girl);
			holder.photo.setBackgroundResource(R.drawable.ic_girl);
		} else {
			holder.gender.setVisibility(View.GONE);
			holder.photo.setBackgroundResource(R.drawable.ic_gray);
		}
		// Blank school or grade values are replaced by placeholders; for example, an empty school
		// with grade "三年级" shows "未知学校 三年级".
		schoolName = StringUtils2.isEmpty(schoolName) ? "未知学校" : schoolName;
		grade = StringUtils2.isEmpty(grade) ? "未知年级" : grade;
		holder.schoolGrade.setText(schoolName + " " + grade);
		holder.friendAmount.setText(friendCount + "个好友");
		holder.supportAmount.setText("获得" + supportCount + "个人气");
		// The friend badge image is hidden on every card; friendship is shown through the text
		// hint instead.
		holder.isFriend.setVisibility(View.GONE);
		// Only the non-host card writes the hint, which suits the host layouts that have no hint
		// view. Only the exact string "true" counts as already being friends.
		if (!isFriend) {
			if (!StringUtils2.isEmpty(isFriendQuery) && "true".equals(isFriendQuery)) {
				holder.friendHint.setText("已加好友");
			} else {
				holder.friendHint.setText("未加好友");
			}
		}
		// The avatar load runs last and takes options chosen from the same gender string, so it
		// replaces the placeholder background set above once loaded.
		ImageLoader.getInstance().displayImage(headImgUrl, holder.photo, AvatarUtils.getAvatarOptions(gender), null);
	}

	/**
	 * Fills an exercise-set card: a status badge, the name, the question count, and a rating line.
	 * Only the excellent count is drawn.
	 */
	private void bindAudioSet(ExerciseViewHolder holder, AudioSet audioSet) {
		String exerciseName = audioSet.getName();
		audioSet.getPrice();
		String excellentAmount = audioSet.getGoodCounts();
		String moderateAmount = audioSet.getMidCounts();
		String negativeAmount = audioSet.getBadCounts();
		int audioCount = audioSet.getAudioCounts();
		boolean isFree = audioSet.getIsFree();
		boolean hasBuy = audioSet.getBuyStatus();
		// Badge precedence: bought wins, then set type 2, then free; a paid, unbought, ordinary
		// set has its badge made invisible so that it still takes up space.
		if (hasBuy) {
			holder.hasBuyLogo.setVisibility(View.VISIBLE);
			holder.hasBuyLogo.setBackgroundResource(R.drawable.icon_exercise_has_buy);
		} else {
			if (audioSet.type == 2) {
				holder.hasBuyLogo.setVisibility(View.VISIBLE);
				holder.hasBuyLogo.setBackgroundResource(R.drawable.icon_ya);
			} else {
				if (isFree) {
					holder.hasBuyLogo.setVisibility(View.VISIBLE);
					holder.hasBuyLogo.setBackgroundResource(R.drawable.icon_exercise_free);
				} else {
					holder.hasBuyLogo.setVisibility(View.INVISIBLE);
				}
			}
		}
		holder.name.setText(exerciseName);
		holder.price.setText(audioCount + "道题");
		// The counts are compared as strings. Only when all three are exactly "0" is the
		// no-reviews text shown instead of the excellent count, so a null or "00" count counts as
		// reviewed.
		if ("0".equals(excellentAmount) && "0".equals(moderateAmount) && "0".equals(negativeAmount)) {
			holder.withoutComment.setVisibility(View.VISIBLE);
			holder.excellentAmount.setVisibility(View.GONE);
			if (holder.excellentLogo != null) {
				holder.excellentLogo.setVisibility(View.GONE);
			}
		} else {
			holder.withoutComment.setVisibility(View.GONE);
			holder.excellentAmount.setVisibility(View.VISIBLE);
			if (holder.excellentLogo != null) {
				holder.excellentLogo.setVisibility(View.VISIBLE);
			}
			// The excellent count is put into a formatted string resource; the logo exists only in
			// some layouts, which is why it is null-checked above.
			holder.excellentAmount.setText(context.getResources().getString(R.string.execellent_amount, excellentAmount));
		}
	}

	/**
	 * Fills a post card: text, counts, up to four images, the heart state and the up-vote click
	 * tag. Position is stored in the ItemTag so that onClick and onSuccess can reach both the
	 * entry and this holder.
	 */
	private void bindPost(PostViewHolder holder, DynamicPost post, int type, int position) {
		String content = post.getContent();
		ArrayList<String> list = new ArrayList<String>();
		if (post.getImageUrls() != null) {
			list = post.getImageUrls();
		}
		// In types 1 and 3 the post content view is the same view as the common content, so
		// whatever is set here replaces the text bindCommon set earlier.
		if (StringUtils2.isEmpty(content)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setText(content);
			holder.content.setVisibility(View.VISIBLE);
		}
		// Default counts come from reply_count and support_count; type 1 overwrites them below
		// with countComment and countUpVote, which are also the fields onSuccess updates.
		holder.commentAmount.setText(post.reply_count + "");
		holder.upvoteAmount.setText(post.support_count + "");
		// Image rules: 0 images hide both areas; 1 image uses the large single view with the "v5"
		// suffix; 2 or more use the grid with the "v1" suffix. The grid holds four ImageViews, so
		// URLs past the fourth are not shown. Grid cells beyond count are hidden.
		int count = list.size();
		if (count == 0 || count == 1) {
			holder.imagesLayout.setVisibility(View.GONE);
		} else {
			holder.imagesLayout.setVisibility(View.VISIBLE);
		}
		if (count == 1) {
			holder.singleImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(post.getImageUrls().get(0) + "v5", holder.singleImage, EDUApplication.defaultImageOptions);
		} else {
			holder.singleImage.setVisibility(View.GONE);
			for (int i = 0; i < holder.images.size(); i++) {
				if (i < count) {
					holder.images.get(i).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(post.getImageUrls().get(i) + "v1", holder.images.get(i), EDUApplication.defaultImageOptions);
				} else {
					holder.images.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
		// A gray heart means the user can still up-vote; a red heart means the vote is already
		// cast and a tap will cancel it. Only type 1 layouts have a heart view.
		if (post != null) {
			if (post.canUpVote && holder.heart != null) {
				holder.heart.setImageResource(R.drawable.heart_gray);
			} else if (holder.heart != null) {
				holder.heart.setImageResource(R.drawable.heart_red);
			}
		}
		// The ItemTag is rebuilt on every bind because a recycled view may now show a different
		// position. onClick keeps this tag so the response can update the same holder.
		if (holder.upVoteLayout != null) {
			holder.upVoteLayout.setOnClickListener(this);
			ItemTag mItemTag = new ItemTag();
			mItemTag.setPosition(position);
			mItemTag.setHolder(holder);
			holder.upVoteLayout.setTag(mItemTag);
		}
		// Type 1 sets its counts and then shows the stats block. Type 3 only shows the block. Any
		// other type leaves the block as the recycled view had it.
		switch (type) {
		case 1:
			holder.commentAmount.setText(post.countComment + "");
			holder.upvoteAmount.setText(post.countUpVote + "");
			// falls through
		case 3:
			holder.otherLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The view type is the integer parsed from the entry's common type string. A position outside
	 * the list falls back to BaseAdapter's default of 0.
	 */
	@Override
	public final int getItemViewType(int position) {
		if (items != null && position < items.size()) {
			return Integer.parseInt(items.get(position).getDynamicItemCommon().getType());
		} else {
			return super.getItemViewType(position);
		}
	}

	/**
	 * Must be greater than the largest type value, 8, because the ListView keeps one recycle pool
	 * per view type.
	 */
	@Override
	public final int getViewTypeCount() {
		return 9;
	}

	/**
	 * Builds or reuses the row view, fills the holder for its type, sets click tags, and binds the
	 * data. It assumes the entry's host and data carry the objects its type needs.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DynamicItem currentItem = items.get(position);
		int currentType = getItemViewType(position);
		// A recycled view is reused only if the type stored in its RowHolder matches; otherwise a
		// fresh layout and holder are built. This keeps one type's holder from being read as
		// another's.
		if (convertView == null || (currentType != ((RowHolder) convertView.getTag()).getViewType())) {
			RowHolder holder = new RowHolder();
			DynamicItem item = items.get(position);
			String type = item.getDynamicItemCommon().getType();
			holder.setViewType(currentType);
			// Each type inflates its own layout without a parent, so layout params come from the
			// ListView when the row is added.
			switch (currentType) {
			case 2:
				convertView = mInflater.inflate(R.layout.student_follow_teacher, null);
				break;
			case 3:
				convertView = mInflater.inflate(R.layout.student_share_post, null);
				break;
			case 4:
				convertView = mInflater.inflate(R.layout.student_share_buy_exercies, null);
				break;
			case 5:
				convertView = mInflater.inflate(R.layout.student_add_friend, null);
				break;
			case 0:
				convertView = mInflater.inflate(R.layout.teacher_sell_exercises, null);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.teacher_share_post, null);
				break;
			case 8:
				convertView = mInflater.inflate(R.layout.student_special_collection, null);
				break;
			case 6:
				convertView = mInflater.inflate(R.layout.recommend_teacher, null);
				break;
			case 7:
				convertView = mInflater.inflate(R.layout.recommend_exercise, null);
				break;
			default:
				convertView = null;
				break;
			}
			// The tag is set before the holder fields are filled; that is fine because the same
			// RowHolder object is filled below and read back from the tag.
			convertView.setTag(holder);
			// Finds every view once per inflated row and caches it in type-specific sub-holders,
			// so binding on reuse needs no more findViewById calls.
			switch (currentType) {
			case 2: {
				holder.setStudentFollow(new StudentFollowHolder());
				holder.getStudentFollow().setCommon(new CommonViewHolder());
				holder.getStudentFollow().setStudent(new StudentViewHolder());
				holder.getStudentFollow().setTeacher(new TeacherViewHolder());
				CommonViewHolder common = holder.getStudentFollow().getCommon();
				StudentViewHolder student = holder.getStudentFollow().getStudent();
				TeacherViewHolder teacher = holder.getStudentFollow().getTeacher();
				common.content = (TextView) convertView.findViewById(R.id.student_follow_teacher_comment);
				common.title = (TextView) convertView.findViewById(R.id.student_follow_teacher_title);
				common.time = (TextView) convertView.findViewById(R.id.student_follow_teacher_invide_time_student);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.student_follow_teacher_delete_student);
				student.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_follow_teacher_body_layout_student);
				student.photo = (ImageView) convertView.findViewById(R.id.student_follow_teacher_photo_student);
				student.isFriend = (ImageView) convertView.findViewById(R.id.student_follow_teacher_is_friend_student);
				student.name = (TextView) convertView.findViewById(R.id.student_follow_teacher_name_student);
				student.gender = (ImageView) convertView.findViewById(R.id.student_follow_teacher_gender_student);
				student.schoolGrade = (TextView) convertView.findViewById(R.id.student_follow_teacher_school_grade_student);
				student.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_follow_teacher_student_other_layout_student);
				student.friendAmount = (TextView) convertView.findViewById(R.id.student_follow_teacher_friend_amount_student);
				student.supportAmount = (TextView) convertView.findViewById(R.id.student_follow_teacher_support_amount_student);
				teacher.layout = (RelativeLayout) convertView.findViewById(R.id.student_follow_teacher_teacher);
				teacher.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_follow_teacher_teacher_body_layout);
				teacher.photo = (ImageView) convertView.findViewById(R.id.student_follow_teacher_photo);
				teacher.name = (TextView) convertView.findViewById(R.id.student_follow_teacher_name);
				teacher.gender = (ImageView) convertView.findViewById(R.id.student_follow_teacher_gender);
				teacher.workYears = (TextView) convertView.findViewById(R.id.student_follow_teacher_work_years);
				teacher.star = (ImageView) convertView.findViewById(R.id.student_follow_teacher_teacher_star);
				teacher.schoolGrade = (TextView) convertView.findViewById(R.id.student_follow_teacher_school_grade);
				teacher.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_follow_teacher_teacher_other_layout);
				teacher.commentAmount = (TextView) convertView.findViewById(R.id.student_follow_teacher_comment_amount);
				teacher.friendHint = (TextView) convertView.findViewById(R.id.student_follow_teacher_friend_hint);
				break;
			}
			case 3: {
				holder.setStudentSharePost(new StudentSharePostHolder());
				holder.getStudentSharePost().setCommon(new CommonViewHolder());
				holder.getStudentSharePost().setStudent(new StudentViewHolder());
				holder.getStudentSharePost().setPost(new PostViewHolder());
				CommonViewHolder common = holder.getStudentSharePost().getCommon();
				StudentViewHolder student = holder.getStudentSharePost().getStudent();
				PostViewHolder post = holder.getStudentSharePost().getPost();
				common.content = (TextView) convertView.findViewById(R.id.student_share_post_comment);
				common.title = (TextView) convertView.findViewById(R.id.student_share_post_title);
				common.time = (TextView) convertView.findViewById(R.id.student_share_post_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.student_share_post_delete);
				student.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_post_body_layout);
				student.photo = (ImageView) convertView.findViewById(R.id.student_share_post_photo);
				student.isFriend = (ImageView) convertView.findViewById(R.id.student_share_post_is_friend);
				student.name = (TextView) convertView.findViewById(R.id.student_share_post_name);
				student.gender = (ImageView) convertView.findViewById(R.id.student_share_post_gender);
				student.schoolGrade = (TextView) convertView.findViewById(R.id.student_share_post_school_grade);
				student.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_post_student_other_layout);
				student.friendAmount = (TextView) convertView.findViewById(R.id.student_share_post_friend_amount);
				student.supportAmount = (TextView) convertView.findViewById(R.id.student_share_post_support_amount);
				post.layout = (RelativeLayout) convertView.findViewById(R.id.student_share_post_teacher_post);
				post.content = (TextView) convertView.findViewById(R.id.student_share_post_comment);
				post.imagesLayout = (LinearLayout) convertView.findViewById(R.id.student_share_post_images_ll);
				post.singleImage = (ImageView) convertView.findViewById(R.id.student_share_post_image_onlyone);
				// The four grid cells are added in order, and bindPost matches image i to cell i;
				// their count caps how many URLs a post can show.
				post.images.add((ImageView) convertView.findViewById(R.id.student_share_post_first));
				post.images.add((ImageView) convertView.findViewById(R.id.student_share_post_second));
				post.images.add((ImageView) convertView.findViewById(R.id.student_share_post_third));
				post.images.add((ImageView) convertView.findViewById(R.id.student_share_post_fourth));
				post.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_post_post_other_layout);
				post.commentAmount = (TextView) convertView.findViewById(R.id.student_share_post_comment_amount);
				post.upvoteAmount = (TextView) convertView.findViewById(R.id.student_share_post_upvote_amount);
				post.friendHint = (TextView) convertView.findViewById(R.id.student_share_post_friend_hint);
				post.followedHint = (TextView) convertView.findViewById(R.id.student_share_post_add_friend_isfriend_text);
				// This listener is also set again during binding; the position tag is only set
				// there, because it changes on reuse.
				student.photo.setOnClickListener(this);
				break;
			}
			case 4: {
				holder.setStudentBuyExercise(new StudentBuyExerciseHolder());
				holder.getStudentBuyExercise().setCommon(new CommonViewHolder());
				holder.getStudentBuyExercise().setStudent(new StudentViewHolder());
				holder.getStudentBuyExercise().setExercise(new ExerciseViewHolder());
				CommonViewHolder common = holder.getStudentBuyExercise().getCommon();
				StudentViewHolder student = holder.getStudentBuyExercise().getStudent();
				ExerciseViewHolder exercise = holder.getStudentBuyExercise().getExercise();
				common.content = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_comment);
				common.title = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_title);
				common.time = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.student_share_buy_exercise_delete);
				student.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_buy_exercise_body_layout);
				student.photo = (ImageView) convertView.findViewById(R.id.student_share_buy_exercise_photo);
				student.isFriend = (ImageView) convertView.findViewById(R.id.student_share_buy_exercise_is_friend);
				student.name = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_name);
				student.gender = (ImageView) convertView.findViewById(R.id.student_share_buy_exercise_gender);
				student.schoolGrade = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_school_grade);
				student.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_buy_exercise_student_other_layout);
				student.friendAmount = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_friend_amount);
				student.supportAmount = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_support_amount);
				exercise.layout = (RelativeLayout) convertView.findViewById(R.id.student_share_buy_exercise_exercise_common);
				exercise.name = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_exercise_name);
				exercise.price = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_price);
				exercise.excellentAmount = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_excellent_amount);
				exercise.excellentLogo = (ImageView) convertView.findViewById(R.id.student_share_buy_exercise_excellent_logo);
				exercise.withoutComment = (TextView) convertView.findViewById(R.id.student_share_buy_exercise_whithout_comment);
				exercise.hasBuyLogo = (ImageView) convertView.findViewById(R.id.student_share_buy_exercise_has_buy_logo);
				student.photo.setOnClickListener(this);
				break;
			}
			case 5: {
				holder.setAddFriend(new AddFriendHolder());
				holder.getAddFriend().setCommon(new CommonViewHolder());
				holder.getAddFriend().setHost(new StudentViewHolder());
				holder.getAddFriend().setFriend(new StudentViewHolder());
				CommonViewHolder common = holder.getAddFriend().getCommon();
				StudentViewHolder addFriendHost = holder.getAddFriend().getHost();
				StudentViewHolder addFriendFriend = holder.getAddFriend().getFriend();
				common.content = (TextView) convertView.findViewById(R.id.student_add_friend_comment);
				common.title = (TextView) convertView.findViewById(R.id.student_add_friend_title);
				common.time = (TextView) convertView.findViewById(R.id.student_add_friend_host_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.student_add_friend_host_delete);
				addFriendHost.layout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_host);
				addFriendHost.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_host_body_layout);
				addFriendHost.photo = (ImageView) convertView.findViewById(R.id.student_add_friend_host_photo);
				addFriendHost.isFriend = (ImageView) convertView.findViewById(R.id.student_add_friend_host_is_friend);
				addFriendHost.name = (TextView) convertView.findViewById(R.id.student_add_friend_host_name);
				addFriendHost.gender = (ImageView) convertView.findViewById(R.id.student_add_friend_host_gender);
				addFriendHost.schoolGrade = (TextView) convertView.findViewById(R.id.student_add_friend_host_school_grade);
				addFriendHost.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_host_student_other_layout);
				addFriendHost.friendAmount = (TextView) convertView.findViewById(R.id.student_add_friend_host_friend_amount);
				addFriendHost.supportAmount = (TextView) convertView.findViewById(R.id.student_add_friend_host_support_amount);
				addFriendFriend.layout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_friend);
				addFriendFriend.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_data_body_layout);
				addFriendFriend.photo = (ImageView) convertView.findViewById(R.id.student_add_friend_data_photo);
				addFriendFriend.isFriend = (ImageView) convertView.findViewById(R.id.student_add_friend_data_is_friend);
				addFriendFriend.name = (TextView) convertView.findViewById(R.id.student_add_friend_data_name);
				addFriendFriend.gender = (ImageView) convertView.findViewById(R.id.student_add_friend_data_gender);
				addFriendFriend.schoolGrade = (TextView) convertView.findViewById(R.id.student_add_friend_data_school_grade);
				addFriendFriend.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_add_friend_data_student_other_layout);
				addFriendFriend.friendAmount = (TextView) convertView.findViewById(R.id.student_add_friend_data_friend_amount);
				addFriendFriend.supportAmount = (TextView) convertView.findViewById(R.id.student_add_friend_data_support_amount);
				addFriendFriend.friendHint = (TextView) convertView.findViewById(R.id.student_add_friend_data_friend_hint);
				// Setting the position tag here is repeated during binding, which is what keeps it
				// correct after the view is recycled.
				addFriendHost.photo.setOnClickListener(this);
				addFriendHost.photo.setTag(position);
				break;
			}
			case 0: {
				holder.setTeacherSell(new TeacherSellHolder());
				holder.getTeacherSell().setCommon(new CommonViewHolder());
				holder.getTeacherSell().setTeacher(new TeacherViewHolder());
				holder.getTeacherSell().setExercise(new ExerciseViewHolder());
				CommonViewHolder common = holder.getTeacherSell().getCommon();
				TeacherViewHolder teacher = holder.getTeacherSell().getTeacher();
				ExerciseViewHolder exercise = holder.getTeacherSell().getExercise();
				common.content = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_content);
				common.title = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_title);
				common.time = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.teacher_sell_exercises_delete);
				teacher.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_sell_exercises_teacher_body_layout);
				teacher.photo = (ImageView) convertView.findViewById(R.id.teacher_sell_exercises_photo);
				teacher.name = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_name);
				teacher.gender = (ImageView) convertView.findViewById(R.id.teacher_sell_exercises_gender);
				teacher.workYears = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_work_years);
				teacher.star = (ImageView) convertView.findViewById(R.id.teacher_sell_exercises_teacher_star);
				teacher.schoolGrade = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_school_grade);
				teacher.otherLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_sell_exercises_teacher_other_layout);
				teacher.commentAmount = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_comment_amount);
				teacher.friendHint = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_friend_hint);
				exercise.layout = (RelativeLayout) convertView.findViewById(R.id.teacher_sell_exercises_exercise);
				exercise.name = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_exercise_name);
				exercise.price = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_price);
				exercise.excellentAmount = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_excellent_amount);
				exercise.excellentLogo = (ImageView) convertView.findViewById(R.id.teacher_sell_exercises_excellent_logo);
				exercise.withoutComment = (TextView) convertView.findViewById(R.id.teacher_sell_exercises_whithout_comment);
				exercise.hasBuyLogo = (ImageView) convertView.findViewById(R.id.teacher_sell_exercises_has_buy_logo);
				break;
			}
			case 1: {
				holder.setTeacherSharePost(new TeacherSharePostHolder());
				holder.getTeacherSharePost().setCommon(new CommonViewHolder());
				holder.getTeacherSharePost().setTeacher(new TeacherViewHolder());
				holder.getTeacherSharePost().setPost(new PostViewHolder());
				CommonViewHolder common = holder.getTeacherSharePost().getCommon();
				TeacherViewHolder teacher = holder.getTeacherSharePost().getTeacher();
				PostViewHolder post = holder.getTeacherSharePost().getPost();
				common.content = (TextView) convertView.findViewById(R.id.teacher_share_post_comment);
				common.title = (TextView) convertView.findViewById(R.id.teacher_share_post_title);
				common.time = (TextView) convertView.findViewById(R.id.teacher_share_post_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.teacher_share_post_delete);
				teacher.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_share_post_teacher_body_layout);
				teacher.photo = (ImageView) convertView.findViewById(R.id.teacher_share_post_photo);
				teacher.name = (TextView) convertView.findViewById(R.id.teacher_share_post_name);
				teacher.gender = (ImageView) convertView.findViewById(R.id.teacher_share_post_gender);
				teacher.workYears = (TextView) convertView.findViewById(R.id.teacher_share_post_work_years);
				teacher.star = (ImageView) convertView.findViewById(R.id.teacher_share_post_teacher_star);
				teacher.schoolGrade = (TextView) convertView.findViewById(R.id.teacher_share_post_school_grade);
				// The teacher's stats block shares this view id with the post's stats block, so
				// bindTeacher hides it and bindPost, which runs later, shows it again.
				teacher.otherLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_share_post_post_other_layout);
				teacher.commentAmount = (TextView) convertView.findViewById(R.id.teacher_share_post_comment_amount);
				teacher.upvoteAmount = (TextView) convertView.findViewById(R.id.teacher_share_post_upvote_amount);
				post.layout = (RelativeLayout) convertView.findViewById(R.id.teacher_post);
				// Same view as common.content above; the post's text is what ends up displayed.
				post.content = (TextView) convertView.findViewById(R.id.teacher_share_post_comment);
				post.imagesLayout = (LinearLayout) convertView.findViewById(R.id.teacher_share_post_images_ll);
				post.singleImage = (ImageView) convertView.findViewById(R.id.teacher_share_post_image_onlyone);
				post.images.add((ImageView) convertView.findViewById(R.id.teacher_share_post_first));
				post.images.add((ImageView) convertView.findViewById(R.id.teacher_share_post_second));
				post.images.add((ImageView) convertView.findViewById(R.id.teacher_share_post_third));
				post.images.add((ImageView) convertView.findViewById(R.id.teacher_share_post_fourth));
				post.otherLayout = (RelativeLayout) convertView.findViewById(R.id.teacher_share_post_post_other_layout);
				// Only this layout gets an up-vote button and a heart view, so only type 1 rows
				// can be up-voted.
				post.upVoteLayout = (LinearLayout) convertView.findViewById(R.id.ll_up_vote);
				post.commentAmount = (TextView) convertView.findViewById(R.id.teacher_share_post_comment_amount);
				post.upvoteAmount = (TextView) convertView.findViewById(R.id.teacher_share_post_upvote_amount);
				post.heart = (ImageView) convertView.findViewById(R.id.teacher_share_post_add_friend_logo);
				post.followedHint = (TextView) convertView.findViewById(R.id.teacher_share_post_friend_hint_followed);
				break;
			}
			case 8: {
				holder.setSpecialCollection(new SpecialCollectionHolder());
				holder.getSpecialCollection().setCommon(new CommonViewHolder());
				holder.getSpecialCollection().setStudent(new StudentViewHolder());
				CommonViewHolder common = holder.getSpecialCollection().getCommon();
				StudentViewHolder student = holder.getSpecialCollection().getStudent();
				// The special collection layout has no content view, so common.content stays null
				// for type 8.
				common.title = (TextView) convertView.findViewById(R.id.student_share_special_collection_title);
				common.time = (TextView) convertView.findViewById(R.id.student_share_special_collection_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.student_share_special_collection_delete);
				student.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_special_collection_body_layout);
				student.photo = (ImageView) convertView.findViewById(R.id.student_share_special_collection_photo);
				student.isFriend = (ImageView) convertView.findViewById(R.id.student_share_special_collection_is_friend);
				student.name = (TextView) convertView.findViewById(R.id.student_share_special_collection_name);
				student.gender = (ImageView) convertView.findViewById(R.id.student_share_special_collection_gender);
				student.schoolGrade = (TextView) convertView.findViewById(R.id.student_share_special_collection_school_grade);
				student.otherLayout = (RelativeLayout) convertView.findViewById(R.id.student_share_special_collection_student_other_layout);
				student.friendAmount = (TextView) convertView.findViewById(R.id.student_share_special_collection_friend_amount);
				student.supportAmount = (TextView) convertView.findViewById(R.id.student_share_special_collection_support_amount);
				// The poster is stored straight on the collection holder; it is bound and tagged
				// during binding.
				holder.getSpecialCollection().setPoster((ImageView) convertView.findViewById(R.id.special_poster));
				break;
			}
			case 6: {
				holder.setRecommendTeacher(new RecommendTeacherHolder());
				holder.getRecommendTeacher().setCommon(new CommonViewHolder());
				holder.getRecommendTeacher().setTeacher(new TeacherViewHolder());
				CommonViewHolder common = holder.getRecommendTeacher().getCommon();
				TeacherViewHolder teacher = holder.getRecommendTeacher().getTeacher();
				common.content = (TextView) convertView.findViewById(R.id.recommend_teacher_comment);
				common.title = (TextView) convertView.findViewById(R.id.recommend_teacher_title);
				common.time = (TextView) convertView.findViewById(R.id.recommend_teacher_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.recommend_teacher_delete);
				teacher.layout = (RelativeLayout) convertView.findViewById(R.id.recommend_teacher_teacher);
				teacher.bodyLayout = (RelativeLayout) convertView.findViewById(R.id.recommend_teacher_teacher_body_layout);
				teacher.photo = (ImageView) convertView.findViewById(R.id.recommend_teacher_photo);
				teacher.name = (TextView) convertView.findViewById(R.id.recommend_teacher_name);
				teacher.gender = (ImageView) convertView.findViewById(R.id.recommend_teacher_gender);
				teacher.workYears = (TextView) convertView.findViewById(R.id.recommend_teacher_work_years);
				teacher.star = (ImageView) convertView.findViewById(R.id.recommend_teacher_teacher_star);
				teacher.schoolGrade = (TextView) convertView.findViewById(R.id.recommend_teacher_school_grade);
				teacher.otherLayout = (RelativeLayout) convertView.findViewById(R.id.recommend_teacher_teacher_other_layout);
				teacher.commentAmount = (TextView) convertView.findViewById(R.id.recommend_teacher_comment_amount);
				teacher.friendHint = (TextView) convertView.findViewById(R.id.recommend_teacher_friend_hint);
				break;
			}
			case 7: {
				holder.setRecommendExercise(new RecommendExerciseHolder());
				holder.getRecommendExercise().setCommon(new CommonViewHolder());
				holder.getRecommendExercise().setExercise(new ExerciseViewHolder());
				CommonViewHolder common = holder.getRecommendExercise().getCommon();
				ExerciseViewHolder exercise = holder.getRecommendExercise().getExercise();
				common.content = (TextView) convertView.findViewById(R.id.recommend_exercise_comment);
				common.title = (TextView) convertView.findViewById(R.id.recommend_exercise_title);
				common.time = (TextView) convertView.findViewById(R.id.recommend_exercise_invide_time);
				common.deleteLayout = (LinearLayout) convertView.findViewById(R.id.recommend_exercise_delete);
				exercise.layout = (RelativeLayout) convertView.findViewById(R.id.recommend_exercise_exercise);
				exercise.name = (TextView) convertView.findViewById(R.id.recommend_exercise_exercise_name);
				exercise.price = (TextView) convertView.findViewById(R.id.recommend_exercise_price);
				exercise.excellentAmount = (TextView) convertView.findViewById(R.id.recommend_exercise_excellent_amount);
				exercise.moderateAmount = (TextView) convertView.findViewById(R.id.recommend_exercise_moderate_amount);
				exercise.negativeAmount = (TextView) convertView.findViewById(R.id.recommend_exercise_negative_amount);
				exercise.withoutComment = (TextView) convertView.findViewById(R.id.recommend_exercise_whithout_comment);
				exercise.hasBuyLogo = (ImageView) convertView.findViewById(R.id.recommend_exercise_has_buy_logo);
				break;
			}
			default:
				break;
			}
		}
		// From here on, the row's holder always matches its type, since it was either just built
		// or passed the type check.
		RowHolder holder = (RowHolder) convertView.getTag();
		DynamicItem item = items.get(position);
		DynamicItemCommon mItemCommon = item.getDynamicItemCommon();
		DynamicHost host = item.getDynamicHost();
		DynamicData data = item.getDynamicData();
		String type = item.getDynamicItemCommon().getType();
		// The binding switch derives the type again from the same string, treating an empty string
		// as type 0.
		int index = StringUtils2.isEmpty(type) ? 0 : Integer.parseInt(type);
		CommonViewHolder common = null;
		TeacherViewHolder teacher = null;
		StudentViewHolder student = null;
		// Each case takes the host and data objects its type needs, tags every clickable view with
		// the current position, and then runs the bind helpers.
		switch (index) {
		case 3:
			StudentSharePostHolder studentSharePostHolder = holder.getStudentSharePost();
			DynamicStudent mStudent = host.getDynamicStudent();
			DynamicPost mPost = data.getDynamicPost();
			common = studentSharePostHolder.getCommon();
			student = studentSharePostHolder.getStudent();
			PostViewHolder post = studentSharePostHolder.getPost();
			// The delete button gets a listener on every row type that has one, but onClick acts
			// only on the ids of types 2 to 5; other types' delete buttons do nothing when tapped.
			common.deleteLayout.setOnClickListener(this);
			common.deleteLayout.setTag(position);
			student.photo.setOnClickListener(this);
			student.photo.setTag(position);
			post.layout.setOnClickListener(this);
			post.layout.setTag(position);
			// bindCommon must run before bindPost, because both write the same content view and
			// the post's text should win.
			bindCommon(common, mItemCommon);
			bindStudent(student, mStudent, index, true);
			bindPost(post, mPost, index, position);
			break;
		case 2:
			StudentFollowHolder studentFollowHolder = holder.getStudentFollow();
			DynamicStudent mStudent2 = host.getDynamicStudent();
			DynamicTeacher mTeacher = data.getDynamicTeacher();
			common = studentFollowHolder.getCommon();
			student = studentFollowHolder.getStudent();
			teacher = studentFollowHolder.getTeacher();
			common.deleteLayout.setOnClickListener(this);
			common.deleteLayout.setTag(position);
			student.photo.setOnClickListener(this);
			student.photo.setTag(position);
			teacher.layout.setOnClickListener(this);
			teacher.layout.setTag(position);
			bindCommon(common, mItemCommon);
			// The host student uses the student sub-holder and the followed teacher uses the
			// teacher sub-holder; the teacher layout is tagged so a tap opens that teacher.
			bindStudent(student, mStudent2, index, true);
			bindTeacher(teacher, mTeacher, index);
			break;
		case 4:
			StudentBuyExerciseHolder studentBuyExerciseHolder = holder.getStudentBuyExercise();
			DynamicStudent mStudent3 = host.getDynamicStudent();
			AudioSet audioSet = data.getAudioSet();
			common = studentBuyExerciseHolder.getCommon();
			student = studentBuyExerciseHolder.getStudent();
			ExerciseViewHolder exercise = studentBuyExerciseHolder.getExercise();
			common.deleteLayout.setOnClickListener(this);
			common.deleteLayout.setTag(position);
			student.photo.setOnClickListener(this);
			student.photo.setTag(position);
			exercise.layout.setOnClickListener(this);
			exercise.layout.setTag(position);
			// These binds write separate views, so their order does not matter here.
			bindStudent(student, mStudent3, index, true);
			bindCommon(common, mItemCommon);
			bindAudioSet(exercise, audioSet);
			break;
		case 5:
			AddFriendHolder addFriendHolder = holder.getAddFriend();
			DynamicStudent mHost = host.getDynamicStudent();
			DynamicStudent mFriend = data.getDynamicStudent();
			common = addFriendHolder.getCommon();
			StudentViewHolder addFriendHost = addFriendHolder.getHost();
			StudentViewHolder addFriendFriend = addFriendHolder.getFriend();
			common.deleteLayout.setOnClickListener(this);
			common.deleteLayout.setTag(position);
			addFriendHost.photo.setOnClickListener(this);
			addFriendHost.photo.setTag(position);
			// Tapping the second student's card either sends a friend request or opens their
			// profile; see onClick.
			addFriendFriend.layout.setOnClickListener(this);
			addFriendFriend.layout.setTag(position);
			bindCommon(common, mItemCommon);
			// true marks the acting student as host, and false marks the other student as the
			// friend card, which gets the friend hint and the visible stats block.
			bindStudent(addFriendHost, mHost, index, true);
			bindStudent(addFriendFriend, mFriend, index, false);
			break;
		case 0:
			TeacherSellHolder teacherSellHolder = holder.getTeacherSell();
			DynamicTeacher mTeacher2 = host.getDynamicTeacher();
			AudioSet mAudioSet = data.getAudioSet();
			common = teacherSellHolder.getCommon();
			teacher = teacherSellHolder.getTeacher();
			ExerciseViewHolder sellExercise = teacherSellHolder.getExercise();
			teacher.photo.setOnClickListener(this);
			teacher.photo.setTag(position);
			sellExercise.layout.setOnClickListener(this);
			sellExercise.layout.setTag(position);
			// The teacher is the host here, so tapping the avatar opens that teacher unless the
			// adapter is read-only.
			bindCommon(common, mItemCommon);
			bindTeacher(teacher, mTeacher2, index);
			bindAudioSet(sellExercise, mAudioSet);
			break;
		case 1:
			TeacherSharePostHolder teacherSharePostHolder = holder.getTeacherSharePost();
			DynamicTeacher mTeacher3 = host.getDynamicTeacher();
			DynamicPost mTeacherPost = data.getDynamicPost();
			common = teacherSharePostHolder.getCommon();
			teacher = teacherSharePostHolder.getTeacher();
			PostViewHolder teacherPost = teacherSharePostHolder.getPost();
			teacher.photo.setOnClickListener(this);
			teacher.photo.setTag(position);
			teacherPost.layout.setOnClickListener(this);
			teacherPost.layout.setTag(position);
			// bindTeacher runs before bindPost so that the shared stats block and comment count
			// end up with the post's values.
			bindCommon(common, mItemCommon);
			bindTeacher(teacher, mTeacher3, index);
			bindPost(teacherPost, mTeacherPost, index, position);
			break;
		case 8:
			SpecialCollectionHolder specialCollectionHolder = holder.getSpecialCollection();
			common = specialCollectionHolder.getCommon();
			student = specialCollectionHolder.getStudent();
			DynamicStudent dynamicHost = host.getDynamicStudent();
			student.photo.setTag(position);
			student.photo.setOnClickListener(this);
			specialCollectionHolder.getPoster().setOnClickListener(this);
			specialCollectionHolder.getPoster().setTag(position);
			bindCommon(common, mItemCommon);
			bindStudent(student, dynamicHost, index, true);
			ImageView poster = specialCollectionHolder.getPoster();
			// The poster image is loaded from the collection's title URL, with the app's default
			// display options.
			ImageLoader.getInstance().displayImage(data.getSpecialCollection().getTitleUrl(), poster,
					EDUApplication.defaultImageOptions, null);
			break;
		case 6:
			RecommendTeacherHolder recommendTeacherHolder = holder.getRecommendTeacher();
			DynamicTeacher mRecommendTeacher = data.getDynamicTeacher();
			common = recommendTeacherHolder.getCommon();
			teacher = recommendTeacherHolder.getTeacher();
			// Type 6 has no host; only the recommended teacher's card is clickable.
			teacher.layout.setOnClickListener(this);
			teacher.layout.setTag(position);
			bindCommon(common, mItemCommon);
			bindTeacher(teacher, mRecommendTeacher, index);
			break;
		case 7:
			RecommendExerciseHolder recommendExerciseHolder = holder.getRecommendExercise();
			AudioSet mRecommendExercise = data.getAudioSet();
			common = recommendExerciseHolder.getCommon();
			ExerciseViewHolder recommendExercise = recommendExerciseHolder.getExercise();
			// Type 7 has no host either; tapping the card goes through openDetail, but no case in
			// onClick handles this layout's id.
			recommendExercise.layout.setOnClickListener(this);
			recommendExercise.layout.setTag(position);
			bindCommon(common, mItemCommon);
			bindAudioSet(recommendExercise, mRecommendExercise);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Shared state for one up-vote round trip. onClick fills these fields before sending the
	 * request, and onSuccess reads them when the reply arrives, so they always describe the most
	 * recent up-vote tap.
	 */
	private DynamicItem currentItem;
	private boolean canUpVote;
	private String postId;
	private String userId;
	private ItemTag mItemTag;

	/**
	 * Callback for requests sent with this adapter as listener. Only a SimpleResp reply changes
	 * anything, and it flips the vote on the stored item and its holder.
	 */
	@Override
	public final void onSuccess(Object result) {
		if (result instanceof ReceiveFriendRequestModel) {
			Logger.logError("", "");
		} else if (result instanceof SimpleResp) {
			// canUpVote is the state captured before the request. For example, with countUpVote 4
			// and canUpVote true, a success leaves 5, sets canUpVote to false and turns the heart
			// red. The cancel branch reverses this.
			if (canUpVote) {
				currentItem.getDynamicData().getDynamicPost().canUpVote = false;
				int count = currentItem.getDynamicData().getDynamicPost().countUpVote + 1;
				currentItem.getDynamicData().getDynamicPost().countUpVote = count;
				// The holder is updated directly, without a full redraw, so the count and heart
				// change only on the row that was tapped.
				mItemTag.getHolder().upvoteAmount.setText(String.valueOf(count));
				mItemTag.getHolder().heart.setImageResource(R.drawable.heart_red);
			} else {
				currentItem.getDynamicData().getDynamicPost().canUpVote = true;
				int count = currentItem.getDynamicData().getDynamicPost().countUpVote - 1;
				currentItem.getDynamicData().getDynamicPost().countUpVote = count;
				mItemTag.getHolder().upvoteAmount.setText(String.valueOf(count));
				mItemTag.getHolder().heart.setImageResource(R.drawable.heart_gray);
			}
		}
	}

	/**
	 * A failed vote changes neither the model nor the row, so the heart and the count keep their
	 * previous state.
	 */
	@Override
	public final void onFailure(Object result) {
	}
	/**
	 * Opens the detail screen of the audio set in the given entry; it does nothing when the list,
	 * entry, data or set is missing. Set type 2 goes to the spot-question screen, and every other
	 * type goes to the exercise-book screen, with isComment passed along.
	 */
	private void openDetail(int innerPosition, boolean isComment) {
		if (items != null && items.get(innerPosition) != null && items.get(innerPosition).getDynamicData() != null) {
			if (items.get(innerPosition).getDynamicData().getAudioSet() != null) {
				String audioSetId = items.get(innerPosition).getDynamicData().getAudioSet().getId();
				if (items.get(innerPosition).getDynamicData().getAudioSet().type == 2) {
					SpotQuestionDetailActivity.launch((Activity) context, audioSetId, isComment);
				} else {
					ExerciseBookDetailActivity.start((Activity) context, audioSetId, isComment);
				}
			}
		}
	}

	/**
	 * A single handler for every clickable view; it branches on view id and reads the row position
	 * back from the tag that getView set.
	 */
	@Override
	public final void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.teacher_sell_exercises_photo:
		case R.id.teacher_share_post_photo:
			int teacherPos = (Integer) v.getTag();
			// Read-only mode blocks only this branch; the teacher id comes from the entry's host.
			if (!mReadOnly) {
				if (items != null && items.get(teacherPos) != null && items.get(teacherPos).getDynamicHost() != null && items.get(teacherPos).getDynamicHost().getDynamicTeacher() != null) {
					String teacherId = items.get(teacherPos).getDynamicHost().getDynamicTeacher().getId();
					TeacherDetailNewActivity.start((Activity) context, teacherId);
				}
			}
			break;
		case R.id.student_share_post_photo:
		case R.id.student_follow_teacher_photo:
		case R.id.student_share_buy_exercise_photo:
		case R.id.student_add_friend_host_photo:
		case R.id.student_share_special_collection_photo:
		case R.id.student_follow_teacher_photo_student:
			// Tapping a host student's avatar opens their friend profile only when that student is
			// marked with the exact string "true" as a friend; otherwise nothing happens.
			int hostPos = (Integer) v.getTag();
			if (items != null && items.get(hostPos) != null && items.get(hostPos).getDynamicHost() != null && items.get(hostPos).getDynamicHost().getDynamicStudent() != null) {
				if ("true".equals(items.get(hostPos).getDynamicHost().getDynamicStudent().getIsFriend())) {
					String studentId = items.get(hostPos).getDynamicHost().getDynamicStudent().getId();
					FriendDetailNewActivity.start(((Activity) context), studentId, 1);
				}
			}
			break;
		case R.id.teacher_sell_exercises_exercise:
			int innerPositionTeacherSell = (Integer) v.getTag();
			openDetail(innerPositionTeacherSell, true);
			break;
		case R.id.student_share_buy_exercise_exercise_common:
			int innerPositionBuyExercise = (Integer) v.getTag();
			openDetail(innerPositionBuyExercise, false);
			break;
		case R.id.recommend_teacher_teacher:
		case R.id.student_follow_teacher_teacher:
			// A teacher shown as the subject of a row opens the teacher detail screen through an
			// explicit intent with the teacher_id extra.
			int innerPosition = (Integer) v.getTag();
			if (items != null && items.get(innerPosition) != null && items.get(innerPosition).getDynamicData() != null && items.get(innerPosition).getDynamicData().getDynamicTeacher() != null) {
				String teacherId = items.get(innerPosition).getDynamicData().getDynamicTeacher().getId();
				intent = new Intent(context, TeacherDetailNewActivity.class);
				intent.putExtra("teacher_id", teacherId);
				context.startActivity(intent);
			}
			break;
		case R.id.student_share_buy_exercise_delete:
		case R.id.student_add_friend_host_delete:
		case R.id.student_share_post_delete:
		case R.id.student_follow_teacher_delete_student:
			// Final because the dialog callback below uses it; the position is fixed when the
			// dialog opens.
			final int innerPositionDelete = (Integer) v.getTag();
			if (items != null && items.get(innerPositionDelete) != null && items.get(innerPositionDelete).getDynamicItemCommon() != null) {
				if (items.get(innerPositionDelete).getDynamicItemCommon() != null) {
					final String id = items.get(innerPositionDelete).getDynamicItemCommon().getId();
					// Deletion runs only when the user picks the confirm button; cancelling leaves
					// the entry in place.
					new ConfirmDialog2(context, 1, "是否删除该动态?", "取消", "删除", new ConfirmDialog2.OnConfirmFinishedListener() {

						@Override
						public void onFinish(boolean cancel) {
							if (!cancel) {
								deleteDynamic(id, innerPositionDelete);
							}
						}
					}).show();
				}
			}
			break;
		// The second student in an add-friend row: if not yet a friend, a friend request is
		// started through FriendRequestHandler; if already a friend, their profile opens.
		case R.id.student_add_friend_friend:
			int innerPosition1 = (Integer) v.getTag();
			if (items != null && items.get(innerPosition1) != null && items.get(innerPosition1).getDynamicData() != null && items.get(innerPosition1).getDynamicData().getDynamicStudent() != null) {
				String isFriend = items.get(innerPosition1).getDynamicData().getDynamicStudent().getIsFriend();
				String mFriendId = items.get(innerPosition1).getDynamicData().getDynamicStudent().getId();
				// parseBoolean treats null or any text other than true as false, so a missing flag
				// leads to a friend request.
				if (!Boolean.parseBoolean(isFriend)) {
					FriendRequestHandler handler = new FriendRequestHandler(context, 1);
					handler.loadQuestion(mFriendId);
				} else {
					FriendDetailNewActivity.start((Activity) context, mFriendId, 1);
				}
			}
			break;
		// Post card in a teacher row: opens the teacher post detail with the post id as
		// dynamic_id.
		case R.id.teacher_post:
			int innerPosition2 = (Integer) v.getTag();
			if (items != null && items.get(innerPosition2) != null && items.get(innerPosition2).getDynamicData() != null && items.get(innerPosition2).getDynamicData().getDynamicPost() != null) {
				String mTeacherPostId = items.get(innerPosition2).getDynamicData().getDynamicPost().id;
				intent = new Intent(context, DynamicTeacherDetailActivity.class);
				intent.putExtra("dynamic_id", mTeacherPostId);
				context.startActivity(intent);
			}
			break;
		// Post card in a student row: opens the circle topic screen with the post id as topic_id
		// and fromNotification set to true.
		case R.id.student_share_post_teacher_post:
			int innerPosition3 = (Integer) v.getTag();
			if (items != null && items.get(innerPosition3) != null && items.get(innerPosition3).getDynamicData() != null && items.get(innerPosition3).getDynamicData().getDynamicPost() != null) {
				String postId = items.get(innerPosition3).getDynamicData().getDynamicPost().id;
				intent = new Intent(context, CircleDetailActivity.class);
				bundle = new Bundle();
				bundle.putString("topic_id", postId);
				bundle.putBoolean("fromNotification", true);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			break;
		// The up-vote tag is an ItemTag rather than an Integer; storing it in mItemTag lets
		// onSuccess update the same holder later.
		case R.id.ll_up_vote:
			mItemTag = (ItemTag) v.getTag();
			int innerPosition4 = mItemTag.getPosition();
			if (items != null && items.get(innerPosition4) != null && items.get(innerPosition4).getDynamicData() != null) {
				currentItem = items.get(innerPosition4);
				// The current vote state picks the request: true sends an up-vote and false sends
				// a cancel. onSuccess then flips the state using this saved value.
				canUpVote = items.get(innerPosition4).getDynamicData().getDynamicPost().canUpVote;
				postId = items.get(innerPosition4).getDynamicData().getDynamicPost().id;
				// The user id comes from the stored user info, falling back to
				// PreferenceStore.getUserId when that id is empty. If no user info is stored,
				// userId keeps whatever value an earlier tap left in the field.
				UserInfo info = PreferenceStore.getUserInfo(context);
				if (info != null) {
					userId = info.getUser_id();
					if (StringUtils2.isEmpty(userId)) {
						userId = PreferenceStore.getUserId(context);
					}
				}
				// Both requests use this adapter as callback, so their replies arrive in onSuccess
				// or onFailure above.
				if (canUpVote) {
					DynamicRequest request1 = new DynamicRequest(context, 1);
					request1.setCallback(this);
					request1.upVote(postId, userId);
				} else {
					DynamicRequest request2 = new DynamicRequest(context, 1);
					request2.setCallback(this);
					request2.cancelUpVote(postId, userId);
				}
			}
			break;
		// Poster tap: opens the web bridge screen with the collection's id, content, title and
		// banner URL, plus the row position as specialListPos.
		case R.id.special_poster:
			int id = (Integer) v.getTag();
			if (items != null && items.get(id) != null) {
				// The poster's collection is read from the entry's data, and nothing opens when
				// that collection is absent.
				DynamicSpecialCollection dynamicSpecialCollection = items.get(id).getDynamicData().getSpecialCollection();
				if (dynamicSpecialCollection != null) {
					Intent intent1 = new Intent(context, JsBridgeActivity.class);
					intent1.putExtra("specialId", dynamicSpecialCollection.getId());
					intent1.putExtra("otherId", "");
					intent1.putExtra("specialListPos", id);
					intent1.putExtra("description", dynamicSpecialCollection.getContent());
					intent1.putExtra("title", dynamicSpecialCollection.getTitle());
					intent1.putExtra("banner", dynamicSpecialCollection.getTitleUrl());
					context.startActivity(intent1);
				}
			}
			break;
		default:
			break;
		}
	}

}
