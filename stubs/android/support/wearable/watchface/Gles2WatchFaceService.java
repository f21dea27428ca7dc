// Stand-in for android.support.wearable.watchface.Gles2WatchFaceService of the Wear support library
// (com.google.android.support:wearable), which no registry here serves. It does Wear OS's part for
// a GL face: an EGL14 context on a pbuffer surface of the size Wear OS gives, and frames on the main
// looper when the face invalidates.
package android.support.wearable.watchface;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class Gles2WatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Host-facing: after onCreate(holder), Wear OS calls onSurfaceChanged(holder, format, w, h). The
     * first call makes the EGL14 context (config from chooseEglConfig); each call makes a w x h
     * pbuffer surface current, calls onGlSurfaceCreated(w, h) and then invalidate(). invalidate()
     * posts one onDraw() on the main looper (several calls before it runs give one frame); the frame
     * is skipped when there is no surface yet or the engine is destroyed. onDestroy() drops a
     * pending frame and releases the EGL objects.
     */
    public class Engine extends WatchFaceService.Engine {

        private final int[] defaultConfigAttribs = {
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_NONE
        };

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Runnable drawFrame = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private boolean drawPending;
        private boolean destroyed;

        private EGLDisplay eglDisplay;
        private EGLConfig eglConfig;
        private EGLContext eglContext;
        private EGLSurface eglSurface;

        public EGLConfig chooseEglConfig(EGLDisplay display) {
            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            if (!EGL14.eglChooseConfig(display, defaultConfigAttribs, 0, configs, 0, 1, numConfigs, 0)
                    || numConfigs[0] == 0) {
                throw new RuntimeException("eglChooseConfig failed");
            }
            return configs[0];
        }

        public void onGlSurfaceCreated(int width, int height) {
        }

        public void onDraw() {
        }

        public void invalidate() {
            if (!drawPending && !destroyed) {
                drawPending = true;
                mainHandler.post(drawFrame);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (eglContext == null) {
                eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                    throw new RuntimeException("eglInitialize failed");
                }
                eglConfig = chooseEglConfig(eglDisplay);
                eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                        new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
                    throw new RuntimeException("eglCreateContext failed");
                }
            }
            if (eglSurface != null) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig,
                    new int[] {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
                throw new RuntimeException("eglCreatePbufferSurface failed");
            }
            makeCurrent();
            onGlSurfaceCreated(width, height);
            invalidate();
        }

        @Override
        public void onDestroy() {
            destroyed = true;
            mainHandler.removeCallbacks(drawFrame);
            drawPending = false;
            if (eglDisplay != null) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != null) {
                    EGL14.eglDestroySurface(eglDisplay, eglSurface);
                }
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                eglSurface = null;
                eglContext = null;
            }
            super.onDestroy();
        }

        private void makeCurrent() {
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        private void drawFrame() {
            drawPending = false;
            if (destroyed || eglSurface == null) {
                return;
            }
            makeCurrent();
            onDraw();
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
    }
}
