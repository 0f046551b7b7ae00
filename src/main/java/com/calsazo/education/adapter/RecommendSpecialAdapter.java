/*
 * Shows recommended specials, each with a poster, a grid of child pictures, a description, and
 * share, comment and praise counters, and handles taps on those controls. A row whose special_id
 * is empty shows a history hint instead. The adapter is both the click listener and the
 * ResultCallback: a praise or share tap stores the row in clickedPosition and starts a
 * DynamicRequest, and onSuccess later updates that row. Counts changed elsewhere arrive through
 * updateCounts as a CountUpdateEvent. The context must be a LearnCircleActivity, because share
 * taps write the share text into its fields.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.JsBridgeActivity;
import com.calsazo.education.activity.LearnCircleActivity;
import com.calsazo.education.activity.VideoCommentActivity;
import com.calsazo.education.callback.DynamicRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.CountUpdateEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.holder.RecommendViewHolder;
import com.calsazo.education.model.AddSpecialShareCountMode;
import com.calsazo.education.model.LearnCirclePraiseItem;
import com.calsazo.education.model.RecommendSpecialItem;
import com.calsazo.education.model.SpecialChildItem;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.NoScrollGirdView;
import com.calsazo.education.widget.ShareDialog;
import com.calsazo.education.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class RecommendSpecialAdapter extends BaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {
	/**
	 * The row of the latest share or praise tap, which refreshPraise and onSuccess act on. A
	 * second tap before a reply arrives redirects that reply to the newer row.
	 */
	public int clickedPosition;
	private ArrayList<RecommendSpecialItem> items;
	private Context context;
	private LayoutInflater inflater;
	private DynamicRequest praiseHelper;
	private LearnCircleActivity activity;
	/**
	 * The tag of the last praised row; onSuccess repaints its heart and count through the holder
	 * it carries.
	 */
	private LearnCirclePraiseItem praiseItem;
	/**
	 * The direction of the last praise request: true asks to add a praise, false asks to withdraw
	 * it.
	 */
	private boolean praiseRequested;
	/**
	 * A row index whose praise taps are ignored; the initial -1 matches no row, so every row
	 * responds until this is set.
	 */
	private int pendingPosition = -1;

	public RecommendSpecialAdapter(Context context) {
		this.context = context;
		activity = (LearnCircleActivity) this.context;
		// items stays null when the context is null, and the accessors below check for that.
		if (context != null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = new ArrayList<RecommendSpecialItem>();
		}
	}

	public final void setPendingPosition(int pendingPosition) {
		this.pendingPosition = pendingPosition;
	}

	public final void addItems(ArrayList<RecommendSpecialItem> newItems) {
		// New items are appended after existing ones, so pages accumulate; the passed list itself
		// is adopted only when items is null.
		if (items != null) {
			items.addAll(newItems);
			return;
		}
		items = newItems;
	}

	public final int getCount() {
		if (items != null)
			return items.size();
		return 0;
	}

	public final void updateCounts(int position,
			CountUpdateEvent event) {
		// position must lie within items, since get throws for an out-of-range index before the
		// null check applies.
		if ((items != null) && (items.get(position) != null)) {
			// Share and reply counts move by the event's deltas, but praise moves by exactly one
			// in the direction of praiseState, with can_praise set to match. For example,
			// praiseState 1 on 10 praises gives 11 with can_praise false.
			items.get(position).share_count += event.shareDelta;
			// 0: praise withdrawn, 1: praise added
			switch (event.praiseState) {
			case 0:
				items.get(position).praise_count -= 1L;
				items.get(position).can_praise = true;
				break;
			case 1:
				items.get(position).praise_count += 1L;
				items.get(position).can_praise = false;
				break;
			default:
				break;
			}
			items.get(position).reply_count += event.replyDelta;
			notifyDataSetChanged();
		}
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0L;
	}

	public final View getView(int position, View convertView,
			ViewGroup arg3) {
		View view = convertView;
		RecommendViewHolder viewHolder;
		// Click listeners are attached once per inflated view; the row each listener acts on comes
		// from the tags that every bind resets.
		if (view == null) {
			view = inflater.inflate(R.layout.recommend_special_item, null);
			viewHolder = new RecommendViewHolder();
			viewHolder.gap = view.findViewById(R.id.gap);
			viewHolder.specialLayout = (RelativeLayout) view
					.findViewById(R.id.recommend_special);
			viewHolder.poster = (ImageView) view.findViewById(R.id.special_poster);
			viewHolder.exerciseGrid = (NoScrollGirdView) view.findViewById(R.id.special_related_teacher_exercise);
			viewHolder.description = (TextView) view.findViewById(R.id.special_description);
			viewHolder.shareLayout = (LinearLayout) view.findViewById(R.id.special_share);
			viewHolder.shareCount = (TextView) view.findViewById(R.id.special_share_count);
			viewHolder.commentLayout = (LinearLayout) view.findViewById(R.id.special_comment);
			viewHolder.commentCount = (TextView) view.findViewById(R.id.special_comment_count);
			viewHolder.loveLayout = (LinearLayout) view.findViewById(R.id.special_love);
			viewHolder.loveCount = (TextView) view.findViewById(R.id.special_love_count);
			viewHolder.loveLabel = (ImageView) view.findViewById(R.id.special_love_label);
			viewHolder.historyHint = (RelativeLayout) view.findViewById(R.id.history_special_hint);
			viewHolder.loveLayout.setOnClickListener(this);
			viewHolder.commentLayout.setOnClickListener(this);
			viewHolder.shareLayout.setOnClickListener(this);
			view.setTag(viewHolder);
		}
		viewHolder = (RecommendViewHolder) view.getTag();
		if (items != null) {
			RecommendSpecialItem item = items.get(position);
			if (item != null) {
				String special_title_url = item.special_title_url;
				String special_content = item.special_content;
				long share_count = item.share_count;
				long praise_count = item.praise_count;
				long reply_count = item.reply_count;
				boolean can_praise = item.can_praise;
				if (!StringUtils2.isEmpty(item.special_id)) {
					// The first row hides its top gap; every later row shows it as a separator.
					if (position == 0) {
						viewHolder.gap.setVisibility(View.GONE);
					} else {
						viewHolder.gap.setVisibility(View.VISIBLE);
					}
					viewHolder.specialLayout.setVisibility(View.VISIBLE);
					viewHolder.historyHint.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(special_title_url, viewHolder.poster, EDUApplication.circleOptions, null);
					// A new child adapter is built on each bind for the row's picture list. The
					// grid is tagged with the row position so that onItemClick can find the parent
					// item.
					RecommendChildAdapter childAdapter = new RecommendChildAdapter(context);
					childAdapter.setItems(item.picture);
					viewHolder.exerciseGrid.setAdapter(childAdapter);
					viewHolder.exerciseGrid.setTag(Integer.valueOf(position));
					viewHolder.exerciseGrid.setOnItemClickListener(this);
					viewHolder.description.setText(special_content);
					viewHolder.shareCount.setText(ClickGuard.formatCount(share_count));
					viewHolder.loveCount.setText(ClickGuard.formatCount(praise_count));
					viewHolder.commentCount.setText(ClickGuard.formatCount(reply_count));
					// The praise button's tag pairs the row position with this holder, so a later
					// reply repaints the heart of the same row.
					LearnCirclePraiseItem circlePraiseItem = new LearnCirclePraiseItem();
					circlePraiseItem.setPosition(position);
					circlePraiseItem.setLearnCircleRecommendViewHolder(viewHolder);
					viewHolder.loveLayout.setTag(circlePraiseItem);
					viewHolder.commentLayout.setTag(Integer.valueOf(position));
					viewHolder.shareLayout.setTag(Integer.valueOf(position));
					// can_praise true, meaning not yet praised, shows heart_select_style; false
					// shows heart_unselect_style.
					if (can_praise)
						viewHolder.loveLabel.setImageResource(R.drawable.heart_select_style);
					else {
						viewHolder.loveLabel.setImageResource(R.drawable.heart_unselect_style);
					}
				} else {
					viewHolder.specialLayout.setVisibility(View.GONE);
					viewHolder.historyHint.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

	public final void onClick(View view) {
		// The default case comes first, so any view id other than the three handled ones returns
		// at once.
		switch (view.getId()) {
		default:
			return;
		case R.id.special_share: {
			int i = ((Integer) view.getTag()).intValue();
			if ((items != null) && (items.get(i) != null)) {
				RecommendSpecialItem item = items.get(i);
				String special_title;
				String special_id;
				String special_title_url;
				String special_content;
				if (item != null) {
					special_title_url = item.special_title_url;
					special_content = item.special_content;
					special_id = item.special_id;
					special_title = item.special_title;
				} else {
					special_title = "";
					special_id = "";
					special_content = "";
					special_title_url = "";
				}
				// The link is built from special_id. An empty title URL falls back to a fixed logo
				// image, and an empty description falls back to a fixed text.
				String specialUrl = "http://webapi.studyapp.example/api/special/getSpecialContent?specialId="
						+ special_id;
				String imageUrl = !TextUtils
						.isEmpty(special_title_url) ? special_title_url
						: "http://www.studyapp.example/images/logo.3.0.png";
				if (TextUtils.isEmpty(special_content))
					special_content = "神贴！强势围观。";
				UserInfo info = PreferenceStore.getUserInfo(context);
				String inviteCode = info != null ? info.getInvite_code() : null;
				ShareDialog shareDialog = new ShareDialog(context, inviteCode, 4,
						special_content, imageUrl, specialUrl);
				shareDialog.setShareText(special_title);
				// The host activity stores the description and link as shareHead and shareTail,
				// and WXEntryActivity.shareType is set before the dialog shows.
				activity.shareHead = special_content;
				activity.shareTail = specialUrl;
				shareDialog.setShareMode(1);
				WXEntryActivity.shareType = 1;
				shareDialog.show();
				shareDialog.updateTitle("好东西要分享，好朋友更亲近");
				// Recording the row here lets refreshPraise send the share-count request for the
				// shared special.
				clickedPosition = i;
			}
			break;
		}
		case R.id.special_love: {
			praiseItem = ((LearnCirclePraiseItem) view.getTag());
			int position = praiseItem.getPosition();
			// Taps are ignored on the pending row and when the item is missing.
			if ((pendingPosition != position)
					&& (items != null) && (items.get(position) != null)) {
				RecommendSpecialItem item = items.get(position);
				praiseHelper = new DynamicRequest(context, -1);
				praiseHelper.setCallback(this);
				clickedPosition = position;
				// The current can_praise picks the request: "1" to add a praise when it is true,
				// "0" to withdraw one when false. The choice is saved so that onSuccess can check
				// it.
				praiseRequested = item.can_praise;
				if (item.can_praise)
					praiseHelper.praise(item.special_id, "1");
				else
					praiseHelper.praise(item.special_id, "0");
			}
			break;
		}
		case R.id.special_comment: {
			int i = ((Integer) view.getTag()).intValue();
			if ((items != null) && (items.get(i) != null)) {
				// Opens the comment screen with the special id, the row position and true.
				VideoCommentActivity.launch(context,
						items.get(i).special_id, i, true);
			}
			break;
		}
		}
	}

	/**
	 * Sends addShareCount for the special at clickedPosition; the AddSpecialShareCountMode reply
	 * then raises share_count in onSuccess.
	 */
	public final void refreshPraise() {
		if (items != null) {
			RecommendSpecialItem item = items.get(clickedPosition);
			if (item != null) {
				praiseHelper = new DynamicRequest(context, -1);
				praiseHelper.setCallback(this);
				praiseHelper.addShareCount(item.special_id);
			}
		}
	}

	@Override
	public final void onSuccess(Object result) {

		// A StudentSendMessageWhole reply confirms a praise toggle. The counter moves by exactly 1
		// when the current can_praise still matches the requested direction, e.g. 5 praises with
		// can_praise true becomes 6 with can_praise false.
		if ((result instanceof StudentSendMessageWhole)) {
			if ((items != null) && (items.get(clickedPosition) != null)) {
				boolean can_praise = items.get(clickedPosition).can_praise;
				long praise_count = items.get(clickedPosition).praise_count;
				if (can_praise && praiseRequested) {
					items.get(clickedPosition).can_praise = false;
					items.get(clickedPosition).praise_count = (praise_count + 1L);
					MobclickAgent.onEvent(context, "The_Favour,");
				} else if (!can_praise && !praiseRequested) {
					items.get(clickedPosition).can_praise = true;
					items.get(clickedPosition).praise_count = (praise_count - 1L);
					MobclickAgent.onEvent(context, "The_Unfavour,");
				}
				// The heart and count are set on the stored holder rather than through
				// notifyDataSetChanged. That holder exists only after a praise tap has set
				// praiseItem.
				RecommendViewHolder learnCircleRecommendViewHolder = null;
				if (praiseItem != null)
					learnCircleRecommendViewHolder = praiseItem.getLearnCircleRecommendViewHolder();
				if (items != null) {
					RecommendSpecialItem item = items.get(clickedPosition);
					if (item != null) {
						if (item.can_praise)
							learnCircleRecommendViewHolder.loveLabel.setImageResource(R.drawable.heart_select_style);
						else {
							learnCircleRecommendViewHolder.loveLabel.setImageResource(R.drawable.heart_unselect_style);
						}
						learnCircleRecommendViewHolder.loveCount.setText("" + item.praise_count);
					}
				}
			}
		} else {
			// Any other result type is ignored.
			if (!(result instanceof AddSpecialShareCountMode))
				return;
			if ((items != null) && (items.get(clickedPosition) != null)) {
				long share_count = items.get(clickedPosition).share_count;
				// A confirmed share adds exactly one, so 4 shares become 5, and then the list is
				// redrawn.
				items.get(clickedPosition).share_count = share_count + 1L;
				notifyDataSetChanged();
				MobclickAgent.onEvent(context, "The_Share");
			}
		}
	}

	@Override
	public final void onFailure(Object result) {
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the grid's tag holds the position of its row
		int i = ((Integer) parent.getTag()).intValue();
		if ((items != null) && (items.get(i) != null)) {
			RecommendSpecialItem item = items.get(i);
			// Both the row and the tapped picture must exist. JsBridgeActivity then starts with
			// the row index, the special id, the picture id and the special's text fields.
			if ((item.picture != null) && (item.picture.get(position) != null)) {
				SpecialChildItem item1 = item.picture.get(position);
				JsBridgeActivity.start(context, i, item.special_id,
						item1.id, item.special_content,
						item.special_title, item.special_title_url);
			}
		}
	}

	/** 第二页前的"历史专题"分隔行, 它的赞不响应 (同 setPendingPosition) */
	public final void setDividerPosition(int position) {
		setPendingPosition(position);
	}

	/**
	 * Delegates to updateCounts with the same arguments.
	 */
	public final void updateItem(int position, CountUpdateEvent event) {
		updateCounts(position, event);
	}

	/**
	 * Redraws every row from the current items.
	 */
	public final void refreshAll() {
		notifyDataSetChanged();
	}
}
