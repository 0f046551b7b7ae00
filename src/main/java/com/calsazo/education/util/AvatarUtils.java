package com.calsazo.education.util;

import com.calsazo.education.EDUApplication;

/** 按性别选头像的默认图：性别 "2" 为女生，其余为男生 */
public final class AvatarUtils {

    private AvatarUtils() {
    }

    public static com.e.a.b.d_2 getAvatarOptions(String gender) {
        return "2".equals(gender) ? EDUApplication.studentGirlOptions : EDUApplication.friendOptions;
    }
}
