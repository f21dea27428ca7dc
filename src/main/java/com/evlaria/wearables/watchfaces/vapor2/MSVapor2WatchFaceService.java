/*
 * Hosts the watch face as a Wear watch face service. Its engine lays out four complication slots,
 * styles their renderers, binds the shared MSVapor2WatchFace instance and decides which taps reach
 * the tap controller. Slots 0, 4 and 1 are the left, center and right info complications, and 12
 * is a full-face ranged-value track whose value reaching its maximum counts as a completed goal.
 * goalComplete is called from data updates, from becoming visible and from leaving ambient mode.
 * The flags isGoalComplete and hasShownGoalAnimation let the banner play once per completion,
 * until the value drops below the maximum again.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationUtil;
import com.evlaria.wearables.watchfaces.complication.provider.MSActivityProviderService;
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.evlaria.wearables.watchfaces.util.MSRendererUtil;

public class MSVapor2WatchFaceService extends GLWatchFaceService {
    private static final String TAG = "Vapor2WFService";

    // Data types supported by the info complications
    private final int[] COMPLICATION_SUPPORTED_TYPES =
            { ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE, ComplicationData.TYPE_RANGED_VALUE,
                    ComplicationData.TYPE_SHORT_TEXT };

    private final int[] TRACK_SUPPORTED_TYPE = { ComplicationData.TYPE_RANGED_VALUE };
    /**
     * Set from the latest slot-12 data; goalComplete acts only while it is true.
     */
    private boolean isGoalComplete = false;

    /**
     * Stops the banner and vibration from repeating for the same completion; cleared only when the
     * track falls below its maximum.
     */
    private boolean hasShownGoalAnimation = false;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends GLWatchFaceService.Engine {

        @Override
        protected void attachComplicationRenderers(Context applicationContext) {
            super.attachComplicationRenderers(applicationContext);
            // The three info slots share one styling, while the track only hides its value text
            // and sets the bar radius and thickness.
            configureRenderer(applicationContext, complicationList.getComplication(0));
            configureRenderer(applicationContext, complicationList.getComplication(4));
            configureRenderer(applicationContext, complicationList.getComplication(1));
            complicationList.getComplication(12).getRangedValueRenderer()
                    .setDrawText(false) // disable value text
                    .setProgressBarRadius(0.4735683f)
                    .setProgressBarThickness(0.011013215f)
                    .build();
        }

        @Override
        protected void createAndBuildComplications(Context context) {
            super.createAndBuildComplications(context);

            //complication user picked data
            RectF leftComplicationRectF = ComplicationUtil
                    .createRectFWithCenterPoint(0.27198237f, 0.7676652f, 0.20696034f, 0.20696034f);
            RectF centerComplicationRectF = ComplicationUtil
                    .createRectFWithCenterPoint(0.5f, 0.7676652f, 0.20696034f, 0.20696034f);
            RectF rightComplicationRectF = ComplicationUtil
                    .createRectFWithCenterPoint(0.7280176f, 0.7676652f, 0.20696034f, 0.20696034f);
            RectF trackDialRectF = ComplicationUtil
                    .createRectFWithCenterPoint(0.5f, 0.5f, 1.0f, 1.0f);
            RectF visualPickerRectF = ComplicationUtil
                    .createRectFWithCenterPoint(0.5f, 0.13215859f, 0.20185022f, 0.20185022f);

            complicationList = new ComplicationList(context, this).addComplication(
                    0, COMPLICATION_SUPPORTED_TYPES, leftComplicationRectF)
                    .addComplication(4, COMPLICATION_SUPPORTED_TYPES, centerComplicationRectF)
                    .addComplication(1, COMPLICATION_SUPPORTED_TYPES, rightComplicationRectF)
                    .addComplication(12, TRACK_SUPPORTED_TYPE, trackDialRectF)
                    .setDefaultProviderWithBackupSystemProvider(
                            0,
                            ComplicationUtil.googleWeatherProvider(),
                            ComplicationData.TYPE_SHORT_TEXT,
                            ComplicationData.TYPE_ICON,
                            ComplicationData.TYPE_SMALL_IMAGE)
                    .setDefaultProvider(
                            4,
                            new ComponentName(MSVapor2WatchFaceService.this, MSActivityProviderService.class),
                            ComplicationData.TYPE_SHORT_TEXT)
                    .setDefaultProvider(
                            1,
                            new ComponentName(MSVapor2WatchFaceService.this, HeartRateComplicationService.class),
                            ComplicationData.TYPE_SHORT_TEXT)
                    .setDefaultProvider(
                            12,
                            new ComponentName(MSVapor2WatchFaceService.this, MSActivityProviderService.class),
                            ComplicationData.TYPE_RANGED_VALUE)
                    .build();

            // Scales the tap area of each info slot by 1.5 so taps near a slot still hit it.
            complicationList.getComplication(0).setTapBoundsScalePercent(1.5f);
            complicationList.getComplication(4).setTapBoundsScalePercent(1.5f);
            complicationList.getComplication(1).setTapBoundsScalePercent(1.5f);
            // Slot 12 has no tappable area here; instead it gets a picker rect near the top for
            // the configuration screen.
            complicationList.getComplication(12).setVisualPickerBounds(visualPickerRectF);
        }

        private void configureRenderer(Context applicationContext, ComplicationRenderer complicationRenderer) {
            // Apply the Evlaria style to each renderer type
            MSRendererUtil.configureRangedValueRenderer(applicationContext, complicationRenderer.getRangedValueRenderer());
            MSRendererUtil.configureShortTextRenderer(applicationContext, complicationRenderer.getShortTextRenderer());
            MSRendererUtil.configureSmallImageRenderer(complicationRenderer.getSmallImageRenderer());
            MSRendererUtil.configureIconRenderer(complicationRenderer.getIconRenderer());

        }

        /**
         * Every condition must hold: a completed goal, not yet shown, the face visible and not in
         * ambient mode. Otherwise the call does nothing, and a later visibility or ambient change
         * retries it while isGoalComplete stays true.
         */
        private void goalComplete() {
            if (!hasShownGoalAnimation
                    && (isGoalComplete) && (isVisible()) && (!isInAmbientMode())) {
                hasShownGoalAnimation = true;
                // Retail mode skips vibration but still shows the banner.
                if (!inRetailMode) {
                    MSVapor2WatchFace.getInstance().vibrateOnGoal();
                }
                MSVapor2WatchFace.getInstance().showGoalTextAnimation();
            }
        }

        @Override
        public int getRetailWatchFaceComplicationId() {
            // Sets retail defaults for slots 0, 1 and 12 and returns 4 as the slot id.
            setDefaultSystemComplicationProvider(0, 11, ComplicationData.TYPE_SHORT_TEXT);
            setDefaultComplicationProvider(
                    1,
                    new ComponentName(getApplicationContext(), HeartRateComplicationService.class),
                    ComplicationData.TYPE_SHORT_TEXT);
            setDefaultSystemComplicationProvider(12, 1, ComplicationData.TYPE_RANGED_VALUE);
            return 4;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAmbientModeChanged(boolean isInAmbientMode) {
            super.onAmbientModeChanged(isInAmbientMode);
            // Leaving ambient can play a pending banner; entering ambient ends any banner, because
            // draw doesn't show it there.
            if (!isInAmbientMode) {
                goalComplete();
            } else {
                MSVapor2WatchFace.getInstance().finishGoalTextAnimation();
            }
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
            super.onComplicationDataUpdate(complicationId, complicationData);
            // Only ranged data on slot 12 counts toward the goal, and a maximum of 0 is never
            // treated as complete. With max 10000, a value of 10000 completes it. A later value of
            // 9000 clears both flags, so the next time the value reaches the maximum the banner
            // plays again.
            if (complicationId == 12 && complicationData != null) {
                if (complicationData.getType() == ComplicationData.TYPE_RANGED_VALUE) {
                    if (complicationData.getMaxValue() != 0f
                            && complicationData.getValue() >= complicationData.getMaxValue()) {
                        isGoalComplete = true;
                        goalComplete();
                    } else {
                        isGoalComplete = false;
                        hasShownGoalAnimation = false;
                    }
                    Log.i(TAG, "onComplicationDataUpdate: Goal Value: " + complicationData.getValue() + " out of "
                            + complicationData.getMaxValue());
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Binds the shared face before rendering is enabled; the face starts at 1 fps and only
            // the banner raises it.
            setWatchFace(MSVapor2WatchFace.getInstance());
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSVapor2WatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            setFramesPerSecond(1);

            MSVapor2WatchFace.getInstance().setRenderEnable(true);
        }

        @Override
        public void onTapCommand(int tapType, int xPosition, int yPosition, long eventTime) {
            // Taps are dropped while the banner shows.
            if (MSVapor2WatchFace.getInstance().isGoalTextShowing()) {
                return;
            }
            int complicationTapped = tapController.getTappedComplicationId(xPosition, yPosition);
            // For slots 0 and 4 a tap while the provider icon shows only marks the slot as tapped,
            // which makes draw show the data. Slot 1 always goes to the tap controller, and slot
            // 12 or a miss falls through with no action.
            switch (complicationTapped) {
                case 0:
                    if (MSVapor2WatchFace.getInstance().isLeftComplicationShowIcon()) {
                        MSVapor2WatchFace.getInstance().setTappedComplication(0);
                    } else {
                        tapController.onTapCommand(tapType, xPosition, yPosition, eventTime);
                    }
                    break;
                case 1:
                    tapController.onTapCommand(tapType, xPosition, yPosition, eventTime);
                    break;
                case 4:
                    if (MSVapor2WatchFace.getInstance().isCenterComplicationShowIcon()) {
                        MSVapor2WatchFace.getInstance().setTappedComplication(4);
                    } else {
                        tapController.onTapCommand(tapType, xPosition, yPosition, eventTime);
                    }
                    break;
            }
        }

        @Override
        protected void onVisible(boolean visible) {
            super.onVisible(visible);
            // Hiding ends the banner; showing again retries a pending goal.
            if (!visible) {
                MSVapor2WatchFace.getInstance().finishGoalTextAnimation();
            } else {
                goalComplete();
            }
        }

        @Override
        public boolean trackAssignedComplications() {
            // Returns true so the base engine tracks which provider each slot holds, which
            // getAssignedComplication needs for the icon and heart-rate checks.
            return true;
        }
    }
}
