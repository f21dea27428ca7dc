// Stand-in for Play services' Fitness (obfuscated name com.google.android.gms.fitness.c_2) as its callers use it:
// d = RECORDING_API, e = RecordingApi (a(client, DataType) = subscribe), h = HISTORY_API, i = HistoryApi
// (a(client, DataType) = readDailyTotal), j_3 = GOALS_API, k = GoalsApi (fitness.e), p = SCOPE_ACTIVITY_READ,
// a(Context, GoogleSignInAccount) = getSensorsClient.
// It stands for Google Fit's servers. Test setter: c_2.setDailySteps(steps, endTimeMillis) gives today's step total
// (null steps: none, the default). Without it the daily total is an empty data set. Calls on a client that is not
// connected answer Status 17 (API_NOT_CONNECTED).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.HashSet;
import java.util.Set;

public final class c_2 {
    public static final com.google.android.gms.common.api.a_2<Object> d =
            new com.google.android.gms.common.api.a_2<>("Fitness.RECORDING_API");
    public static final RecordingApi e = new RecordingApi();
    public static final com.google.android.gms.common.api.a_2<Object> h =
            new com.google.android.gms.common.api.a_2<>("Fitness.HISTORY_API");
    public static final HistoryApi i = new HistoryApi();
    public static final com.google.android.gms.common.api.a_2<Object> j_3 =
            new com.google.android.gms.common.api.a_2<>("Fitness.GOALS_API");
    public static final e k = new e();
    public static final Scope p = new Scope("https://www.googleapis.com/auth/fitness.activity.read");

    private static Integer dailySteps;
    private static long dailyStepsTime;
    private static final Set<String> subscriptions = new HashSet<>();

    private c_2() {
    }

    public static synchronized void setDailySteps(Integer steps, long endTimeMillis) {
        dailySteps = steps;
        dailyStepsTime = endTimeMillis;
    }

    public static i a(Context context, GoogleSignInAccount account) {
        return new i(context, account);
    }

    public static final class RecordingApi {
        private RecordingApi() {
        }

        public g<Status> a(f client, DataType dataType) {
            if (!client.d()) {
                return new g<>(new Status(Status.API_NOT_CONNECTED));
            }
            synchronized (subscriptions) {
                return new g<>(new Status(subscriptions.add(dataType.ai) ? 0 : -5001));
            }
        }
    }

    public static final class HistoryApi {
        private HistoryApi() {
        }

        public g<com.google.android.gms.fitness.b.a_2> a(f client, DataType dataType) {
            DataSet dataSet = new DataSet();
            if (!client.d()) {
                return new g<>(new com.google.android.gms.fitness.b.a_2(new Status(Status.API_NOT_CONNECTED), dataSet));
            }
            synchronized (c_2.class) {
                if (dataType == DataType.a && dailySteps != null) {
                    DataPoint point = new DataPoint(dataType, dailyStepsTime);
                    point.a(com.google.android.gms.fitness.data.c_2.d).setInt(dailySteps);
                    dataSet.a.add(point);
                }
            }
            return new g<>(new com.google.android.gms.fitness.b.a_2(new Status(0), dataSet));
        }
    }
}
