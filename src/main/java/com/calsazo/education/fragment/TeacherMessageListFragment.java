/*
 * Shows a short preview of a teacher's messages inside TeacherDetailNewActivity, along with a line
 * giving reply and message counts and a button that opens the full board. createView takes the
 * teacher id from the host activity, loads the summary at once and subscribes to EventBus. Any
 * MessageAddRemoveEvent, such as the one TeacherMessageFragment posts after a successful post,
 * reloads the summary, and onSuccess puts the new list into the same adapter.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.TeacherMessageActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.adapter.TeacherMessageAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.model.MessageAddRemoveEvent;
import com.calsazo.education.model.TeacherMessageModel;
import com.calsazo.education.util.HudongStatus;
import com.calsazo.education.widget.FrameFragment;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class TeacherMessageListFragment extends FrameFragment implements View.OnClickListener, ResultCallback {

  private View rootView;
  private TeacherMessageAdapter adapter;
  private PullToRefreshListView listView;
  private TeacherDetailNewActivity activity;
  private TextView allMessageButton;
  private TextView popularityHintView;
  private View dividerLine;
  private HudongStatus<PullToRefreshListView> refreshHelper;// 刷新空视图

  String teacherId;
  private int page;
  private boolean needRefresh = true;

  @Override
  protected final View createView(LayoutInflater inflater) {
    this.rootView = inflater.inflate(R.layout.teacher_detail_message_list_fragment, null);
    // The cast requires this fragment to be hosted by TeacherDetailNewActivity, whose teacherId
    // must already be set when the view is created.
    activity = (TeacherDetailNewActivity) getActivity();
    teacherId = activity.teacherId;
    View view = this.rootView;
    listView = (PullToRefreshListView) view.findViewById(R.id.teacher_detail_message_list);
    allMessageButton = (TextView) view.findViewById(R.id.check_teacher_all_message);
    popularityHintView = (TextView) view.findViewById(R.id.teacher_popularity_hint);
    dividerLine = view.findViewById(R.id.horizontal_line);
    allMessageButton.setOnClickListener(this);
    refreshHelper = new HudongStatus<PullToRefreshListView>(listView, getActivity());
    refreshHelper.showState(5);

    listView.setOnRefreshListener(new TeacherMessageListRefreshListener(this));
    page = 0;
    loadMessages(teacherId);
    // Checking first stops a second registration when the view is created again for the same
    // instance; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return this.rootView;
  }

  @Override
  protected final void initData() {
  }

  @Override
  public final void onLoadFinished() {

  }

  /**
   * The result arrives in onSuccess as a TeacherMessageModel.
   */
  void loadMessages(String teacherId) {
    TeacherApi repository = new TeacherApi(getActivity());
    repository.setCallback(this);
    repository.loadMessageSummary(teacherId);
  }

  /**
   * greenrobot EventBus delivers to methods named onEventMainThread on the main thread, so the
   * reload can start from here and touch views in its callback.
   */
  public void onEventMainThread(MessageAddRemoveEvent messageAddRemoveEvent) {
    loadMessages(teacherId);
  }

  @Override
  public final void onSuccess(Object result) {
    if (result instanceof TeacherMessageModel) {
      TeacherMessageModel data = (TeacherMessageModel) result;
      // Assumes messages is non-null whenever result is. With no messages the list is emptied, the
      // hint is hidden and the button invites a reply.
      if (data.result != null && data.result.messages.size() > 0) {
        popularityHintView.setVisibility(View.VISIBLE);
        if (adapter == null) {
          adapter = new TeacherMessageAdapter(activity, 0, false, true, true);
          adapter.replaceMessages(data.result.messages);
          listView.setAdapter(adapter);
        } else {
          adapter.replaceMessages(data.result.messages);
          adapter.notifyDataSetChanged();
        }
        // Fills the string resource with the reply count first and the message count second.
        popularityHintView.setText(activity.getString(R.string.teacher_popularity, data.result.countReplyer, data.result.countMessage));
      } else {
        popularityHintView.setVisibility(View.GONE);
        if (adapter != null && data.result != null) {
          adapter.replaceMessages(data.result.messages);
          adapter.notifyDataSetChanged();
        }
        allMessageButton.setText("点击前去回复");
      }
    }
  }

  @Override
  public final void onFailure(Object error) {

  }

  @Override
  public void onClick(View v) {
    if (allMessageButton == v) {
      // Opens the full message board for this teacher.
      TeacherMessageActivity.start(activity, teacherId);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
