/*
 * Shows a topic and its replies in a pull-to-refresh list and lets the user post a reply from an
 * input bar. createContentView wires up the list, the input view and two loaders, and both loaders
 * report back to this fragment. onSuccess and onFailure tell a reply page from a post result by
 * the payload's type. loadReplies records the requested page in pageNumber before sending the
 * request, and onSuccess then rebuilds the adapter for page one or appends to it for later pages.
 * A successful post resets the input and opens the answer detail screen.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.activity.AnswerDetailActivity;
import com.calsazo.education.activity.SubjectDetailActivity;
import com.calsazo.education.adapter.SubjectDetailAdapter;
import com.calsazo.education.callback.AnswerDataLoader;
import com.calsazo.education.callback.ReplyLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.AnswerDetailOuterWhole;
import com.calsazo.education.model.CreatePostData;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.InputActionListener;
import com.calsazo.education.widget.InputView;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

public class SubjectDetailFragment extends FrameFragment implements AdapterView.OnItemClickListener, ResultCallback,
        InputActionListener {
    private static final String TAG = SubjectDetailFragment.class.getName();

    public InputView inputView;

    private PullToRefreshListView listView;
    public RelativeLayout inputBar;

    /**
     * Page of the request in flight. loadReplies sets it and onSuccess reads it to choose between
     * rebuilding the adapter (page 1) and appending.
     */
    private int pageNumber = 1;
    /**
     * Reply count of the previous response, compared with the next one to decide whether the new
     * response brought anything new.
     */
    private int lastReplyCount;
    /**
     * Author id of the topic, assigned only from a first-page response and passed on by onSubmit,
     * so it stays null until page one has loaded.
     */
    private String topicAuthorId;

    /**
     * Offset handed to the adapter when appending: 0 after a full page of 10, otherwise the
     * previous reply count.
     */
    private int replyOffset;

    private boolean noMoreData = false;

    private String[] sortOrders = new String[] { "Good", "Day" };

    private RelativeLayout emptyView;

    /**
     * Next page to ask for. refreshData resets it to 1, and any response holding 10 or more
     * replies advances it by one.
     */
    public int currentPage = 1;

    private SubjectDetailAdapter replyAdapter;

    private String userId;
    String topicId;

    SubjectDetailActivity activity;

    private ReplyLoader replyLoader;//获取帖子数据的loader

    private AnswerDataLoader replySender;//发帖子的loader

    private ImageView greenBoyImage;
    private TextView firstPromptText;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.subject_detail_list, null);
        activity = (SubjectDetailActivity) getActivity();
        topicId = activity.detailId;

        listView = (PullToRefreshListView) content.findViewById(R.id.subject_detail_list);

        inputBar = (RelativeLayout) content.findViewById(R.id.subject_detail_input_bar);

        inputView = new InputView(activity, inputBar, "3", listView, topicId);
        inputView.setSubmitListener(this);

        emptyView = (RelativeLayout) content.findViewById(R.id.answer_earn_score_empty);
        greenBoyImage = (ImageView) content.findViewById(R.id.green_boy);
        firstPromptText = (TextView) content.findViewById(R.id.first_prompt);

        // The empty view also serves as loading and error indicator; loadReplies and onFailure
        // swap its image and prompt.
        listView.setEmptyView(emptyView);

        // Both loaders use this fragment as callback, so onSuccess and onFailure receive reply
        // pages and post results alike.
        replyLoader = new ReplyLoader(activity);
        replyLoader.setCallback(this);

        listView.setOnItemClickListener(this);
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new SubjectRefreshListener2(this));

        replySender = new AnswerDataLoader("subject", activity);
        replySender.setCallback(this);

        return content;
    }

    @Override
    public void onSubmit() {
        // The user id is read at submit time so that the detail screen opened after a successful
        // post gets the current user as author.
        userId = PreferenceStore.getUserInfo(activity).getUser_id();
        replySender.createPost(topicId, inputView.answer, inputView.pendingImage, topicAuthorId, "1");

    }

    public void loadReplies(final int pageNum, int reqPageSize, String topicId) {
        // Cleared before each load; onSuccess sets it again when a page holds fewer than 10
        // replies.
        activity.hasAnswered = false;

        // Starts the loading animation in the empty view; the cast below requires this resource to
        // load as an AnimationDrawable.
        greenBoyImage.setImageResource(R.anim.loading_anim);
        ((AnimationDrawable) greenBoyImage.getDrawable()).start();
        firstPromptText.setText("正在加载...");

        pageNumber = pageNum;
        replyLoader.requestReplies(reqPageSize, topicId);
    }

    @Override
    protected void refreshData() {
        currentPage = 1;
        // Asks for page 1 and passes currentPage, now 1, as the request size.
        loadReplies(1, currentPage, topicId);
    }

    @Override
    public void onEmptyHook() {
    }

    @Override
    public void onSuccess(Object data) {
        // The input bar is hidden only when the activity's author flag is the string "true".
        if ("true".equals(activity.author)) {
            inputBar.setVisibility(View.GONE);
        } else {
            inputBar.setVisibility(View.VISIBLE);
        }

        emptyView.setVisibility(View.GONE);

        if (data instanceof AnswerDetailOuterWhole) {
            AnswerDetailOuterWhole answerDetailOuterWhole = (AnswerDetailOuterWhole) data;
            if (answerDetailOuterWhole != null) {
                if (answerDetailOuterWhole.result != null && answerDetailOuterWhole.result.replies != null) {

                    // Page one replaces the adapter with a new one, so replies from an earlier
                    // load are dropped.
                    if (1 == pageNumber) {
                        // Fewer than 10 replies marks the list complete through hasAnswered, while
                        // 10 or more advances currentPage.
                        if(answerDetailOuterWhole.result.replies.size() < 10) {
                            activity.hasAnswered = true;
                        } else {
                            currentPage ++;
                        }
                        lastReplyCount = answerDetailOuterWhole.result.replies.size();
                        replyAdapter = null;
                        replyAdapter = new SubjectDetailAdapter(this, activity, answerDetailOuterWhole, activity.author);
                        listView.setAdapter(replyAdapter);

                        // Requires at least one entry in topics for the author id to be read.
                        topicAuthorId = answerDetailOuterWhole.result.topics.get(0).author._id;
                    } else {

                        if(answerDetailOuterWhole.result.replies.size() < 10) {
                            activity.hasAnswered = true;
                        } else {
                            currentPage ++;
                        }

                        // Example: previous 7 and new 7 sets noMoreData and skips the append,
                        // previous 7 and new 9 appends with offset 7, and previous 10 appends with
                        // offset 0 whatever the new size.
                        if (10 != lastReplyCount) {
                            if (answerDetailOuterWhole.result.replies.size() == lastReplyCount) {
                                noMoreData = true;
                            } else {
                                replyOffset = lastReplyCount;
                                noMoreData = false;
                            }
                        } else {
                            replyOffset = 0;
                            noMoreData = false;
                        }
                        lastReplyCount = answerDetailOuterWhole.result.replies.size();

                        if (!noMoreData && replyAdapter != null) {
                            replyAdapter.addMoreDetail(replyOffset, answerDetailOuterWhole);
                            replyAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Ends the pull gesture for every reply response, including those without a result.
            listView.onRefreshComplete();
        } else if (data instanceof CreatePostData) {
            // reset(true) follows a successful post; onFailure uses reset(false).
            inputView.reset(true);
                // Opens the detail for this topic with empty score, accept flag and topic author,
                // and with the posting user as author.
                openAnswerDetail("", "", topicId, userId, "");
        }
    }

    @Override
    public void onFailure(Object data) {
        // The input is reset on every failure, whether it came from loading replies or from
        // posting.
        inputView.reset(false);

        if (data instanceof CreatePostData) {
            CreatePostData createResult = (CreatePostData) data;
            ToastUtil.show((Context) activity, createResult.msg);
        } else if (data == null) {
            greenBoyImage.setImageResource(R.drawable.dog);
            firstPromptText.setText("网络不给力，刷新试试...");
            listView.onRefreshComplete();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The topicAuthorId parameter shadows the field. Results return to the activity under request
     * code 999, and the slide animation is applied right after the start.
     */
    private void openAnswerDetail(String score, String isAccept, String postId, String authorId, String topicAuthorId) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("_id", postId);
        intent.putExtra("author_id", authorId);
        intent.putExtra("topic_author_id", topicAuthorId);
        intent.putExtra("is_accept", isAccept);
        intent.putExtra("post_score", score);

        activity.startActivityForResult(intent, 999);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.e(TAG, "position is" + position);
        // Rows 0 and 1 are not replies: position 2 maps to reply index 0, and position 5 maps to
        // index 3.
        if (position > 1) {
            AnswerDetailOuterWhole resultDetail = replyAdapter.detail;
            if (null != resultDetail && null != resultDetail.result && null != resultDetail.result.topics) {
                if (resultDetail.result.topics.size() != 0) {
                    if (resultDetail.result.replies.size() != 0) {
                        //如果是点击到相关回复进入回复详情
                        String topicAuthorId = resultDetail.result.topics.get(0).author._id;
                        String topicTopicAuthorId = resultDetail.result.topics.get(0).topic._id;
                        String isAccept = resultDetail.result.topics.get(0).topic.is_accept;
                        // The topic's own id is sent as the post id, with the clicked reply's
                        // author as author id and the topic's author as topic author id.
                        openAnswerDetail(resultDetail.result.topics.get(0).topic.score, isAccept, topicTopicAuthorId, resultDetail.result.replies.get(position - 2).author._id, topicAuthorId);
                    }
                }
            }
        }

    }
}
