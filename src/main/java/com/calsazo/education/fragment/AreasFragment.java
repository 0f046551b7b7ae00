/*
 * Province and city picker. initData reads the current province and city ids, first from the
 * intent's account JSON and then from stored user info, which overrides them when present. It then
 * binds one list view per level to its adapter and click listener, and starts by loading areas for
 * id "0". loadAreas sends an AreaRequest whose callback keeps the requested id, so each response
 * is tied to the level it was asked for.
 */
package com.calsazo.education.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calsazo.education.EDUApplication;
import com.calsazo.education.callback.AreaRequest;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AreasFragment extends FrameFragment {
	private View rootView;

	private ListView provincesListView;
	private ListView citiesListView;

	ProvinceListAdapter provinceAdapter;
	CityListAdapter cityAdapter;
	JSONObject provinceInfo;
	JSONObject cityInfo;
	private JSONObject accountInfo;

	/**
	 * Both ids stay -1 until initData finds a value.
	 */
	int provinceId = -1;
	int cityId = -1;

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.areas, null);
		return rootView;
	}

	@Override
	protected final void initData() {
		Intent getIntent = getActivity().getIntent();
		// A missing extra is silently skipped, while a present but empty one is reported to
		// analytics.
		if (getIntent != null && getIntent.hasExtra("account_json")) {
			String content = getIntent.getStringExtra("account_json");
			if (!TextUtils.isEmpty(content)) {
				try {
					accountInfo = new JSONObject(content);
					// If province_id is missing, the exception also skips city_id.
					provinceId = accountInfo.getInt("province_id");
					cityId = accountInfo.getInt("city_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				MobclickAgent.reportError(EDUApplication.getInstance(), "AreasFragment doAfterCreate account_json null");
			}
		}
		// Read after the intent, so stored user info wins whenever it exists.
		UserInfo userInfo = PreferenceStore.getUserInfo(getActivity());
		if (userInfo != null) {
			provinceId = userInfo.getProvince_id();
			cityId = userInfo.getCity_id();
		} else {
			MobclickAgent.reportError(EDUApplication.getInstance(), "AreasFragment doAfterCreate userInfo null because come from Register activity PersonSetMsgActivity");
		}
		provincesListView = (ListView) rootView.findViewById(R.id.provinces_lv);
		provinceAdapter = new ProvinceListAdapter(AreasFragment.this);
		provincesListView.setAdapter(provinceAdapter);
		provincesListView.setOnItemClickListener(new ProvinceClickListener(AreasFragment.this));

		citiesListView = (ListView) rootView.findViewById(R.id.cities_lv);
		cityAdapter = new CityListAdapter(AreasFragment.this);
		citiesListView.setAdapter(cityAdapter);
		citiesListView.setOnItemClickListener(new CityClickListener(AreasFragment.this));

		// The first request always uses id "0"; later loads come through loadAreas.
		loadAreas("0");
	}

	void loadAreas(final String id) {
		AreaRequest request = new AreaRequest(getActivity());
		request.setCallback(new AreaCallback(AreasFragment.this, id));
		request.load(id);
	}

	@Override
	public final void onReload() {}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause for analytics timing.
		MobclickAgent.onPageStart(AreasFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AreasFragment.class.getName());
	}
}
