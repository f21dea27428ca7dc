/*
 * Fetches current weather for the device location in the background, caches the last valid
 * response and hands results to a callback. subscribe sets the context and unit and creates a
 * Handler that drives a repeating request timer. requestAsync either serves the cache or starts an
 * AsyncTask that runs blockRequestWeather. onPostExecute then either schedules the next request
 * with getRequestInterval or, when the fetch returned false, stops the timer and waits for Wi-Fi
 * or capability notifications to restart it through the same Handler. The fail count, cache and
 * selected node are shared by all of these paths.
 */
package com.solrerio.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solrerio.common.data.service.UtilityService;
import com.solrerio.weatherapi.ResponseBase;
import com.solrerio.weatherapi.WeatherApi;
import com.solrerio.weatherapi.fio.FioRequestUrl;
import com.google.android.gms.wearable.b_2;
import com.google.android.gms.wearable.c_2;
import com.google.android.gms.wearable.m;
import com.google.android.gms.wearable.p;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Set;

public class WeatherDataAcquirer {
    private static final String TAG = "WeatherDataAcquirer";

    /**
     * The JVM initializes Holder once, when getInstance first touches it, so INSTANCE is built
     * lazily and only once.
     */
    private static class Holder {
        final static WeatherDataAcquirer INSTANCE = new WeatherDataAcquirer();
    }

    public interface WeatherDataCallback{
        void onResult(WeatherData data);
    }
    public interface ConnectivityCallback {
        void onResult(NetworkInfo.DetailedState detailedState, m selectedNode);
    }

    public static WeatherDataAcquirer getInstance() {
        return Holder.INSTANCE;
    }

    private WeatherApi weatherApi;
    /**
     * Daytime polling period, set through setRequestInterval; the constructor sets it to 30
     * minutes.
     */
    private long mNormalRequestInterval;

    private String city;
    /**
     * Kept one second shorter than mNormalRequestInterval, so when a timer fires after a full
     * interval it finds the cache stale and fetches again.
     */
    private long weatherCacheDuration;
    private SharedPreferences settings;
    private WeakReference<Context> contextWeakReference;
    private ConnectivityCallback connectivityCallback;

    private WeatherResponseData cacheData = new WeatherResponseData();

    private static final int FAIL_LIMIT = 2;
    private boolean mRegisteredReceiver = false;
    private MyAsyncTask myAsyncTask;

    private WeatherData buildResponse() {
        return cacheData.buildResponse(this.getUnit());
    }

    /**
     * Picks the delay before the next timed request. With no failures it is one hour when no node
     * is selected and Wi-Fi is up, the normal interval by day or when nothing is cached, and three
     * times that at night. One failure waits 10 seconds. From FAIL_LIMIT on, the delay is
     * 2*(mFailCount-1) minutes, capped at 60: 2 failures give 2 minutes, 5 give 8, and 31 or more
     * give 60.
     */
    private long getRequestInterval() {
        long interval;

        if (mFailCount == 0) {
            if (selectedNode == null &&
                    WifiManager.getInstance(contextWeakReference.get()).isWifiConnected()) {
                interval = 60 * 60 * 1000;
            } else if (cacheData.isDayTime()) {
                interval = mNormalRequestInterval;
            } else {
                interval = mNormalRequestInterval * 3;
            }
        } else if (mFailCount < FAIL_LIMIT) {
            interval = 10 * 1000;
        } else {
            long multiples = (mFailCount-1) << 1;
            if (multiples > 60) multiples = 60;

            interval = multiples * 60 * 1000;
        }

        return interval;
    }

    private boolean isTimerActive() {
        return mRequestHandler != null && mRequestHandler.hasMessages(MSG_REQUEST_WEATHER);
    }

    private void setRequestInterval(long interval) {
        // Values of 10 seconds or less are ignored, and the previous interval and cache lifetime
        // are kept.
        if (interval <= 10000 ) return;

        mNormalRequestInterval = interval;
        weatherCacheDuration = mNormalRequestInterval - 1 * 1000;
    }

    static final int MSG_CONNECTIVITY_CHANGE_WIFI = 100;
    static final int MSG_CONNECTIVITY_CHANGE_AW = 101;
    static final int MSG_REQUEST_WEATHER = 200;

    /**
     * Created in subscribe, so it runs on that thread's looper, and it holds the acquirer only
     * weakly. Connectivity messages are debounced: each send removes the pending one and reposts
     * it one second later, so a burst of changes produces one notification.
     */
    static class RequestHandler<T> extends Handler {
        WeakReference<T> parent;
        RequestHandler(T parent) {
            this.parent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTIVITY_CHANGE_WIFI:
                    ((WeatherDataAcquirer)parent.get()).notifyConnectivityChangeWifi();
                    break;
                case MSG_CONNECTIVITY_CHANGE_AW:
                    ((WeatherDataAcquirer)parent.get()).notifyConnectivityChangeAw();
                    break;
                case MSG_REQUEST_WEATHER:
                    ((WeatherDataAcquirer)parent.get()).requestAsync(true);
                    break;
            }
        }

