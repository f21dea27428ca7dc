package com.solrerio.common.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class SystemUtils {

    /**
     * The brand whose watches these faces are made for.
     */
    private static final String BRAND = "evlaria";

    private SystemUtils() {
    }

    /**
     * True only on a watch whose own brand property names the faces' brand.
     */
    public static boolean isCorrectBrandHardware(Context context) {
        return BRAND.equalsIgnoreCase(SystemProperty.getInstance().getBrand());
    }

    public static void enableComponent(Context context, Class<?> componentClass, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, componentClass),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
