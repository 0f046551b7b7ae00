package com.calsazo.education.util;

import com.calsazo.education.EDUApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** 按性别选头像的默认图：性别 "2" 为女生，其余为男生 */
public final class AvatarUtils {

    private AvatarUtils() {
    }

    public static DisplayImageOptions getAvatarOptions(String gender) {
        // Constant-first equals, so a null gender falls back to the male default.
        return "2".equals(gender) ? EDUApplication.studentGirlOptions : EDUApplication.friendOptions;
    }
}
