/*
 * Stores the app's account, session, VIP, counters, first-launch flags and study-filter choices as
 * key/value pairs in the default SharedPreferences, with one static getter and setter per key.
 * Reads and writes go through getPreferences, and each writer opens an editor, puts its values and
 * calls commit, which writes synchronously on the calling thread. Getters supply their own
 * defaults, so an absent key reads as "", 0, -1, true or false depending on the method. Two static
 * fields cache the system-info JSON and the channel string for the life of the process.
 */
package com.calsazo.education.exercise;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.calsazo.data.user.UserStore;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.model.ModelSys;
import com.calsazo.education.model.UserInfo;
import com.calsazo.util.ChannelUtil;

import mobi.icef1timu511.souti.R;

public final class PreferenceStore {
    /**
     * Process-wide cache filled on the first getSysInfoJson call; later calls return it unchanged.
     */
    private static String sysInfoJson = null;
    /**
     * Process-wide cache filled on the first getChannel call and never reset.
     */
    private static String channel = null;

    /**
     * A null context falls back to the application singleton's default preferences. Methods that
     * call context.getApplicationContext() first still need a non-null context, because that call
     * runs before this fallback.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context != null ? PreferenceManager.getDefaultSharedPreferences(context) : PreferenceManager.getDefaultSharedPreferences(EDUApplication.getInstance());
    }

    public static void removeKey(Context context, String str) {
        // The contains check skips opening an editor and committing when the key is already
        // absent, so removing a missing key writes nothing.
        if (getPreferences(context).contains(str)) {
            Editor edit = getPreferences(context).edit();
            edit.remove(str);
            edit.commit();
        }
    }

    public static void setContactsPermission(Context context, boolean flag) {
        Editor edit = getPreferences(context.getApplicationContext()).edit();
        edit.putBoolean("contacts_permission", flag);
        edit.commit();
    }

    public static Boolean getContactsPermission(Context context) {
        // Defaults to true, so an install that never stored the flag reads as permission granted.
        return Boolean.valueOf(getPreferences(context.getApplicationContext()).getBoolean("contacts_permission", true));
    }

    public static void setContactsUpdateTime(Context context, long l) {
        Editor edit = getPreferences(context.getApplicationContext()).edit();
        edit.putLong("user_contacts_last_update_time", l);
        edit.commit();
    }

    public static Long getContactsUpdateTime(Context context) {
        // Returns 0 when no update time was stored, which callers comparing against the current
        // time will see as the oldest possible update.
        return Long.valueOf(getPreferences(context.getApplicationContext()).getLong("user_contacts_last_update_time", 0));
    }

    public static void setPreviousLoginNumber(Context context, String str) {
        Editor edit = getPreferences(context.getApplicationContext()).edit();
        edit.putString("user_previous_login_number", str);
        edit.commit();
    }

    public static String getPreviousLoginNumber(Context context) {
        return getPreferences(context.getApplicationContext()).getString("user_previous_login_number", "");
    }

    public static void setHttpToken(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("http_token", str);
        edit.commit();
    }

    public static void setPassword(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("password", str);
        edit.commit();
    }

    public static String getPassword(Context context) {
        return getPreferences(context).getString("password", "");
    }

    public static String getHttpToken(Context context) {
        return getPreferences(context).getString("http_token", "");
    }

    /**
     * Returns false for a null context instead of using the application fallback, so a missing
     * context always reads as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return context != null ? getPreferences(context).getBoolean("user_login_v2", false) : false;
    }

    public static String getUserMobile(Context context) {
        return getPreferences(context).getString("usermobile", "");
    }

    public static void setLoggedIn(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("user_login_v2", z);
        edit.commit();
    }

    public static void setVipExpireTime(Context context, long l) {
        Editor edit = getPreferences(context).edit();
        edit.putLong("vip_expire_time", l);
        edit.commit();
    }

    public static long getVipExpireTime(Context context) {
        return getPreferences(context).getLong("vip_expire_time", 0);
    }

    public static void setVipType(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("vip_type", str);
        edit.commit();
    }

    public static String getVipType(Context context) {
        // The default is the string "0", not an empty string, so an unset VIP type still compares
        // equal to "0".
        return getPreferences(context).getString("vip_type", "0");
    }

    public static void markNotFirstLaunch(Context context) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("isfirstlanuch", false);
        edit.commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // Reads true until markNotFirstLaunch stores false; the key string is kept as written, so
        // renaming it would make every existing install look new again.
        return getPreferences(context).getBoolean("isfirstlanuch", true);
    }

    public static void markNotFirstLaunchV2_4(Context context) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("isfirstlanuch_v2_4", false);
        edit.commit();
    }

    public static boolean isFirstLaunchV2_4(Context context) {
        // Separate flag from isFirstLaunch with its own key, so the two first-launch checks can be
        // cleared independently.
        return getPreferences(context).getBoolean("isfirstlanuch_v2_4", true);
    }

    public static void setUserMobile(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("usermobile", str);
        edit.commit();
    }

    public static void setGgCount(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("ggcount", i);
        edit.commit();
    }

    public static int getGgCount(Context context) {
        return getPreferences(context).getInt("ggcount", 0);
    }

    public static void setMyAskMsgCount(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("my_ask_msg_count", i);
        edit.commit();
    }

    public static int getMyAskMsgCount(Context context) {
        return getPreferences(context).getInt("my_ask_msg_count", 0);
    }

    public static void setMyAnswerMsgCount(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("my_answer_msg_count", i);
        edit.commit();
    }

    public static int getMyAnswerMsgCount(Context context) {
        return getPreferences(context).getInt("my_answer_msg_count", 0);
    }

    public static int getTotalGold(Context context) {
        return getPreferences(context).getInt("total_gold", 0);
    }

    public static void setTotalGold(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("total_gold", i);
        edit.commit();
    }

    public static void setChatFriends(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("chat_friends", str);
        edit.commit();
    }

    public static String getChatFriends(Context context) {
        return getPreferences(context).getString("chat_friends", "");
    }

    public static void disableWalletTips(Context context) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("wallet_tips_switch", false);
        edit.commit();
    }

    public static boolean isWalletTipsOn(Context context) {
        // On by default; disableWalletTips is the only method here that writes this key, and it
        // only ever writes false.
        return getPreferences(context).getBoolean("wallet_tips_switch", true);
    }

    public static void setCookieTag(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("cookie_tag", str);
        edit.commit();
    }

    public static String getCookieTag(Context context) {
        return getPreferences(context).getString("cookie_tag", "");
    }

    public static void setAppVersion(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("app_version", i);
        edit.commit();
    }

    public static int getAppVersion(Context context) {
        return getPreferences(context).getInt("app_version", 0);
    }

    public static void setDeviceIdJson(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("device_id_json", str);
        edit.commit();
    }

    public static String getDeviceIdJson(Context context) {
        return getPreferences(context).getString("device_id_json", "");
    }

    public static boolean hasHotActivity(Context context) {
        // Defaults to true, so the hot-activity entry shows until setHasHotActivity(false) is
        // stored.
        return getPreferences(context).getBoolean("has_hot_activity", true);
    }

    public static void setHasHotActivity(Context context, boolean z) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("has_hot_activity", z);
        edit.commit();
    }

    public static void clearUserData(Context context) {
        // Resets only user_id, user_mobile_bind and total_gold in a single commit; the token,
        // password, login flag and other keys keep their values.
        Editor edit = getPreferences(context).edit();
        edit.putString("user_id", "");
        edit.putBoolean("user_mobile_bind", false);
        edit.putInt("total_gold", 0);
        edit.commit();
        // Notifications are cancelled after the commit, and any exception from the system service
        // is printed and swallowed, so the cleared preferences stay written even if cancelling
        // fails.
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getUserInfo(Context context) {
        // Returns null for a null context; otherwise passes the stored user id, or "" when none is
        // stored, to UserStore.loadUserInfo.
        return context == null ? null : UserStore.loadUserInfo(context, getPreferences(context).getString("user_id", ""));
    }

    /**
     * Stores only the user id taken from userInfo, so userInfo must be non-null; the rest of the
     * object is expected to be kept by UserStore and looked up again by getUserInfo.
     */
    public static void setUserInfo(Context context, UserInfo userInfo) {
        Editor edit = getPreferences(context).edit();
        edit.putString("user_id", userInfo.getUser_id());
        edit.commit();
    }

