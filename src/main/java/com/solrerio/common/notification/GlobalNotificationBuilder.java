package com.solrerio.common.notification;

import android.support.v4.a.z;

/**
 * Static holder for one builder shared across the process. Each setter call replaces the previous
 * instance, and the getter returns null until one is set.
 */
public final class GlobalNotificationBuilder {

    private static z.d sGlobalNotificationCompatBuilder;

    private GlobalNotificationBuilder() {
    }

    /**
     * Get the global notification compat builder instance
     *
     * @return The shared notification builder instance, or null if none has been set
     */
    public static z.d getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }

    /**
     * Set the global notification compat builder instance
     *
     * @param builderInstance
     *        The notification builder instance to share
     */
    public static void setNotificationCompatBuilderInstance(z.d builderInstance) {

        sGlobalNotificationCompatBuilder = builderInstance;
    }

}
