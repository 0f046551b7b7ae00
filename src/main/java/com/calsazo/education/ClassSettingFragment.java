/*
 * Lets the user edit a class's province, city and county through three chained spinners, plus
 * school, grade and class text fields. The spinners read from nested tables: provinces, cities
 * indexed by province, and counties indexed by province then city. Initial values come from the
 * launching intent's edu_* extras. Picking a province rebuilds the city list and then the county
 * list; picking a city rebuilds only the counties. The "保存" button returns all six values under
 * the same edu_* keys with RESULT_OK. The back button returns RESULT_CANCELED, asking first when
 * the changed flag is set.
 */
package com.calsazo.education;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.calsazo.base.MyBaseFragment;
import com.calsazo.education.widget.FloatLabel;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import mobi.icef1timu511.souti.R;

public class ClassSettingFragment extends MyBaseFragment implements
        View.OnClickListener {

    private Spinner provinceSpinner = null;
    Spinner citySpinner = null;
    Spinner countySpinner = null;
    ArrayAdapter<String> provinceAdapter = null;
    ArrayAdapter<String> cityAdapter = null;
    ArrayAdapter<String> countyAdapter = null;
    int defaultProvince = 3;
    /**
     * The arrays currently backing the city and county adapters. They are compared by identity, so
     * an adapter is only replaced, which resets its selection, when the list really differs.
     */
    private String[] shownCities;
    private String[] shownCounties;

    /**
     * A province's index selects its entry in both cities and counties, so all three tables must
     * have four entries in the same order.
     */
    private String[] provinces = new String[] {"北京", "上海", "天津", "广东" };
    String[][] cities = new String[][] {
            new String[] {"东城区", "西城区", "崇文区", "宣武区", "朝阳区", "海淀区", "丰台区",
                    "石景山区", "门头沟区", "房山区", "通州区", "顺义区", "大兴区", "昌平区", "平谷区",
                    "怀柔区", "密云县", "延庆县"},
            new String[] {"长宁区", "静安区", "普陀区", "闸北区", "虹口区"},
            new String[] {"和平区", "河东区", "河西区", "南开区", "河北区", "红桥区",
                    "塘沽区", "汉沽区", "大港区", "东丽区"},
            new String[] {"广州", "深圳", "韶关"}};
    /**
     * counties[p][c] lists the counties of cities[p][c]. Every city has one entry, and "无" stands
     * in where no county level is listed, so the inner lengths must match the city arrays (18, 5,
     * 10 and 3).
     */
    String[][][] counties = new String[][][] {
            new String[][] {new String[] {"无"}, new String[] {"无"}, new String[]{"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}},
            new String[][] {new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}},
            new String[][] {new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}, new String[] {"无"},
                    new String[] {"无"}, new String[] {"无"}, new String[] {"无"}},
            new String[][] {new String[] {"海珠区", "荔湾区", "越秀区", "白云区", "萝岗区",
                    "天河区", "黄埔区", "花都区", "从化市", "增城市", "番禺区", "南沙区", "海珠区",
                    "荔湾区", "越秀区", "白云区", "萝岗区", "天河区", "黄埔区", "花都区", "从化市",
                    "增城市", "番禺区", "南沙区", "海珠区", "荔湾区", "越秀区", "白云区", "萝岗区",
                    "天河区", "黄埔区", "花都区", "从化市", "增城市", "番禺区", "南沙区"},
                    new String[] {"宝安区", "福田区", "龙岗区", "罗湖区", "南山区", "盐田区"},
                    new String[] {"武江区", "浈江区", "曲江区", "乐昌市", "南雄市", "始兴县", "仁化县",
                            "翁源县", "新丰县", "乳源县"}}};

    /**
     * Set by any spinner selection or text edit and read only by the back button. The watchers are
     * attached before the fields are filled from the extras, so filling them also sets it.
     */
    boolean changed;
    private FloatLabel schoolLabel;
    private FloatLabel gradeLabel;
    private FloatLabel classLabel;

    @Override
    protected final int getLayoutId() {
        return R.layout.class_setting;
    }

    @Override
    protected final boolean useTopBar() {
        return true;
    }

    @Override
    protected final void onTopBarReady() {
        addLeftButton();
        addTitleView("班级设置");
        addRightTextView("保存");
    }

    @Override
    protected final void initView(View root) {
        changed = false;
        provinceSpinner = (Spinner) root.findViewById(R.id.spin_province);
        citySpinner = (Spinner) root.findViewById(R.id.spin_city);
        countySpinner = (Spinner) root.findViewById(R.id.spin_county);

        provinceAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        // Default selection is "广东" (index 3) with its first city and that city's counties,
        // matching the initial adapters built below.
        provinceSpinner.setSelection(3, true);

        shownCities = cities[3];
        cityAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, cities[3]);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0, true);

        shownCounties = counties[3][0];
        countyAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,
                counties[3][0]);
        countySpinner.setAdapter(countyAdapter);
        countySpinner.setSelection(0, true);

        provinceSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> view, View arg1,
                                       int position, long id) {
                changed = true;
                // The city list is rebuilt first, unless it already lists this province's cities,
                // so the county lookup reads the new selection.
                // Example: picking "广东" (index 3) with the first city "广州" (index 0) loads
                // counties[3][0].
                if (shownCities != cities[position]) {
                    shownCities = cities[position];
                    citySpinner.setAdapter(new ArrayAdapter<String>(
                            getActivity(),
                            android.R.layout.simple_spinner_item, cities[position]));
                }
                // Indices are looked up from the selected names rather than from position, so the
                // county lookup always follows whatever city list is now shown.
                String province = provinceSpinner.getSelectedItem().toString();
                String city = citySpinner.getSelectedItem().toString();
                showCounties(counties[Arrays
                        .asList(provinces).indexOf(province)][Arrays.asList(
                        cities[Arrays.asList(provinces).indexOf(province)])
                        .indexOf(city)]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> view) {
            }
        });
        // A city change keeps the province and recomputes only the county list.
        citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> view, View v,
                                       int position, long id) {
                changed = true;
                String province = provinceSpinner.getSelectedItem().toString();
                String city = citySpinner.getSelectedItem().toString();
                showCounties(counties[Arrays
                        .asList(provinces).indexOf(province)][Arrays.asList(
                        cities[Arrays.asList(provinces).indexOf(province)])
                        .indexOf(city)]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> view) {
            }
        });

        schoolLabel = (FloatLabel) root.findViewById(R.id.school_fl);
        gradeLabel = (FloatLabel) root.findViewById(R.id.grade_fl);
        classLabel = (FloatLabel) root.findViewById(R.id.class_fl);
        // Each watcher marks the form as changed before any edit to its field.
        schoolLabel.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changed = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        gradeLabel.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changed = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        classLabel.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changed = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Values come from the hosting activity's intent extras. With no extras, every value stays
        // null and the defaults remain.
        Bundle arg = getActivity().getIntent().getExtras();
        String province = null;
        String city = null;
        String area = null;
        String school = null;
        String grade = null;
        String className = null;
        if (arg != null) {
            province = arg.getString("edu_province");
            city = arg.getString("edu_city");
            area = arg.getString("edu_area");
            school = arg.getString("edu_school");
            grade = arg.getString("edu_grade");
            className = arg.getString("edu_class");
        }

        int index;
        // Restores in cascade: province, then city within it, then county within that city,
        // stopping at the first name not found (indexOf of null also gives -1). Example: "广东",
        // "深圳", "南山区" gives province 3, city 1, county 4.
        index = Arrays.asList(provinces).indexOf(province);
        if (index != -1) {
            int provinceIndex = index;
            provinceSpinner.setSelection(index);
            shownCities = cities[provinceIndex];
            // shownCities is set with the rebuilt adapter, so when the province listener fires for
            // this selection it sees the same array and keeps the restored city.
            citySpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, shownCities));
            index = Arrays.asList(cities[index]).indexOf(city);
            if (index != -1) {
                citySpinner.setSelection(index);
                showCounties(counties[provinceIndex][index]);
                index = Arrays.asList(counties[provinceIndex][index]).indexOf(area);
                if (index != -1) {
                    countySpinner.setSelection(index);
                }
            }
        }
        // A null value from missing extras leaves the field empty.
        schoolLabel.getEditText().setText(school);
        gradeLabel.getEditText().setText(grade);
        classLabel.getEditText().setText(className);
    }

    @Override
    public final void onTopBarLeftClick(View v) {
        super.onTopBarLeftClick(v);
        if (changed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确认放弃保存吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public final void onTopBarRightClick(View v) {
        // The spinner values are always items from the tables; only the text fields can be empty,
        // and each becomes "" in the result.
        String province = provinceSpinner.getSelectedItem().toString();
        String city = citySpinner.getSelectedItem().toString();
        String county = countySpinner.getSelectedItem().toString();
        String school = schoolLabel.getEditText().getText().toString();
        String grade = gradeLabel.getEditText().getText().toString();
        String className = classLabel.getEditText().getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("edu_province", province == null ? "" : province);
        bundle.putString("edu_city", city == null ? "" : city);
        bundle.putString("edu_area", county == null ? "" : county);
        bundle.putString("edu_school", TextUtils.isEmpty(school) ? "" : school);
        bundle.putString("edu_grade", TextUtils.isEmpty(grade) ? "" : grade);
        bundle.putString("edu_class", TextUtils.isEmpty(className) ? "" : className);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The keys match the ones read in initView, so passing the result back in reopens the form
        // with the same values.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        super.onTopBarRightClick(v);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A new adapter starts at its first county, so a changed city resets the county choice;
     * passing the same array keeps the current selection.
     */
    private void showCounties(String[] items) {
        if (shownCounties != items) {
            shownCounties = items;
            countySpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, items));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page analytics for this form, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd(ClassSettingFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ClassSettingFragment.class.getName());
    }
}
