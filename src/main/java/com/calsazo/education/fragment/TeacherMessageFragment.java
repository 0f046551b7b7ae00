/*
 * Shows one teacher's message board in one of two modes chosen in initData from the fragment
 * arguments: all top-level messages (pageMode 0) or the replies under one parent message (pageMode
 * 1). requestMessages picks one of four TeacherApi loads from the mode and from whether this is a
 * refresh or an older page. Every result, including the outcome of posting through the InputView,
 * comes back to this fragment's onSuccess or onFailure, which switch on the result's type. First
 * pages replace the adapter's contents, older pages are inserted above them, and a posted message
 * triggers a refresh plus an EventBus notice. The header layout above the list works as a "load
 * more" hint whose text tracks whether the last page was full.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.adapter.TeacherMessageAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.MessageAddFailedModel;
import com.calsazo.education.model.MessageAddModel;
import com.calsazo.education.model.MessageAddRemoveEvent;
import com.calsazo.education.model.MessageListFristPage;
import com.calsazo.education.model.MessageListNextPage;
import com.calsazo.education.model.MessageReplyListFristPage;
import com.calsazo.education.model.MessageReplyListNextPage;
import com.calsazo.education.model.TeacherMessageListItem;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.AnswerListener;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.InputView;
import com.calsazo.education.widget.NoScrollListView;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

/**
 * Acts as the TeacherApi callback for loads and posts, and as the AnswerListener that InputView
 * calls with the text to post.
 */
public class TeacherMessageFragment extends FrameFragment implements ResultCallback, AnswerListener {

  PullToRefreshListView listView;
  TeacherMessageAdapter adapter;
  private EmptyViewHelper<PullToRefreshListView> refreshHelper;
  RelativeLayout headerLayout;
  private TextView moreTextView;
  private ImageView moreArrowView;
  private LinearLayout hotMessageLayout;
  private TextView hotUserNameView;
  private TextView hotMessageView;
  private RelativeLayout originReplyLayout;
  private NoScrollListView originReplyList;
  InputView inputView;
  private RelativeLayout inputBarLayout;
  Activity activity;
  /**
   * Defaults to empty so the isEmpty checks in initData still work before any arguments are read.
   */
  String teacherId = "";
  String parentMessageId = "";
  private int parentFloor = 1;
  /**
   * 0 means top-level messages and 1 means replies; initData sets it, and requestMessages and
   * onSuccess branch on it.
   */
  private int pageMode = 0;

