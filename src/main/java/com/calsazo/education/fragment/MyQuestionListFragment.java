/*
 * Builds the 我的问题列表 screen from a plain ListView whose MyQuestionListAdapter both supplies rows
 * and handles taps; the fragment adds no loading or refresh logic of its own.
 */
package com.calsazo.education.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calsazo.education.adapter.MyQuestionListAdapter;
import com.calsazo.education.widget.FrameFragment;

import mobi.icef1timu511.souti.R;

/**
 * 我的问题列表: the list of MyQuestionListAdapter, which opens a row when it is tapped.
 */
public class MyQuestionListFragment extends FrameFragment {

	MyQuestionListAdapter adapter;

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.my_question_list_fragment, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_my_question);
		adapter = new MyQuestionListAdapter(getActivity());
		listView.setAdapter(adapter);
		// Making the adapter the click listener keeps row data and tap handling in one object.
		listView.setOnItemClickListener(adapter);
		return view;
	}
}
