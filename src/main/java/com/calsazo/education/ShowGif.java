/*
 * Shows the activity_gif layout and does nothing else.
 */
package com.calsazo.education;

import android.app.Activity;
import android.os.Bundle;

import mobi.icef1timu511.souti.R;

public class ShowGif extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gif);
	}
}
