/*
 * Runs an OpenGL ES 2 watch face: the nested Engine takes the platform's lifecycle, draw, tap,
 * ambient and complication callbacks and passes them to a GLWatchFace, or to a placeholder face
 * when the brand check in onCreate fails. The face must be handed in through setWatchFace before
 * onGlSurfaceCreated, which wires and sizes it. FrameRateHandler paces redraws at updateRateInMs
 * while the face is visible and interactive, and the visibility and ambient callbacks stop and
 * restart that chain. Visibility changes also pass through a coalescing handler to onVisible,
 * which handles location permission, weather and fitness requests.
 */
package com.solrerio.common;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationsOnTapController;
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.common.dagger.DaggerCommonProgramComponent;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.DataAcquirer;
import com.solrerio.common.data.FitnessDataProvider;
import com.solrerio.common.data.LocationUtils;
import com.solrerio.common.data.MsgCoalesceHandler;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.data.WeatherDataAcquirer;
import com.solrerio.common.system.SystemProperty;
import com.solrerio.common.system.SystemUtils;
import com.solrerio.common.ui.activity.FitnessGoalActivity;
import com.solrerio.common.util.Analytics;
import com.solrerio.engine.GLFrameRateSettable;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.dagger.DaggerEngineProgramComponent;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.wearables.hrm.engine.util.JobUtility;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.c_2;
import com.google.firebase.messaging.a_2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The GL rendering and lifecycle live in the inner Engine; inRetailMode is the only state kept on
 * the service itself.
 */
public class GLWatchFaceService extends Gles2WatchFaceService {

    private static final String TAG = "GLWatchFaceService";

    /**
     * Only message code FrameRateHandler handles; updateFPSHandler clears queued messages of this
     * code before scheduling, so a fresh schedule replaces any pending tick.
     */
    private static final int MSG_UPDATE_TIME = 0;

    /**
     * Sent from onGlSurfaceCreated after the face is sized and pacing has started, with
     * EXTRA_GLSURFACE set to true.
     */
    public static final String ACTION_GLSURFACE_CREATED_RECEIVER = "com.solrerio.common.ACTION_GLSURFACE_CREATED_RECEIVER";
    public static final String EXTRA_GLSURFACE = "GLSurface Created";
    /**
     * Sent only when hasComplications() returns true, and EXTRA_COMPLICATIONS carries that same
     * value, so receivers only see true from this code.
     */
    public static final String ACTION_COMPLICATION_RECEIVER = "com.solrerio.common.ACTION_COMPLICATION_RECEIVER";

    public static final String EXTRA_COMPLICATIONS = "EXTRA_COMPLICATIONS";

    public static final String WATCHFACE_CONTENT_TYPE = "Watchface";

    /**
     * Written from the properties bundle in onPropertiesChanged; a missing key leaves it false.
     */
    public boolean inRetailMode;

    public class Engine extends Gles2WatchFaceService.Engine
        implements ComplicationListGettable, MsgCoalesceHandler.Callback, GLFrameRateSettable
    {

        /**
         * Attribute/value pairs for eglChooseConfig: an ES 2 renderable config with 8 bits for
         * each color channel, alpha, depth and stencil. EGL_NONE must stay last because it ends
         * the list.
         */
        private final int[] EGL_CONFIG_ATTRIB_LIST =
        {
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_DEPTH_SIZE, 8,
            EGL14.EGL_STENCIL_SIZE, 8,
            EGL14.EGL_NONE
        };

        /**
         * When true, FrameRateHandler paces frames; when false, onPostDraw invalidates after every
         * draw while visible and interactive.
         */
        private boolean isFPSClampingOn = true;
        /**
         * Milliseconds between paced frames; integer division makes the default 33 ms, which
         * getFramesPerSecond reports back as 1000 / 33 = 30.
         */
        private int updateRateInMs = 1000 / 30;
        private final Handler updateFPSTimeHandler = new FrameRateHandler(this);
        /**
         * Set by applyFitnessData when the daily goal is first reached and consumed by the next
         * non-ambient onDraw, so onGoalComplete runs on a draw pass and not inside the fitness
         * callback.
         */
        private boolean triggerGoalComplete = false;
        /**
         * Decided once in onCreate; the draw, ambient and destroy paths branch on it to choose
         * between watchFace and placeHolderWatchFace.
         */
        private boolean watchIsCorrectBrand = true;
        /**
         * Assigned only when the brand check fails and null otherwise; each use is guarded by a
         * false watchIsCorrectBrand.
         */
        private BrandIncorrectPlaceHolderWatchFace placeHolderWatchFace;

        protected ComplicationsOnTapController tapController;
        protected ComplicationList complicationList;
        /**
         * onGlSurfaceCreated dereferences this on both brand paths, so it must be set even when
         * only the placeholder draws.
         */
        protected GLWatchFace watchFace;

        private ProviderInfoRetriever providerInfoRetriever;
        private ComponentName watchFaceServiceName;
        /**
         * Records the provider on watchFace only for non-null info; null results are ignored.
         */
        private ProviderInfoRetriever.OnProviderInfoReceivedCallback onProviderInfoReceivedCallback;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);

