package com.solrerio.common.notification;

import android.support.v4.app.NotificationCompat;

/**
 * Static holder for one builder shared across the process. Each setter call replaces the previous
 * instance, and the getter returns null until one is set.
 */
public final class GlobalNotificationBuilder {

    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder;

    private GlobalNotificationBuilder() {
    }

    /**
     * Get the global notification compat builder instance
     *
     * @return The shared notification builder instance, or null if none has been set
     */
    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }

    /**
     * Set the global notification compat builder instance
     *
     * @param builderInstance
     *        The notification builder instance to share
     */
    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder builderInstance) {

        sGlobalNotificationCompatBuilder = builderInstance;
    }

}
