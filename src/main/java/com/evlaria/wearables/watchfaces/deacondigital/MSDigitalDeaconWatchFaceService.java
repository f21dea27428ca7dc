/*
 * Runs the Deacon digital watch face engine: it lays out three small complication slots plus a
 * full-face track slot, styles their renderers, and plays a goal animation when the track's ranged
 * value reaches its maximum. Track updates set the service-wide isGoalComplete flag and ask
 * ProviderInfoRetriever about the track's provider, whose callback starts the animation.
 * Visibility, ambient changes and retail taps also reach the animation path. All animation work
 * goes through AnimHandler messages, which load the sprite if needed, raise the frame rate and
 * restore it after a fixed delay.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.evlaria.wearables.watchfaces.util.MSRendererUtil;
import com.evlaria.wearables.watchfaces.util.MSUtil;

import java.util.concurrent.Executors;

public class MSDigitalDeaconWatchFaceService extends GLWatchFaceService
{
    private static final String TAG = "DigitalDeaconWFService";
    private class Engine extends GLWatchFaceService.Engine
    {
        /**
         * Length in milliseconds of the raised frame rate; MSG_START_ANIM schedules
         * MSG_RESET_FRAMERATE this long after each start.
         */
        private final int mAnimationTime = 9000;
        private final Runnable mAnimRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                MSDigitalDeaconWatchFaceService.Engine.this.setFramesPerSecond(DEFAULT_FRAME_RATE);
            }
        };
        private ProviderInfoRetriever providerInfoRetriever;
        /**
         * The no-argument Handler constructor binds to the Looper of the thread that builds the
         * Engine, so every animation message runs on that thread in order.
         */
        public final Handler mAnimHandler = new MSDigitalDeaconWatchFaceService.Engine.AnimHandler();
        /**
         * Answers lookups issued from onComplicationDataUpdate and starts the animation only when
         * the provider icon's string form contains the given package prefix; a null info means no
         * start.
         */
        ProviderInfoRetriever.OnProviderInfoReceivedCallback providerInfoCallback = new ProviderInfoRetriever.OnProviderInfoReceivedCallback()
        {
            @Override
            public void onProviderInfoReceived(int id, ComplicationProviderInfo complicationProviderInfo) {
                try {
                    if (complicationProviderInfo == null)
                        return;
                    String iconPkgName = complicationProviderInfo.providerIcon.toString();
                    if (iconPkgName.contains("com.solrerio.wearables.ms")) {
                        MSDigitalDeaconWatchFaceService.Engine.this.startAnimation();
                    }
                }catch (Exception e){
                    Log.e(TAG, "Provider Error" + e);
                }

            }

            @Override
            public void onRetrievalFailed() {
            }
        };

        /**
         * Uses the shared vapor animation state as a one-shot latch: state 1 sends MSG_START_ANIM
         * and moves the state to 2, so repeated calls for one goal start the animation once.
         */
        private void checkGoalAndAnimate()
        {
            if(MSUtil.getVaporAnimState() == 1)
            {
                mAnimHandler.sendMessage(mAnimHandler.obtainMessage(AnimHandler.MSG_START_ANIM));
                MSUtil.setVaporAnimState(2, false);
            }
        }

        private void configureRenderer(Context context, ComplicationRenderer renderer) {
            MSRendererUtil.configureRangedValueRenderer(context, renderer.getRangedValueRenderer());
            MSRendererUtil.configureShortTextRenderer(context, renderer.getShortTextRenderer());
            MSRendererUtil.configureSmallImageRenderer(renderer.getSmallImageRenderer());
            MSRendererUtil.configureIconRenderer(renderer.getIconRenderer());
        }

        /**
         * Does nothing unless isGoalComplete is already true. It sets the latch to 1 in every
         * case, but fires it right away only while visible and interactive; otherwise onVisible or
         * onAmbientModeChanged fires it later.
         */
        private void startAnimation()
        {
            if(MSDigitalDeaconWatchFaceService.this.isGoalComplete)
            {
                MSUtil.setVaporAnimState(1, false);
                if(isVisible() && !isInAmbientMode())
                {
                    checkGoalAndAnimate();
                }
            }
        }

        /**
         * Calls the base class first so the slots have renderers to configure. The three small
         * slots get shared styling, and the track's ranged-value renderer is replaced with the
         * activity-progress renderer.
         */
        protected void attachComplicationRenderers(Context context)
        {
            super.attachComplicationRenderers(context);
            configureRenderer(context, complicationList.getComplication(COMPLICATION_LEFT));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_CENTER));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_RIGHT));
            complicationList.getComplication(COMPLICATION_TRACK).setRangedValueRenderer(new MSDigitalDeaconActivityProgressRVRenderer(context));
        }

        protected void createAndBuildComplications(Context context)
        {
            super.createAndBuildComplications(context);
            // Bounds are fractions of the face; the left and right centers mirror each other
            // around 0.5 (0.25770926 + 0.74229074 = 1.0), and all three share the same row and
            // size.
            RectF leftBounds = ComplicationUtil.createRectFWithCenterPoint(0.25770926F,0.7819383F, 0.17841409F, 0.17841409F);
            RectF centerBounds = ComplicationUtil.createRectFWithCenterPoint(0.5F, 0.7819383F, 0.17841409F, 0.17841409F);
            RectF rightBounds = ComplicationUtil.createRectFWithCenterPoint(0.74229074F, 0.7819383F, 0.17841409F, 0.17841409F);
            // The track covers the whole face, while trackPickerBounds gives it a small target
            // near the top for the visual picker.
            RectF trackBounds = ComplicationUtil.createRectFWithCenterPoint(0.5F, 0.5F, 1.0F, 1.0F);
            RectF trackPickerBounds = ComplicationUtil.createRectFWithCenterPoint(0.5F, 0.13215859F, 0.17400882F, 0.17400882F);
            // The track must default to a ranged value because TRACK_SUPPORTED_TYPE accepts
            // nothing else.
            this.complicationList = new ComplicationList(context, this).addComplication(COMPLICATION_LEFT, COMPLICATION_SUPPORTED_TYPES, leftBounds).addComplication(COMPLICATION_CENTER, COMPLICATION_SUPPORTED_TYPES, centerBounds).addComplication(COMPLICATION_RIGHT, COMPLICATION_SUPPORTED_TYPES, rightBounds).addComplication(COMPLICATION_TRACK, TRACK_SUPPORTED_TYPE, trackBounds).setDefaultProvider(COMPLICATION_LEFT, MSUtil.getComplicationProviderComponentName(getApplicationContext(), 6), ComplicationData.TYPE_ICON).setDefaultProvider(COMPLICATION_CENTER, MSUtil.getComplicationProviderComponentName(getApplicationContext(), 3), ComplicationData.TYPE_ICON).setDefaultProvider(COMPLICATION_RIGHT, MSUtil.getComplicationProviderComponentName(getApplicationContext(), 0), ComplicationData.TYPE_ICON).setDefaultProvider(COMPLICATION_TRACK, MSUtil.getComplicationProviderComponentName(getApplicationContext(), 2), ComplicationData.TYPE_RANGED_VALUE).build();
            // Widens the tap area of each small slot; the track gets no scaled tap area here.
            complicationList.getComplication(COMPLICATION_LEFT).setTapBoundsScalePercent(1.5f);
            complicationList.getComplication(COMPLICATION_CENTER).setTapBoundsScalePercent(1.5f);
            complicationList.getComplication(COMPLICATION_RIGHT).setTapBoundsScalePercent(1.5f);
            complicationList.getComplication(COMPLICATION_TRACK).setVisualPickerBounds(trackPickerBounds);
        }

        /**
         * Sets default providers for slots 0, 2 and 3 as a side effect, then returns 1, the value
         * of COMPLICATION_CENTER.
         */
        @Override
        public int getRetailWatchFaceComplicationId()
        {
            this.setDefaultSystemComplicationProvider(0, 11, 3);
            this.setDefaultComplicationProvider(2, MSUtil.getComplicationProviderComponentName(MSDigitalDeaconWatchFaceService.this.getApplicationContext(), 0), 6);
            this.setDefaultSystemComplicationProvider(3, 1, 5);
            return 1;
        }

        public boolean hasComplications()
        {
            return true;
        }

        /**
         * Leaving ambient retries the animation latch; entering ambient resets the animation so it
         * never keeps playing in low-power display.
         */
        public void onAmbientModeChanged(boolean inAmbientMode)
        {
            super.onAmbientModeChanged(inAmbientMode);
            if(!inAmbientMode)
            {
                checkGoalAndAnimate();
            }
            else
            {
                MSDigitalDeaconWatchFace.getInstance().resetAnimation();
            }
        }

        /**
         * Stores the data and redraws first, so the face shows every update, including ones that
         * do not touch goal state.
         */
        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData)
        {
            long timeMs = System.currentTimeMillis();
            complicationList.updateSingleComplication(complicationId, complicationData, timeMs);
            invalidate();
            // Goal state comes only from the track slot when it carries ranged-value data. Updates
            // to other slots never change isGoalComplete.
            if(complicationId == COMPLICATION_TRACK && complicationData != null && complicationData.getType() == ComplicationData.TYPE_RANGED_VALUE)
            {
                try {
                    // Asks about the provider in the track slot (id 3) of this watch face; the
                    // callback then calls startAnimation, which reads isGoalComplete when it runs.
                    providerInfoRetriever.retrieveProviderInfo(providerInfoCallback, vaporComponentName, 3);
                }catch (Exception e) {
                    // provider lookup failures are ignored
                }
                // A maximum of 0 always gives false. For example, value 8000 and max 8000 is
                // complete, while 7999 and 8000 is not.
                isGoalComplete = complicationData.getMaxValue() != 0.0f && complicationData.getValue() >= complicationData.getMaxValue();
                Log.i(TAG, "onComplicationDataUpdate: Goal Value: " + complicationData.getValue());
            }
        }

        /**
         * Builds the face, enables tap events and drawing at the idle frame rate, and starts the
         * provider retriever. The retriever and vaporComponentName must exist before the first
         * track update, because onComplicationDataUpdate uses both.
         */
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            setWatchFace(MSDigitalDeaconWatchFace.getInstance());
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSDigitalDeaconWatchFaceService.this).setStatusBarGravity(Gravity.TOP).setAcceptsTapEvents(true).build());
            setFramesPerSecond(DEFAULT_FRAME_RATE);
            MSDigitalDeaconWatchFace.getInstance().setRenderEnable(true);

            providerInfoRetriever = new ProviderInfoRetriever( MSDigitalDeaconWatchFaceService.this, Executors.newCachedThreadPool() );
            providerInfoRetriever.init();
            MSDigitalDeaconWatchFaceService.this.vaporComponentName = new ComponentName(MSDigitalDeaconWatchFaceService.this, MSDigitalDeaconWatchFaceService.class);
        }

        /**
         * Releases the renderer's static provider info and the retriever; an exception from either
         * is logged rather than thrown out of onDestroy.
         */
        public void onDestroy() {
            super.onDestroy();
            try {
                MSDigitalDeaconActivityProgressRVRenderer.releaseProviderInfo();
                providerInfoRetriever.release();
            }catch (Exception e)
            {
                Log.e(TAG, "providerInfoRetriever wasn't initialized" + e);
            }
        }

        /**
         * Taps on the three small slots go to the tap controller. A tap on the track or outside
         * any slot only starts the animation, and only in retail mode.
         */
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            switch(tapController.getTappedComplicationId(x, y))
            {
                case COMPLICATION_LEFT:
                case COMPLICATION_CENTER:
                case COMPLICATION_RIGHT:
                    tapController.onTapCommand(tapType, x, y, eventTime);
                    break;
                default:
                    if(MSDigitalDeaconWatchFaceService.this.inRetailMode)
                    {
                        mAnimHandler.sendMessage(mAnimHandler.obtainMessage(AnimHandler.MSG_START_ANIM));
                    }
                    break;
            }
        }

        protected void onVisible(boolean visible)
        {
            super.onVisible(visible);
            if(!visible)
            {
                MSDigitalDeaconWatchFace.getInstance().resetAnimation();
            }
            else
            {
                checkGoalAndAnimate();
            }
        }

        /**
         * Message ids: MSG_START_ANIM plays the animation, MSG_LOAD_SPRITE loads the texture,
         * MSG_RESET_FRAMERATE ends the animation.
         */
        class AnimHandler extends Handler {
            public static final int MSG_LOAD_SPRITE = 100;
            public static final int MSG_RESET_FRAMERATE = 102;
            public static final int MSG_START_ANIM = 101;

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case MSG_START_ANIM:
                    // Without a loaded texture, the start is deferred to MSG_LOAD_SPRITE, which
                    // loads the sprite and retries the start 350 ms later.
                    if (MSDigitalDeaconWatchFace.getInstance().getAnimationTexture() != null) {
                        MSDigitalDeaconWatchFaceService.Engine.this.setFramesPerSecond(ANIM_FRAME_RATE);
                        /**
                         * Vibrate only if retail mode is not enabled
                         * */
                        if (!MSDigitalDeaconWatchFaceService.this.inRetailMode)
                            MSDigitalDeaconWatchFace.getInstance().vibrateOnGoal();
                        MSDigitalDeaconWatchFace.getInstance().startGoalAnimation();
                        // Dropping any pending reset means back-to-back starts keep the raised
                        // frame rate for a full 9000 ms after the latest one.
                        removeMessages(MSG_RESET_FRAMERATE);
                        sendMessageDelayed(obtainMessage(MSG_RESET_FRAMERATE), mAnimationTime);
                        return;
                    }
                    sendMessage(obtainMessage(MSG_LOAD_SPRITE));
                    return;
                case MSG_LOAD_SPRITE:
                    // The texture check stops a second load when a load message is already queued.
                    if (MSDigitalDeaconWatchFace.getInstance().getAnimationTexture() == null) {
                        MSDigitalDeaconWatchFace.getInstance().loadSprite();
                        sendMessageDelayed(obtainMessage(MSG_START_ANIM), 350);
                    }
                    break;
                case MSG_RESET_FRAMERATE:
                    // Returns to the idle rate after the animation; in retail mode the animation
                    // is left in place rather than cleared.
                    MSDigitalDeaconWatchFaceService.Engine.this.setFramesPerSecond(DEFAULT_FRAME_RATE);
                    /**
                     * Clear Animation only if retail mode is not enabled
                     * */
                    if(!MSDigitalDeaconWatchFaceService.this.inRetailMode)
                        MSDigitalDeaconWatchFace.getInstance().clearAnimation();
                default:
                    break;
                }
            }
        }
    }

    /**
     * Slot ids that key both complicationList and the tap switch; onComplicationDataUpdate uses
     * COMPLICATION_TRACK as the only source of goal state.
     */
    public static final int COMPLICATION_CENTER = 1;
    public static final int COMPLICATION_LEFT = 0;
    public static final int COMPLICATION_RIGHT = 2;
    public static final int COMPLICATION_TRACK = 3;
    /**
     * Frames per second while the goal animation plays, against the one frame per second used
     * otherwise.
     */
    private static final int ANIM_FRAME_RATE = 24;
    private static final int DEFAULT_FRAME_RATE = 1;
    /**
     * Set in onCreate to this service's component and passed as the watch face when asking about
     * the track provider.
     */
    ComponentName vaporComponentName;
    final float trackComplicationSizePercent = 1.0F;
    private final int[] COMPLICATION_SUPPORTED_TYPES = {ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE, ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_SHORT_TEXT};
    private final int[] TRACK_SUPPORTED_TYPE = {ComplicationData.TYPE_RANGED_VALUE};
    /**
     * Shared by the engine and the provider callback; it is written only from track updates that
     * carry ranged values.
     */
    boolean isGoalComplete = false;
    public Engine onCreateEngine()
    {
        return new Engine();
    }
}
