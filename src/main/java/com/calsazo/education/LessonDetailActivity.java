/*
 * Shows one lesson passed in the Intent as a parcelable under hot_lesson_model: photo, name,
 * audience, start and end time, description, teacher and booking counts. The bottom bar's button
 * dials the lesson's booking number, and taps on the description or its label toggle it between
 * three lines and full length. Without that extra, the views keep their layout defaults and the
 * preset 300-place booking label.
 */
package com.calsazo.education;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.model.HotLessonDbModel;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * 课程详情
 */
public class LessonDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView photoView;
    private TextView nameView;
    
    private TextView suitablePeopleView;
    private TextView timeRangeView;
    TextView contentView;
    private TextView teacherSummaryView;
    private TextView teacherDescView;
    private TextView priceView;
    private TextView reserveView;
    private Button purchaseButton;
    /**
     * This label doubles as the expand state: 全文 means collapsed and 收起 means expanded, and
     * onClick reads it to decide.
     */
    TextView expandAllText;
    ImageView expandIcon;
    private View bottomLayout;
    
    /**
     * Stays null unless the Intent carries the parcelable.
     */
    private HotLessonDbModel lesson = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lesson_detail);

        photoView = (ImageView) findViewById(R.id.iv_lesson_detail_photo);
        nameView = (TextView) findViewById(R.id.tv_lesson_name);

        contentView = (TextView) findViewById(R.id.tv_lesson_content);
        expandAllText = (TextView) findViewById(R.id.tv_all);
        expandIcon = (ImageView) findViewById(R.id.iv_all);
		// Posted so the runnable runs after the TextView is laid out, when its line count is
		// known.
		contentView.post(new LessonDetailExpandRunnable(this));
        contentView.setOnClickListener(this);
        expandAllText.setOnClickListener(this);

        suitablePeopleView = (TextView) findViewById(R.id.tv_lesson_suitable_people);
        timeRangeView = (TextView) findViewById(R.id.tv_lesson_time_range);
        teacherSummaryView = (TextView) findViewById(R.id.tv_teacher_summary);
        teacherDescView = (TextView) findViewById(R.id.tv_teacher_summary_content);
        
        bottomLayout = findViewById(R.id.layout_bottom_lesson_purchase);
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.gap));
        priceView = (TextView) bottomLayout.findViewById(R.id.courseware_money);
        reserveView = (TextView) bottomLayout.findViewById(R.id.tv_gray_text);
        // Placeholder text, replaced below with the lesson's limit when a lesson is present.
        reserveView.setText("人已预约/300人");
        purchaseButton = (Button) bottomLayout.findViewById(R.id.courseware_purchase);
        purchaseButton.setText("立即报名");
        purchaseButton.setOnClickListener(this);
        purchaseButton.setBackgroundResource(R.drawable.textview_style);

        if (getIntent() != null) {
            lesson = getIntent().getParcelableExtra("hot_lesson_model");
            
            if (lesson != null) {
                ImageLoader.getInstance().displayImage(lesson.lessonPhoto, photoView, EDUApplication.videoOptions, null);
                nameView.setText(lesson.lessonName);
                suitablePeopleView.setText(lesson.suitablePeople);
                // Both times are formatted by TimeUtil.formatDateMinute and joined with "--".
                String startDate = TimeUtil.formatDateMinute(lesson.startTime);
                String endDate = TimeUtil.formatDateMinute(lesson.endTime);
                timeRangeView.setText(startDate + "--" + endDate);
                contentView.setText(lesson.lessonDesc);
                teacherSummaryView.setText(lesson.teacherName);
                teacherDescView.setText(lesson.teacherDesc);
                priceView.setText(lesson.reserveNum);
                reserveView.setText("人已预约/" + lesson.limit + "人");
            }
        }
        
    }
    
    @Override
    public String title() {
        return "课程详情";
    }

    @Override
    public void onClick(View view) {
        if (view == purchaseButton) {
            ToastUtil.dialNumber(this, lesson.reserveTelNum);
        }
        if (view == contentView || view == expandAllText || view == expandIcon) {
            // Expands only when the text has at least three lines and the label reads 全文; 1000
            // lines acts as no limit. Any other tap collapses the text to three lines with an end
            // ellipsis, including a tap on text shorter than three lines, which just resets the
            // label to 全文.
            if ((contentView.getLineCount() >= 3) && expandAllText.getText().toString().equals("全文")) {
                contentView.setMaxLines(1000);
                expandAllText.setText("收起");
                contentView.setEllipsize(null);
                expandIcon.setBackgroundResource(R.drawable.icon_collapsed_all);
            } else {
                contentView.setMaxLines(3);
                expandAllText.setText("全文");
                contentView.setEllipsize(TextUtils.TruncateAt.END);
                expandIcon.setBackgroundResource(R.drawable.icon_expand_all);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
}
