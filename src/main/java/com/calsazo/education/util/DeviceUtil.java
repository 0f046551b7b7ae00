/*
 * Builds and checks the device-identity JSON. getDeviceId fills device_id from ANDROID_ID or a
 * random UUID and adds the raw ANDROID_ID and Build.MODEL; isValidDeviceId accepts a string only
 * if it parses and has a non-empty device_id.
 */
package com.calsazo.education.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 设备标识：以 JSON 保存 {"device_id", "android_id", "model"}。
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** JSON 能解析且 device_id 不为空时有效 */
    public static boolean isValidDeviceId(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // A missing key yields an empty string here, so {} counts as invalid.
            return !TextUtils.isEmpty(new JSONObject(json).optString("device_id"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** 生成新的设备标识 JSON；没有 ANDROID_ID 时用随机 UUID */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        // With no ANDROID_ID, each call makes a new UUID, so the result differs from call to call
        // and android_id is stored as an empty string.
        String deviceId = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", deviceId);
            json.put("android_id", androidId);
            json.put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
