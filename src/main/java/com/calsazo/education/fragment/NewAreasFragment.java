/*
 * Lists one level of a three-level area picker hosted by SelectAreaActivity. areaType (0, 1 or 2)
 * picks which parent code is fetched and which list a click reads. A click writes the chosen name
 * and code plus several flags into the activity, then does one of three things: switches to tab 1,
 * posts AreaChangedEvent so the level-2 list reloads, or posts AreaSelectedEvent and finishes the
 * activity. setUserVisibleHint reads and flips the shared activity flags to decide when levels 1
 * and 2 reload. EventBus events also trigger reloads or, for a Marker, finish with the level-1
 * choice. Static helpers take the fragment as an argument so package code can look up rows and
 * mark loads done.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsazo.education.SelectAreaActivity;
import com.calsazo.education.callback.AreaRequest;
import com.calsazo.education.event.AreaChangedEvent;
import com.calsazo.education.event.AreaRefreshEvent;
import com.calsazo.education.event.AreaSelectedEvent;
import com.calsazo.education.event.Marker;
import com.calsazo.education.event.SchoolRefreshEvent;
import com.calsazo.education.model.AreaMode;
import com.calsazo.education.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class NewAreasFragment extends FrameFragment implements AdapterView.OnItemClickListener {

    private static String TAG = NewAreasFragment.class.getName();
    private View rootView;
    private Context context;
    private ListView listView;
    /**
     * The host must be a SelectAreaActivity, or the cast in createView throws ClassCastException.
     */
    SelectAreaActivity activity;
    AreaListAdapter adapter;

    @Override
    protected final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.area_selection, null);

        context = getActivity();
        activity = (SelectAreaActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.area_list);

        // The adapter gets areaType at creation, so setAreaType has to be called before the view
        // is created.
        adapter = new AreaListAdapter(this, context, areaType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        rootAreas = new ArrayList<AreaMode.AreaItem>();
        provinceAreas = new ArrayList<AreaMode.AreaItem>();
        cityAreas = new ArrayList<AreaMode.AreaItem>();

        de.greenrobot.event.EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Rows backing clicks: rootAreas for level 0, provinceAreas for level 1, cityAreas for level
     * 2. Each starts empty in createView.
     */
    ArrayList<AreaMode.AreaItem> rootAreas;
    ArrayList<AreaMode.AreaItem> provinceAreas;
    ArrayList<AreaMode.AreaItem> cityAreas;

    int areaType;
    /**
     * These values match areaType; setUserVisibleHint uses the literals 1 and 2 for the same
     * levels.
     */
    private final int LEVEL_ROOT = 0;
    private final int LEVEL_PROVINCE = 1;
    private final int LEVEL_CITY = 2;

    /**
     * Last clicked row. It is scrolled to by the onXxxAreasLoaded helpers.
     */
    int selectedPosition = 0;

    boolean rootFirstLoad = true;
    boolean provinceFirstLoad = true;
    boolean cityFirstLoad = true;


    @Override
    protected final void initData() {
        // Loads only if the tab is already visible; otherwise loading waits for
        // setUserVisibleHint.
        if (visibleLoaded) loadAreas();
    }

    /**
     * Level 0 fetches children of "0", level 1 children of the chosen provinceCode, and level 2
     * children of cityCode. Any other areaType fetches nothing.
     */
    private void loadAreas() {
        switch (areaType) {
            case LEVEL_ROOT:
                fetchAreas("0");
                break;
            case LEVEL_PROVINCE:
                fetchAreas(String.valueOf(activity.provinceCode));
                break;
            case LEVEL_CITY:
                fetchAreas(String.valueOf(activity.cityCode));
                break;
        }
    }

    @Override
    public final void onVisible() {
    }

    public final void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewAreasFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewAreasFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedPosition = position;
        adapter.setSelectedPosition(selectedPosition);

        if (areaType == LEVEL_ROOT) {
            // Setting provinceSelected and districtSelected makes the level-1 tab reload once when
            // it is shown. The tab then switches to it.
            activity.province = rootAreas.get(position).name;
            activity.provinceCode = rootAreas.get(position)._id;

            activity.provinceSelected = true;
            activity.citySelected = true;
            activity.districtSelected = true;
            activity.districtLoaded = true;

            activity.tabView.setCurrentItem(1);

        } else if (areaType == LEVEL_PROVINCE) {
            activity.cityLoaded = true;
            activity.city = provinceAreas.get(position).name;
            activity.cityCode = provinceAreas.get(position)._id;

            // citySelected false stops the level-2 tab from reloading on visibility. The
            // AreaChangedEvent posted below makes it reload directly instead.
            activity.citySelected = false;
            activity.districtLoaded = true;

            AreaChangedEvent event = new AreaChangedEvent();
            de.greenrobot.event.EventBus.getDefault().post(event);

        } else if (areaType == LEVEL_CITY) {
            activity.district = cityAreas.get(position).name;
            activity.districtCode = cityAreas.get(position)._id;

            // Carries all three chosen levels back to subscribers before the picker closes.
            AreaSelectedEvent event = new AreaSelectedEvent();
            event.districtId = activity.districtCode;
            event.districtName = activity.district;

            event.cityId = activity.cityCode;
            event.cityName = activity.city;

            event.provinceId = activity.provinceCode;
            event.provinceName = activity.province;

            de.greenrobot.event.EventBus.getDefault().post(event);

            activity.finish();
        }
    }

    static int findProvinceIndex(NewAreasFragment fragment, String name) {
        return indexOf(fragment.rootAreas, name);
    }

    static int findCityIndex(NewAreasFragment fragment, String name) {
        return indexOf(fragment.provinceAreas, name);
    }

    static int findDistrictIndex(NewAreasFragment fragment, String name) {
        return indexOf(fragment.cityAreas, name);
    }

    /**
     * Position of the area with this name, or 0 (the first row) when there is none.
     */
    private static int indexOf(ArrayList<AreaMode.AreaItem> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (name.equals(areas.get(i).name)) {
                return i;
            }
        }
        return 0;
    }

    // 首次加载完成：之后的加载不再恢复保存的选择，并滚到选中的一行
    static void onRootAreasLoaded(NewAreasFragment fragment) {
        fragment.rootFirstLoad = false;
        fragment.listView.setSelection(fragment.selectedPosition);
    }

    static void onProvinceAreasLoaded(NewAreasFragment fragment) {
        fragment.provinceFirstLoad = false;
        fragment.listView.setSelection(fragment.selectedPosition);
    }

    static void onCityAreasLoaded(NewAreasFragment fragment) {
        fragment.cityFirstLoad = false;
        fragment.listView.setSelection(fragment.selectedPosition);
    }

    /**
     * Each fetch uses a new request and a new callback bound to this fragment.
     */
    private void fetchAreas(String id) {
        AreaRequest request = new AreaRequest(getActivity());
        request.setListener(new AreaResultCallback(this));
        request.load(id);
    }

    private boolean visibleLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleLoaded = true;
            // Trace for level 1: after a root click sets both flags, the first show flips
            // provinceSelected to false and loads; showing again without a new click does not
            // reload. If districtSelected is false, the show only sets it. Level 2 follows the
            // same pattern with districtLoaded and citySelected.
            if (areaType == 1) {
                if (activity.districtSelected) {
                    if (activity.provinceSelected) {
                        activity.provinceSelected = false;
                        loadAreas();
                    }
                } else {
                    activity.districtSelected = true;
                }
            } else if (areaType == 2) {
                if (activity.districtLoaded) {
                    if (activity.citySelected) {
                        activity.citySelected = false;
                        loadAreas();
                    }
                } else {
                    activity.districtLoaded = true;
                }
            }
        } else {
            // Cleared when hidden, so a later initData does not load.
            visibleLoaded = false;
        }
    }

    /**
     * The Object parameter makes EventBus deliver every posted event type here, including this
     * fragment's own AreaChangedEvent and AreaSelectedEvent. Each one is filtered by type and
     * level.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof AreaRefreshEvent) {
            if (areaType == LEVEL_PROVINCE) {
                loadAreas();
            }
        } else if (event instanceof SchoolRefreshEvent) {
            if (areaType == LEVEL_CITY) {
                loadAreas();
            }
        } else if (event instanceof AreaChangedEvent) {
            if (areaType == LEVEL_CITY) {
                loadAreas();
            }
        } else if (event instanceof Marker) {
            if (areaType == LEVEL_PROVINCE) {
                // 当前选中的第二级作为最终地区
                activity.district = activity.city;
                activity.districtCode = activity.cityCode;

                AreaSelectedEvent e = new AreaSelectedEvent();
                e.districtId = activity.districtCode;
                e.districtName = activity.district;

                // In this event both the city fields and the province fields carry the province
                // name and code.
                e.cityName = activity.province;
                e.cityId = activity.provinceCode;

                e.provinceId = activity.provinceCode;
                e.provinceName = activity.province;

                de.greenrobot.event.EventBus.getDefault().post(e);
                activity.finish();
            }
        }
    }
}
