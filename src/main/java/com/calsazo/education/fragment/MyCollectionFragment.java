package com.calsazo.education.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsazo.education.adapter.MyCollectionAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.AudioSpecialModel;
import com.calsazo.education.request.CollectionRequest;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.FrameFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import mobi.icef1timu511.souti.R;

/**
 * 我的收藏: the user's collected specials, listed once the page is created. The title opens a
 * popup to choose what is listed; a choice is kept only when it is tapped, closing the popup
 * otherwise drops it (CollectionPopupDismissListener).
 */
public class MyCollectionFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		ResultCallback {

	/**
	 * titleIndex and defaultTitleIndex index this array, so its order must match the popup rows.
	 */
	final String[] titles = { "全部收藏", "专题", "习题集" };

	PopupWindow popupWindow;
	TextView titleText;
	ImageView arrowIcon;
	private PullToRefreshListView listView;
	private EmptyViewHelper<PullToRefreshListView> listViewHelper;

	int titleIndex = 0;
	/**
	 * The default fields hold the kept choice; the others are the working choice while the popup
	 * is open.
	 */
	int defaultTitleIndex = 0;
	int filterIndex = 0;
	int defaultFilterIndex = 0;
	int sortIndex = 0;
	int defaultSortIndex = 0;

	/**
	 * Shows the kept title again and clears the popup.
	 */
	static void resetTitleState(MyCollectionFragment fragment) {
		fragment.titleText.setText(fragment.titles[fragment.defaultTitleIndex]);
		// Clearing popupWindow lets the next tap on the title open a new popup.
		fragment.popupWindow = null;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.my_collection_fragment, null);
		titleText = (TextView) view.findViewById(R.id.tv_collection_title);
		arrowIcon = (ImageView) view.findViewById(R.id.iv_collection_arrow);
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_collection);
		// Pulls are disabled; the list is loaded once, when the view is created.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		titleText.setText(titles[defaultTitleIndex]);
		titleText.setOnClickListener(this);
		listViewHelper = new EmptyViewHelper<PullToRefreshListView>(listView, getActivity(), EmptyViewHelper.STATE_COLLECTION);
		// Replaced by MODE_TWO on a reply or by MODE_ONE on a failure.
		listViewHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
		CollectionRequest request = new CollectionRequest(getActivity());
		request.setCallback(this);
		request.loadCollections();
		return view;
	}

	@Override
	public final void onSuccess(Object response) {
		// A reply arriving after the page is gone is ignored.
		if (getActivity() != null && response instanceof AudioSpecialModel) {
			AudioSpecialModel model = (AudioSpecialModel) response;
			// From here on an empty list means no collections, also once the last one is cancelled.
			listViewHelper.showEmpty(EmptyViewHelper.MODE_TWO);
			// A reply without specials keeps the empty view; no adapter is set.
			if (model.result != null && model.result.specials != null) {
				listView.setAdapter(new MyCollectionAdapter(getActivity(), model.result.specials, true));
			}
		}
	}

	@Override
	public final void onFailure(Object error) {
		listViewHelper.showEmpty(EmptyViewHelper.MODE_ONE);
	}

	@Override
	public void onClick(View view) {
		// Only one popup at a time; a tap while it is open, or after detaching, does nothing.
		if (popupWindow != null || getActivity() == null) {
			return;
		}
		ListView choices = new ListView(getActivity());
		choices.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		choices.setOnItemClickListener(this);
		// Twice the title width once laid out; before layout the width is 0 and -2 (wrap content)
		// is used. A 120 px title gives a 240 px popup.
		popupWindow = new PopupWindow(choices, titleText.getWidth() > 0 ? titleText.getWidth() * 2 : -2, -2, true);
		// PopupWindow needs a background for outside touches to dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new CollectionPopupDismissListener(this));
		// Title colour and arrow mark the open popup.
		titleText.setTextColor(getResources().getColor(R.color.yellow_publish));
		arrowIcon.setBackgroundResource(R.drawable.slide_up);
		popupWindow.showAsDropDown(titleText);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped choice is kept before the popup closes, so the dismiss keeps it.
		titleIndex = position;
		defaultTitleIndex = position;
		// The working filter and sort are kept along with the title.
		defaultFilterIndex = filterIndex;
		defaultSortIndex = sortIndex;
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