    public static String getUserId(Context context) {
        return getPreferences(context).getString("user_id", "");
    }

    public static void setOrderNo(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("order_no", str);
        edit.commit();
    }

    public static void setPhoneNumber(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("phone_nu", str);
        edit.commit();
    }

    public static String getPhoneNumber(Context context) {
        return getPreferences(context).getString("phone_nu", "");
    }

    public static void setSaleName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("salename", str);
        edit.commit();
    }

    public static String getSaleName(Context context) {
        return getPreferences(context).getString("salename", "");
    }

    public static void setSaleMobile(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("salemobile", str);
        edit.commit();
    }

    public static String getSaleMobile(Context context) {
        return getPreferences(context).getString("salemobile", "");
    }

    /**
     * Builds the JSON once and caches it in the static field, so device model and OS release are
     * read only on the first call and later calls ignore their context. The first call needs a
     * non-null context for its resources.
     */
    public static String getSysInfoJson(Context context) {
        if (sysInfoJson == null) {
            // Its return value is discarded; the JSON below carries the fixed version string
            // instead of the package version.
            readVersionInfo(context);
            String str = Build.MODEL;
            String sysVersion = VERSION.RELEASE;
            ModelSys modelSys = new ModelSys();
            modelSys.setApp_name(context.getResources().getString(R.string.app_name));
            modelSys.setApp_ver("3.4.1");
            modelSys.setDev_model(str);
            modelSys.setSys_name("android_os");
            modelSys.setSys_ver(sysVersion);
            modelSys.setVersion("1");
            // Gson serialises the ModelSys fields set above; since the result is cached, changing
            // any of these values has no effect until the process restarts.
            sysInfoJson = new Gson().toJson(modelSys);
        }
        return sysInfoJson;
    }

    public static String getChannel(Context context) {
        // ChannelUtil is asked only while the cache is null, so the first context passed decides
        // the channel for the whole process.
        if (channel == null) {
            channel = ChannelUtil.getChannel(context, "channel_null");
        }
        return channel;
    }

    /**
     * Joins versionName and versionCode with a comma, for example name 3.4.1 and code 20 give
     * "3.4.1,20"; any lookup failure returns null.
     */
    private static String readVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName + "," + packageInfo.versionCode;
        } catch (Exception e) {
            return null;
        }
    }

    public static void markGuangDianTongShown(Context context) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("guang_dian_tong", true);
        edit.commit();
    }

    public static boolean isGuangDianTongShown(Context context) {
        // Defaults to false and is only ever set to true by markGuangDianTongShown, so it records
        // a one-time event.
        return getPreferences(context).getBoolean("guang_dian_tong", false);
    }

    public static void setSplashUrl(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("splash_url", str);
        edit.commit();
    }

    public static String getSplashUrl(Context context) {
        return getPreferences(context).getString("splash_url", "");
    }

    public static boolean isNew2(Context context) {
        return getPreferences(context).getBoolean("is_new2", true);
    }

    public static void markNotNew2(Context context) {
        Editor edit = getPreferences(context).edit();
        edit.putBoolean("is_new2", false);
        edit.commit();
    }

    // expired when more than seven days have passed since the stored time
    public static boolean isCacheExpired(Context context, long j) {
        // With nothing stored the base time is 0, so any current time in milliseconds is far past
        // the limit and the cache reads as expired until setCacheExpires stores a time.
        return j - getPreferences(context).getLong("cache_expires", 0) > 604800000;
    }

    public static void setCacheExpires(Context context, long j) {
        Editor edit = getPreferences(context).edit();
        edit.putLong("cache_expires", j);
        edit.commit();
    }

    public static String getUserJid(Context context) {
        return getPreferences(context).getString("user_jid", "");
    }

    public static void setUserJid(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("user_jid", str);
        edit.commit();
    }

    public static String getKnowledgeGrade(Context context) {
        return getPreferences(context).getString("knowledge_grade", "");
    }

    public static void setKnowledgeGrade(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_grade", str);
        edit.commit();
    }

    public static String getKnowledgeSubject(Context context) {
        return getPreferences(context).getString("knowledge_subject", "");
    }

    public static void setKnowledgeSubject(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_subject", str);
        edit.commit();
    }

    public static String getKnowledgePress(Context context) {
        return getPreferences(context).getString("knowledge_press", "");
    }

    public static void setKnowledgePress(Context context, String str) {

        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_press", str);
        edit.commit();
    }

    public static String getKnowledgeBook(Context context) {
        return getPreferences(context).getString("knowledge_book", "");
    }

    public static void setKnowledgeBook(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_book", str);
        edit.commit();
    }

    public static int getKnowledgeGradeId(Context context) {
        return getPreferences(context).getInt("knowledge_grade_id", -1);
    }

    public static boolean setKnowledgeGradeId(Context context, int i) {
        // Returns false without writing when the value is unchanged, and true after committing a
        // new value. With nothing stored the current value is -1, so passing -1 writes nothing and
        // returns false.
        if (getKnowledgeGradeId(context) == i) {
            return false;
        }
        Editor edit = getPreferences(context).edit();
        edit.putInt("knowledge_grade_id", i);
        edit.commit();
        return true;
    }

    public static int getKnowledgeSubjectId(Context context) {
        return getPreferences(context).getInt("knowledge_subject_id", -1);
    }

    public static boolean setKnowledgeSubjectId(Context context, int i) {
        // Same change-detection rule as setKnowledgeGradeId: false means the stored subject id
        // already equalled i.
        if (getKnowledgeSubjectId(context) == i) {
            return false;
        }
        Editor edit = getPreferences(context).edit();
        edit.putInt("knowledge_subject_id", i);
        edit.commit();
        return true;
    }

    public static int getKnowledgePressId(Context context) {
        return getPreferences(context).getInt("knowledge_press_id", -1);
    }

    public static boolean setKnowledgePressId(Context context, int i) {
        // Same change-detection rule: the caller learns from the return value whether the press id
        // actually changed.
        if (getKnowledgePressId(context) == i) {
            return false;
        }
        Editor edit = getPreferences(context).edit();
        edit.putInt("knowledge_press_id", i);
        edit.commit();
        return true;
    }

    public static int getKnowledgeBookId(Context context) {
        return getPreferences(context).getInt("knowledge_book_id", -1);
    }

    public static boolean setKnowledgeBookId(Context context, int i) {
        // Same change-detection rule: a true result means the stored book id was different and has
        // been overwritten.
        if (getKnowledgeBookId(context) == i) {
            return false;
        }
        Editor edit = getPreferences(context).edit();
        edit.putInt("knowledge_book_id", i);
        edit.commit();
        return true;
    }

    public static void clearKnowledge(Context context) {
        // Writes the same values the getters use as defaults, "" for names and -1 for ids, all in
        // one commit, so afterwards the knowledge selection reads exactly as if it had never been
        // set.
        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_book", "");
        edit.putString("knowledge_press", "");
        edit.putString("knowledge_subject", "");
        edit.putString("knowledge_grade", "");
        edit.putInt("knowledge_book_id", -1);
        edit.putInt("knowledge_press_id", -1);
        edit.putInt("knowledge_subject_id", -1);
        edit.putInt("knowledge_grade_id", -1);
        edit.commit();
    }

    public static String getTeacherPrefixSubject(Context context) {
        return getPreferences(context).getString("selected_teacher_prefix_subject", "");
    }

    public static void setTeacherPrefixSubject(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_teacher_prefix_subject", str);
        edit.commit();
    }

    public static void setTeacherPrefixSubjectId(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_teacher_prefix_subject_id", str);
        edit.commit();
    }

    public static String getTeacherPrefixGrade(Context context) {
        return getPreferences(context).getString("selected_teacher_prefix_grade", "");
    }

    public static void setTeacherPrefixGrade(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_teacher_prefix_grade", str);
        edit.commit();
    }

    public static void setTeacherPrefixGradeId(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_teacher_prefix_grade_id", str);
        edit.commit();
    }

    public static int getVideoNewCount(Context context, String str) {
        // The key is built per item, for example str "42" reads key "video_new_42"; an item with
        // no stored value reads 1, not 0.
        return getPreferences(context).getInt("video_new_" + str, 1);
    }

    public static void setRecommendGradeSetting(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("recomment_grade_setting", str);
        edit.commit();
    }

    public static String getRecommendGradeSetting(Context context) {
        return getPreferences(context).getString("recomment_grade_setting", "");
    }

    public static void setRecommendGradeId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("recomment_gradeId_setting", i);
        edit.commit();
    }

    public static int getRecommendGradeId(Context context) {
        // Returns -1 when no recommendation grade id has been stored.
        return getPreferences(context).getInt("recomment_gradeId_setting", -1);
    }

    public static void setRecommendSubjectSetting(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("recomment_subject_setting", str);
        edit.commit();
    }

    public static String getRecommendSubjectSetting(Context context) {
        return getPreferences(context).getString("recomment_subject_setting", "");
    }

    public static void setRecommendSubjectId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("recomment_subjectId_setting", i);
        edit.commit();
    }

    public static int getRecommendSubjectId(Context context) {
        return getPreferences(context).getInt("recomment_subjectId_setting", -1);
    }

    public static void setRecommendKnowledgeSetting(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("recomment_knowledge_setting", str);
        edit.commit();
    }

    public static String getExerciseGradeSubject(Context context) {
        return getPreferences(context).getString("exercise_grade_subject", "");
    }

    public static void setExerciseGradeSubject(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("exercise_grade_subject", str);
        edit.commit();
    }

    public static String getRecommendKnowledgeSetting(Context context) {
        // Reads the key written by setRecommendKnowledgeSetting above; the key strings keep the
        // "recomment" spelling, so they must be matched exactly.
        return getPreferences(context).getString("recomment_knowledge_setting", "");
    }

    public static void setRecommendKnowledgeId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("recomment_knowledgeId_setting", i);
        edit.commit();
    }

    public static int getRecommendKnowledgeId(Context context) {
        return getPreferences(context).getInt("recomment_knowledgeId_setting", -1);
    }

    /**
     * Generic writer for any key; values written here are read back by getString or getString2.
     */
    public static void putString(Context context, String str, String value) {
        Editor edit = getPreferences(context).edit();
        edit.putString(str, value);
        edit.commit();
    }

    public static String getString(Context context, String str) {
        // Missing keys read as "", the same default used by getString2.
        return getPreferences(context).getString(str, "");
    }

    public static void setCropImagePath(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("crop_image_path", str);
        edit.commit();
    }

    public static String getCropImagePath(Context context) {
        return getPreferences(context).getString("crop_image_path", "");
    }

    public static String getLoginUserId(Context context) {
        // Reads the same "user_id" key as getUserId, so both always return the same value.
        return getPreferences(context).getString("user_id", "");
    }

    public static String getToken(Context context) {
        // Reads the same "http_token" key as getHttpToken.
        return getPreferences(context).getString("http_token", "");
    }

    public static String getString2(Context context, String str) {
        // Same lookup as getString: any key, default "".
        return getPreferences(context).getString(str, "");
    }

    /**
     * True once the application holds a location fix, so nearby lists can be opened.
     */
    public static boolean isLocationEnabled(Context context) {
        // Ignores its context and checks the application singleton, returning false if that
        // singleton or its location is null.
        return EDUApplication.getInstance() != null && EDUApplication.getInstance().getLocation() != null;
    }

    // 学习圈推荐筛选：年级、科目、知识点（科目 id 0 为全部科目，知识点 id -1 为全部知识点）
    public static String getGradeName(Context context) {
        return getPreferences(context).getString("grade_name", "");
    }

    public static void setGradeName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("grade_name", str);
        edit.commit();
    }

    public static int getGradeId(Context context) {
        // Defaults to 0 for grade, unlike the knowledge id in this group, which defaults to -1.
        return getPreferences(context).getInt("grade_id", 0);
    }

    public static void setGradeId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("grade_id", i);
        edit.commit();
    }

    public static String getSubjectName(Context context) {
        return getPreferences(context).getString("subject_name", "");
    }

    public static void setSubjectName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("subject_name", str);
        edit.commit();
    }

    public static int getSubjectId(Context context) {
        return getPreferences(context).getInt("subject_id", 0);
    }

    public static void setSubjectId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("subject_id", i);
        edit.commit();
    }

    public static String getKnowledgeName(Context context) {
        return getPreferences(context).getString("knowledge_name", "");
    }

    public static void setKnowledgeName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("knowledge_name", str);
        edit.commit();
    }

    public static int getKnowledgeId(Context context) {
        // The -1 default matches the all-knowledge value described above, so an unset knowledge id
        // means no knowledge filter.
        return getPreferences(context).getInt("knowledge_id", -1);
    }

    public static void setKnowledgeId(Context context, int i) {
        Editor edit = getPreferences(context).edit();
        edit.putInt("knowledge_id", i);
        edit.commit();
    }

    // 请老师页选中的年级、科目（id 为字符串，"-1" 为未选）
    public static String getSelectedGradeName(Context context) {
        return getPreferences(context).getString("selected_grade_name", "");
    }

    public static void saveSelectedGradeName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_grade_name", str);
        edit.commit();
    }

    public static void saveSelectedGradeId(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_grade_id", str);
        edit.commit();
    }

    public static String getSelectedSubjectName(Context context) {
        return getPreferences(context).getString("selected_subject_name", "");
    }

    public static void saveSelectedSubjectName(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_subject_name", str);
        edit.commit();
    }

    public static void saveSelectedSubjectId(Context context, String str) {
        Editor edit = getPreferences(context).edit();
        edit.putString("selected_subject_id", str);
        edit.commit();
    }
}
