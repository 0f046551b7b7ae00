/*
 * Holds process-wide setup and shared state. onCreate registers the TalkingData and Umeng SDKs
 * under the stored channel and creates an image directory. It configures the Universal Image
 * Loader and builds the static DisplayImageOptions presets that screens pick from. It also makes
 * sure a device id is stored, refreshes the time helper and clears the recommendation settings.
 * loadGrades and loadSubjects start requests whose results reach onSuccess, which fills static
 * name maps and saves each list as indexed entries in SharedPreferences. Location fixes arrive
 * through onLocated, which keeps the fix and shuts the fetcher down once one is received.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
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

public class EDUApplication extends MultiDexApplication implements ResultCallback, LocationListener {

    public final String logTag = "Eduapp";

    public static DisplayImageOptions defaultOptions;
    public static DisplayImageOptions videoOptions;
    public static DisplayImageOptions studentGirlOptions;
    public static DisplayImageOptions friendOptions;
    public static DisplayImageOptions teacherOptions;
    public static DisplayImageOptions teacherGirlOptions;

    public static DisplayImageOptions bannerOptions;
    public static DisplayImageOptions circleOptions;
    public static DisplayImageOptions defaultImageOptions;
    public static DisplayImageOptions defaultImageRoundedOptions;

    public static DisplayImageOptions blankGrayOptions;
    public static DisplayImageOptions grayOptions;

    public static DisplayImageOptions noFriendBoyOptions;
    public static DisplayImageOptions noFriendGirlOptions;

    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    public static EDUApplication instance = null;

    private BindingManager bindingManager;
    public SubjectWhole subjectData;
    public GradeWhole gradeData;

    public static long lastLoadTime = 0;

    public static long lastLocationTime = 0;
    private AMapLocation location;

    /**
     * Rebuilt as a new map each time a subject list with a non-null result arrives. It stays null
     * until the first one.
     */
    public static Map<String, String> subjectNames;
    /**
     * Replaced by a new map for every grade result, but only filled for type 1. A type 0 result
     * leaves it empty.
     */
    public static Map<String, String> gradeNames;

    private LocationFetcher locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // The fetcher is kept so that onLocated can stop it and drop the reference after the first
        // fix.
        locationHelper = new LocationFetcher(this, this);
        instance = this;
        TCAgent.LOG_ON = false;
        // The channel from PreferenceStore is passed both here and to Umeng on the next line, so
        // both SDKs report under the same channel.
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", PreferenceStore.getChannel(this));
        //设置友盟渠道号
        AnalyticsConfig.setChannel(PreferenceStore.getChannel(this));
        FileUtil.createDir("ques_imgs");
        MobclickAgent.updateOnlineConfig(this);

        // 配置ImageLoader配置信息
        File cacheDir = StorageUtils.getCacheDirectory(this);
        // The memory cache is an LRU holding 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache
        // lives in the app cache directory with a 50 MiB size set. Each image is kept in memory at
        // one size only. The loader must be initialised before any display call, which is why this
        // runs in onCreate.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .writeDebugLogs()
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(config);
        // Caches in memory and on disk but sets no placeholder drawables, so nothing is shown
        // while an image loads or when it fails.
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Uses the gray drawable for the loading, empty-URI and failure states, drawn through
        // RoundedDisplayer.
        grayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_gray)
                .showImageForEmptyUri(R.drawable.ic_gray)
                .showImageOnFail(R.drawable.ic_gray)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the bitmap memory for
        // these images.
        circleOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_img_circle)
                .showImageForEmptyUri(R.drawable.default_img_circle)
                .showImageOnFail(R.drawable.default_img_circle)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        defaultImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_)
                .showImageForEmptyUri(R.drawable.default_img_)
                .showImageOnFail(R.drawable.default_img_)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Uses the plain SimpleBitmapDisplayer and sets only a loading placeholder. Empty URIs and
        // failures get no fallback drawable.
        defaultImageRoundedOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_banner)
                .showImageForEmptyUri(R.drawable.default_img_banner)
                .showImageOnFail(R.drawable.default_img_banner).cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        blankGrayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_blank_gray)
                .showImageForEmptyUri(R.drawable.bg_blank_gray)
                .showImageOnFail(R.drawable.bg_blank_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        videoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_video)
                .showImageForEmptyUri(R.drawable.default_img_video)
                .showImageOnFail(R.drawable.default_img_video)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // This and the avatar presets below follow one pattern: a single drawable for the loading,
        // empty and failure states, RoundedDisplayer, and both caches.
        teacherOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.teacher_default)
                .showImageForEmptyUri(R.drawable.teacher_default)
                .showImageOnFail(R.drawable.teacher_default)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        teacherGirlOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.teacher_default_girl)
                .showImageForEmptyUri(R.drawable.teacher_default_girl)
                .showImageOnFail(R.drawable.teacher_default_girl)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        friendOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_friend_default)
                .showImageForEmptyUri(R.drawable.ic_friend_default)
                .showImageOnFail(R.drawable.ic_friend_default)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        studentGirlOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_student_girl)
                .showImageForEmptyUri(R.drawable.ic_student_girl)
                .showImageOnFail(R.drawable.ic_student_girl)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        noFriendBoyOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_no_friend_student_boy)
                .showImageForEmptyUri(R.drawable.ic_no_friend_student_boy)
                .showImageOnFail(R.drawable.ic_no_friend_student_boy)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        noFriendGirlOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_no_friend_student_girl)
                .showImageForEmptyUri(R.drawable.ic_no_friend_student_girl)
                .showImageOnFail(R.drawable.ic_no_friend_student_girl)
                .displayer(new RoundedDisplayer())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Runs after the image loader setup and before the recommendation settings are cleared.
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

    /**
     * Shares the bindingManager field with loadGrades, so calling either one replaces the other's
     * reference. Both report to this object's onSuccess.
     */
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
     * A new id is generated and stored only when the saved JSON fails DeviceUtil.isValidDeviceId.
     * A valid stored id is kept across launches.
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
        // Preferences are reopened on every call. The grade_subject editor is created even for
        // grade results, and a type 0 grade result swaps it for user_grade_pref.
        prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if (result instanceof SubjectWhole) {
            subjectData = (SubjectWhole) result;
            if (subjectData.result != null) {
                // Entries are keyed by list position. For example, three subjects write
                // subject_id0 to subject_id2, subject_name0 to subject_name2 and
                // subject_name_count = 3. Readers should stop at the count, because keys left from
                // a longer earlier list are not removed.
                subjectNames = new HashMap<String, String>();
                int count = subjectData.result.size();
                for (int i = 0; i < count; i++) {
                    SubjectItem s = subjectData.result.get(i);
                    subjectNames.put(s.subjectId, s.name);
                    prefsEditor.putString("subject_id" + i, s.subjectId);
                    prefsEditor.putString("subject_name" + i, s.name);
                }
                prefsEditor.putInt("subject_name_count", count);
                prefsEditor.commit();
            }
            Logger.e("Eduapp", "subject complete!!!!!!");
        } else if (result instanceof GradeWhole) {
            Logger.e("Eduapp", "grade complete!!!!!");
            gradeData = (GradeWhole) result;
            if (gradeData.result != null) {
                gradeNames = new HashMap<String, String>();
                int count = gradeData.result.size();
                // Type 0 goes to the separate user_grade_pref file under user_-prefixed keys and
                // does not fill gradeNames. Type 1 fills gradeNames and writes to grade_subject.
                // For any other type, nothing is written.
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
                // Commits whichever editor the branch above selected. For a type outside 0 and 1,
                // the editor has no changes.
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

        // Once a fix is stored, the fetcher is stopped and set to null, so later callbacks skip
        // this step.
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
        // MultiDexApplication installs the secondary dex files in super.attachBaseContext, so the
        // startup task runs after that and before onCreate.
        StartupHook.runStartupTask(this);
    }
}
