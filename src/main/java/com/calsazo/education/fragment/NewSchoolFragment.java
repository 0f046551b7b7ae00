/*
 * Shows the schools of the chosen area in SelectSchoolActivity. It sorts them by pinyin initial
 * with a letter side bar, and submits the one the user taps. A SchoolLoadEvent with state 1
 * filters the activity's areaItems by type (3 when areaType is 0, else 2), tags each with an
 * upper-case initial or "#", sorts them and hands them to SchoolAdapter. Any other state shows the
 * failure layout. A click builds RequestParams from area fields stored on the activity plus the
 * chosen school, and submits them through AccountApi with SchoolSelectCallback.
 */
package com.calsazo.education.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.education.SelectSchoolActivity;
import com.calsazo.education.adapter.SchoolAdapter;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.contacts.PinyinComparator;
import com.calsazo.education.contacts.PinyinConverter;
import com.calsazo.education.contacts.SideBar;
import com.calsazo.education.event.SchoolLoadEvent;
import com.calsazo.education.model.AreaMode;
import com.calsazo.education.widget.FrameFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

import mobi.icef1timu511.souti.R;

public class NewSchoolFragment extends FrameFragment implements AdapterView.OnItemClickListener {

    private View rootView;

    private Context context;
    private int areaType;
    /**
     * Replaced on each successful load event. onItemClick indexes into it, so it has to match the
     * adapter's row order.
     */
    private ArrayList<AreaMode.AreaItem> schools;
    private String selectedName;
    private int selectedId;

    private final int TYPE_ANY = 0;
    private final int TYPE_FIRST = 1;
    private final int TYPE_SECOND = 2;

    ListView listView;
    private SideBar sideBar;
    private TextView dialogText;
    SchoolAdapter adapter;
    private PinyinConverter pinyinHelper;
    private PinyinComparator pinyinComparator;

    SelectSchoolActivity activity;

    private FrameLayout schoolContainer;
    private LinearLayout failedLayout;

    @Override
    protected final View createView(LayoutInflater inflater) {

        context = getActivity();
        // The host must be a SelectSchoolActivity, or this cast throws ClassCastException.
        activity = (SelectSchoolActivity)getActivity();

        // Registered before the views exist, and unregistered in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);

        rootView = inflater.inflate(R.layout.select_school_list_fragment, null);

        listView = (ListView) rootView.findViewById(R.id.school_list);
        sideBar = (SideBar) rootView.findViewById(R.id.sidebar);

        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        // The side bar shows the touched letter in this overlay text.
        sideBar.setOverlayText(dialogText);

        schoolContainer = (FrameLayout) rootView.findViewById(R.id.show_school);
        failedLayout = (LinearLayout) rootView.findViewById(R.id.location_failed);

        pinyinHelper = new PinyinConverter();
        pinyinComparator = new PinyinComparator();

        schools = new ArrayList<AreaMode.AreaItem>();
        adapter = new SchoolAdapter(context, schools);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        sideBar.setOnLetterChangedListener(new SideBarTouchListener(this));

        return rootView;
    }

    @Override
    protected final void initData() {
    }

    @Override
    public final void onVisible() {
    }
    public final void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SchoolLoadEvent event) {
        if(event.state == 1) {
            // Clears the old list, which the adapter may still hold, before the field points to a
            // newly filtered one.
            schools.clear();
            schoolContainer.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            // With areaType 0 only items of type 3 are kept; any other areaType keeps type 2.
            if(areaType == 0){
                schools = filterByType(activity.areaItems, 3);
            }else {
                schools = filterByType(activity.areaItems, 2);
            }
            if (schools.size() > 0) {
                // _schools is the same list object as schools, so sorting in place keeps click
                // positions in step with the rows.
                ArrayList<AreaMode.AreaItem> _schools = schools;
                for (int i = 0; i < _schools.size(); i++) {
                    String pinyin = pinyinHelper.convert(_schools.get(i).name);
                    // The first pinyin character becomes the initial: pinyin starting with "x"
                    // gives "X", and a non-letter gives "#". convert must return a non-empty
                    // string, or substring throws.
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        _schools.get(i).sortLetters = sortString.toUpperCase();
                    } else {
                        _schools.get(i).sortLetters = "#";
                    }
                }

                Collections.sort(_schools, pinyinComparator);
                adapter.setData(_schools);
            } else {
                // An empty filtered list is passed on, so the adapter shows no rows.
                adapter.setData(schools);
            }
        }else {
            schoolContainer.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedName = schools.get(position).name;
        selectedId = schools.get(position)._id;

        // edu_area comes from districtName with area_id from schoolLevel; province_id comes from
        // eventSchoolLevel and city_id from eventLevel. All are read from the activity at click
        // time.
        String edu_area = activity.districtName;
        int area_id = activity.schoolLevel;

        String edu_school = selectedName;
        int edu_school_id = selectedId;

        int province_id = activity.eventSchoolLevel;
        String edu_city = activity.cityName;
        int city_id = activity.eventLevel;
        String edu_province = activity.provinceName;

        RequestParams params = new RequestParams();
        params.put("edu_area", edu_area);
        params.put("area_id", area_id);
        params.put("edu_province", edu_province);
        params.put("province_id", province_id);
        params.put("edu_city", edu_city);
        params.put("city_id", city_id);
        params.put("edu_school", edu_school);
        params.put("edu_school_id", edu_school_id);

        AccountApi request = new AccountApi(context);
        request.setListener(new SchoolSelectCallback(this));
        // The outcome is handled by SchoolSelectCallback, which is given this fragment.
        request.submit(params);
    }

    public final void loadSchools() {
        AccountApi request = new AccountApi(context);
        request.setListener(new SchoolLoadCallback(this));
        request.isCancelled();
    }

    /**
     * Builds a new list in source order and leaves source untouched. It returns an empty list when
     * nothing matches.
     */
    private static ArrayList<AreaMode.AreaItem> filterByType(ArrayList<AreaMode.AreaItem> source, int type) {
        ArrayList<AreaMode.AreaItem> result = new ArrayList<AreaMode.AreaItem>();
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).type == type) {
                result.add(source.get(i));
            }
        }
        return result;
    }
}
