/*
 * Tracks the Wi-Fi network's detailed state from connectivity broadcasts in one shared instance
 * and reports each broadcast to a single callback. subscribe registers the receiver and has to
 * come first. Until a Wi-Fi broadcast arrives the state is null, so isConnected and isDisconnected
 * both return false. isWifiConnected and isActiveNetworkConnected query the connectivity service
 * directly instead of using the tracked state.
 */
package com.solrerio.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class WifiManager extends BroadcastReceiver {
    private static final String TAG = "WifiManager";
    private static WifiManager instance;
    Context mContext;
    Callback mCallback;
    public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    ConnectivityManager connectivityManager;
    NetworkInfo.DetailedState detailedState;
    IntentFilter mIntentFilter;

    WifiManager(Context context) {
        mContext = context.getApplicationContext();
        connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mIntentFilter = new IntentFilter(CONNECTIVITY_CHANGE);
    }

    /**
     * The instance keeps the application context of the first caller; contexts passed in later are
     * ignored.
     */
    public static WifiManager getInstance(Context context) {
        if(instance == null) {
            instance = new WifiManager(context);
        }
        return instance;
    }

    public interface Callback {
        void onConnectivityChange();
    }

    NetworkInfo.DetailedState getDetailedState() {
        return detailedState;
    }

    public boolean isActiveNetworkConnected() {
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    boolean isConnected() {
        return detailedState !=null && detailedState == NetworkInfo.DetailedState.CONNECTED;
    }

    boolean isDisconnected() {
        return detailedState !=null && detailedState == NetworkInfo.DetailedState.DISCONNECTED;
    }

    boolean isWifiConnected() {
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback runs on every broadcast that carries Wi-Fi info, even when the state is
        // unchanged; a repeated state only skips the store and the log. The callback runs before
        // detailedState is updated, so a listener that reads the state at once sees the previous
        // value, while the acquirer's one-second debounce sees the new one. A null Wi-Fi
        // NetworkInfo skips everything.
        if ((intent.getAction().equalsIgnoreCase(CONNECTIVITY_CHANGE))) {
            NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfoWifi == null) return;

            NetworkInfo.DetailedState newState = networkInfoWifi.getDetailedState();

            if (mCallback!=null) mCallback.onConnectivityChange();

            if (detailedState!=null && detailedState == newState) return;

            detailedState = newState;

            Log.i(TAG, "- wifi: "+ detailedState.toString() );
        }
    }

    /**
     * The new callback replaces any earlier one.
     */
    void subscribe(Callback callback) {
        mCallback = callback;
        mContext.registerReceiver(this, mIntentFilter);
    }

    void unsubscribe() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here, so calling this without a prior subscribe has no effect.
            mContext.unregisterReceiver(this);
        } catch(IllegalArgumentException e) {}
    }
}
