package com.calsazo.education;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.e.a.b.e_2;
import com.e.a.c.i;
import com.calsazo.education.callback.BindingManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.location.LocationFetcher;
import com.calsazo.education.location.LocationListener;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.GradeWhole;
import com.calsazo.education.model.SubjectItem;
import com.calsazo.education.model.SubjectWhole;
import com.calsazo.education.util.DeviceUtil;
import com.calsazo.education.util.Logger;
import com.calsazo.education.util.TimeUtil;
import com.calsazo.education.widget.RoundedDisplayer;
import com.calsazo.util.FileUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.startup.StartupHook;
import mobi.icef1timu511.souti.R;

/**
 * Process-wide setup: analytics, image loading options, device id, location, and caching grade and
 * subject lists into preferences.
 */
public class EDUApplication extends MultiDexApplication implements ResultCallback, LocationListener {

    public final String logTag = "Eduapp";

    public static com.e.a.b.d_2 defaultOptions;
    public static com.e.a.b.d_2 videoOptions;
    public static com.e.a.b.d_2 studentGirlOptions;
    public static com.e.a.b.d_2 friendOptions;
    public static com.e.a.b.d_2 teacherOptions;
    public static com.e.a.b.d_2 teacherGirlOptions;

    public static com.e.a.b.d_2 bannerOptions;
    public static com.e.a.b.d_2 circleOptions;
    public static com.e.a.b.d_2 defaultImageOptions;
    public static com.e.a.b.d_2 defaultImageRoundedOptions;

    public static com.e.a.b.d_2 blankGrayOptions;
    public static com.e.a.b.d_2 grayOptions;

    public static com.e.a.b.d_2 noFriendBoyOptions;
    public static com.e.a.b.d_2 noFriendGirlOptions;

    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    public static EDUApplication instance = null;

    private BindingManager bindingManager;
    public SubjectWhole subjectData;
    public GradeWhole gradeData;

    public static long lastLoadTime = 0;

    public static long lastLocationTime = 0;
    private AMapLocation location;

    public static Map<String, String> subjectNames;
    public static Map<String, String> gradeNames;

    private LocationFetcher locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before anything else. onLocated stops it and drops it once a location arrives.
        locationHelper = new LocationFetcher(this, this);
        instance = this;
        // Logging is switched off before init so init itself runs quietly.
        TCAgent.LOG_ON = false;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", PreferenceStore.getChannel(this));
        //设置友盟渠道号
        AnalyticsConfig.setChannel(PreferenceStore.getChannel(this));
        FileUtil.createDir("ques_imgs");
        MobclickAgent.updateOnlineConfig(this);

        // 配置ImageLoader配置信息
        File cacheDir = i.a(this);
        // Memory cache value is 2 * 1024 * 1024 = 2,097,152. The value on the disk-cache directory
        // is 50 * 1024 * 1024 = 52,428,800.
        com.e.a.b.g_2 config = new com.e.a.b.i(this)
                .e()
                .a(new com.e.a.a.b.a.b(2 * 1024 * 1024))
                .c()
                .a(new com.e.a.a.a.a.b(cacheDir))
                .b(50 * 1024 * 1024)
                .e()
                .f();
        // 初始化ImageLoader
        com.e.a.b.f_2.a().a(config);
        // These static options are assigned only here, once per process. Code reading them before
        // onCreate runs sees null.
        defaultOptions = new e_2().a()
                .b()
                .c();
        grayOptions = new e_2()
                .a(R.drawable.ic_gray)
                .b(R.drawable.ic_gray)
                .c(R.drawable.ic_gray)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        circleOptions = new e_2()
                .a()
                .b()
                .a(R.drawable.default_img_circle)
                .b(R.drawable.default_img_circle)
                .c(R.drawable.default_img_circle)
                .a(Bitmap.Config.RGB_565)
                .c();
        defaultImageOptions = new e_2()
                .a(R.drawable.default_img_)
                .b(R.drawable.default_img_)
                .c(R.drawable.default_img_)
                .a()
                .b()
                .a(new com.e.a.b.c.b())
                .c();
        defaultImageRoundedOptions = new e_2()
                .a(R.drawable.default_img_)
                .a()
                .b()
                .a(new com.e.a.b.c.b())
                .c();
        bannerOptions = new e_2()
                .a(R.drawable.default_img_banner)
                .b(R.drawable.default_img_banner)
                .c(R.drawable.default_img_banner).a()
                .b()
                .c();
        blankGrayOptions = new e_2()
                .a(R.drawable.bg_blank_gray)
                .b(R.drawable.bg_blank_gray)
                .c(R.drawable.bg_blank_gray)
                .a()
                .b()
                .c();
        videoOptions = new e_2()
                .a(R.drawable.default_img_video)
                .b(R.drawable.default_img_video)
                .c(R.drawable.default_img_video)
                .a()
                .b()
                .c();
        teacherOptions = new e_2()
                .a(R.drawable.teacher_default)
                .b(R.drawable.teacher_default)
                .c(R.drawable.teacher_default)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        teacherGirlOptions = new e_2()
                .a(R.drawable.teacher_default_girl)
                .b(R.drawable.teacher_default_girl)
                .c(R.drawable.teacher_default_girl)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        friendOptions = new e_2()
                .a(R.drawable.ic_friend_default)
                .b(R.drawable.ic_friend_default)
                .c(R.drawable.ic_friend_default)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        studentGirlOptions = new e_2()
                .a(R.drawable.ic_student_girl)
                .b(R.drawable.ic_student_girl)
                .c(R.drawable.ic_student_girl)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        noFriendBoyOptions = new e_2()
                .a(R.drawable.ic_no_friend_student_boy)
                .b(R.drawable.ic_no_friend_student_boy)
                .c(R.drawable.ic_no_friend_student_boy)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();
        noFriendGirlOptions = new e_2()
                .a(R.drawable.ic_no_friend_student_girl)
                .b(R.drawable.ic_no_friend_student_girl)
                .c(R.drawable.ic_no_friend_student_girl)
                .a(new RoundedDisplayer())
                .a()
                .b()
                .c();

