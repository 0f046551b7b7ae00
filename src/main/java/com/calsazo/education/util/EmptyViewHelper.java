/*
 * Builds one inflated empty-state view and attaches it as the empty view of a pull-to-refresh
 * list. It fills the view's texts for the page kind fixed at construction. showEmpty and
 * showEmptyWithSubtype first write mainText, subText or the friend texts on the calling thread.
 * They then post a runnable to the activity's UI thread, which reads those fields back and updates
 * the views. emptyType selects texts and pictures, while the showMode argument selects clear,
 * network error, no record or loading.
 */
package com.calsazo.education.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.calsazo.education.exercise.PreferenceStore;

import mobi.icef1timu511.souti.R;

public class EmptyViewHelper<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends EmptyViewBase {
	Context context;
	View rootView;
	T pullToRefreshView;
	RelativeLayout normalLayout;
	ImageView imageView;
	TextView topText;
	TextView blowText;
	/**
	 * These start empty and are overwritten only by showEmpty branches, so page kinds without a
	 * branch show empty texts.
	 */
	String mainText = "";
	String subText = "";
	AnimationDrawable loadingAnimation = null;
	/**
	 * This is the page kind, fixed by the constructor and compared against the STATE_ page-kind
	 * values below, not the MODE_ values.
	 */
	int emptyType;

	/**
	 * These page kinds are public non-final statics, so an assignment anywhere changes the
	 * matching for every helper.
	 */
	public static int STATE_NONE = 0;
	public static int STATE_POSTS = 1;
	public static int STATE_CONSUME = 2;
	public static int STATE_FILTER = 3;
	public static int STATE_NEW_MESSAGE = 4;
	public static int STATE_PREPAID = 5;
	public static int STATE_COMMENT = 6;
	public static int STATE_TEACHER_SEARCH = 7;
	public static int STATE_FOLLOW_TEACHER = 8;
	public static int STATE_FILTER_TEACHER = 9;
	public static int STATE_RECOMMEND_VIDEO = 10;
	public static int STATE_FILTER_VIDEO = 11;
	public static int STATE_FILTER_VIDEO_TWO = 12;
	public static int STATE_PURCHASED_LIST = 13;
	public static int STATE_EXERCISE_ITEMS = 14;
	public static int STATE_MESSAGE_TEACHER = 15;
	public static int STATE_MESSAGE_OTHER = 16;
	public static int STATE_FOLLOW_USER = 17;

	public static int STATE_OTHER = 21;
	/** 互动记录为空; */
	public static int STATE_INTERACTION = 22;
	/** 提问名师为空; */
	public static int STATE_ASK_TEACHER = 23;
	/** 玩过的习题集 **/
	public static int STATE_PLAYED_SET = 29;
	/** 收藏为空; */
	public static int STATE_COLLECTION = 30;
	
	public static int STATE_NAMED_EXERCISE_SET = 25;
	public static int STATE_FRIEND_REQUEST = 26;
	public static int STATE_LIKED = 27;
	public static int STATE_NEARBY_FRIENDS = 28;

	public static int STATE_RELATED_TOPIC = 31;
	
	/**
	 * These display modes are passed as showMode: 0 clears, 1 shows a network error, 2 shows no
	 * record and 4 shows loading. Other values only reset the view.
	 */
	public static int MODE_NONE = 0;
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_FOUR = 4;

	/** 其它页面用到的类型名 */
	public static int TYPE_COMMENT = STATE_COMMENT;
	public static int STATE_MEMBER_LIST = STATE_PURCHASED_LIST;

	/** 其它页面用到的显示模式名：清空、加载中、网络错误、没有记录 */
	public static int STATE_NORMAL = MODE_NONE;
	public static int STATE_INITIAL = MODE_FOUR;
	public static int STATE_ERROR = MODE_ONE;
	public static int STATE_NETWORK_ERROR = MODE_ONE;
	public static int STATE_EMPTY = MODE_TWO;
	public static int STATE_NO_DATA = MODE_TWO;
	
	RelativeLayout teacherMessageLayout;
	RelativeLayout friendMessageLayout;
	TextView friendTitleView;
	TextView noFriendHint;
	String friendTitle;
	String friendHint;
	Button actionButton;
	
