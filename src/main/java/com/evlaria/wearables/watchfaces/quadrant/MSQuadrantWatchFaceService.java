/*
 * Runs a GL watch face engine that splits the face into top, right, bottom and left quadrants plus
 * a full-screen activity ring. It wires complication slots, renderers and tap handling to the
 * shared MSQuadrantWatchFace instance. createAndBuildComplications builds the slots, and
 * attachComplicationRenderers gives each quadrant slot renderers that share that quadrant's tween
 * from the face's animator. Taps flow from onTapCommand into QuadTapController, which maps screen
 * coordinates to a quadrant and uses a delayed message to tell single taps from double taps. A tap
 * then either switches the active quadrant or acts on that quadrant's complication, and each
 * quadrant tap also moves the system status bar through a new WatchFaceStyle.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.complication.ComplicationUtil;
import com.evlaria.wearables.watchfaces.complication.provider.MSActivityProviderService;
import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.common.data.DataAcquirer;
import com.solrerio.engine.GLSystemProperties;

///////////////////////////////////////////////////////////////////////////
// Implementation Details:
//
// Screen is divided into quadrants TOP, RIGHT, BOTTOM, LEFT, (and the entire screen)
///////////////////////////////////////////////////////////////////////////
public class MSQuadrantWatchFaceService extends GLWatchFaceService
{
    private static final String TAG = MSQuadrantWatchFaceService.class.getSimpleName();

    /**
     * Quadrant ids serve as complication ids in complicationList and as active-quadrant values on
     * the watch face; LEFT_QUAD has no complication slot.
     */
    static final int TOP_QUAD = 0;
    static final int RIGHT_QUAD = 1;
    static final int BOTTOM_QUAD = 2;
    static final int LEFT_QUAD = 3;
    /**
     * The ring id lies outside 0-3, so it never collides with a quadrant, and getTappedQuad never
     * returns it.
     */
    static final int OUTER_ACTIVITY_RING = 7;

    /**
     * Frames per second passed to setFramesPerSecond; onCreate starts the engine at the idle rate
     * of 1.
     */
    public static final int NOT_ANIMATING_FRAME_RATE = 1;
    public static final int ANIMATING_FRAME_RATE = 20;

    /**
     * Types accepted by the three quadrant slots; attachComplicationRenderers gives each of these
     * except TYPE_ICON a quadrant-specific renderer.
     */
    private final int[] COMPLICATION_SUPPORTED_TYPES = {
            ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_LONG_TEXT,
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_SMALL_IMAGE,
            ComplicationData.TYPE_ICON
    };

    /**
     * The full-screen ring accepts only ranged values, which matches the progress-bar renderer
     * configured for it.
     */
    private final int[] OUTER_SUPPORT_TYPE = {
            ComplicationData.TYPE_RANGED_VALUE
    };

    @Override
    public Engine onCreateEngine()
    {
        return new Engine();
    }

    private class Engine extends GLWatchFaceService.Engine
    {
        /**
         * Created in onCreate and dereferenced by onTapCommand, so taps can be handled only after
         * onCreate has run.
         */
        private QuadTapController quadTapController;

        private Engine()
        {
            super();
        }

        @Override
        protected void attachComplicationRenderers(Context context)
        {
            // super runs first; the quadrant slots then get new renderers, while the outer ring's
            // ranged-value renderer is fetched and reconfigured rather than replaced.
            super.attachComplicationRenderers(context);
            // Every renderer of a quadrant receives that quadrant's tween from quadAnimator, so
            // all data types shown in one slot follow the same tween.
            complicationList.getComplication(TOP_QUAD).setShortTextRenderer(
                    new QuadSTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.topQuadTween));
            complicationList.getComplication(TOP_QUAD).setRangedValueRenderer(
                    new QuadRVRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.topQuadTween));
            complicationList.getComplication(TOP_QUAD).setLongTextRenderer(
                    new QuadLTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.topQuadTween));
            // The small-image renderer takes no context or tween, unlike the three text and value
            // renderers.
            complicationList.getComplication(TOP_QUAD).setSmallImageRenderer(new QuadSmallImageRenderer());

            complicationList.getComplication(RIGHT_QUAD).setShortTextRenderer(
                    new QuadSTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.rightQuadTween));
            complicationList.getComplication(RIGHT_QUAD).setRangedValueRenderer(
                    new QuadRVRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.rightQuadTween));
            complicationList.getComplication(RIGHT_QUAD).setLongTextRenderer(
                    new QuadLTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.rightQuadTween));
            complicationList.getComplication(RIGHT_QUAD).setSmallImageRenderer(new QuadSmallImageRenderer());

            complicationList.getComplication(BOTTOM_QUAD).setShortTextRenderer(
                    new QuadSTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.bottomQuadTween));
            complicationList.getComplication(BOTTOM_QUAD).setRangedValueRenderer(
                    new QuadRVRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.bottomQuadTween));
            complicationList.getComplication(BOTTOM_QUAD).setLongTextRenderer(
                    new QuadLTRenderer(context, MSQuadrantWatchFace.getInstance().quadAnimator.bottomQuadTween));
            complicationList.getComplication(BOTTOM_QUAD).setSmallImageRenderer(new QuadSmallImageRenderer());

            // The ring is drawn as a full 360-degree progress bar with text drawing turned off,
            // and the chain is closed with build().
            complicationList.getComplication(OUTER_ACTIVITY_RING).getRangedValueRenderer()
                    .setProgressBarSize(360f)
                    .setProgressBarThickness(0.002202643f) // 8/3632.0f
                    .setProgressBarRadius(0.49118942f)
                    .setProgressBarSizePercent(0.99559474f)
                    .setDrawText(false).build();
        }

        @Override
        protected void createAndBuildComplications(Context context)
        {
            super.createAndBuildComplications(context);

            // The rect named left is registered for TOP_QUAD below; the three quadrant rects share
            // one size and differ only in their center positions.
            RectF left = ComplicationUtil.createRectFWithCenterPoint(0.68281937f, 0.22687225f, 0.1938326f, 0.1938326f);
            RectF right = ComplicationUtil.createRectFWithCenterPoint(0.87004405f, 0.5f, 0.1938326f, 0.1938326f);
            RectF bottom = ComplicationUtil.createRectFWithCenterPoint(0.68281937f, 0.7246696f, 0.1938326f, 0.1938326f);
            // middle spans the whole face and holds the outer activity ring.
            RectF middle = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.5f, 1.0f, 1.0f);

            // The list is replaced after super returns, and slot ids are the quadrant constants,
            // so tap handling can look up a slot by quadrant.
            complicationList = new ComplicationList(context, this)
                    .addComplication(TOP_QUAD, COMPLICATION_SUPPORTED_TYPES, left)
                    .addComplication(RIGHT_QUAD, COMPLICATION_SUPPORTED_TYPES, right)
                    .addComplication(BOTTOM_QUAD, COMPLICATION_SUPPORTED_TYPES, bottom)
                    .addComplication(OUTER_ACTIVITY_RING, OUTER_SUPPORT_TYPE, middle)
                    .setDefaultSystemProvider(TOP_QUAD, 2, 3)
                    .setDefaultProviderWithBackupSystemProvider(RIGHT_QUAD
                            , ComplicationUtil.googleWeatherProvider()
                            , 3, 6, 7)
                    .setDefaultProvider(BOTTOM_QUAD, new ComponentName(MSQuadrantWatchFaceService.this, MSActivityProviderService.class), ComplicationData.TYPE_LONG_TEXT)
                    .setDefaultProvider(OUTER_ACTIVITY_RING, new ComponentName(MSQuadrantWatchFaceService.this, MSActivityProviderService.class), ComplicationData.TYPE_RANGED_VALUE)
                    .build();

            // patch the complication
            complicationList.getComplication(OUTER_ACTIVITY_RING).setUseDashDash(false);
            // Keeps the ring out of the complication picker; its default provider is the activity
            // provider set above.
            complicationList.getComplication(OUTER_ACTIVITY_RING).setShowInComplicationPicker(false);
        }

        @Override
        public boolean hasComplications()
        {
            return true;
        }

        /**
         * Builds a whole new style on each call, so only the gravity varies; without
         * setAcceptsTapEvents(true), onTapCommand would get no tap events.
         */
        private void setWatchFaceStyle(int gravity)
        {
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSQuadrantWatchFaceService.this)
                    .setStatusBarGravity(gravity)
                    .setAcceptsTapEvents(true)
                    .build());
        }

        /**
         * Moves the status bar away from the active quadrant: TOP puts it at the bottom, BOTTOM
         * centers it, and RIGHT and LEFT keep it at the top. Any other value, such as -1, falls
         * back to TOP.
         */
        private void updateStatusBarPosition(int quadTap)
        {
            int gravity = Gravity.TOP;
            switch (quadTap) {
                case TOP_QUAD:
                    gravity = Gravity.BOTTOM;
                    break;
                case RIGHT_QUAD:
                    gravity = Gravity.TOP;
                    break;
                case BOTTOM_QUAD:
                    gravity = Gravity.CENTER;
                    break;
                case LEFT_QUAD:
                    gravity = Gravity.TOP;
                    break;
            }

            setWatchFaceStyle(gravity);
        }

        @Override
        public void onCreate(SurfaceHolder holder)
        {
            super.onCreate(holder);
            // The face singleton must be attached before the style is derived from its active
            // quadrant.
            setWatchFace(MSQuadrantWatchFace.getInstance());
            // Sets a default style first; the next call replaces it with the gravity for the
            // face's current active quadrant.
            setWatchFaceStyle(Gravity.TOP);
            updateStatusBarPosition(MSQuadrantWatchFace.getInstance().getActiveQuad());
            quadTapController = new QuadTapController(MSQuadrantWatchFaceService.this);
            setFramesPerSecond(NOT_ANIMATING_FRAME_RATE);
            // Rendering is enabled last, after the style, tap controller and frame rate are set
            // up.
            MSQuadrantWatchFace.getInstance().setRenderEnable(true);
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime)
        {
            quadTapController.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onVisible(boolean visible)
        {
            Log.i(TAG, "--- " + DataAcquirer.getVersionStr(MSQuadrantWatchFaceService.this) + " visible = " + visible);

            // Re-checked on every visibility change, both when the face is shown and when it is
            // hidden.
            MSQuadrantWatchFace.getInstance().checkFor24HourTime();
        }

        /**
         * Keeps touch and tap state across tap commands; this state is read both by onTapCommand
         * and by the delayed single-tap Handler it creates.
         */
        private final class QuadTapController
        {
            /**
             * Set by a double tap and read by the pending single-tap message, which is dropped
             * when the flag is true.
             */
            private boolean mHasDoubleClicked = false;
            /**
             * Quadrant under the last touch-down; a tap counts only if it lands in this same
             * quadrant.
             */
            private Integer mLastTouchedComplicationId;
            /**
             * Quadrant of the last counted single tap, null after a double tap or a broken
             * sequence; used with mLastTappedTime to detect a double tap.
             */
            private Integer mLastTappedComplicationId;
            private long mLastTappedTime;
            private Context mContext;

            QuadTapController(Context context){
                mContext = context;
            }

            // return tapped quadrant
            // -1 if no quadrant matches
            // 0 - 3 indicate in the screen with the corresponding value
            private int getTappedQuad(int x, int y){
                // Moves the origin to the screen center and flips y so that up is positive. On a
                // 400x400 screen, a tap at (350, 200) gives newX 150 and newY 0, which is RIGHT; a
                // tap at (200, 50) gives 0 and 150, which is TOP.
                float newX = x - GLSystemProperties.getScreenWidthPx() / 2;
                float newY = -y + GLSystemProperties.getScreenHeightPx() / 2;
                // The 45-degree diagonals split the quadrants, and the <= here and in the left
                // test send diagonal points and the exact center to RIGHT or LEFT. For example,
                // (0, 0) is RIGHT and (-5, 5) is LEFT.
                if(Math.abs(newY) <= newX){ // right
                    return RIGHT_QUAD;
                }else if(newY > Math.abs(newX)){ // top
                    return TOP_QUAD;
                }else if(-newY > Math.abs(newX)){ // bottom
                    return BOTTOM_QUAD;
                }else if(Math.abs(newY) <= -newX){ // left
                    return LEFT_QUAD;
                }
                return -1;
            }

            private boolean isComplicationQuad(int quadTap){
                // LEFT_QUAD is excluded because it has no complication slot.
                return (quadTap == RIGHT_QUAD) || (quadTap == TOP_QUAD) || (quadTap == BOTTOM_QUAD);
            }

            // only complication quadrants open the provider chooser
            private void onQuadDoubleTap(int quadTap){
                // The status bar follows the tapped quadrant even when the tap only retargets an
                // animation.
                updateStatusBarPosition(quadTap);
                // While the quadrant animation runs, a double tap only retargets the active
                // quadrant and never opens the chooser.
                if(MSQuadrantWatchFace.getInstance().quadAnimator.animatingQuad){
                    MSQuadrantWatchFace.getInstance().setActiveQuad(quadTap);
                    return;
                }
                // A double tap on the complication quadrant that is already active opens its
                // provider chooser; a double tap on any other quadrant just activates it.
                if (quadTap == MSQuadrantWatchFace.getInstance().getActiveQuad()) {
                    if(isComplicationQuad(quadTap)){
                        // mContext is the watch face service passed in onCreate, so the component
                        // names this service.
                        ComponentName componentName =
                                new ComponentName(mContext, mContext.getClass());
                        // The chooser is limited to the types the slot was registered with in
                        // createAndBuildComplications.
                        Intent intent = new Intent(ComplicationHelperActivity.createProviderChooserHelperIntent(
                                mContext,
                                componentName,
                                quadTap,
                                complicationList.getSupportedType(quadTap)));
                        // Needed because the activity is started from a service context, not from
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    MSQuadrantWatchFace.getInstance().setActiveQuad(quadTap);
                }
            }

            private void onQuadSingleTap(int quadTap){
                updateStatusBarPosition(quadTap);
                if(MSQuadrantWatchFace.getInstance().quadAnimator.animatingQuad) {
                    MSQuadrantWatchFace.getInstance().setActiveQuad(quadTap);
                    return;
                }
                // A single tap on an inactive quadrant only activates it; the complication
                // responds to a later tap once that quadrant is active.
                if(quadTap != MSQuadrantWatchFace.getInstance().getActiveQuad()) {
                    MSQuadrantWatchFace.getInstance().setActiveQuad(quadTap);
                    return;
                }
                if(isComplicationQuad(quadTap)) {
                    // Looks up the renderer at index quadTap in the list returned by
                    // getComplicationsList.
                    ComplicationRenderer complication = (ComplicationRenderer) complicationList.getComplicationsList().get(quadTap);
                    ComplicationData complicationData = complication.getComplicationData();
                    if (complicationData != null) {
                        // A provider tap action takes precedence; only data without one and of
                        // type TYPE_NO_PERMISSION leads to a permission request, and other data
                        // without a tap action is ignored.
                        if(complicationData.getTapAction() != null){
                            try {
                                complicationData.getTapAction().send();
                            } catch (PendingIntent.CanceledException e) {
                                // A cancelled PendingIntent is logged and otherwise ignored.
                                Log.e(TAG, "On complication tap action error " + e);
                            }
                        }else if(complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {
                            ComponentName componentName =
                                    new ComponentName(mContext, mContext.getClass());

                            Intent permissionRequestIntent =
                                    ComplicationHelperActivity.createPermissionRequestHelperIntent(
                                            mContext, componentName);
                            permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            mContext.startActivity(permissionRequestIntent);
                        }
                    }
                }
            }

            /**
             * A touch-down records the quadrant, a tap completes it, and a cancel or any unknown
             * type clears it. With a 300 ms timeout, a TOP tap at 1000 ms schedules a single tap
             * for 1300 ms. A second TOP tap at 1200 ms is 200 ms later, so it fires
             * onQuadDoubleTap and sets mHasDoubleClicked, and the 1300 ms message then does
             * nothing.
             */
            private boolean onTapCommand(int tapType, int x, int y, long eventTime){
                switch (tapType) {
                    case TAP_TYPE_TOUCH_CANCEL:
                    default:
                        mLastTouchedComplicationId = null;
                        break;

                    case TAP_TYPE_TOUCH:
                        // getTappedQuad may return -1, which the tap branch below rejects.
                        mLastTouchedComplicationId = getTappedQuad(x, y);
                        if ((mLastTappedComplicationId != null) && (mLastTappedComplicationId >= 0)) {
                            return true;
                        }
                        break;

                    case TAP_TYPE_TAP:
                        final Integer tappedComplicationId = getTappedQuad(x, y);
                        // A tap must land in the same quadrant as its touch-down; otherwise the
                        // double-tap state is reset below.
                        if (tappedComplicationId != null && tappedComplicationId >= 0 && tappedComplicationId == mLastTouchedComplicationId) {
                            long timeFromLastTap = eventTime - mLastTappedTime;

                            // A first tap cannot count as a double tap, because
                            // mLastTappedComplicationId starts as null.
                            if (tappedComplicationId == mLastTappedComplicationId && timeFromLastTap < ViewConfiguration.getDoubleTapTimeout()) {
                                onQuadDoubleTap(tappedComplicationId);
                                // Clearing both fields makes a third quick tap start a new single
                                // tap instead of a second double tap.
                                mLastTappedTime = 0;
                                mLastTappedComplicationId = null;
                                mHasDoubleClicked = true;
                            } else{
                                // Cleared before scheduling, so only a double tap that arrives
                                // within the timeout suppresses this single tap.
                                mHasDoubleClicked = false;
                                // Send single tap with delay
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        // The message carries no data; the quadrant comes from the
                                        // captured final tappedComplicationId.
                                        if (!mHasDoubleClicked) {
                                            onQuadSingleTap(tappedComplicationId);
                                        }
                                    }
                                };

                                // Recorded so the next tap can be timed and compared against this
                                // one.
                                mLastTappedTime = eventTime;
                                mLastTappedComplicationId = tappedComplicationId;

                                // schedule a single tap
                                handler.sendMessageDelayed(new Message(), ViewConfiguration.getDoubleTapTimeout());
                            }
                        } else {
                            // A tap outside its touch-down quadrant ends any double-tap sequence
                            // in progress.
                            mLastTappedComplicationId = null;
                            mLastTappedTime = 0;
                        }
                        break;
                }
                return false;
            }
        }
    }
}