        // Runs after the image loader setup, so a device id exists before any screen starts.
        ensureDeviceId();
        TimeUtil.refreshNow();

        //每次重启，去掉所有推荐提示
        PreferenceStore.setRecommendKnowledgeSetting(this, "");
        PreferenceStore.setRecommendSubjectSetting(this, "");
        PreferenceStore.setRecommendGradeSetting(this, "");

    }

    @Override
    public void onTerminate() {
        Logger.e(logTag, "onTerminate");
        super.onTerminate();

    }

    /**
     * Each call replaces the previous manager reference. The result comes back through
     * onSuccess.
     */
    public final void loadGrades(int type) {
        bindingManager = new BindingManager(this);
        bindingManager.setCallback(this);
        bindingManager.requestGrades(type);
    }

    public final void loadSubjects() {
        bindingManager = new BindingManager(this);
        bindingManager.setCallback(this);
        bindingManager.requestSubjects();
    }

    /**
     * The balance update: the user's gold total is stored for the wallet and the "me" page.
     */
    public final void update(int totalGold) {
        PreferenceStore.setTotalGold(this, totalGold);
    }

    public static EDUApplication getInstance() {
        return instance;
    }

    /**
     * A new id is generated only when the stored JSON is not valid, so a valid id stays the same
     * across launches.
     */
    public final void ensureDeviceId() {
        if (!DeviceUtil.isValidDeviceId(PreferenceStore.getDeviceIdJson(this.getApplicationContext()))) {
            final String devIdJson = DeviceUtil.getDeviceId(this.getApplicationContext());
            Logger.debug(logTag, "dev id:--" + devIdJson);
            PreferenceStore.setDeviceIdJson(this.getApplicationContext(), devIdJson);
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        // The default target is the "grade_subject" file. A type-0 grade result switches it to
        // "user_grade_pref".
        prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if (result instanceof SubjectWhole) {
            subjectData = (SubjectWhole) result;
            if (subjectData.result != null) {
                // The map is rebuilt on every result. A duplicate subjectId keeps the last name
                // seen.
                subjectNames = new HashMap<String, String>();
                int count = subjectData.result.size();
                for (int i = 0; i < count; i++) {
                    SubjectItem s = subjectData.result.get(i);
                    subjectNames.put(s.subjectId, s.name);
                    // Entries are stored by index (subject_id0, subject_name0, and so on). The
                    // count tells readers how many are valid. Higher indexes left over from a
                    // longer earlier list stay on disk, but the count excludes them.
                    prefsEditor.putString("subject_id" + i, s.subjectId);
                    prefsEditor.putString("subject_name" + i, s.name);
                }
                prefsEditor.putInt("subject_name_count", count);
                // commit writes synchronously on the calling thread.
                prefsEditor.commit();
            }
            Logger.e("Eduapp", "subject complete!!!!!!");
        } else if (result instanceof GradeWhole) {
            Logger.e("Eduapp", "grade complete!!!!!");
            gradeData = (GradeWhole) result;
            if (gradeData.result != null) {
                gradeNames = new HashMap<String, String>();
                int count = gradeData.result.size();
                // Type 0 goes only to user_grade_pref and leaves gradeNames empty. Type 1 fills
                // gradeNames and grade_subject. Any other type commits nothing but still leaves
                // gradeNames as a fresh empty map.
                if (gradeData.type == 0) {
                    prefs = getSharedPreferences("user_grade_pref", MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                    for (int i = 0; i < count; i++) {
                        GradeItem g = gradeData.result.get(i);
                        prefsEditor.putString("user_gradeItem_id" + i, g._id);
                        prefsEditor.putString("user_gradeItem_name" + i, g.name);
                    }
                    prefsEditor.putInt("user_grade_count", count);
                } else if (gradeData.type == 1) {
                    for (int i = 0; i < count; i++) {
                        GradeItem g = gradeData.result.get(i);
                        gradeNames.put(g._id, g.name);
                        prefsEditor.putString("gradeItem_id" + i, g._id);
                        prefsEditor.putString("gradeItem_name" + i, g.name);
                    }
                    prefsEditor.putInt("grade_count", count);
                }
                prefsEditor.commit();
            }
        }
    }

    @Override
    public final void onFailure(final Object result) {

    }

    public final void setLocation(AMapLocation location) {
        this.location = location;
    }

    public final AMapLocation getLocation() {
        return location;
    }

    @Override
    public final void onLocated(final AMapLocation aMapLocation) {
        location = aMapLocation;

        Logger.e("EDUApplication", "获取位置成功 纬度 : " + aMapLocation.getLatitude() + " 经度 : " + aMapLocation.getLongitude());

        // After the first non-null location the helper is stopped and set to null. Later calls
        // only update the stored location.
        if (location != null) {
            if (this.locationHelper != null) {
                this.locationHelper.stop();
                this.locationHelper = null;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate.
        StartupHook.runStartupTask(this);
    }
}
