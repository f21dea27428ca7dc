/*
 * Runs the Wear OS watch-face service for this face. Its engine attaches the shared
 * MSDynamicAnalogWatchFace singleton and defines three complication slots. Top and bottom accept
 * short text, icons, small images and ranged values; the center slot accepts long text only.
 * createAndBuildComplications creates the list and its default providers.
 * attachComplicationRenderers then styles the renderers per slot, and onCreate sets the face, its
 * style and the frame rate, then enables rendering.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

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

public class MSDynamicAnalogWatchFaceService extends GLWatchFaceService {

    private static final String TAG = MSDynamicAnalogWatchFaceService.class.getSimpleName();

    /**
     * These ids serve both as slot ids and as getComplication indices. The watch face reaches the
     * center slot as index 1.
     */
    public static final int COMPLICATION_TOP = 0;
    public static final int COMPLICATION_CENTER = 1;
    public static final int COMPLICATION_BOTTOM = 2;
    private final int [] COMPLICATION_SUPPORTED_TYPES = {
        ComplicationData.TYPE_ICON,
        ComplicationData.TYPE_SMALL_IMAGE,
        ComplicationData.TYPE_RANGED_VALUE,
        ComplicationData.TYPE_SHORT_TEXT
    };
    /**
     * The center slot takes long text only, so attachComplicationRenderers configures only its
     * long-text renderer.
     */
    private final int [] CENTER_SUPPORTED_TYPE = {
        ComplicationData.TYPE_LONG_TEXT
    };

    private class Engine extends GLWatchFaceService.Engine {
        private void configureRenderer(Context context, ComplicationRenderer renderer) {
            MSRendererUtil.configureRangedValueRenderer(context, renderer.getRangedValueRenderer());
            MSRendererUtil.configureShortTextRenderer(context, renderer.getShortTextRenderer());
            MSRendererUtil.configureSmallImageRenderer(renderer.getSmallImageRenderer());
            MSRendererUtil.configureIconRenderer(renderer.getIconRenderer());
        }

        @Override
        protected void attachComplicationRenderers(Context context) {
            super.attachComplicationRenderers(context);
            // Top and bottom get a renderer set up for each of their four supported types.
            configureRenderer(context, complicationList.getComplication(COMPLICATION_TOP));
            configureRenderer(context, complicationList.getComplication(COMPLICATION_BOTTOM));
            complicationList.getComplication(COMPLICATION_CENTER)
                .getLongTextRenderer()
                .setFont(context, "ms_font_files/Gotham-Book.otf")
                .setTextSize(11);
        }

        @Override
        protected void createAndBuildComplications(Context context) {
            super.createAndBuildComplications(context);
            RectF topRect,centerRect,bottomRect;

            // All three rects share x 0.5, so they stack in one column. The second argument orders
            // them top, center, bottom. Top and bottom share the same width and height.
            topRect = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.31497797f, 0.18942732f, 0.18942732f);
            centerRect = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.50187224f, 0.5603524f, 0.13876653f);
            bottomRect = ComplicationUtil.createRectFWithCenterPoint(0.5f, 0.6872247f, 0.18942732f, 0.18942732f);


            this.complicationList = new ComplicationList(context, this)
                .addComplication(COMPLICATION_TOP, COMPLICATION_SUPPORTED_TYPES, topRect)
                .addComplication(COMPLICATION_CENTER, CENTER_SUPPORTED_TYPE, centerRect)
                .addComplication(COMPLICATION_BOTTOM, COMPLICATION_SUPPORTED_TYPES, bottomRect)
                .setDefaultProviderWithBackupSystemProvider(
                    COMPLICATION_TOP,
                    ComplicationUtil.googleWeatherProvider(),
                    ComplicationData.TYPE_SHORT_TEXT,
                    ComplicationData.TYPE_ICON,
                    ComplicationData.TYPE_SMALL_IMAGE
                )
                .setDefaultProvider(
                    COMPLICATION_CENTER,
                    new ComponentName(
                        MSDynamicAnalogWatchFaceService.this,
                        MSActivityProviderService.class),
                    ComplicationData.TYPE_LONG_TEXT
                )
                .setDefaultProvider(
                    COMPLICATION_BOTTOM,
                    new ComponentName(
                        MSDynamicAnalogWatchFaceService.this,
                        HeartRateComplicationService.class),
                    ComplicationData.TYPE_SHORT_TEXT
                )
                .build();
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The engine and the settings screen use the same singleton, so a color set from
            // either is what the other reads.
            setWatchFace(MSDynamicAnalogWatchFace.getInstance());
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSDynamicAnalogWatchFaceService.this)
                .setStatusBarGravity(Gravity.TOP)
                .setAcceptsTapEvents(true)
                .build());

            // Redraw once per second.
            setFramesPerSecond(1);

            // Rendering is enabled only after the face and its style are set on the engine.
            MSDynamicAnalogWatchFace.getInstance().setRenderEnable(true);
        }

    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
