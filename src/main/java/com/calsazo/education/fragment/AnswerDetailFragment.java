/*
 * Shows a topic and its replies in a pull-to-refresh list, and lets the viewer send an answer or a
 * follow-up from an input bar. createContentView wires the list, an InputView and an
 * AnswerDataLoader, and the loader reports every outcome back through onSuccess and onFailure.
 * loadPage records the load type before each request, and onSuccess reads it back: type 1 rebuilds
 * the list and the toolbar state from the first topic, and type 2 appends a page. Pages of exactly
 * 10 replies leave more to load. A shorter page ends the list, and the topic, copied into one
 * reused replyItem, is added as the last row. A result of any other type reloads page 1.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.adapter.AnswerDetailAdapter;
import com.calsazo.education.callback.AnswerDataLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.AnswerDetailOuterWhole;
import com.calsazo.education.model.CreatePostData;
import com.calsazo.education.model.ReplyItemNew;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.InputActionListener;
import com.calsazo.education.widget.InputView;
import com.calsazo.util.ToastUtil;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class AnswerDetailFragment extends FrameFragment implements ResultCallback, InputActionListener {
	private final String TAG = AnswerDetailFragment.class.getName();
	public RelativeLayout answerInputBar;
	public InputView inputView;
	PullToRefreshListView listView;
	TextView acceptHint;
	private AnswerDataLoader answerLoader;

	AnswerDetailAdapter adapter;
	AnswerDetailActivity activity;

	String postId;
	/**
	 * Holds the topic's is_accept value from the latest type 1 load.
	 */
	String acceptState;

	private String userId;
	private RelativeLayout emptyView;
	private ImageView greenBoyImage;
	private TextView promptText;
	ArrayList<ReplyItemNew> replies;
	/**
	 * Type of the most recent loadPage call; onSuccess reads a response according to this value,
	 * not according to the request that produced it.
	 */
	private int loadType;
	private String[] loadParams = {"Good", "Day"};

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		// The host must be an AnswerDetailActivity; registering this fragment on it gives the
		// activity a reference back.
		activity = (AnswerDetailActivity) getActivity();
		activity.fragment = this;
		postId = activity.postId;
		userId = activity.authorId;
		View view = inflater.inflate(R.layout.answer_detail_list, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.answer_detail_list_new);
		acceptHint = (TextView) view.findViewById(R.id.be_accept_hint);
		// BOTH lets a pull from either end of the list reach DetailRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		emptyView = (RelativeLayout) view.findViewById(R.id.answer_earn_score_empty);
		greenBoyImage = (ImageView) view.findViewById(R.id.green_boy);
		promptText = (TextView) view.findViewById(R.id.first_prompt);
		// The empty view also serves as the loading and failure indicator, through greenBoyImage
		// and promptText.
		listView.setEmptyView(emptyView);

		answerInputBar = (RelativeLayout) view.findViewById(R.id.answer_detail_input_bar);

		// A submit in the input bar calls onSubmit on this fragment.
		inputView = new InputView(getActivity(), answerInputBar, "3", listView, postId);
		inputView.setSubmitListener(this);

		listView.setOnRefreshListener(new DetailRefreshListener(this));

		// Results and errors from every loader call arrive in onSuccess and onFailure.
		answerLoader = new AnswerDataLoader("answer", activity);
		answerLoader.setResultCallback(this);
		return view;
	}

	// 发送回复
	@Override
	public final void onSubmit() {
		// When the signed-in user wrote the topic, the reply goes to activity.authorId; otherwise
		// it goes to the topic author. topicAuthorId is refreshed by each type 1 load.
		String replyAuthorId;
		String topicAuthorId = activity.topicAuthorId;
		if (topicAuthorId.equals(PreferenceStore.getUserInfo(getActivity()).getUser_id())) {
			replyAuthorId = activity.authorId;
		} else {
			replyAuthorId = topicAuthorId;
		}

		String postId = activity.postId;
		String replyContent = inputView.answer;
		String imageUrl = inputView.pendingImage;

		answerLoader.postReply(postId, replyContent, imageUrl, replyAuthorId, "1");
	}

	public final void loadPage(int loadType, String post_id, long createtime) {
		this.loadType = loadType;
		// Starts the loading animation in the empty view; onFailure replaces it with a static
		// image.
		greenBoyImage.setImageResource(R.anim.loading_anim);
		AnimationDrawable animationDrawable = (AnimationDrawable) greenBoyImage.getDrawable();
		animationDrawable.start();
		promptText.setText("正在加载...");

		// createtime is 0 for a first page; for type 2 it is the createtime of the last listed
		// reply.
		answerLoader.load(loadType, post_id, createtime, userId, activity.replyType);
	}

	/**
	 * Loads the replies after the last one listed (type 2); false when the list already ended.
	 */
	static boolean loadMore(AnswerDetailFragment fragment) {
		// hasReplied being true means the final page has arrived and the topic row was appended,
		// so the last row is no longer a reply to page from.
		if (fragment.activity.hasReplied || fragment.replies == null || fragment.replies.isEmpty()) {
			return false;
		}
		ReplyItemNew last = fragment.replies.get(fragment.replies.size() - 1);
		long createtime = 0;
		try {
			// For example, a last reply with createtime "1500" sends 1500 to loadPage; a
			// non-numeric value stops paging instead of throwing.
			createtime = Long.parseLong(last.reply.createtime);
		} catch (NumberFormatException e) {
			return false;
		}
		fragment.loadPage(2, fragment.postId, createtime);
		return true;
	}

	@Override
	protected final void loadInitialData() {
		String postId = this.postId;
		String replyType = this.activity.replyType;
		// Page 1 starts from createtime 0, and onSuccess handles its response as a full rebuild.
		loadPage(1, postId, 0);
	}

	@Override
	public final void onRetry() {
	}

	private int loadCount = 0;
	/**
	 * One instance is reused across all loads: each type 1 load overwrites its fields in place,
	 * and it is appended as the closing row. The initializer below allocates reply so those field
	 * writes do not hit null.
	 */
	private ReplyItemNew replyItem = new ReplyItemNew();
	{
		replyItem.reply = new ReplyItemNew.Reply();
	}

	@Override
	public final void onSuccess(Object result) {
		// Runs on every success, including results that are not detail data.
		listView.onRefreshComplete();
		emptyView.setVisibility(View.GONE);
		if (result instanceof AnswerDetailOuterWhole) {
			AnswerDetailOuterWhole whole = (AnswerDetailOuterWhole) result;
			switch (loadType) {
				case 1 :
					// A type 1 load discards all rows from earlier loads.
					replies = new ArrayList<ReplyItemNew>();
					if (whole.result != null && whole.result.topics != null && whole.result.topics.size() != 0) {

						// Copies the first topic into replyItem; post_score and score both take
						// topic.score.
						replyItem.reply.lastmodify = whole.result.topics.get(0).topic.lastmodify;
						replyItem.reply.createtime = whole.result.topics.get(0).topic.createtime;
						replyItem.reply.content = whole.result.topics.get(0).topic.content;
						replyItem.reply.image_url = whole.result.topics.get(0).topic.image_url;
						replyItem.reply.author_id = whole.result.topics.get(0).topic.author_id;
						replyItem.reply._id = whole.result.topics.get(0).topic._id;
						replyItem.reply.is_accept = whole.result.topics.get(0).topic.is_accept;
						replyItem.reply.best_reply_userId = whole.result.topics.get(0).topic.best_reply_userid;

						replyItem.reply.post_score = whole.result.topics.get(0).topic.score;

						replyItem.reply.grade = whole.result.topics.get(0).topic.grade;
						replyItem.reply.subject = whole.result.topics.get(0).topic.subject;

						replyItem.author = whole.result.topics.get(0).author;

						replyItem.reply.accept_time = whole.result.topics.get(0).topic.accept_time;
						replyItem.reply.score = whole.result.topics.get(0).topic.score;

						// onSubmit reads topicAuthorId to choose the reply's recipient.
						acceptState = replyItem.reply.is_accept; // 是否被采纳
						activity.topicAuthorId = replyItem.reply.author_id;
						String isAccept = replyItem.reply.is_accept;
						String myId = activity.authorId;

						// loadCount is incremented only after this block, so LoadMoreTask starts
						// on the first successful type 1 load only.
						if(loadCount == 0) {
							loadParams[0] = "3000";
							loadParams[1] = "loadmore";
							new LoadMoreTask(this, (byte)0).execute(loadParams);
						}

						String userId = PreferenceStore.getUserId(activity);
						String post_score = replyItem.reply.score;
						// If the signed-in user wrote the topic, the input bar is always offered
						// for follow-up questions.
						if (userId.equals(replyItem.reply.author_id)) {
							answerInputBar.setVisibility(View.VISIBLE);
							acceptHint.setVisibility(View.GONE);
							inputView.setHintAndButtonText("我要追问...", "发送");
							if ("true".equals(isAccept)) {
								// The accepted-answer text depends on whether the best reply
								// belongs to activity.authorId; post_score fills the placeholder
								// in that text.
								if (replyItem.reply.best_reply_userId.equals(activity.authorId)) {
									activity.mRightBtn.setBackgroundResource(R.drawable.be_accept);
									acceptHint.setText(activity.getString(R.string.answer_be_accept,post_score));
								} else {
									activity.mRightBtn.setBackgroundResource(0);
									acceptHint.setText(activity.getString(R.string.other_answer_be_accept));
								}
								// The hint was hidden above, so it is shown again on every load.
								acceptHint.setVisibility(View.VISIBLE);
							} else {
								activity.mRightBtn.setBackgroundResource(R.drawable.wait_be_accept);
								// Only the waiting state sets a click listener; the accepted
								// branch keeps whatever listener the button already had.
								activity.mRightBtn.setOnClickListener(new WaitAcceptClickListener(this));
							}
						} else {
							if ("true".equals(isAccept)) {
								// The hint is made visible only on the first load; on later
								// reloads its visibility is left as it was, though its text is
								// updated.
								if(loadCount == 0) {
									acceptHint.setVisibility(View.VISIBLE);
								}
								if (replyItem.reply.best_reply_userId.equals(activity.authorId)) {
									acceptHint.setText(activity.getString(R.string.answer_be_accept, post_score));
								} else {
									acceptHint.setText(activity.getString(R.string.other_answer_be_accept));
								}
							} else {
								acceptHint.setVisibility(View.GONE);
							}

							// A viewer who is not the topic author may answer and report only when
							// the stored user id equals activity.authorId; anyone else sees
							// neither the input bar nor the right button.
							if (userId.equals(myId)) {
								inputView.setHintAndButtonText("我来回答...", "回答");
								activity.mRightBtn.setBackgroundResource(R.drawable.ic_report);
								 activity.mRightBtn.setOnClickListener(new ReplyClickListener(this));
								answerInputBar.setVisibility(View.VISIBLE);
							} else {
								activity.mRightBtn.setVisibility(View.GONE);
								answerInputBar.setVisibility(View.GONE);
							}

						}
					}

					loadCount++;

					// For example, 10 replies set hasReplied to false so loadMore can continue; 7
					// replies set it to true and put the topic row after the 7.
					if (whole.result == null || whole.result.replies == null) {
						activity.hasReplied = true;
						replies.add(replyItem);
					} else if (whole.result != null && whole.result.replies != null) {
						int replyItemSize = whole.result.replies.size();
						replies.addAll(whole.result.replies);
						if(10 == replyItemSize) {
							activity.hasReplied = false;
						} else {
							activity.hasReplied = true;
							replies.add(replyItem);
						}
					}

					// If the fragment is detached, it returns before the adapter is built or
					// notified.
					if(null != getActivity()){
						// After setting the adapter, the list scrolls to the last row.
						adapter = new AnswerDetailAdapter(activity.hasReplied, getActivity(), replies, replyItem);
						listView.setAdapter(adapter);
						
						((ListView)listView.getRefreshableView()).setSelection(adapter.getCount()-1);
					} else {
						return;
					}

					break;
				case 2 :
					// Type 2 needs the adapter from a type 1 load; loadMore only runs once replies
					// is non-empty, which only a type 1 load makes true. The !hasReplied checks
					// keep the topic row from being appended twice.
					if (whole.result != null && whole.result.replies != null) {
						int replyItemSize = whole.result.replies.size();
						replies.addAll(whole.result.replies);
						if(10 == replyItemSize) {
							activity.hasReplied = false;
						} else if(!activity.hasReplied){
							activity.hasReplied = true;
							replies.add(replyItem);
						}
					} else if(!activity.hasReplied){
						activity.hasReplied = true;
						replies.add(replyItem);
					}
					break;
			default:
				return;
			}
			// Both cases change the same replies list the adapter holds, so one notify refreshes
			// the view.
			adapter.notifyDataSetChanged();
		} else {
		// A result of any other type reloads page 1 and clears the input with reset(true).
		String postId = this.postId;
		String replyType = this.activity.replyType;
		loadPage(1, postId, 0);
		inputView.reset(true);

		}
	}

	@Override
	public final void onFailure(Object error) {
		// Every failure resets the input with false. A CreatePostData error shows its message; a
		// null error shows the network-failure state and ends the pull indicator; other errors
		// only reset the input.
		inputView.reset(false);
		if (error instanceof CreatePostData) {
			CreatePostData postData = (CreatePostData) error;
			ToastUtil.show((Context) getActivity(), postData.msg);
		} else if (error == null) {
			greenBoyImage.setImageResource(R.drawable.dog);
			promptText.setText("网络不给力，刷新试试...");
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	int[] itemViewIds = new int[]{R.id.author_poster, R.id.author_name, R.id.post_time,
			R.id.post_owwer, R.id.post_description,
			R.id.post_content_picture, R.id.reply_author_poster,
			R.id.reply_author_name, R.id.reply_post_time,
			R.id.post_reply_description, R.id.post_reply_content_picture};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to inputView after the default handling.
		inputView.onActivityResult(requestCode, resultCode, data);
	}
}