            // Built from the runtime class, so provider lookups name the concrete subclass that is
            // actually running.
            watchFaceServiceName = new ComponentName(GLWatchFaceService.this, GLWatchFaceService.this.getClass());
            onProviderInfoReceivedCallback = new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                @Override
                public void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo) {
                    if (complicationProviderInfo != null) {
                        watchFace.setAssignedComplication(watchFaceComplicationId, complicationProviderInfo);
                    }
                }
            };
            // Lookups run on a cached thread pool; init here pairs with release in onDestroy.
            providerInfoRetriever =
                    new ProviderInfoRetriever(
                            GLWatchFaceService.this, Executors.newCachedThreadPool());
            providerInfoRetriever.init();

            // Engine's onReceive is the callback for this handler; onVisibilityChanged must not
            // run before this assignment.
            msgCoalesceHandler = new MsgCoalesceHandler<>(this);

            // Userdebug builds bypass the hardware check and always take the real-face path.
            watchIsCorrectBrand = SystemProperty.isUserdebug() || SystemUtils.isCorrectBrandHardware(GLWatchFaceService.this);

            if (watchIsCorrectBrand) {
                FirebaseInstanceId instanceId = FirebaseInstanceId.a();
                c_2 instanceIdToken = instanceId.d();
                if (instanceIdToken == null || instanceIdToken.b(instanceId.c.b())) {
                    instanceId.b();
                }
                if (instanceIdToken != null) {
                    String firebaseToken = instanceIdToken.a;
                }

                // Subscribe to the topic
                a_2 messaging = a_2.a();
                String topic = "rich_updates";
                if ("rich_updates".startsWith("/topics/")) {
                    Log.w("FirebaseMessaging",
                            "Format /topics/topic-name is deprecated. Only 'topic-name' should be used in subscribeToTopic.");
                    topic = "rich_updates".substring(8);
                }
                // A non-matching topic throws IllegalArgumentException out of onCreate, before
                // registerReceivers runs.
                if (topic == null || !a_2.a.matcher(topic).matches()) {
                    throw new IllegalArgumentException("Invalid topic name: " + topic
                            + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
                }
                messaging.b.a("S!" + topic);

                // The result arrives in fitnessCallback and goes to applyFitnessData.
                if (isFitnessEnabled()) {
                    FitnessDataProvider.getInstance().wearableGetGoalPercentRequest(GLWatchFaceService.this, fitnessCallback);
                }

                Analytics.logEvent(GLWatchFaceService.this, Analytics.EventName.Watchface, GLWatchFaceService.this.getClass().getSimpleName(), "Open Watchface");
            }
            else {
                // On this path the messaging, fitness and analytics steps above are skipped and
                // the placeholder draws instead.
                placeHolderWatchFace = BrandIncorrectPlaceHolderWatchFace.getInstance();
            }
            // Registered on both brand paths; the receivers themselves do nothing on the
            // placeholder path.
            registerReceivers();
        }

        /**
         * Subclass hooks, all off by default: distance and weather make onVisible request location
         * permission.
         */
        protected boolean isDistanceEnabled() {
            return false;
        }

        protected boolean isWeatherEnabled() {
            return false;
        }

        /**
         * Follows the goal trigger by default, because applyFitnessData ignores results whenever
         * the trigger is off.
         */
        protected boolean isFitnessEnabled() {
            return isGoalCompleteTriggerEnabled();
        }

        protected boolean isGoalCompleteTriggerEnabled() {
            return false;
        }

        // Returns true if position is within radius from center point
        protected boolean isInsideCircle(float x, float y, float radius, float xCenter, float yCenter) {
            // Strict comparison excludes the edge: with center (0,0) and radius 5, point (3,4)
            // gives 9 + 16 = 25, not less than 25, so it counts as outside.
            return Math.pow((x - xCenter), 2) + Math.pow((y - yCenter), 2) < Math.pow(radius, 2);
        }

        @Override
        public EGLConfig chooseEglConfig(EGLDisplay display) {
            // Asks for one config at most; a successful call can still report zero matches in
            // numConfigs, which is checked separately.
            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            if (!EGL14.eglChooseConfig(display, EGL_CONFIG_ATTRIB_LIST,
                    0 /* offset */, configs, 0 /* offset */, 1, numConfigs, 0 /* offset */)) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            if (numConfigs[0] == 0) {
                throw new RuntimeException("no matching EGL configs");
            }
            return configs[0];
        }

        /**
         * Returning true makes every complication update look up its provider and hand it to
         * watchFace.setAssignedComplication.
         */
        public boolean trackAssignedComplications() {
            return false;
        }

        /**
         * Called from onGlSurfaceCreated when hasComplications() is true, after injection and
         * before the tap controller is created.
         */
        protected void createAndBuildComplications(Context context) {
        }

        protected void attachComplicationRenderers(Context applicationContext) {
        }

        /**
         * Must not change over the engine's life: tapController is only created when this is true,
         * and onTapCommand dereferences it under the same test.
         */
        public boolean hasComplications() {
            return false;
        }

        /**
         * A non-negative id makes onPropertiesChanged set a default system provider for that slot
         * in retail mode; -1 turns that off.
         */
        public int getRetailWatchFaceComplicationId() {
            return -1;
        }

        @Override
        public void onGlSurfaceCreated(int width, int height) {
            super.onGlSurfaceCreated(width, height);

            GLSystemProperties.setScreenSizePx(width, height);
            // onApplyWindowInsets also writes this flag from the bottom inset, so whichever of the
            // two runs later decides the value.
            GLSystemProperties.setDeviceHasChin(width == 320 || width == 360); // Check for specific pixel sizes.

            // Both components are rebuilt on every surface creation, and injection into this
            // engine happens before createAndBuildComplications runs.
            SharedEngineProgramComponent.setComponent(DaggerEngineProgramComponent.builder().build());
            SharedCommonProgramComponent.setComponent(DaggerCommonProgramComponent.builder().build());
            SharedCommonProgramComponent.getComponent().inject(this);

            if(hasComplications()) {
                createAndBuildComplications(getApplicationContext());
                tapController = new ComplicationTapController(GLWatchFaceService.this);

                Intent intent = new Intent(ACTION_COMPLICATION_RECEIVER);
                intent.putExtra(EXTRA_COMPLICATIONS, hasComplications());
                sendBroadcast(intent);
            }

            watchFace.setEngine(this);
            watchFace.setComplicationListHandler(this);
            watchFace.surfaceCreated(GLWatchFaceService.this);
            watchFace.surfaceChanged(width, height);

            if (!watchIsCorrectBrand) {
                placeHolderWatchFace.setEngine(this);
                placeHolderWatchFace.surfaceCreated(GLWatchFaceService.this);
                placeHolderWatchFace.surfaceChanged(width, height);

                // Placeholder runs at 1 FPS, a 1000 ms interval, with tap events turned off.
                setFramesPerSecond(1);
                setWatchFaceStyle((new WatchFaceStyle.Builder(GLWatchFaceService.this))
                        .setStatusBarGravity(Gravity.TOP)
                        .setAcceptsTapEvents(false)
                        .build());
            }

            // If setFramesPerSecond above already scheduled a tick, this replaces it with an
            // identical one.
            if (isFPSClampingOn) {
                updateFPSHandler();
            }

            // Broadcast that the GL surface has created.
            Intent intent = new Intent(ACTION_GLSURFACE_CREATED_RECEIVER);
            intent.putExtra(EXTRA_GLSURFACE, true);
            sendBroadcast(intent);

            if (hasComplications()) {
                // Runs after the surface broadcast and relies on complicationList having been
                // built by createAndBuildComplications earlier in this method.
                initComplicationTapShapes();
                attachComplicationRenderers(getApplicationContext());
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            GLSystemProperties.setDeviceHasChin(insets.getSystemWindowInsetBottom() > 0);
        }

        private void initComplicationTapShapes() {
            if (!hasComplications()) {
                return;
            }
            final List<ComplicationRenderer> complications = complicationList.getComplicationsList();
            for (ComplicationRenderer c : complications) {
                c.initGLTapShape();
            }
        }

        public void onPostDraw() {
            // Only acts with clamping off; hidden and ambient states rely on onTimeTick and
            // explicit invalidates instead.
            if(!isFPSClampingOn && isVisible() && !isInAmbientMode())
            {
                invalidate();
            }
        }

        protected void onGoalComplete() {
            //no-op default
        }

        @Override
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData complicationData) {
            super.onComplicationDataUpdate(watchFaceComplicationId, complicationData);
            if (trackAssignedComplications()) {
                // Provider lookup runs on the retriever's executor and only updates the
                // assignment; the data itself is stored at once, stamped with the current time.
                providerInfoRetriever.retrieveProviderInfo(
                        onProviderInfoReceivedCallback, watchFaceServiceName, watchFaceComplicationId);
            }
            complicationList.updateSingleComplication(watchFaceComplicationId, complicationData, System.currentTimeMillis());
            invalidate();
        }

        @Override
        public void onDraw() {
            super.onDraw();
            boolean inAmbientMode = isInAmbientMode();
            if (watchIsCorrectBrand) {
                // The goal event fires only outside ambient mode; in ambient the flag stays set
                // until the first interactive frame.
                if (triggerGoalComplete && !inAmbientMode) {
                    triggerGoalComplete = false;
                    onGoalComplete();
                }
                // Per-frame order is update, draw, then postDraw, the same on both paths, followed
                // by onPostDraw.
                watchFace.update(inAmbientMode);
                watchFace.draw(inAmbientMode);
                watchFace.postDraw(inAmbientMode);
            }
            else {
                placeHolderWatchFace.update(inAmbientMode);
                placeHolderWatchFace.draw(inAmbientMode);
                placeHolderWatchFace.postDraw(inAmbientMode);
            }
            onPostDraw();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);

            if (properties != null) {
                inRetailMode = properties.getBoolean("in_retail_mode", false);

                if (inRetailMode && (getRetailWatchFaceComplicationId() >= 0)) {
                    setDefaultSystemComplicationProvider(getRetailWatchFaceComplicationId(), 10, 3);
                }
            }
        }

        @Override
        public void onReceive(int commandId) {
            // Commands from msgCoalesceHandler: 101 runs onVisible(true), 102 runs
            // onVisible(false), and other ids are ignored.
            switch (commandId) {
                case 101:
                    onVisible(true);
                    break;
                case 102:
                    onVisible(false);
                    break;
            }
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Data work is deferred to onVisible through the coalescing handler, while redraw and
            // pacing react here at once.
            msgCoalesceHandler.sendVisible(visible);
            if (visible) {
                if (watchIsCorrectBrand) {
                    watchFace.resetTime();
                }
                invalidate();
                if(isFPSClampingOn) {
                    updateFPSHandler();
                }
            }
            else {
                // Hiding stops the pacing chain; FrameRateHandler would also stop at its next tick
                // because it checks visibility.
                updateFPSTimeHandler.removeMessages(MSG_UPDATE_TIME);
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (watchIsCorrectBrand) {
                watchFace.ambientModeChanged(inAmbientMode);
                if (!inAmbientMode) {
                    if (isFitnessEnabled()) {
                        // Goal progress is refreshed each time the face leaves ambient mode.
                        FitnessDataProvider.getInstance().wearableGetGoalPercentRequest(GLWatchFaceService.this, fitnessCallback);
                    }
                }
            } else {
                placeHolderWatchFace.ambientModeChanged(inAmbientMode);
            }
            if (inAmbientMode) {
                // Ambient redraws come from onTimeTick, so paced ticks stop; on exit they restart
                // only when clamping is on.
                updateFPSTimeHandler.removeMessages(MSG_UPDATE_TIME);
            } else {
                if (isFPSClampingOn) {
                    updateFPSHandler();
                }

                //re-paint on exit ambient mode
                invalidate();
            }
        }

        protected void onVisible(boolean visible) {
            Log.i(TAG, "--- " + DataAcquirer.getVersionStr(GLWatchFaceService.this) + " visible = " + visible);
            // The placeholder path does no data work; the version log still runs.
            if (!watchIsCorrectBrand) return;
            if (visible) {
                // With both enabled only the weather rationale is used. If getLocationPermission
                // returns false, weather is subscribed at once; otherwise permissionCallback
                // subscribes when permission is granted.
                if (isDistanceEnabled() || isWeatherEnabled()) { //check and request location if weather or distance is enabled
                    if (isWeatherEnabled()) {
                        boolean permissionsRequested = LocationUtils.getLocationPermission(GLWatchFaceService.this, permissionCallback, R.string.location_permission_rationale_msg_weather);
                        if (!permissionsRequested) {
                            WeatherDataAcquirer.getInstance().subscribe(GLWatchFaceService.this, weatherDataCallback);
                        }
                    } else if(isDistanceEnabled()) {
                        // permissionCallback subscribes to weather on grant, even for this
                        // distance-only request.
                        LocationUtils.getLocationPermission(GLWatchFaceService.this, permissionCallback, R.string.location_permission_rationale_msg_distance);
                    }
                } else {
                    WeatherDataAcquirer.getInstance().unsubscribe(GLWatchFaceService.this);
                }
                if (isFitnessEnabled()) {
                    FitnessDataProvider.getInstance().wearableGetGoalPercentRequest(GLWatchFaceService.this, fitnessCallback);
                }

            } else {
                // Hiding always drops the weather subscription; the next onVisible(true)
                // subscribes again.
                WeatherDataAcquirer.getInstance().unsubscribe(GLWatchFaceService.this);
            }
        }

        @Override
        public ComplicationList getComplicationList() {
            return complicationList;
        }

        @Override
        public void setFramesPerSecond(int frames) {
            // Zero or negative rates are logged and ignored, keeping the previous interval.
            if (frames <= 0) {
                Log.e(TAG, "setFramesPerSecond: setting a frame rate of 0 or less is invalid!");
                return;
            }

            // 30 FPS gives 33.33 → 33 ms; 7 FPS gives 142.86 → 143 ms, which getFramesPerSecond
            // reads back as 1000 / 143 = 6, lower than requested.
            float temp = (1000f / frames); // need to use floats for accurate rounding
            updateRateInMs = Math.round(temp);

            // Schedules even when hidden or ambient; FrameRateHandler then drops the tick without
            // scheduling another.
            updateFPSHandler(); // recalculates and resets when to do next draw event internally
            StringBuilder sb = new StringBuilder();
            sb.append("setFramesPerSecond: frame rate of ");
            sb.append(String.valueOf(frames));
            sb.append(" FPS set as an update interval of ");
            sb.append(String.valueOf(updateRateInMs));
            sb.append(" ms.");
        }

        @Override
        public int getFramesPerSecond() {
            return updateRateInMs <= 0 ? 0 : 1000 / updateRateInMs;
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // Hidden and ambient states rely on this per-minute tick for redraws.
            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            super.onTapCommand(tapType, x, y, eventTime);
            if (hasComplications()) {
                tapController.onTapCommand(tapType, x, y, eventTime);
            }
        }

        /**
         * Must be called before onGlSurfaceCreated; the provider callback and every real-face path
         * dereference this field.
         */
        public void setWatchFace(GLWatchFace implementation) {
            watchFace = implementation;
        }

        private final class ComplicationTapController extends ComplicationsOnTapController {

            ComplicationTapController(Context context) {
                super(context);
            }

            @Override
            public final ComplicationList getComplicationList() {
                return complicationList;
            }

            @Override
            public final void addClickVisual(int id) {
                // Marks slot id as tapped and redraws; 250 ms later the mark is cleared with id -1
                // and the face redrawn again.
                watchFace.setHasTapped(true, id);
                invalidate();
                Runnable clearClickVisual = new Runnable() {
                    public void run() {
                        watchFace.setHasTapped(false, -1);
                        invalidate();
                    }
                };
                handler.postDelayed(clearClickVisual, 250);
            }
        }

        /**
         * Receives weather results from weatherDataCallback; does nothing by default.
         */
        protected void applyWeatherData(WeatherData data) {
        }

        /**
         * Replaces any pending tick with one delayed tick, so only one pacing chain runs.
         */
        private void updateFPSHandler()
        {
            // The first tick waits a full interval; later ticks from FrameRateHandler align to
            // multiples of the interval.
            updateFPSTimeHandler.removeMessages(MSG_UPDATE_TIME);
            updateFPSTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
                    updateRateInMs);
        }

        protected void applyFitnessData(int stepsTimesGoal) {
            // Results are ignored unless the goal trigger is on, even if a subclass enables
            // fitness separately.
            if(!isGoalCompleteTriggerEnabled())
                return;

            int stepGoal = FitnessGoalActivity.getStepGoal(GLWatchFaceService.this);
            // Reached when the value is at least the goal, e.g. a goal of 8000 and a value of
            // 8000.
            if (stepGoal <= stepsTimesGoal)   {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GLWatchFaceService.this);
                long lastGoalCompleteTimestamp = prefs.getLong(getString(R.string.pref_goal_complete_timestamp), 0);
                // Clearing the milliseconds of the day gives today's local midnight; a stored
                // timestamp before it means the goal has not fired today, so it fires at most once
                // per calendar day.
                Calendar cal = new GregorianCalendar();
                cal.set(Calendar.MILLISECONDS_IN_DAY, 0);
                long todayStart = cal.getTimeInMillis();
                if (lastGoalCompleteTimestamp < todayStart) {
                    // Saved before the flag is consumed, so the once-a-day rule holds even if no
                    // interactive frame follows.
                    prefs.edit().putLong(getString(R.string.pref_goal_complete_timestamp), System.currentTimeMillis()).apply();

                    triggerGoalComplete = true;
                }
            }
        }

        MsgCoalesceHandler<Engine> msgCoalesceHandler;

        private final BroadcastReceiver timeZoneChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (watchIsCorrectBrand) {
                    // Time-zone changes reset the real face's time; ignored on the placeholder
                    // path.
                    watchFace.resetTime();
                }
            }
        };

        private final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (watchIsCorrectBrand) {
                    watchFace.onLocaleChanged();
                }
            }
        };

        /**
         * Called from onCreate on both brand paths; unregisterReceivers in onDestroy removes both.
         */
        private void registerReceivers() {
            IntentFilter tzReceiverIntentFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(timeZoneChangeReceiver, tzReceiverIntentFilter);

            IntentFilter localeReceiverIntentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeChangeReceiver, localeReceiverIntentFilter);
        }

        private void unregisterReceivers() {
            unregisterReceiver(timeZoneChangeReceiver);
            unregisterReceiver(localeChangeReceiver);
        }

        @Override
        public void onDestroy() {
            // Face teardown and retriever release come before super.onDestroy; receivers and the
            // job are cleaned up after it.
            if (watchIsCorrectBrand) {
                watchFace.destroy();
            } else {
                placeHolderWatchFace.destroy();
            }
            providerInfoRetriever.release();
            super.onDestroy();
            unregisterReceivers();
            JobUtility.stopJob(GLWatchFaceService.this);
        }

        WeatherDataAcquirer.WeatherDataCallback weatherDataCallback = new WeatherDataAcquirer.WeatherDataCallback() {
            @Override
            public void onResult(WeatherData data) {
                applyWeatherData(data);
            }
        };

        /**
         * Denied permission leaves weather unsubscribed until the next onVisible(true) asks again.
         */
        CheckPermissionActivity.PermissionCallback permissionCallback = new CheckPermissionActivity.PermissionCallback() {
            @Override
            public void onResult(boolean permissionsGranted) {
                if (permissionsGranted) {
                    WeatherDataAcquirer.getInstance().subscribe(GLWatchFaceService.this, weatherDataCallback);
                }
            }
        };

        /**
         * Shared by onCreate, ambient exit and onVisible; every result goes through
         * applyFitnessData.
         */
        FitnessDataProvider.Callback fitnessCallback = new FitnessDataProvider.Callback() {
            @Override
            public void onResult(int stepsTimesGoal) {
                applyFitnessData(stepsTimesGoal);
            }
        };
    } //class

    /**
     * Static with a weak engine reference, so a queued pacing message does not keep the engine
     * strongly reachable.
     */
    static class FrameRateHandler extends Handler {
        private final WeakReference<Engine> engine;

        FrameRateHandler(Engine surfaceEngine) {
            this.engine = new WeakReference<>(surfaceEngine);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TIME:
                    // A collected engine ends the chain without scheduling another tick.
                    Engine surfaceView = engine.get();
                    if (surfaceView == null)
                    {
                        return;
                    }

                    // Hidden or ambient engines get no redraw and no next tick;
                    // onVisibilityChanged or onAmbientModeChanged restarts the chain.
                    if (surfaceView.isVisible() && !surfaceView.isInAmbientMode()) {
                        surfaceView.invalidate();
                        // Schedule the next frame aligned to the update interval
                        long timeMs = System.currentTimeMillis();
                        // Aligns to the wall clock: with a 33 ms interval at 1000 ms, 1000 % 33 =
                        // 10, so the delay is 23 ms and the next tick lands at 1023 = 31 × 33.
                        long delayMs = surfaceView.updateRateInMs
                                - (timeMs % surfaceView.updateRateInMs);
                        surfaceView.updateFPSTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                    }
                    break;
            }
        }
    }
}
