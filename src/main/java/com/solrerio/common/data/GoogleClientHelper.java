/*
 * Wraps one lazily built client object for subclasses: getGoogleApiClient creates it once,
 * registers this object as both listener types and lets the subclass's build add its APIs, and the
 * hooks below receive its connection events. googleApiCall either hands a pending call to a
 * callback or waits for its result, and blockConnect waits briefly for a connection.
 */
package com.solrerio.common.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.b_2;

import java.util.concurrent.TimeUnit;

public abstract class GoogleClientHelper implements f.b_2, f.c_2 {
    public static final long CONNECTION_TIME_OUT_MS = 1000;

    protected final String TAG = getClass().getSimpleName();

    protected f googleApiClient;

    protected GoogleClientHelper() {
    }

    /**
     * With a callback, the result is delivered later and null is returned at once. With a null
     * callback, the calling thread waits up to 30 seconds for the result.
     */
    public static <T extends j> T googleApiCall(g<T> pendingResult, k<T> callback) {
        if (callback != null) {
            pendingResult.a(callback);
            return null;
        } else {
            return pendingResult.a(30, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns false when no client exists yet and true when d() already reports it. Otherwise it
     * waits up to CONNECTION_TIME_OUT_MS and returns b() of the outcome; any exception is printed
     * and gives false.
     */
    public boolean blockConnect() {
        if (googleApiClient == null) {
            return false;
        }

        if (googleApiClient.d()) {
            return true;
        } else {
            try {
                return googleApiClient.a(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected abstract f.a_2 build(f.a_2 builder);

    public f getGoogleApiClient() {
        return googleApiClient;
    }

    public f getGoogleApiClient(Context context) {
        // Built only once: later calls return the same client whatever context they pass.
        if (googleApiClient == null) {
            googleApiClient = build(new f.a_2(context)
                            .a((f.b_2) this)
                            .a((f.c_2) this)
            ).a();
        }
        return googleApiClient;
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(b_2 result) {
        Log.w(TAG, "- onConnectionFailed: " + result.toString());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (cause == 2) {
            Log.w(TAG, "- onConnectionSuspended: CAUSE_NETWORK_LOST " + cause);
        } else if (cause == 1) {
            Log.w(TAG, "- onConnectionSuspended: CAUSE_SERVICE_DISCONNECTED " + cause);
        } else {
            Log.w(TAG, "- onConnectionSuspended: " + cause);
        }
    }

}
