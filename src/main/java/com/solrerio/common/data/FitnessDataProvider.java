package com.solrerio.common.data;

import android.content.Context;

import com.google.android.gms.common.api.k;
import com.google.android.gms.fitness.b.a_2;

/**
 * Today's step count for the faces and the steps complication, read through GoogleFitDataProvider.
 */
public class FitnessDataProvider {

    public interface Callback {
        void onResult(int stepsTimesGoal);
    }

    private static final FitnessDataProvider INSTANCE = new FitnessDataProvider();

    /**
     * Today's steps from the last answer; negative while there is none.
     */
    public int stepCount = -1;

    public static FitnessDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Reads today's steps; the callback gets them, or -1 when they could not be read.
     */
    public void wearableGetGoalPercentRequest(Context context, final Callback callback) {
        GoogleFitDataProvider.getInstance().requestDailyStepCount(context, new k<a_2>() {
            @Override
            public void onResult(a_2 result) {
                stepCount = GoogleFitDataProvider.getStepCount(result);
                if (callback != null) callback.onResult(stepCount);
            }
        });
    }
}
