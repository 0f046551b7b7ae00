/*
 * Shows one image from a URL in a zoomable view with a loading indicator. The URL travels through
 * the fragment arguments from newInstance to onCreate. onCreateView builds the image view, wraps
 * it in a PhotoViewAttacher and finds the progress bar. onActivityCreated then starts the
 * ImageLoader request, whose ImageDetailLoadingListener is given this fragment.
 */
package com.calsazo.education.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.util.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.icef1timu511.souti.R;

public class ImageDetailFragment extends Fragment {
	private String imageUrl;
	private ImageView imageView;
	PhotoViewAttacher photoAttacher;
	ProgressBar progressBar;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created without arguments keeps a null URL, which is still passed to
		// displayImage later.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.a(new ImageDetailTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load starts here, after onCreateView has set the image view and progress bar fields,
		// using the shared EDUApplication.circleOptions display options.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, EDUApplication.circleOptions, new ImageDetailLoadingListener(this));
	}
}
