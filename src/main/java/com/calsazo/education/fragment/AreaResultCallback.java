/*
 * Applies an area list fetched for the picker to the fragment and to the activity's shared area
 * state. The fragment's areaType decides whether the result is the province, city or district
 * list. Each branch replaces the matching fragment list, picks a selected index, copies that
 * item's name and _id into the activity, and gives the list to the adapter. On first loads it also
 * calls the fragment's loaded hooks and posts EventBus refresh events. Results that are not
 * AreaMode, and failures, leave everything unchanged.
 */
package com.calsazo.education.fragment;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.AreaRefreshEvent;
import com.calsazo.education.event.Marker;
import com.calsazo.education.event.SchoolRefreshEvent;
import com.calsazo.education.model.AreaMode;
import com.calsazo.education.util.Logger;

import de.greenrobot.event.EventBus;

final class AreaResultCallback implements ResultCallback {

	final NewAreasFragment fragment;

    AreaResultCallback(NewAreasFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onSuccess(Object obj) {
        if(obj instanceof AreaMode) {
            AreaMode areamode = (AreaMode)obj;
            if(fragment.areaType == 0) {
            	fragment.rootAreas.clear();
            	fragment.rootAreas = areamode.result;
                // When the check on the activity's saved province returns false, the saved name is
                // looked up in the new list; otherwise the first row is selected.
                if(!com.tencent.c.q.e(fragment.activity.province))
                	fragment.selectedPosition = NewAreasFragment.findProvinceIndex(fragment, fragment.activity.province);
                else
                	fragment.selectedPosition = 0;
                // Assumes a non-empty list. The selected row's name and _id become the activity's
                // current province.
                fragment.activity.province = ((AreaMode.AreaItem)fragment.rootAreas.get(fragment.selectedPosition)).name;
                fragment.activity.provinceCode = ((com.calsazo.education.model.AreaMode.AreaItem)fragment.rootAreas.get(fragment.selectedPosition))._id;
                fragment.adapter.setProvinces(fragment.rootAreas, fragment.selectedPosition);
                // The loaded hook and AreaRefreshEvent fire only while rootFirstLoad is set;
                // otherwise a province result just refreshes the adapter.
                if(fragment.rootFirstLoad) {
                    NewAreasFragment.onRootAreasLoaded(fragment);
                    EventBus.getDefault().post(new AreaRefreshEvent());
                }
            } else
            if(fragment.areaType == 1) {
            	fragment.provinceAreas.clear();
            	fragment.provinceAreas = areamode.result;
                // On a first city load the activity's saved city is looked up and kept selected.
                // On later loads the selection resets to index 0, so the activity's city always
                // comes from the new list.
                if(fragment.provinceFirstLoad) {
                    if(!com.tencent.c.q.e(fragment.activity.city)) {
                        Logger.debug("zt", (new StringBuilder("parentActivity.cityName:")).append(fragment.activity.city).toString());
                        fragment.selectedPosition = NewAreasFragment.findCityIndex(fragment, fragment.activity.city);
                    } else {
                        Logger.debug("zt", "parentActivity.cityName\u4E3A\u7A7A");
                        fragment.selectedPosition = 0;
                    }
                    fragment.activity.city = ((AreaMode.AreaItem)fragment.provinceAreas.get(fragment.selectedPosition)).name;
                    fragment.activity.cityCode = ((com.calsazo.education.model.AreaMode.AreaItem)fragment.provinceAreas.get(fragment.selectedPosition))._id;
                    fragment.adapter.setCities(fragment.provinceAreas, fragment.selectedPosition);
                    NewAreasFragment.onProvinceAreasLoaded(fragment);
                    // SchoolRefreshEvent is posted only from the first-load path.
                    EventBus.getDefault().post(new SchoolRefreshEvent());
                } else {
                	fragment.selectedPosition = 0;
                    fragment.activity.city = ((AreaMode.AreaItem)fragment.provinceAreas.get(fragment.selectedPosition)).name;
                    fragment.activity.cityCode = ((com.calsazo.education.model.AreaMode.AreaItem)fragment.provinceAreas.get(fragment.selectedPosition))._id;
                    fragment.adapter.setCities(fragment.provinceAreas, fragment.selectedPosition);
                }
            } else
            if(fragment.areaType == 2) {
            	fragment.cityAreas.clear();
            	fragment.cityAreas = areamode.result;
                // An empty district list leaves the activity's district name and code as they
                // were. The adapter only redraws, without replacing its district list.
                if(fragment.cityAreas.size() > 0) {
                    if(fragment.cityFirstLoad) {
                        if(!com.tencent.c.q.e(fragment.activity.district))
                        	fragment.selectedPosition = NewAreasFragment.findDistrictIndex(fragment, fragment.activity.district);
                        else
                        	fragment.selectedPosition = 0;
                        fragment.activity.district = ((AreaMode.AreaItem)fragment.cityAreas.get(fragment.selectedPosition)).name;
                        fragment.activity.districtCode = ((com.calsazo.education.model.AreaMode.AreaItem)fragment.cityAreas.get(fragment.selectedPosition))._id;
                        fragment.adapter.setDistricts(fragment.cityAreas, fragment.selectedPosition);
                    } else {
                    	fragment.selectedPosition = 0;
                        fragment.activity.district = ((AreaMode.AreaItem)fragment.cityAreas.get(fragment.selectedPosition)).name;
                        fragment.activity.districtCode = ((com.calsazo.education.model.AreaMode.AreaItem)fragment.cityAreas.get(fragment.selectedPosition))._id;
                        fragment.adapter.setDistricts(fragment.cityAreas, fragment.selectedPosition);
                    }
                } else {
                	fragment.adapter.notifyDataSetChanged();
                }
                // Outside the first load, and while the activity's cityLoaded flag is set, a
                // non-empty district list moves the tab view to its third page. An empty list
                // posts a Marker event instead.
                if(!fragment.cityFirstLoad && fragment.activity.cityLoaded) {
                    if(fragment.cityAreas.size() > 0)
                    	fragment.activity.tabView.setCurrentItem(2);
                    else
                        EventBus.getDefault().post(new Marker());
                }
                
                NewAreasFragment.onCityAreasLoaded(fragment);
                // The flag is cleared after every district result, so the tab switch above happens
                // at most once each time the flag is set.
                fragment.activity.cityLoaded = false;
            }
        }
	}

	/**
	 * Failures are dropped, and the lists, selection and activity state keep their previous
	 * values.
	 */
	@Override
	public final void onFailure(Object obj) {
	}

}