  /**
   * @param parentId 为空时显示全部留言，否则显示该留言的回复列表
   */
  public static TeacherMessageFragment newInstance(String teacherId, String parentId, int parentFloor) {
    TeacherMessageFragment fragment = new TeacherMessageFragment();
    Bundle bundle = new Bundle();
    bundle.putString("teacher_id", teacherId);
    bundle.putString("teacher_message_parent_id", parentId);
    bundle.putInt("teacher_message_parent_floor", parentFloor);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  protected final View createView(LayoutInflater inflater) {
    // Finds the hint header, hot-message bar and origin-reply block up front so initData can show
    // or hide them for the chosen mode.
    View view = inflater.inflate(R.layout.fragment_teacher_message, null);
    listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
    headerLayout = (RelativeLayout) view.findViewById(R.id.layout_pull_to_refresh_header);
    moreTextView = (TextView) headerLayout.findViewById(R.id.tv_get_more);
    moreArrowView = (ImageView) headerLayout.findViewById(R.id.iv_get_more);
    hotMessageLayout = (LinearLayout) view.findViewById(R.id.layout_teacher_hot_message);
    hotUserNameView = (TextView) hotMessageLayout.findViewById(R.id.tv_hot_message_user_name);
    hotMessageView = (TextView) hotMessageLayout.findViewById(R.id.tv_hot_message);
    originReplyLayout = (RelativeLayout) view.findViewById(R.id.layout_origin_reply);
    originReplyList = (NoScrollListView) originReplyLayout.findViewById(R.id.nsl_origin_reply);
    activity = getActivity();
    // This click listener stays in place only until a first page of top-level messages arrives,
    // because onSuccess then replaces it with FaqClickListener.
    hotMessageLayout.setOnClickListener(new HotMessageClickListener(this));
    listView.setOnRefreshListener(new MessageRefreshListener(this));
    listView.setOnScrollListener(new MessageScrollListener(this));
    // Only pulling from the top of the list is enabled, which matches the header hint that asks
    // the user to pull down for more.
    listView.setMode(Mode.PULL_FROM_START);
    inputBarLayout = (RelativeLayout) view.findViewById(R.id.layout_input_bar);
    return view;
  }


  @Override
  protected final void initData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      teacherId = bundle.getString("teacher_id");
      parentMessageId = bundle.getString("teacher_message_parent_id");
      parentFloor = bundle.getInt("teacher_message_parent_floor");
    }
    // With no arguments or no teacher id, the user sees a toast and the host activity is closed,
    // so no request is sent and refreshHelper and inputView stay unset.
    if (bundle == null || TextUtils.isEmpty(teacherId)) {
      ToastUtil.show(getActivity(), "未能获取到老师信息");
      getActivity().finish();
    } else {
      // An empty parent id selects the top-level board, and anything else selects the reply view
      // for that parent. The two branches differ in the empty-state kind, the code passed to
      // InputView, and which of the hot bar and origin block are shown.
      if (TextUtils.isEmpty(parentMessageId)) {
        // 全部留言
        pageMode = 0;
        refreshHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_MESSAGE_TEACHER);
        refreshHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        // The last argument joins the teacher id and parent id, so each board or reply thread gets
        // its own key; in mode 0 this is just the teacher id.
        inputView = new InputView(getActivity(), inputBarLayout, "5", listView, teacherId + parentMessageId);
        inputView.setHintAndButtonText("我来说两句...", "发布");
        originReplyLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
      } else {
        // 回复留言
        pageMode = 1;
        refreshHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_MESSAGE_OTHER);
        refreshHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        inputView = new InputView(getActivity(), inputBarLayout, "6", listView, teacherId + parentMessageId);
        inputView.setHintAndButtonText("我来说两句...", "发布");
        hotMessageLayout.setVisibility(View.GONE);
        originReplyLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
      }
      inputView.setAnswerListener(this);
      // The first load is a refresh, with no last id and no "just posted" flag.
      requestMessages(true, teacherId, parentMessageId, null, false);
    }
  }

  @Override
  public final void onLoadFinished() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Umeng page tracking uses the class name as the page name, and onPause closes the same page,
    // so the two calls stay paired.
    MobclickAgent.onPageStart(TeacherMessageFragment.class.getName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TeacherMessageFragment.class.getName());
  }

  /**
   * Uses refreshHelper, which exists only after initData has chosen a mode, so it must not run
   * before that. Without network it shows a toast and the failure empty state, and no request is
   * made. lastId is used only for older pages, and parentId only in mode 1.
   */
  public final void requestMessages(boolean isRefresh, String teacherId, String parentId, String lastId, boolean isPostMessageInThisActivity) {
    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
      ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
      refreshHelper.showEmpty(EmptyViewHelper.MODE_ONE);
      return;
    }

    // A new TeacherApi is made for each request, with this fragment as its callback, so a result
    // is told apart only by its class in onSuccess.
    TeacherApi repository = new TeacherApi(getActivity());
    repository.setCallback(this);
    if (pageMode == 0) {
      if (isRefresh) {
        repository.loadFirstPageMessages(teacherId, isPostMessageInThisActivity);
      } else {
        repository.loadNextPageMessages(teacherId, lastId);
      }
    } else if (pageMode == 1) {
      if (isRefresh) {
        repository.loadFirstPageReplies(teacherId, parentId, isPostMessageInThisActivity);
      } else {
        repository.loadNextPageReplies(teacherId, parentId, lastId);
      }
    }
  }

  @Override
  public final void onSuccess(Object result) {
    // A result can arrive after the fragment has left its activity. It is then reported to Umeng
    // and dropped before any view is touched.
    if (getActivity() == null) {
      MobclickAgent.reportError(EDUApplication.getInstance(), "TeacherMessageFragment onSuccess getActivity() null");
      return;
    }
    // For any result type, the refresh spinner stops and the empty view switches to MODE_TWO
    // before the type is examined.
    listView.onRefreshComplete();
    refreshHelper.showEmpty(EmptyViewHelper.MODE_TWO);

    if (result != null) {
      if (result instanceof MessageListFristPage) {
        MessageListFristPage data = (MessageListFristPage) result;
        if (data != null) {
          // A non-zero status is treated as a server-side failure: the server's message is shown
          // if it has one, and the list and header are left unchanged.
          if (data.status != 0) {
            if (!TextUtils.isEmpty(data.msg)) {
              ToastUtil.show(getActivity(), data.msg);
            }
            return;
          } else {
            if (data.result == null) {
              headerLayout.setVisibility(View.GONE);
              return;
            }
            // The hot bar is shown whenever the first page has a message list, even an empty one,
            // and its click handler is swapped for the FAQ one.
            if (data.result.messages != null) {
              hotMessageLayout.setVisibility(View.VISIBLE);
              hotMessageView.setText("FAQ icon 如何向老师提问?如何查看老师动态？");
              hotMessageView.setText("如何向老师提问?如何查看老师动态？");
              hotMessageLayout.setOnClickListener(new FaqClickListener(this));
            } else {
              hotMessageLayout.setVisibility(View.GONE);
            }
            if (data.result.messages != null) {
              // The adapter is made on the first successful first page. Later refreshes keep the
              // same adapter and swap its contents, so scroll state and listeners survive.
              if (adapter == null) {
                adapter = new TeacherMessageAdapter(getActivity(), 0, true);
                adapter.replaceMessages(data.result.messages);
                listView.setAdapter(adapter);
              } else {
                adapter.clearMessages();
                adapter.getMessages().addAll(data.result.messages);
                adapter.notifyDataSetChanged();
              }
              // A page of fewer than 10 messages counts as the last one. For example, 7 messages
              // give false and the end-of-content hint; 10 or more keep the pull-down hint and
              // arrow.
              updateLoadMoreHint(data.result.messages.size() < 10 ? false : true);
              // After the user's own post, the refresh schedules MessagePostedRunnable on the
              // list's queue so it runs after the list has taken the new data.
              if (data.isPostMessageInThisActivity) {
                listView.post(new MessagePostedRunnable(this));
              }
            }
            // The hint header is shown only when at least one message came back; an empty or
            // missing list falls through and hides it.
            if (data.result.messages != null && data.result.messages.size() != 0) {
              headerLayout.setVisibility(View.VISIBLE);
              return;
            }
          }
        }
        headerLayout.setVisibility(View.GONE);
      } else if (result instanceof MessageListNextPage) {
        MessageListNextPage data = (MessageListNextPage) result;
        if (data != null) {
          if (data.status != 0) {
            if (!TextUtils.isEmpty(data.msg)) {
              ToastUtil.show(getActivity(), data.msg);
            }
          } else if (data.result != null) {
            // Older messages go above the current ones. Walking from the end with addFirst keeps
            // the server's order: for [a, b, c], c is inserted first, then b, then a, which gives
            // a, b, c before the existing items.
            int count = data.result.size();
            if (count > 0) {
              for (int i = 0; i < count; i++) {
                adapter.getMessages().addFirst(data.result.get(count - i - 1));
              }
              adapter.notifyDataSetChanged();
            }
            // Runs even when count is 0, so an empty older page switches the hint to
            // end-of-content.
            updateLoadMoreHint(count < 10 ? false : true);
          }
        }
      } else if (result instanceof MessageReplyListFristPage) {
        MessageReplyListFristPage data = (MessageReplyListFristPage) result;
        if (data != null) {
          if (data.status != 0) {
            if (!TextUtils.isEmpty(data.msg)) {
              ToastUtil.show(getActivity(), data.msg);
            }
            return;
          } else {
            if (data.result != null) {
              if (data.result.topMessage != null) {
                // The parent message is shown on its own in the non-scrolling list above the
                // replies. A new single-item adapter is built on every refresh.
                TeacherMessageAdapter replyHeaderAdapter = new TeacherMessageAdapter(getActivity(), 1, true, false, false);
                ArrayList<TeacherMessageListItem> header = new ArrayList<TeacherMessageListItem>();
                header.add(data.result.topMessage);
                replyHeaderAdapter.replaceMessages(header);
                originReplyList.setAdapter(replyHeaderAdapter);
                originReplyList.setOnTouchListener(new OriginReplyTouchListener(this));
              }
              if (data.result.messages != null) {
                if (adapter == null) {
                  // The reply adapter is made with mode 1 and a different flag than the top-level
                  // one, and, as in mode 0, it is reused on later refreshes.
                  adapter = new TeacherMessageAdapter(getActivity(), 1, false);
                  adapter.replaceMessages(data.result.messages);
                  listView.setAdapter(adapter);
                } else {
                  adapter.clearMessages();
                  adapter.getMessages().addAll(data.result.messages);
                  adapter.notifyDataSetChanged();
                }
                if (data.isPostMessageInThisActivity) {
                  listView.post(new ReplyPostedRunnable(this));
                }
                updateLoadMoreHint(data.result.messages.size() < 10 ? false : true);
              }
            }
            // As in mode 0, the hint header stays visible only when the reply page is not empty;
            // every other path falls through and hides it.
            if (data.result != null && data.result.messages != null && data.result.messages.size() != 0) {
              headerLayout.setVisibility(View.VISIBLE);
              if (data.result.messages.size() != 0) {
                headerLayout.setVisibility(View.VISIBLE);
                return;
              }
            }
          }
        }
        headerLayout.setVisibility(View.GONE);
      } else if (result instanceof MessageReplyListNextPage) {
        MessageReplyListNextPage data = (MessageReplyListNextPage) result;
        if (data != null) {
          if (data.status != 0) {
            if (!TextUtils.isEmpty(data.msg)) {
              ToastUtil.show(getActivity(), data.msg);
            }
          } else if (data.result != null) {
            int count = data.result.size();
            if (count > 0) {
              for (int i = 0; i < count; i++) {
                adapter.getMessages().addFirst(data.result.get(count - i - 1));
              }
              adapter.notifyDataSetChanged();
            }
            updateLoadMoreHint(count < 10 ? false : true);
          }
        }
      } else if (result instanceof MessageAddModel) {
        MobclickAgent.onEvent(getActivity(), "Tea_Comment");
        inputView.reset(true);
        refreshMessages(true);
        MessageAddRemoveEvent event = new MessageAddRemoveEvent(false, true, teacherId);
        EventBus.getDefault().post(event);
      }
    }
  }

  @Override
  public final void onFailure(Object error) {
    // Any failure stops the spinner and shows the MODE_ONE empty state. Only a failed post also
    // resets the input, with false.
    listView.onRefreshComplete();
    refreshHelper.showEmpty(EmptyViewHelper.MODE_ONE);
    if (error instanceof MessageAddFailedModel) {
      inputView.reset(false);
    }
  }

  /**
   * true shows the pull-down prompt with its arrow, and false shows the end-of-content text with
   * the arrow hidden.
   */
  private void updateLoadMoreHint(boolean isMore) {
    if (isMore) {
      moreTextView.setText("下拉查看更多");
      moreArrowView.setVisibility(View.VISIBLE);
    } else {
      moreTextView.setText("以下是全部内容");
      moreArrowView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Reloads the first page for the current mode and parent. The flag is passed on so the result
   * can scroll the list after a post.
   */
  public final void refreshMessages(boolean isPostMessageInThisActivity) {
    requestMessages(true, teacherId, parentMessageId, null, isPostMessageInThisActivity);
  }

  @Override
  public final void onAnswer(String content) {
    TeacherApi repository = new TeacherApi(getActivity());
    repository.setCallback(this);
    repository.addMessage(teacherId, content, parentMessageId);
  }
}
