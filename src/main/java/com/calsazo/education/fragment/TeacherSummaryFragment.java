/*
 * Shows a teacher's self-description and a grid of album images on the teacher detail screen.
 * createView takes the teacher id from TeacherDetailNewActivity and subscribes to EventBus, and
 * initData asks TeacherApi for the album list. refreshSummary redraws the text from the host's
 * loaded teacher detail and runs both when the album arrives and on TeacherLoadedEvent, in
 * whichever order they come. When images exist, the text is cut to three lines with an expand
 * toggle, and tapping an image opens a pager at that image.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.education.activity.ImagePagerActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.adapter.LearnCircleImageAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherLoadedEvent;
import com.calsazo.education.model.TeacherImagesModel;
import com.calsazo.education.widget.FrameFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class TeacherSummaryFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {


  private String teacherId;
  private TeacherDetailNewActivity activity;
  private View contentView;
  private TextView summaryText;
  private ImageView showMoreButton;
  private GridView posterGridView;
  private LearnCircleImageAdapter posterAdapter;
  private String summaryDisplayText;
  /**
   * Replaced by each album result. imageUrls is rebuilt from it so grid positions and URL indexes
   * match.
   */
  private ArrayList<TeacherImagesModel.TeacherImage> posterImages;

  private String[] imageUrls; // 图片路径

  private boolean summaryReady = true;

  /**
   * Put in front of the description as a first-line indent, and it counts toward the length check
   * in refreshSummary.
   */
  private String summaryIndent = "        ";

  /**
   * Whether the summary is expanded; the show-more button switches it.
   */
  private boolean summaryExpanded = false;


  @Override
  protected final View createView(LayoutInflater inflater) {
    this.contentView = inflater.inflate(R.layout.teacher_summary_fragment, null);
    // The cast requires TeacherDetailNewActivity as the host, with teacherId already set.
    activity = (TeacherDetailNewActivity) getActivity();
    teacherId = activity.teacherId;
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    View view = this.contentView;
    summaryText = (TextView) view.findViewById(R.id.teacher_summary);
    showMoreButton = (ImageView) view.findViewById(R.id.show_more);
    showMoreButton.setOnClickListener(this);
    posterGridView = (GridView) view.findViewById(R.id.teacher_poster_girdview);
    posterGridView.setOnItemClickListener(this);
    posterAdapter = new LearnCircleImageAdapter(getActivity());
    posterGridView.setAdapter(posterAdapter);
    posterImages = new ArrayList<>();
    return this.contentView;
  }


  @Override
  protected final void initData() {
    String teacher_id = teacherId;
    TeacherApi repository = new TeacherApi(getActivity());
    repository.setCallback(this);
    repository.loadAlbumList(teacher_id);
  }

  @Override
  public final void onLoadFinished() {

  }

  @Override
  public final void onSuccess(Object t) {
    if (t instanceof TeacherImagesModel) {
      TeacherImagesModel mode = (TeacherImagesModel) t;
      posterImages = mode.result;
      refreshSummary();
    }
  }

  private void refreshSummary() {
    // Needs the host's teacherDetail to hold at least one data entry, because both the album
    // callback and TeacherLoadedEvent call this.
    summaryDisplayText = summaryIndent + activity.teacherDetail.data.get(0).selfDescription;
    if (posterImages != null && posterImages.size() > 0) {
      summaryText.setMaxLines(3);
      summaryText.setText(summaryDisplayText);
      // The length includes the indent. A 50-character description gives 58, which is over 54, so
      // the toggle appears; a 40-character one gives 48 and hides it.
      if (summaryText.getText() != null && summaryText.getText().length() > 54) {
        showMoreButton.setVisibility(View.VISIBLE);
      } else {
        showMoreButton.setVisibility(View.GONE);
      }
      posterAdapter.setImages(posterImages);
      // Rebuilt each time alongside setImages so an image's grid position indexes its own URL.
      buildImageUrls();
    } else {
      // With no images, the whole description is shown as multi-line text with no toggle.
      summaryText.setSingleLine(false);
      summaryText.setText(summaryDisplayText);
      showMoreButton.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onFailure(Object t) {

  }

  public void onEventMainThread(TeacherLoadedEvent event) {
    refreshSummary();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.show_more:
        // Clicks do nothing while the button is hidden. Expanding drops the single-line limit and
        // shows the up arrow, and collapsing brings back the three-line limit and the down arrow.
        if (showMoreButton.getVisibility() == View.VISIBLE) {
          if (!summaryExpanded) {
            summaryText.setSingleLine(false);
            showMoreButton.setBackgroundResource(R.drawable.double_arrow_up);
            summaryExpanded = true;
          } else {
            showMoreButton.setBackgroundResource(R.drawable.double_arrow_down);
            summaryText.setMaxLines(3);
            summaryExpanded = false;
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Passes every image URL plus the tapped position, so the pager opens on the tapped image and
    // can move to the others.
    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
    intent.putExtra("image_urls", imageUrls);
    intent.putExtra("image_index", position);
    getActivity().startActivity(intent);
  }

  private void buildImageUrls() {
    // One URL per image, in the same order as posterImages.
    imageUrls = new String[posterImages.size()];
    for (int i = 0; i < posterImages.size(); i++) {
      imageUrls[i] = posterImages.get(i).imgUrl;
    }
  }
}
