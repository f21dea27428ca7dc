package com.solrerio.common.data;

import android.content.Context;

public class WearableDataProvider {

    /**
     * Blocking: today's steps from GoogleFitDataProvider; negative when they can't be read (-2 no
     * connection, -1 no data).
     */
    public static int getStepCount(Context context) {
        GoogleFitDataProvider provider = GoogleFitDataProvider.getInstance();
        provider.getGoogleApiClient(context);
        return provider.blockGetDailyStepCount();
    }
}
