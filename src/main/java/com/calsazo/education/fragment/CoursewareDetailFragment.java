package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

/**
 * 课件详情. The screen is opened without a courseware id, so it shows only its layout.
 */
public class CoursewareDetailFragment extends FrameFragment {

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		// Inflated without a parent, so the root layout parameters in the XML are not applied.
		return inflater.inflate(R.layout.courseware_detail_fragment, null);
	}
}
