/*
 * Runs a GL-drawn watch face whose engine shows one long-text complication in slot 3 and draws the
 * shared MSPathAnalogWatchFace instance. createAndBuildComplications sets the slot's bounds and
 * default provider. attachComplicationRenderers gives that slot a custom long-text renderer with
 * fonts and layout fractions. onCreate binds the singleton, sets the style and one frame per
 * second, and only then turns rendering on.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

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

public class MSPathAnalogWatchFaceService extends GLWatchFaceService {

    @SuppressWarnings("WeakerAccess")
    private static final String TAG = MSPathAnalogWatchFaceService.class.getSimpleName();

    /**
     * Slot 3 accepts only long-text data, because this array is the type list given to
     * addComplication.
     */
    private final int[] SUPPORTED_TYPES = {
            ComplicationData.TYPE_LONG_TEXT
    };

    @Override
    public MSPathAnalogWatchFaceService.Engine onCreateEngine() {
        return new MSPathAnalogWatchFaceService.Engine();
    }

    private class Engine extends GLWatchFaceService.Engine {

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        protected void attachComplicationRenderers(Context context) {
            super.attachComplicationRenderers(context);

            // The custom renderer is installed first, because the chain below fetches it back
            // through getLongTextRenderer. This expects complicationList to already hold slot 3.
            complicationList.getComplication(3)
                    .setLongTextRenderer(new MSPathAnalogLongTextRenderer());

            // Every setting is applied before build(), which comes last in the chain. The Y
            // positions and sizes are fractions below 1, not whole percents.
            complicationList.getComplication(3)
                    .getLongTextRenderer()
                    .setTextFont(context, "ms_font_files/Gotham-Book.otf")
                    .setTitleFont(context, "ms_font_files/Gotham-XLight.otf")
                    .setTextSize(18)
                    .setTopTextYPercent(0.3846154F)
                    .setBottomTextYPercent(0.5692308F)
                    .setImageSizePercent(0.88F)
                    .setIconSizePercent(0.715F)
                    .build();
        }

        @Override
        protected void createAndBuildComplications(Context context) {
            super.createAndBuildComplications(context);
            // The bounds of slot 3, built from four fractional values and passed to
            // addComplication below.
            RectF longTextRect = ComplicationUtil.createRectFWithCenterPoint(
                    0.5F,
                    0.71255505F,
                    0.5638766F,
                    0.1431718F);
            // This replaces whatever complicationList the super call built. If slot 3 has no user
            // choice, it shows MSActivityProviderService.
            complicationList = new ComplicationList(context, this)
                    .addComplication(3, SUPPORTED_TYPES, longTextRect)
                    .setDefaultProvider(3, new ComponentName(MSPathAnalogWatchFaceService.this, MSActivityProviderService.class), ComplicationData.TYPE_LONG_TEXT)
                    .build();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The config activity reads its colour thumbnails from this same singleton, so both
            // show one shared state.
            setWatchFace(MSPathAnalogWatchFace.getInstance());
            // Tap events are accepted, and the status bar is centred vertically.
            setWatchFaceStyle(new WatchFaceStyle.Builder(MSPathAnalogWatchFaceService.this)
                    .setStatusBarGravity(Gravity.CENTER_VERTICAL)
                    .setAcceptsTapEvents(true)
                    .build());
            // One frame per second is enough for the rendering that follows.
            setFramesPerSecond(1);

            // Rendering is turned on last, after the watch face, style and frame rate are all set.
            MSPathAnalogWatchFace.getInstance().setRenderEnable(true);
        }
    }

}
