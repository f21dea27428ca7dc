/*
 * Hosts the digital face as a GL watch face service. Its engine declares seven complication slots,
 * with their accepted data types and normalized bounds, and gives three of them default providers.
 * It also configures each slot's renderers with fonts and styles. onCreate installs the shared
 * watch face instance, sets one frame per second and enables tap events. Taps go on to the base
 * handling only for five slots; the watch face reads the slot id constants to address its
 * complications.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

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

public class MSCustomizableDigitalWatchFaceService extends GLWatchFaceService {
    private static final String TAG = "FrameDigital";

    /**
     * Accepted by the four side and top-corner slots; the center slot takes only long text and the
     * top-middle slot only ranged values.
     */
    private final int[] COMPLICATION_SUPPORTED_TYPES = {
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE,
            ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_SHORT_TEXT,
    };

    private final int[] CENTER_SUPPORT_TYPE = {
            ComplicationData.TYPE_LONG_TEXT
    };
    private final int[] MIDDLE_SUPPORT_TYPE = {
            ComplicationData.TYPE_RANGED_VALUE
    };

    /**
     * The ids serve as ComplicationList keys and as tap results, so each must stay distinct; the
     * watch face class uses them to look up renderers.
     */
    public static final int COMPLICATION_LEFT = 0;
    public static final int COMPLICATION_CENTER = 1;
    public static final int COMPLICATION_RIGHT = 2;
    public static final int COMPLICATION_TOP_LEFT = 3;
    public static final int COMPLICATION_TOP_RIGHT = 4;
    public static final int COMPLICATION_TOP_MIDDLE = 5;
    public static final int COMPLICATION_BACKGROUND = 6;

    /**
     * At one frame per second, the time digits refresh at most once a second.
     */
    private static final int FRAME_RATE = 1; // frames per second

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends GLWatchFaceService.Engine {
        @Override
        protected void attachComplicationRenderers(Context context) {
            super.attachComplicationRenderers(context);
            // Needs complicationList to already hold the slots added in
            // createAndBuildComplications. The four small slots get the shared setup, the center
            // slot gets its own font and size, and the top-middle slot gets the ring-specific
            // ranged value setup.
            configureRenderer(context, complicationList.getComplication(COMPLICATION_LEFT));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_RIGHT));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_TOP_LEFT));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_TOP_RIGHT));
            complicationList.getComplication(COMPLICATION_CENTER).getLongTextRenderer()
                    .setFont(context, "ms_font_files/Gotham-Book.otf")
                    .setTextSize(11);
            MSRendererUtil.configureCenterRangedValueRenderer(context, complicationList.getComplication(COMPLICATION_TOP_MIDDLE).getRangedValueRenderer());
        }

        /**
         * Every renderer type a small slot can show is configured, matching the four types in
         * COMPLICATION_SUPPORTED_TYPES.
         */
        private void configureRenderer(Context context, ComplicationRenderer complicationRenderer) {
            MSRendererUtil.configureRangedValueRenderer(context, complicationRenderer.getRangedValueRenderer());
            MSRendererUtil.configureShortTextRenderer(context, complicationRenderer.getShortTextRenderer());
            MSRendererUtil.configureSmallImageRenderer(complicationRenderer.getSmallImageRenderer());
            MSRendererUtil.configureIconRenderer(complicationRenderer.getIconRenderer());
        }

        @Override
        protected void createAndBuildComplications(Context context) {
            super.createAndBuildComplications(context);

            /************************************* create bounds for each complication! *****************************************/

            float complicationSideSize = 0.20696034f;
            // Each rectangle is built from a center point and a size in normalized screen units,
            // and the side and top-corner slots share one square size.
            RectF rightComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.8932159f, 0.5f, complicationSideSize, complicationSideSize);  // right
            RectF leftComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.11559471f, 0.5f, complicationSideSize, complicationSideSize);  // left
            RectF infoComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.8485022f, 0.56211454f, 0.16863436f);

            // The two top corners mirror each other about x = 0.5, since 0.32704848 + 0.6729516 is
            // about 1.
            RectF topRightComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.6729516f, 0.15744494f, complicationSideSize, complicationSideSize); //top
            RectF topLeftComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.32704848f, 0.15744494f, complicationSideSize, complicationSideSize); //top

            RectF topMiddleComplicationBounds = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.5f, 0.5506608f, 0.5506608f);

            // The left slot asks its default provider for short text, icon or small image; the
            // right slot takes short text from the heart rate service and the top-middle slot
            // ranged values from the activity service; build runs last, after the background image
            // slot is added.
            complicationList = new ComplicationList(context, this)
                    .addComplication(COMPLICATION_LEFT, COMPLICATION_SUPPORTED_TYPES, leftComplicationBounds)
                    .addComplication(COMPLICATION_CENTER, CENTER_SUPPORT_TYPE, infoComplicationBounds)
                    .addComplication(COMPLICATION_RIGHT, COMPLICATION_SUPPORTED_TYPES, rightComplicationBounds)
                    .addComplication(COMPLICATION_TOP_LEFT, COMPLICATION_SUPPORTED_TYPES, topLeftComplicationBounds)
                    .addComplication(COMPLICATION_TOP_RIGHT, COMPLICATION_SUPPORTED_TYPES, topRightComplicationBounds)
                    .addComplication(COMPLICATION_TOP_MIDDLE, MIDDLE_SUPPORT_TYPE, topMiddleComplicationBounds)
                    .setDefaultProviderWithBackupSystemProvider(COMPLICATION_LEFT,
                            ComplicationUtil.googleWeatherProvider(),
                            ComplicationData.TYPE_SHORT_TEXT,
                            ComplicationData.TYPE_ICON,
                            ComplicationData.TYPE_SMALL_IMAGE)
                    .setDefaultProvider(COMPLICATION_RIGHT,
                            new ComponentName(MSCustomizableDigitalWatchFaceService.this, HeartRateComplicationService.class),
                            ComplicationData.TYPE_SHORT_TEXT)
                    .setDefaultProvider(COMPLICATION_TOP_MIDDLE,
                            new ComponentName(MSCustomizableDigitalWatchFaceService.this, MSActivityProviderService.class),
                            ComplicationData.TYPE_RANGED_VALUE)
                    .addBackgroundImageComplication(COMPLICATION_BACKGROUND)
                    .build();
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            // setWatchFace receives the singleton, so this engine and any other caller of
            // getInstance work on the same state; rendering is switched on only after the frame
            // rate is set.
            super.onCreate(holder);

            // Set the watch face
            setWatchFace(MSCustomizableDigitalWatchFace.getInstance());

            setFramesPerSecond(FRAME_RATE);
            MSCustomizableDigitalWatchFace.getInstance().setRenderEnable(true);

            setWatchFaceStyle(new WatchFaceStyle.Builder(MSCustomizableDigitalWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Taps that resolve to the top-middle ring, the background slot or any other id fall
            // through the switch and never reach the base class.
            int id = tapController.getTappedComplicationId(x, y);
            switch (id) {
                case COMPLICATION_LEFT:
                case COMPLICATION_CENTER:
                case COMPLICATION_RIGHT:
                case COMPLICATION_TOP_LEFT:
                case COMPLICATION_TOP_RIGHT: {
                    super.onTapCommand(tapType, x, y, eventTime);
                    break;
                }
            }
        }
    }
}
