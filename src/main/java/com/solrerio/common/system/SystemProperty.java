package com.solrerio.common.system;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads the watch's own system properties (build type, brand, device) and features.
 */
public class SystemProperty {

    private static final String TAG = "SystemProperty";

    private static final SystemProperty INSTANCE = new SystemProperty();

    /**
     * Feature that Wear OS declares on watches of the China edition, which have no Google
     * account.
     */
    private static final String FEATURE_CHINA_EDITION = "cn.google";

    public static SystemProperty getInstance() {
        return INSTANCE;
    }

    public static boolean isUserdebug() {
        return "userdebug".equals(Build.TYPE);
    }

    /**
     * Value of a system property, or "" when it is unset or can't be read.
     */
    public String get(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value != null ? value : "";
        } catch (Exception e) {
            Log.e(TAG, "Can't read system property " + key, e);
            return "";
        }
    }

    public String getBrand() {
        return get("ro.product.brand");
    }

    public String getOemDevice() {
        return get("ro.product.device");
    }

    public boolean isChinaLE(Context context) {
        return context.getPackageManager().hasSystemFeature(FEATURE_CHINA_EDITION);
    }
}
