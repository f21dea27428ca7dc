/*
 * Keeps the device's last known location in a process-wide singleton built on the shared client.
 * requestLocation and blockGetLocation fetch a single location, while register subscribes this
 * object to updates, connecting first if needed and finishing from onConnected. The first fix is
 * cached, triggers a weather request and resubscribes at INTERVAL with DISPLACEMENT; later fixes
 * only replace the cache. After a successful subscription with nothing cached, message 100 is
 * posted. A fix cancels that message; otherwise onReceive polls once and unregisters if there is
 * still no location.
 */
package com.solrerio.common.data;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.internal.af;
import com.google.android.gms.common.internal.i;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.c_2;
import com.google.android.gms.location.d;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class LocationManager extends GoogleClientHelper implements MsgCoalesceHandler.Callback, c_2 {

    /**
     * 28,800,000, which is eight hours counted in milliseconds.
     */
    static final long INTERVAL = 1000 * 60 * 60 * 8;

    static final float DISPLACEMENT = 1000;
    static boolean useFastInitialInterval = true;

    private static LocationManager instance;
    /**
     * Starts true and keeps its last value when no cached location with a provider exists.
     */
    boolean isPairedWithIos = true;

    Callback mCallback;
    Location mLastLocation;
    /**
     * Set while register waits for a connection; getLocation returns null while it is set.
     */
    boolean mRequestLocation;
    private MsgCoalesceHandler<LocationManager> mRequestTimeoutHandler;

    StatusResultCallback statusResultCallback = new StatusResultCallback();
	Context context;

    public static interface Callback {
        public void onResult(Location location);
    }

    /**
     * The client is built here, so most methods use googleApiClient without a null check.
     */
    LocationManager(Context context) {
        this.context = context.getApplicationContext();
        getGoogleApiClient(this.context);
    }

    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager(context);
        }
        return instance;
    }

    public Location blockGetLocation() {
        // Clearing mCallback keeps getLocation from notifying a callback or calling c(). Waits up
        // to CONNECTION_TIME_OUT_MS for a connection and returns null if none is made.
        mCallback = null;
        if (googleApiClient.d() || googleApiClient.a(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS).b()) {
            return getLocation();
        }
        return null;
    }

    @Override
    protected f.a_2 build(f.a_2 builder) {
        a_2<Object> api = d.a;
        af.a(api, "Api must not be null");
        // Registers d.a in both builder maps: with null in c, and with an i.b_2 over an empty set
        // in b.
        builder.c.put(api, null);
        HashSet emptyList = new HashSet(Collections.emptyList());
        builder.b.put(api, new i.b_2(emptyList));
        return builder;
    }

    public Location getCacheLocation() {
        return mLastLocation;
    }

    Location getLocation() {
        // A nonzero check result means the permission is not granted. A missing connection or a
        // pending register also gives null.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return null;
        }
        if (!googleApiClient.d()) {
            return null;
        }
        if (mRequestLocation) {
            return null;
        }
        Location location = d.b.a(googleApiClient);
        if (location == null) {
            Log.w(TAG, "- location = null");
            return null;
        }
        // The first fix seeds the cache through onLocationChanged, which also starts the weather
        // request and resubscription.
        if (mLastLocation == null) {
            onLocationChanged(location);
        }
        if (mCallback != null) {
            mCallback.onResult(location);
            // mCallback stays set after delivery.
            googleApiClient.c();// end the connection will disable register service
        }
        return location;
    }

    int getLocationPrio() {
        if (mLastLocation != null && mLastLocation.getProvider() != null) {
            // Matching is case-sensitive: a provider "ios-relay" gives 100, while "fused" gives
            // 105.
            isPairedWithIos = mLastLocation.getProvider().contains("ios");
        }
        if (isPairedWithIos) {
            return 100;
        } else {
            return 105;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        if (mRequestLocation) {
            register();
        } else if (mCallback != null){
            getLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        if (mRequestTimeoutHandler != null) {
            // A fix arriving in time cancels the pending message 100.
            mRequestTimeoutHandler.removeMessages(100);
        }
        if (mLastLocation == null) {
            mLastLocation = location;
            WeatherDataAcquirer.getInstance().requestWeatherNow();
            if (useFastInitialInterval) {
                // Calls d.b.a(client, this), then submits a request with the current priority,
                // INTERVAL and c set to DISPLACEMENT.
                d.b.a(googleApiClient, this);
                LocationRequest locationRequest = LocationRequest.a()
		                .a(getLocationPrio())
		                .a(INTERVAL);
                locationRequest.c = DISPLACEMENT;
                googleApiCall(d.b.a(googleApiClient, locationRequest, this), statusResultCallback);
            }
            return;
        }
        mLastLocation = location;
    }

    @Override
    public void onReceive(int msgId) {
        if (msgId != 100) {
            Log.w(TAG, "Invalid handler msg " + msgId);
        } else if (googleApiClient.d() && (mLastLocation = d.b.a(googleApiClient)) == null) {
            unregister();
        }
    }

    public boolean register() {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return false;
        }
        if (!googleApiClient.d()) {
            // onConnected sees the flag and calls register again once connected.
            mRequestLocation = true;// try connect with register
            googleApiClient.b();
            return true;
        } else {
            LocationRequest locationRequest = LocationRequest.a()
                    .a(getLocationPrio());

            mLastLocation = d.b.a(googleApiClient);
            // With nothing cached, fastRequest gets 2000L through a(), its b field set true and
            // its a field set to 1000L. Otherwise the request uses INTERVAL with c set to
            // DISPLACEMENT. locationRequest is the object submitted.
            if (mLastLocation == null && useFastInitialInterval) {
                // fast interval until the first fix arrives
                LocationRequest fastRequest = locationRequest.a(2000L);
                LocationRequest.b(1000L);
                fastRequest.b = true;
                fastRequest.a = 1000L;
            } else {
                locationRequest.a(INTERVAL);
                locationRequest.c = DISPLACEMENT;
            }
            googleApiCall(d.b.a(googleApiClient, locationRequest, this), statusResultCallback);
            return true;
        }
    }

    /**
     * A null callback is ignored; when not connected, onConnected calls getLocation after b()
     * connects.
     */
    public void requestLocation(Callback callback) {
        if (callback == null) {
            return;
        }
        mCallback = callback;
        if (!googleApiClient.d()) {
            googleApiClient.b();
        } else {
            getLocation();
        }
    }

    public void unregister() {
        if (mRequestTimeoutHandler != null) {
            mRequestTimeoutHandler.removeMessages(100);
        }
        // When not connected, clearing a pending register request stops onConnected from
        // registering later.
        if (googleApiClient != null && googleApiClient.d()) {
            d.b.a(googleApiClient, this);
            googleApiClient.c();
        } else if (mRequestLocation) {
            mRequestLocation = false;
        }
    }

    class StatusResultCallback implements k<Status> {
        @Override
        public void onResult(Status status) {

            // Cleared whatever the outcome, so getLocation works again.
            mRequestLocation = false;
            if (status.b()) {
                if (mLastLocation == null) {
                    // Created lazily with this object as receiver. Message 100 with 30000L reaches
                    // onReceive unless onLocationChanged removes it first.
                    if (mRequestTimeoutHandler == null) {
                        mRequestTimeoutHandler = new MsgCoalesceHandler<>(LocationManager.this);
                    }
                    mRequestTimeoutHandler.send(100, 30000L);
                }
            } else {
                Log.e(TAG, "Failed in requesting location, status code: " + status.g + ", message: " + status.h);
            }
        }
    }

}
