package com.solrerio.common.util;

import android.content.Context;
import android.util.Log;

/**
 * Records usage events (a watch face opened, its settings opened, a micro app action). There is
 * no analytics service behind it: each event is written to the log with its category and action.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    public enum EventName {
        Watchface,
        Settings,
        MicroApp
    }

    private Analytics() {
    }

    public static void logEvent(Context context, EventName eventName, String category, String action) {
        Log.i(TAG, context.getPackageName() + " " + eventName.name() + ": category=" + category + ", action=" + action);
    }
}