        void sendConnectivityChangeWifi() {
            removeMessages(MSG_CONNECTIVITY_CHANGE_WIFI);
            sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGE_WIFI, 1000);
        }
        void sendConnectivityChangeAw() {
            removeMessages(MSG_CONNECTIVITY_CHANGE_AW);
            sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGE_AW, 1000);
        }
        /**
         * An already scheduled request stays as it is, so a shorter delay cannot bring it forward;
         * requestWeatherNow removes the message first for that reason.
         */
        void requestWeather(long delay) {
            if (hasMessages(MSG_REQUEST_WEATHER)) return;

            sendEmptyMessageDelayed(MSG_REQUEST_WEATHER, delay);
        }
    }

    private RequestHandler<WeatherDataAcquirer> mRequestHandler;

    /**
     * Reports the Wi-Fi state and the selected node. The timer is cancelled when no node is
     * selected and Wi-Fi is exactly DISCONNECTED; with a node selected, a request is scheduled one
     * second out.
     */
    void notifyConnectivityChangeAw() {
        if (connectivityCallback != null) {
            connectivityCallback.onResult(WifiManager.getInstance(contextWeakReference.get()).getDetailedState(), selectedNode);
        }

        if (selectedNode == null &&
                WifiManager.getInstance(contextWeakReference.get()).isDisconnected()) {
            mRequestHandler.removeMessages(MSG_REQUEST_WEATHER);
            return;
        }

        if (selectedNode != null) {
            mRequestHandler.requestWeather(1 * 1000/*request immediately*/);
        }
    }

    /**
     * Works like the node variant, except that a request is scheduled only when the Wi-Fi state is
     * CONNECTED.
     */
    void notifyConnectivityChangeWifi() {
        if (connectivityCallback != null) {
            connectivityCallback.onResult(WifiManager.getInstance(contextWeakReference.get()).getDetailedState(), selectedNode);
        }

        if (selectedNode == null &&
                WifiManager.getInstance(contextWeakReference.get()).isDisconnected()) {
            mRequestHandler.removeMessages(MSG_REQUEST_WEATHER);
            return;
        }

        if (WifiManager.getInstance(contextWeakReference.get()).isConnected()) {
            mRequestHandler.requestWeather(1000/*request immediately*/);
        }
    }

    /**
     * Registered only after a fetch returns false; every connectivity broadcast becomes one
     * debounced handler message.
     */
    private WifiManager.Callback wifiCallback = new WifiManager.Callback() {
        @Override
        public void onConnectivityChange() {
            mRequestHandler.sendConnectivityChangeWifi();
        }
    };

    private m selectedNode;
    /**
     * Selects the first node in the set whose c() is true and whose b() does not start with
     * "cloud", or null if none matches. A null set clears the node without sending a notification.
     */
    private b_2.a_2 capabilityChangedListener = new b_2.a_2() {
        @Override
        public void onCapabilityChanged(c_2 capabilityInfo) {
            Set<m> set = capabilityInfo.b();
            m connectedNode = null;
            if (set == null) {
                selectedNode = null;
                return;
            }

            for (m node : set) {
                if (node.c() && !node.b().startsWith("cloud")) {
                    //selected
                    connectedNode = node;
                    break;
                }
            }

            selectedNode = connectedNode;
            mRequestHandler.sendConnectivityChangeAw();
        }
    };

    /**
     * The default 30-minute interval gives a cache lifetime of 1,799,000 ms.
     */
    WeatherDataAcquirer() {
        setRequestInterval(30 * 60 * 1000);
        //DEVELOPER MUST PUT THEIR API KEY HERE
        String api = "YOUR_API_KEY";
        FioRequestUrl url = new FioRequestUrl(api);
        weatherApi = new WeatherApi(url);
    }

    /**
     * The request URL holds the unit as a flag, where true means imperial.
     */
    protected WeatherData.Units getUnit() {
        return weatherApi.getRequestUrl().getUnit() ? WeatherData.Units.IMPERIAL:WeatherData.Units.METRIC;
    }

    /**
     * A stored TEMP_UNIT wins and is copied into the request URL when it differs; without one, the
     * URL's current unit is returned. The preferences are loaded once and kept.
     */
    public WeatherData.Units getUnit(Context _context) {
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(_context);
        }

        if ( !settings.contains("TEMP_UNIT")) return getUnit();

        boolean imperial = settings.getBoolean("TEMP_UNIT", true);
        if (imperial != weatherApi.getRequestUrl().getUnit())
            weatherApi.getRequestUrl().setUnit(imperial);

        return getUnit();
    }

    /**
     * Data counts as fresh when it is at least as new as the cache and younger than the cache
     * lifetime; null is never fresh.
     */
    public boolean isFresh(WeatherData data) {
        long now = System.currentTimeMillis();

        boolean isFresh = (data != null && data.timeStamp >= cacheData.getDataTimestamp()) &&
                (now - data.timeStamp < weatherCacheDuration);

        return isFresh;
    }

    /**
     * Counts consecutive failed fetches and is reset to 0 by any valid response. It sets the retry
     * delay and decides whether the callback receives data or null.
     */
    int mFailCount = 0;

    public class MyAsyncTask extends AsyncTask<Void, Void, Boolean>
    {
        boolean isSubscriptionMode;

        @Override
        protected Boolean doInBackground(Void... arg0) {
            return blockRequestWeather();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread. While mFailCount is nonzero the callback gets null, even if
            // older cached data exists.
            if (weatherDataCallback != null) {
                weatherDataCallback.onResult(mFailCount == 0?buildResponse():null);
            }

            // false stops the timer: instead of rescheduling, the Wi-Fi callback and capability
            // listener are registered, and their notifications reach the handler to restart
            // requests.
            if (!result) {
                WifiManager.getInstance(contextWeakReference.get()).subscribe(wifiCallback);
                p.a(contextWeakReference.get()).a(capabilityChangedListener);
                  p.a(contextWeakReference.get()).a(capabilityChangedListener, Uri.parse("wear://"));
            } else {
                // Only timer-driven tasks reschedule, so a one-off request() does not start the
                // timer.
                if (isSubscriptionMode) mRequestHandler.requestWeather((getRequestInterval()));
            }
        }
    }

    /**
     * Runs on the caller's thread, which is the AsyncTask worker or blockGetWeatherData's caller.
     * It returns false only for a location of exactly 0,0, or when the FAIL_LIMIT-th consecutive
     * HTTP connection error finds neither Wi-Fi nor a connected node. Every other outcome,
     * exceptions included, returns true so polling continues.
     */
    private boolean blockRequestWeather() {
        try {
            LatLong location = LocationUtils.getLocation(contextWeakReference.get());

            // A location of exactly 0,0 is treated as having no fix, and the fail count is left
            // unchanged.
            if ( location.latitude == 0 && location.longitude == 0) return false;

            ResponseBase response = weatherApi.currentWeatherByCoordinates((float) location.latitude, (float) location.longitude);
            if (response == null) {
                mFailCount++;

                Log.w(TAG, ("response = null"));
                return true;
            } else if (response.isValid()) {
                mFailCount = 0;

                cacheData.set(response, this.getUnit());

                return true;
            } else {
                mFailCount++;

                Log.w(TAG, "- Weather: #"+ mFailCount + " " + response.toString());

                // The check matches only at exactly FAIL_LIMIT, so it runs once per failure
                // streak; later failures just back off.
                if (mFailCount == FAIL_LIMIT && response.respond.startsWith("Error: Http connection: ")) {
                    boolean isWifi = WifiManager.getInstance(contextWeakReference.get()).isWifiConnected();
                    //check to see if watch was connected
                    m node = NodeManager.getInstance(contextWeakReference.get()).blockGetConnectedNodes
                            (contextWeakReference.get());

                    if ( node != null || isWifi) {
                        Log.w(TAG, "- Weather: http failed & connected (wifi="+isWifi+", node="+(node!=null?node.b():"null")+
                                "); phone may be not connected or watch wifi is intermittent -> keep trying");
                        return true;
                    }
                    else {
                        Log.w(TAG, "- Weather: http failed & not connected (wifi="+isWifi+", node="+(node!=null?node.b():"null")+
                                ") -> no connection -> stop timer, use connection notification to restart timer");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            if (e.getMessage() == null) e.printStackTrace();
            else Log.e(TAG, "Exception: " + e.getMessage());
        }

        //other errors happens can continue
        return true;
    }

    /**
     * Fetches synchronously when the cache is stale, then builds from the cache, so after a failed
     * fetch it returns the older data, or null if none is valid.
     */
    public WeatherData blockGetWeatherData() {
        //if cache available, return cache
        if (!shouldUseCache()) {
            blockRequestWeather();
        }

        return buildResponse();
    }

    public WeatherData getCacheWeatherData() {
       return buildResponse();
    }

    private WeatherDataCallback weatherDataCallback;

    /**
     * The callback replaces the one shared with subscribe, so later timer results also go to it. A
     * new application context is stored only when none is still held.
     */
    public void request(Context context, WeatherDataCallback callback) {
        if (callback == null) return;

        weatherDataCallback = callback;

        if (contextWeakReference == null || contextWeakReference.get() == null) {
            contextWeakReference = new WeakReference<>(context.getApplicationContext());
        }

        LocationManager.getInstance(context).register();

        requestAsync(false);
    }

    /**
     * With a usable cache, the callback gets the cache at once, and a timer call starts a timer if
     * none is pending. Otherwise a timer call returns when a request is already scheduled, and any
     * call returns while the previous task is still running.
     */
    void requestAsync(boolean onSubscription) {
        if (this.shouldUseCache()) {
            if (weatherDataCallback != null) weatherDataCallback.onResult(buildResponse());

            if (onSubscription && !isTimerActive())
                 mRequestHandler.requestWeather(getRequestInterval());
            return;
        } else if (onSubscription && isTimerActive()) {
            return;
        }

        if(myAsyncTask != null && myAsyncTask.getStatus().equals(AsyncTask.Status.RUNNING))
            return;

        myAsyncTask = new MyAsyncTask();
        myAsyncTask.isSubscriptionMode = onSubscription;
        myAsyncTask.execute();
    }

    public boolean shouldUseCache() {
        return cacheData.shouldUseCache(weatherCacheDuration);
    }

    /**
     * Clears the pending request first; otherwise requestAsync(true) would return early because a
     * timer is active. Does nothing unless subscribed: the hourly job may run when no one is.
     */
    public void requestWeatherNow() {
        if (!mRegisteredReceiver) return;
        if (mRequestHandler != null) mRequestHandler.removeMessages(MSG_REQUEST_WEATHER);

        requestAsync(true);
    }

    /**
     * Changes only the unit of future requests; cached data keeps its fetch unit and is converted
     * in buildResponse.
     */
    protected void setUnit(WeatherData.Units u) {
        weatherApi.getRequestUrl().setUnit(u == WeatherData.Units.IMPERIAL);
    }

    /**
     * Persists the unit as TEMP_UNIT (true for imperial). Once it is stored, subscribe no longer
     * applies the locale default.
     */
    public void setUnit(WeatherData.Units u, Context _context) {
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(_context);
        }
        SharedPreferences.Editor _edit = settings.edit();
        _edit.putBoolean("TEMP_UNIT", u == WeatherData.Units.IMPERIAL);
        _edit.apply();

        setUnit(u);
    }

    public void setCity(String city) {
        this.city = city;
    }

    private final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A locale change overrides any stored unit with the new locale's unit.
            setUnit(WeatherData.getTemperatureUnitForLocale(Locale.getDefault()), contextWeakReference.get());
        }
    };

    /**
     * Does nothing if already subscribed, until unsubscribe runs. The handler is created here, so
     * timer-driven calls depend on subscribe having run.
     */
    public void subscribe(Context context, WeatherDataCallback callback) {
        if (mRegisteredReceiver) return;
        mRegisteredReceiver = true;

        Log.i(TAG, "- weather: subscribe");
        contextWeakReference = new WeakReference<>(context.getApplicationContext());

        // Must come before the TEMP_UNIT check below, because it loads settings.
        this.getUnit(contextWeakReference.get());

        weatherDataCallback = callback;

        if (mRequestHandler == null) {
            mRequestHandler = new RequestHandler<>(this);
        }

        // Without a cached location, no request starts here.
        if (LocationManager.getInstance(contextWeakReference.get()).getCacheLocation() != null)
            requestAsync(true);


        // The current locale's unit applies until the user has chosen one (stored TEMP_UNIT).
        if (!settings.contains("TEMP_UNIT"))
            setUnit(WeatherData.getTemperatureUnitForLocale(Locale.getDefault()), contextWeakReference.get());

        contextWeakReference.get().registerReceiver(
                localeChangeReceiver,
                new IntentFilter("android.intent.action.LOCALE_CHANGED"));

        UtilityService.requestLocation(contextWeakReference.get());
        UtilityService.scheduleUpdates(contextWeakReference.get());
    }

    /**
     * Drops the pending timer message and cancels a running task with interruption. The handler,
     * the cache and mFailCount are kept for a later subscribe.
     */
    public void unsubscribe(Context context) {
        if (!mRegisteredReceiver) return;
        mRegisteredReceiver = false;

        contextWeakReference.get().unregisterReceiver(localeChangeReceiver);

        UtilityService.cancelUpdate(context);
        WifiManager.getInstance(context).unsubscribe();
        LocationManager.getInstance(context).unregister();
        p.a(contextWeakReference.get()).a(capabilityChangedListener);

        if (mRequestHandler != null) {
            mRequestHandler.removeMessages(MSG_REQUEST_WEATHER);
        }

        if (myAsyncTask != null  && !myAsyncTask.isCancelled()) {
            myAsyncTask.cancel(true);
            myAsyncTask = null;
        }
    }
}
