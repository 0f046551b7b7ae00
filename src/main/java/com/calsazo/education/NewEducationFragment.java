/*
 * Hosts an education page built from the education2 layout. Its tab indicator starts on the static
 * selectedTab. createView sets up the camera button listener and the indicator, and records night
 * mode as 1 or 0. showHistoryTab adds an AllHistoryFragment to the activity's content_education_2
 * container on first use and shows the same fragment on later calls. onDestroy unregisters the
 * content observer only when one is set and the fragment is still attached.
 */
package com.calsazo.education;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calsazo.education.data.DataChangeObserver;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator2;

import mobi.icef1timu511.souti.R;

public class NewEducationFragment extends FrameFragment implements
		View.OnClickListener {

	/**
	 * Single-entry arrays, so getTitle always reads index 0.
	 */
	protected static final int[] icons = { R.drawable.perm_group_calendar };
	protected static final int[] titles = { R.string.resolved};
	protected TabPageIndicator2 tabIndicator;

	public final CharSequence getTitle() {
		return getResources().getString(titles[0]);
	}

	/**
	 * Static, so every instance opens on the same tab, 0 unless changed.
	 */
	private static int selectedTab = 0;// 首页默认选中的Tab

	private ImageView cameraButton;

	private int currentTab = 0;

	@Override
	protected final View createView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.education2, null);
		cameraButton = (ImageView) view.findViewById(R.id.camera_ib);
		cameraButton.setOnClickListener(this);

		tabIndicator = (TabPageIndicator2) view.findViewById(R.id.indicator);
		// The indicator is given the selected tab and a reference back to this fragment before the
		// view is returned.
		tabIndicator.setCurrentItem(selectedTab);
		tabIndicator.setFragment(this);
		// Copies the global night-mode setting into an int at view creation, so later changes to
		// AppConfig are not reflected until the view is created again.
		if (AppConfig.nightMode) {
			isNightMode = 1;
		} else {
			isNightMode = 0;
		}
		return view;
	}

	public FrameFragment allHistoryFragment;

	private DataChangeObserver contentObserver = null;

	private int pendingTab = 0;

	private int lastTab = 0;

	private int isNightMode = 0;

	@Override
	protected final void onShow() {

	}

	@Override
	public final void onHide() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NewEducationFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(NewEducationFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		// 观察者从未注册时不能注销，否则会抛出空指针异常
		if (getActivity() != null && contentObserver != null) {
			getActivity().getApplicationContext().getContentResolver()
					.unregisterContentObserver(contentObserver);
		}
		super.onDestroy();
	}

	/**
	 * Records the tab first, so currentTab changes even when the fragment is detached and nothing
	 * else happens.
	 */
	public final void showHistoryTab(int cTab) {
		currentTab = cTab;
		if (getActivity() != null) {

			// Uses the activity's fragment manager, not a child manager, so the history fragment
			// goes into the activity's content_education_2 container.
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();

			// An existing fragment is hidden and then shown in the same transaction, which leaves
			// it visible. The first call creates and adds it instead.
			if (allHistoryFragment != null) {
				ft.hide(allHistoryFragment);
			}

			if (allHistoryFragment == null) {

				allHistoryFragment = new AllHistoryFragment();
				ft.add(R.id.content_education_2, allHistoryFragment);

			} else {
				ft.show(allHistoryFragment);
			}

			// Allowing state loss lets this run after the activity has saved its state without
			// throwing.
			ft.commitAllowingStateLoss();
		}
	}

	Animation animation = null;

	/**
	 * Every callback is empty, so attaching this listener to an animation triggers no action.
	 */
	final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

}
