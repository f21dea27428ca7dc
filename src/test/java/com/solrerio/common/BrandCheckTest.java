/*
 * Drives a GL watch face engine through create, surface change and visibility in the test
 * environment, and verifies that the engine runs the placeholder face instead of the face it was
 * given. The nested Face counts surface creations and drawn frames. These counts show the real
 * face got its surface but never drew. The nested Service attaches that face to each engine it
 * creates and asks for 30 frames per second.
 */
package com.solrerio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrandCheckTest {

    static class Face extends GLWatchFace {
        int surfaces;
        int frames;

        @Override
        public void surfaceCreated(android.content.Context context) {
            super.surfaceCreated(context);
            surfaces++;
        }

        @Override
        public void draw(boolean ambient) {
            super.draw(ambient);
            frames++;
        }
    }

    public static class Service extends GLWatchFaceService {
        final Face face = new Face();

        @Override
        public Engine onCreateEngine() {
            return new Engine() {
                @Override
                public void onCreate(SurfaceHolder holder) {
                    super.onCreate(holder);
                    setWatchFace(face);
                    // The test later expects a rate of 1 from the engine, so this requested rate
                    // of 30 does not survive once the placeholder takes over.
                    setFramesPerSecond(30);
                    face.setRenderEnable(true);
                }
            };
        }
    }

    @Test
    public void wrongBrandWatchDrawsThePlaceholderAtOneFrameASecondWithoutTaps() throws Exception {
        Service service = Robolectric.setupService(Service.class);
        GLWatchFaceService.Engine engine = (GLWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 454, 454);
        engine.onVisibilityChanged(true);

        // Recording the time and sleeping 2 ms before the looper runs lets the test require the
        // placeholder's clock to be strictly later. That proves the placeholder drew a frame after
        // this point.
        long beforeFrame = System.currentTimeMillis();
        Thread.sleep(2);
        ShadowLooper.idleMainLooper();

        assertEquals(1, service.face.surfaces);
        assertEquals(0, service.face.frames);
        assertTrue(BrandIncorrectPlaceHolderWatchFace.getInstance().time.getTimeInMillis() > beforeFrame);
        assertEquals(1, engine.getFramesPerSecond());
        assertFalse(engine.getWatchFaceStyle().getAcceptsTapEvents());
        engine.onDestroy();
    }
}
