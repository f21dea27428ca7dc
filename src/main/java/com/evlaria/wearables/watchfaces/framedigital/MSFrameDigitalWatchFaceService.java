/*
 * Hosts the frame digital watch face in a GL engine and declares its four complication slots:
 * left, center and right at the bottom, plus a background image. The engine builds the slot layout
 * and default providers, gives the three foreground slots their renderer styling, then binds the
 * MSFrameDigitalWatchFace singleton, enables its rendering and sets 1 frame per second. Slot ids
 * are shared with MSFrameDigitalWatchFace and MSFrameDigitalConfigActivity, so they must stay in
 * step across those files.
 */
package com.evlaria.wearables.watchfaces.framedigital;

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
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.evlaria.wearables.watchfaces.util.MSRendererUtil;
import com.evlaria.wearables.watchfaces.util.MSUtil;

public class MSFrameDigitalWatchFaceService extends GLWatchFaceService {

        private static final String TAG = "FrameDigital";

        public static final int COMPLICATION_LEFT = 0;
        public static final int COMPLICATION_CENTER = 1;
        public static final int COMPLICATION_RIGHT = 2;

        /**
         * Matches BACKGROUND_IMAGE in the config activity and is the slot the face tints and draws
         * as a full image.
         */
        public static final int COMPLICATION_BACKGROUND = 3;

    /**
     * One frame per second.
     */
    private static final int FRAME_RATE = 1;

    /**
     * Used for the three foreground slots only; the background slot is added separately and
     * defaults to large-image data.
     */
    private final int[] COMPLICATION_SUPPORTED_TYPES = {
                ComplicationData.TYPE_ICON,
                ComplicationData.TYPE_SMALL_IMAGE,
                ComplicationData.TYPE_RANGED_VALUE,
                ComplicationData.TYPE_SHORT_TEXT
        };

        private class Engine extends GLWatchFaceService.Engine {

            @Override
            public int getRetailWatchFaceComplicationId() {
                // Unlike the normal defaults below, the retail setup puts heart rate in the center
                // slot and returns that slot's id.
                setDefaultSystemComplicationProvider(COMPLICATION_LEFT, 11, ComplicationData.TYPE_SHORT_TEXT);
                setDefaultComplicationProvider(COMPLICATION_CENTER, new ComponentName(getApplicationContext(), HeartRateComplicationService.class), ComplicationData.TYPE_SHORT_TEXT);
                return COMPLICATION_CENTER;
            }

            @Override
            protected void createAndBuildComplications(Context context) {
                super.createAndBuildComplications(context);
                // Centers are symmetric around 0.5 (0.5 − 0.2577 = 0.7423 − 0.5); scaled by 454,
                // they sit at x 117, 227 and 337, y 345, with size 81.
                RectF leftComplicationRect = ComplicationUtil.createRectFWithCenterPoint(0.25770926f, 0.7599119f, 0.17841409f, 0.17841409f);
                RectF rightComplicationRect =  ComplicationUtil.createRectFWithCenterPoint(0.74229074f, 0.7599119f, 0.17841409f, 0.17841409f);
                RectF centerComplicationRect = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.7599119f, 0.17841409f, 0.17841409f);



                // Default providers: left is weather with backup system providers, center is
                // activity, right is heart rate, and the background uses the app's image provider
                // at index 1.
                complicationList = new ComplicationList(context, this)
                        .addComplication(COMPLICATION_LEFT, COMPLICATION_SUPPORTED_TYPES, leftComplicationRect)
                        .addComplication(COMPLICATION_CENTER, COMPLICATION_SUPPORTED_TYPES, centerComplicationRect)
                        .addComplication(COMPLICATION_RIGHT, COMPLICATION_SUPPORTED_TYPES, rightComplicationRect)
                        .addBackgroundImageComplication(COMPLICATION_BACKGROUND)
                        .setDefaultProviderWithBackupSystemProvider(COMPLICATION_LEFT, ComplicationUtil.googleWeatherProvider(), 3, 6, 7)
                        .setDefaultProvider(COMPLICATION_CENTER, new ComponentName(MSFrameDigitalWatchFaceService.this, MSActivityProviderService.class), ComplicationData.TYPE_SHORT_TEXT)
                        .setDefaultProvider(COMPLICATION_RIGHT, new ComponentName(MSFrameDigitalWatchFaceService.this, HeartRateComplicationService.class), ComplicationData.TYPE_SHORT_TEXT)
                        .setDefaultProvider(COMPLICATION_BACKGROUND, MSUtil.getComplicationProviderComponentName(MSFrameDigitalWatchFaceService.this.getApplicationContext(), 1), ComplicationData.TYPE_LARGE_IMAGE)
                        .build();

            }

            @Override
            protected void attachComplicationRenderers(Context context) {
                super.attachComplicationRenderers(context);
                // Only the three foreground slots get this styling; the background slot keeps its
                // own large-image renderer.
                configureRenderer(context, complicationList.getComplication(COMPLICATION_LEFT));
                configureRenderer(context, complicationList.getComplication(COMPLICATION_CENTER));
                configureRenderer(context, complicationList.getComplication(COMPLICATION_RIGHT));
            }

            private void configureRenderer(Context context, ComplicationRenderer renderer) {
                MSRendererUtil.configureRangedValueRenderer(context, renderer.getRangedValueRenderer());
                MSRendererUtil.configureShortTextRenderer(context, renderer.getShortTextRenderer());
                MSRendererUtil.configureSmallImageRenderer(renderer.getSmallImageRenderer());
                MSRendererUtil.configureIconRenderer(renderer.getIconRenderer());
            }

            @Override
            public boolean hasComplications() {
                return true;
            }

            @Override
            public void onCreate(SurfaceHolder holder) {
                super.onCreate(holder);
                // Binds the singleton first, so the enable call below and later draws act on the
                // same instance.
                setWatchFace(MSFrameDigitalWatchFace.getInstance());
                setWatchFaceStyle(new WatchFaceStyle.Builder(MSFrameDigitalWatchFaceService.this)
                        .setStatusBarGravity(Gravity.CENTER_VERTICAL)
                        .setAcceptsTapEvents(true)
                        .build());
                setFramesPerSecond(FRAME_RATE);
                // Without this, the face's draw returns after super.draw and nothing of the face
                // appears.
                MSFrameDigitalWatchFace.getInstance().setRenderEnable(true);
            }
        }

        @Override
        public Engine onCreateEngine() {
            return new Engine();
        }
    }
