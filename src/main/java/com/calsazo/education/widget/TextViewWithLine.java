/*
 * Compound view that inflates custom_textview_layout, a title text with a line under it, and adds
 * it as its only child. Instances built from XML take their title from the first attribute of the
 * TextViewWithLine styleable.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * 带下方线条的TextView，封装成layout
 *
 */
public class TextViewWithLine extends RelativeLayout {
	private LayoutInflater inflater;
	private View rootView;
	private TextView titleText;
	private View line;
	
	/**
	 * This constructor reads the title attribute; the two-argument one delegates here, the one-argument one leaves the text empty.
	 */
	public TextViewWithLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.calsazo.education.R.styleable.TextViewWithLine, defStyle, 0);
		// Index 0 is the first attribute in the styleable. When that attribute is absent,
		// getString returns null and the title shows empty.
		String title = typedArray.getString(0);
		typedArray.recycle();
		titleText.setText(title);
	}

	public TextViewWithLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewWithLine(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated with no parent, then added with addView's default layout params.
		rootView = inflater.inflate(R.layout.custom_textview_layout, null);
		titleText = (TextView) rootView.findViewById(R.id.custom_subject_text);
		line = rootView.findViewById(R.id.custom_subject_line);
		addView(rootView);
	}
}
