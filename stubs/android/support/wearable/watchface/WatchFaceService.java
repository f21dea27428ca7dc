// Stand-in for android.support.wearable.watchface.WatchFaceService of the Wear support library
// (com.google.android.support:wearable), which no registry here serves. Wear OS is the host: a test
// or the example calls the Engine's callbacks as Wear OS would, and the Engine keeps what the face
// sets (style, active complication ids, default providers).
package android.support.wearable.watchface;

import android.content.ComponentName;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ProviderAssignments;

/**
 * A wallpaper service that Wear OS runs as a watch face.
 */
public abstract class WatchFaceService extends WallpaperService {

    /** The user put a finger on the screen. */
    public static final int TAP_TYPE_TOUCH = 0;
    /** The touch turned into a gesture, so no tap follows. */
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    /** The user lifted the finger: a tap. */
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public abstract Engine onCreateEngine();

    /**
     * Host-facing: Wear OS calls onVisibilityChanged, onAmbientModeChanged, onPropertiesChanged,
     * onTimeTick, onTapCommand and onComplicationDataUpdate. The versions here record visibility and
     * ambient mode, so isVisible() and isInAmbientMode() answer with the last value given.
     * getWatchFaceStyle() and getActiveComplicationIds() give back what the face set. Default
     * providers go to {@link ProviderAssignments} under this service's component name, where
     * ProviderInfoRetriever and the provider chooser find them.
     */
    public class Engine extends WallpaperService.Engine {

        private boolean visible;
        private boolean inAmbientMode;
        private WatchFaceStyle watchFaceStyle;
        private int[] activeComplicationIds = new int[0];

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            super.onVisibilityChanged(visible);
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        @Override
        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public WatchFaceStyle getWatchFaceStyle() {
            return watchFaceStyle;
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            activeComplicationIds = watchFaceComplicationIds.clone();
        }

        public int[] getActiveComplicationIds() {
            return activeComplicationIds.clone();
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider, int type) {
            ProviderAssignments.setDefault(WatchFaceService.this, watchFace(), watchFaceComplicationId, null, systemProvider, type);
        }

        public void setDefaultComplicationProvider(int watchFaceComplicationId, ComponentName provider, int type) {
            ProviderAssignments.setDefault(WatchFaceService.this, watchFace(), watchFaceComplicationId, provider, -1, type);
        }

        private ComponentName watchFace() {
            return new ComponentName(WatchFaceService.this, WatchFaceService.this.getClass());
        }
    }
}
