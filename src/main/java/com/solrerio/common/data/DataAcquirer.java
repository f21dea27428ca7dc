package com.solrerio.common.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrerio.common.Utils;

/**
 * Shared JSON mapper of the face settings, and the version string.
 */
public class DataAcquirer {
    private static final DataAcquirer INSTANCE = new DataAcquirer();

    public final Gson gson = new Gson();

    public static DataAcquirer getInstance() {
        return INSTANCE;
    }

    public static String getVersionStr(Context context) {
        return Utils.getVersionStr(context);
    }
}
