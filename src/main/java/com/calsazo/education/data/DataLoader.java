package com.calsazo.education.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsazo.education.EDUApplication;

/** 首页启动时补齐年级、科目列表的缓存（"grade_subject"），已有则不请求 */
public final class DataLoader {

    private DataLoader() {
    }

    public static void load(Context context) {
        EDUApplication app = EDUApplication.getInstance();
        // Nothing is requested until the application instance exists.
        if (context == null || app == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("grade_subject", Context.MODE_PRIVATE);
        // A missing or zero count means the list is not cached. Each list is requested only when
        // its own count is missing.
        if (prefs.getInt("grade_count", 0) <= 0) {
            app.loadGrades(1);
        }
        if (prefs.getInt("subject_name_count", 0) <= 0) {
            app.loadSubjects();
        }
    }
}
