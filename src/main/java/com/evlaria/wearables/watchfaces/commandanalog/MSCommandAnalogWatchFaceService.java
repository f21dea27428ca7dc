/*
 * Runs an OpenGL-based analog watch face service whose engine lays out four complication slots,
 * attaches their renderers, sets retail defaults and hooks up the shared watch face instance.
 * createAndBuildComplications builds complicationList with ids 0 (left), 1 (right), 2 (top) and 3
 * (bottom). attachComplicationRenderers then looks up those same ids, so it relies on the list
 * already being built. onCreate binds the MSCommandAnalogWatchFace singleton, which the config
 * activity in this package also reads, and turns its rendering on.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationUtil;
import com.evlaria.wearables.watchfaces.complication.provider.MSActivityProviderService;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.evlaria.wearables.watchfaces.util.MSRendererUtil;

public class MSCommandAnalogWatchFaceService extends GLWatchFaceService {
    private static final String TAG = "MSCommandAnalogWatchFaceService";
    /**
     * Types accepted by the left, top and right slots; the bottom slot uses BOTTOM_TYPE instead.
     */
    private final int[] COMPLICATION_SUPPORTED_TYPES = {
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE,
    };

    /**
     * The bottom slot accepts only ranged values, which is why it gets its own renderer rather
     * than the short text setup.
     */
    private final int[] BOTTOM_TYPE = {
            ComplicationData.TYPE_RANGED_VALUE
    };

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends GLWatchFaceService.Engine {
        private Engine() {
            super();
        }

        @Override
        protected void createAndBuildComplications(Context context) {
            super.createAndBuildComplications(context);
            // Positions are fractions of the face. The left and right centres (0.2918502 and
            // 0.7081498) sum to 1.0, so they mirror each other around the middle, and the bottom
            // slot is larger than the others (0.2775 against 0.2467).
            RectF topCompRect = ComplicationUtil
                    .createRectFWithCenterPoint(0.5f, 0.3017621f, 0.24669604f, 0.24669604f);

            RectF leftCompRect = ComplicationUtil
                    .createRectFWithCenterPoint(0.2918502f, 0.5f, 0.24669604f, 0.24669604f);

            RectF bottomCompRect = ComplicationUtil
                    .createRectFWithCenterPoint(0.5f, 0.7389868f, 0.27753305f, 0.27753305f);

            RectF rightCompRect = ComplicationUtil
                    .createRectFWithCenterPoint(0.7081498f, 0.5f, 0.24669604f, 0.24669604f);

            // Each id is bound to its rect and accepted types, then given a default source: 3 gets
            // an activity provider from this app as a ranged value, 0 a weather provider with a
            // system fallback, 2 system provider 2, and 1 the heart rate service.
            complicationList = new ComplicationList(context, this)
                    .addComplication(2, COMPLICATION_SUPPORTED_TYPES, topCompRect)
                    .addComplication(1, COMPLICATION_SUPPORTED_TYPES, rightCompRect)
                    .addComplication(3, BOTTOM_TYPE, bottomCompRect)
                    .addComplication(0, COMPLICATION_SUPPORTED_TYPES, leftCompRect)
                    .setDefaultProvider(3,
                            new ComponentName(MSCommandAnalogWatchFaceService.this, MSActivityProviderService.class),
                            ComplicationData.TYPE_RANGED_VALUE)
                    .setDefaultProviderWithBackupSystemProvider(0,
                            ComplicationUtil.googleWeatherProvider(),
                            ComplicationData.TYPE_SHORT_TEXT,
                            ComplicationData.TYPE_ICON,
                            ComplicationData.TYPE_SMALL_IMAGE)
                    .setDefaultSystemProvider(2, 2, ComplicationData.TYPE_SHORT_TEXT)
                    .setDefaultProvider(1,
                            new ComponentName(MSCommandAnalogWatchFaceService.this, HeartRateComplicationService.class),
                            ComplicationData.TYPE_SHORT_TEXT)
                    .build();
        }

        @Override
        protected void attachComplicationRenderers(Context context) {
            super.attachComplicationRenderers(context);
            // Ids 2, 1 and 0 are the short-text capable slots and share one renderer setup; id 3
            // gets a ranged value renderer of its own.
            MSRendererUtil
                    .configureShortTextRenderer(context, complicationList.getComplication(2).getShortTextRenderer());

            MSRendererUtil
                    .configureShortTextRenderer(context, complicationList.getComplication(1).getShortTextRenderer());

            MSRendererUtil
                    .configureShortTextRenderer(context, complicationList.getComplication(0).getShortTextRenderer());

            complicationList.getComplication(3).setRangedValueRenderer(new MSCommandAnalogRangedValueRenderer());

        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public int getRetailWatchFaceComplicationId() {
            // Retail defaults differ from the normal ones for slot 0, which gets system provider
            // 11 instead of the weather provider. Slot 3 is not reset here, and its id is the
            // value returned.
            setDefaultSystemComplicationProvider(
                    0,
                    11,
                    ComplicationData.TYPE_SHORT_TEXT);
            setDefaultSystemComplicationProvider(2,
                   2, ComplicationData.TYPE_SHORT_TEXT);
            setDefaultComplicationProvider(1,
                    new ComponentName(getApplicationContext(), HeartRateComplicationService.class),
                    ComplicationData.TYPE_SHORT_TEXT);
            return 3;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            // super.onCreate runs first so the base engine exists before the face, style and frame
            // rate are applied on top of it.
            super.onCreate(holder);
            setWatchFace(MSCommandAnalogWatchFace.getInstance());
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSCommandAnalogWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            setFramesPerSecond(1);
            // Rendering is switched on only after the face, style and one-frame-per-second rate
            // are in place.
            MSCommandAnalogWatchFace.getInstance().setRenderEnable(true);
        }
    }
}