	public EmptyViewHelper(T emptyView, Context context, int emptyType) {
		this.pullToRefreshView = emptyView;
		this.context = context;
		this.emptyType = emptyType;

		// The layout is inflated with a null parent, and every view field below is looked up
		// inside this one tree.
		rootView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.empty_circle, null);
		normalLayout = (RelativeLayout)rootView.findViewById(R.id.layout_empty_normal);
		imageView = (ImageView) rootView.findViewById(R.id.emptyiv);
		topText = (TextView) rootView.findViewById(R.id.emptytv_top);
		blowText = (TextView) rootView.findViewById(R.id.emptytv_blow);
		teacherMessageLayout = (RelativeLayout)rootView.findViewById(R.id.empty_teacher_message);
		friendMessageLayout = (RelativeLayout)rootView.findViewById(R.id.friend_empty_message);
		friendTitleView = (TextView)rootView.findViewById(R.id.dog);
		noFriendHint = (TextView)rootView.findViewById(R.id.no_friend_hint);
		actionButton = (Button)rootView.findViewById(R.id.btn_empty);
		// With a null list the view is still built and updated, but it is not attached here.
		if (pullToRefreshView != null) {
			pullToRefreshView.setEmptyView(rootView);
		}
	}

	@Override
	public final void showEmpty(int showMode) {
		// Only one branch runs. Friend kinds set friendTitle and friendHint instead of mainText
		// and subText, and STATE_PLAYED_SET sets only mainText.
		if (emptyType == STATE_POSTS) {
			mainText = "没有发帖记录";
			subText = "去逛逛发帖吧";
		} else if (emptyType == STATE_CONSUME) {
			mainText = "没有消费记录";
			subText = " 购买音频，享受名师辅导吧";
		} else if (emptyType == STATE_NEW_MESSAGE) {
			subText = "去别处转转，有消息通知你吧";
			mainText = "没有新消息";
		} else if (emptyType == STATE_FILTER) {
			subText = "没有符合条件的题目";
			mainText = "换个筛选条件吧";
		} else if (emptyType == STATE_PREPAID) {
			mainText = "没有消费记录";
			subText = "预存学费，享受家教辅导吧";
		} else if (emptyType == STATE_COMMENT) {
			mainText = "还没有人评论喔~";
			subText = "发表你的评论，帮助老师讲的更好！";
		} else if (emptyType == STATE_TEACHER_SEARCH) {
			mainText = "没有对应的老师哦~";
			subText = "看看名字是否完整，是否写对啦？";
		} else if (emptyType == STATE_FOLLOW_TEACHER) {
			mainText = "暂时未关注名师";
			subText = "快去关注名师，享受名师辅导吧";
		} else if (emptyType == STATE_FILTER_TEACHER) {
			mainText = "没有符合条件的老师";
			subText = "换个筛选条件吧";
		} else if (emptyType == STATE_RECOMMEND_VIDEO) {
			mainText = "没有推荐的视频";
			subText = "设置下个人信息、拍拍题试试";
		} else if (emptyType == STATE_FILTER_VIDEO) {
			mainText = "没有符合条件的视频";
			subText = "换个筛选条件吧";
		} else if (emptyType == STATE_FILTER_VIDEO_TWO) {
			mainText = "没有符合条件的视频";
			subText = "换个筛选条件吧";
		} else if (emptyType == STATE_ASK_TEACHER) {
			mainText = "没有向老师提问哦 ~";
			subText = "难题随时问，名师帮你排忧解惑";
		} else if (emptyType == STATE_INTERACTION) {
			mainText = "没有互动记录哦";
			subText = "购买名师讲解后，即可与名师互动学习";
		} else if (emptyType == STATE_PURCHASED_LIST) {
			mainText = "没有购买习题集哦";
			subText = "快去购买名师精心编辑的习题集吧";
		} else if (emptyType == STATE_PLAYED_SET) {
			mainText = "没有播放过习题集哦";
		} else if (emptyType == STATE_EXERCISE_ITEMS) {
			mainText = "没有习题集题目哦";
			subText = "";
		} else if (STATE_NAMED_EXERCISE_SET == emptyType) {
			mainText = "很遗憾，暂时没有 <font color=\"#3689d5\">"
					+ PreferenceStore.getExerciseGradeSubject(context)
					+ "</font> 习题集";
			subText = "";
		} else if (STATE_FOLLOW_USER == emptyType) {
			mainText = "当前用户尚未关注任何老师";
			subText = "换个用户看看吧";
		}
		//good friend view
		else if(STATE_FRIEND_REQUEST == emptyType) {
			friendTitle = "没有新的好友请求";
			friendHint = "去”逛逛“里发帖，增加个人曝光度";
		} else if (STATE_LIKED == emptyType) {
			friendTitle = "今天暂时没有人赞你";
			friendHint = "去”逛逛“里发帖，增加个人曝光度";
		} else if (STATE_NEARBY_FRIENDS == emptyType) {
			friendTitle = "附近暂时没有未加好友的小伙伴";
			friendHint = "推荐更多同学来用学习宝吧";
		} else if (STATE_COLLECTION == emptyType) {
			mainText ="很遗憾，暂时没有收藏内容";
			subText = "快到学习圈-推荐列表里看看吧~";
		} else if (STATE_RELATED_TOPIC == emptyType) {
			mainText ="没有相关专题内容";
			subText = "到学习圈-推荐列表里看看吧~";
		}
		
		((Activity) context).runOnUiThread(new EmptyStateUpdater(this,showMode));

	}
	
	/**
	 * Only STATE_POSTS pages react to subtype 1, 2 or 3. Any other page kind or subtype keeps the
	 * current texts before the lighter updater runs.
	 */
	public final void showEmptyWithSubtype(int showMode, int subtype) {
		if (emptyType == STATE_POSTS) {
			if(subtype == 1) {
				mainText = "没有发帖记录";
				subText = "去逛逛发帖吧~";
			}
			else if(subtype == 2) {
				mainText = "没有评论记录";
				subText = "去评论感兴趣的帖子吧~";
			}
			else if(subtype == 3) {
				mainText = "没有赞的记录";
				subText = "去逛逛点赞感兴趣的帖子吧~";
			}
		}
		((Activity) context).runOnUiThread(new EmptyStateUpdaterLite(this,showMode));

	}
}
