/*
 * Reads a daily step count and a step goal through the shared client, held in a process-wide
 * singleton. A request stores its callback; if the client is not connected, the request calls b()
 * and leaves the read to onConnected. Each read passes the stored callback to googleApiCall and
 * then clears it, so a later connection does not read again for it. A failed connection completes
 * a pending step callback with null and may start a resolution activity, whose result returns
 * through onActivityResult. authInProgress, carried across recreation by onSaveInstanceState and
 * onCreate, stops a second resolution from starting while one is open.
 */
package com.solrerio.common.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.solrerio.common.system.SystemProperty;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.af;
import com.google.android.gms.common.n;
import com.google.android.gms.fitness.b.a_2;
import com.google.android.gms.fitness.b.b_2;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.c_2;
import com.google.android.gms.fitness.data.d;
import com.google.android.gms.fitness.e;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitDataProvider extends GoogleClientHelper {
    private static final String TAG = "GoogleFitDataProvider";

    l<b_2> mGoalCallback;
    k<a_2> mStepCountCallback;

    private static GoogleFitDataProvider instance = null;
    private static final int REQUEST_OAUTH = 1;

    public boolean authInProgress = false;
    private static final String AUTH_PENDING = "auth_state_pending";

	Context context;

    /**
     * Gives null for a null result, when a.b() is false, or when the data set's list is empty;
     * otherwise it gives the first data point.
     */
    public static DataPoint getDataPoint(a_2 result) {
        DataPoint dataPoint = null;
        if (result != null) {
            if (result.a.b()) {
                DataSet dataSet = result.b;
                if (!dataSet.a.isEmpty()) {
                    dataPoint = (DataPoint) Collections.unmodifiableList(dataSet.a).get(0);
                }
            }
        }
        return dataPoint;
    }

    /**
     * Returns b().b, truncated to int, from the first entry whose a is 1 and whose b().a matches
     * DataType.a.ai ignoring case. For example, 7500.9 comes back as 7500. The value -10000
     * signals an empty list or no matching entry.
     */
    public static int getGoal(b_2 goalResult) {
        int goal = -10000;
        List<d> list = goalResult.a;
        if (list.size() == 0) {
            return goal;
        }
        d entry;
        for (int i=0; i<list.size(); i++) {
            entry = list.get(i);
            if (entry.a == 1 && entry.b().a.equalsIgnoreCase(DataType.a.ai)) {
                return (int)entry.b().b;
            }
        }
        return goal;
    }

    public static final GoogleFitDataProvider getInstance() {
        if (instance == null)
            instance = new GoogleFitDataProvider();
        return instance;
    }

    /**
     * -1 marks a result without a data point, distinct from the -2 that blockGetDailyStepCount
     * returns for a failed connection.
     */
    public static int getStepCount(a_2 result) {
        DataPoint dataPoint = getDataPoint(result);
        if (dataPoint == null) {
            return -1;
        }
        return dataPoint.a(c_2.d).a();
    }

    /**
     * dataPoint.b is in nanoseconds, so 1,500,000,000 becomes 1,500 ms; 0 means no data point.
     */
    public static long getTimestamp(a_2 result) {
        DataPoint dataPoint = getDataPoint(result);
        if (dataPoint == null)
            return 0;
        return TimeUnit.MILLISECONDS.convert(dataPoint.b, TimeUnit.NANOSECONDS);
    }

    private void retryConnecting() {
        // Clearing the flag first lets a new failure launch a fresh resolution; b() is called only
        // when e() is false.
        authInProgress = false;
        if (!googleApiClient.e()) {
            googleApiClient.b();
        }
    }

    private void subscribeToSteps() {// subscribe to step data recording
        // The outcome is only logged; nothing waits for the subscription.
        com.google.android.gms.fitness.c_2.e.a(googleApiClient, DataType.a)
		.a(new k<Status>() {
			@Override
			public void onResult(Status status) {
				if (!status.b()) {
					Log.i(TAG, "There was a problem subscribing.");
				}
			}
		});
	}

    public int blockGetDailyStepCount() {
        // Clearing the field before connecting makes readDailyStepCount below run synchronously.
        // It also keeps onConnected, which reads only while the field is set, from starting a
        // second read. On connection failure the callback gets null and -2 is returned. Otherwise
        // the callback gets the same result whose count is returned, after c() is called on the
        // client.
        k<a_2> pending = mStepCountCallback;
        mStepCountCallback = null;
        if (!blockConnect()) {
            if (pending != null) {
                pending.onResult(null);
            }
            return -2;
        }
        a_2 result = readDailyStepCount();// sync call
        int count = getStepCount(result);
        googleApiClient.c();
        if (pending != null) {
            pending.onResult(result);
        }
        return count;
    }

    @Override
    protected f.a_2 build(f.a_2 builder) {
        builder.a((com.google.android.gms.common.api.a_2) com.google.android.gms.fitness.c_2.h)
                .a((com.google.android.gms.common.api.a_2) com.google.android.gms.fitness.c_2.d)
        	.a((com.google.android.gms.common.api.a_2) com.google.android.gms.fitness.c_2.j_3);
        // Reads the context field, so this.context must be set before build runs; the
        // getGoogleApiClient override below sets it before calling super. The account is "none"
        // when isChinaLE holds for that context, otherwise "<<default account>>".
        builder.a(SystemProperty.getInstance().isChinaLE(context) ? "none" : "<<default account>>");
        return builder;
    }

	/**
	 * Unconditionally replaces any existing client with one holding only the h API plus scope p.
	 * af.a rejects a null scope before the scope goes straight into builder.a. A null or empty
	 * account falls back to "<<default account>>", and later getGoogleApiClient calls return this
	 * client instead of building one.
	 */
	public void buildFitnessClient(Context context, String account) {
		this.context = context.getApplicationContext();
		f.a_2 builder = new f.a_2(context)
				.a((com.google.android.gms.common.api.a_2) com.google.android.gms.fitness.c_2.h);
		Scope spScope = com.google.android.gms.fitness.c_2.p;
		af.a(spScope, "Scope must not be null");
		builder.a.add(spScope);
		builder = builder.a((f.b_2) this)
				.a((f.c_2) this);
		builder.a((account == null || account.length() == 0) ? "<<default account>>" : account);
		googleApiClient = builder.a();
	}
    
    @Override
    public f getGoogleApiClient(Context context) {
    	this.context = context.getApplicationContext();
		return super.getGoogleApiClient(context);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for REQUEST_OAUTH retries the connection; other request codes are
        // ignored.
        switch (requestCode) {
            case REQUEST_OAUTH:
                retryConnecting();
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);

        // Each request left waiting for the connection is served now, and the step read also
        // subscribes to step recording.
        if (mStepCountCallback != null) {
            readDailyStepCount();
            subscribeToSteps();
        }
        if (mGoalCallback != null) {
            readCurrentGoals();
        }
    }
    
    @Override
    public void onConnectionFailed(com.google.android.gms.common.b_2 result) {
        super.onConnectionFailed(result);
        // Only the step callback is completed with null here; a pending goal callback stays
        // stored.
        if (mStepCountCallback != null) {
            mStepCountCallback.onResult(null);
            mStepCountCallback = null;
        }
	    // When a() is false, n.a's dialog is shown if the context is an Activity, and no
	    // resolution is attempted.
	    if (!result.a()){
		    if(context instanceof Activity){
			    n.a(result.b, (Activity)context).show();
		    }
		    return;
	    }
        // A resolution is already open, so another is not launched.
        if (authInProgress) {
            return;
        }
        try {
            if(context instanceof Activity){
	            Activity activity = (Activity)context;
	            if (result.a()) {
		            // The result arrives in the activity's own onActivityResult and reaches this
		            // class only if the host forwards it to the method above.
		            activity.startIntentSenderForResult(
                            result.c.getIntentSender(),
                            REQUEST_OAUTH,
                            null,
                            0,
                            0,
                            0
                    );
                    authInProgress = true;
                }
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "Exception while starting resolution activity", e);
        }
    }

    /**
     * Not an Activity override: the host has to call this and onSaveInstanceState so the
     * AUTH_PENDING flag survives recreation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING, false);
        }
    }

    void readCurrentGoals() {
        e goalsApi = com.google.android.gms.fitness.c_2.k;
        f googleApiClient = this.googleApiClient;
        com.google.android.gms.fitness.a.a_2.a_3 builder = new com.google.android.gms.fitness.a.a_2.a_3();
        DataType[] plus = new DataType[]{
                DataType.a
        };
        int length = plus.length;
        int i = 0;
        // Adds each type once and skips duplicates; both branches advance i.
        while (i < length) {
            DataType dataType = plus[i];
            af.a(dataType, "Attempting to use a null data type");
            if (!builder.a.contains(dataType)) {
            	builder.a.add(dataType);
                i += 1;
            }else
            	i += 1;
        }
        af.a(!builder.a.isEmpty(), "At least one data type should be specified.");
        // A null mGoalCallback makes this wait on the calling thread. Clearing the field
        // afterwards keeps a later connection from using the same callback again.
        googleApiCall(goalsApi.a(googleApiClient, new com.google.android.gms.fitness.a.a_2(builder, (byte) 0)), mGoalCallback);
        mGoalCallback = null;
    }

    public long timeStamp;

    a_2 readDailyStepCount() {
        // Records wall-clock milliseconds when the read is issued, not when data arrives.
        timeStamp = System.currentTimeMillis();
        g<a_2> sync = com.google.android.gms.fitness.c_2.i.a(googleApiClient, DataType.a);
        a_2 result = googleApiCall(sync, mStepCountCallback);
        mStepCountCallback = null;
        return result;
    }

    public void requestDailyStepCount(Context context, k<a_2> mStepCountCallback) {
        // The callback must be stored before connecting, because onConnected reads only while it
        // is set.
        this.mStepCountCallback = mStepCountCallback;

        getGoogleApiClient(context);

        if (!googleApiClient.d()) {
            googleApiClient.b();// connect and response at onConnected
            return;
        }
        readDailyStepCount();
    }

    /**
     * With a null context, relies on a client created by an earlier call.
     */
    public void requestStepGoal(Context context, l<b_2> mGoalCallback) {
        this.mGoalCallback = mGoalCallback;
        if (context != null) {
            getGoogleApiClient(context);
        }

        if (!googleApiClient.d()) {
            googleApiClient.b();// connect and response at onConnected
            return;
        }
        readCurrentGoals();
    }

    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

}
