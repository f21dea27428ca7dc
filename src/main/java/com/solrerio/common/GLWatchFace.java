package com.solrerio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;

import com.solrerio.common.complication.ComplicationList;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.TextureLoader;
import com.solrerio.engine.programs.TexturedTintProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Base of the GL watch faces. It owns the camera (a 4 x 4 world-unit view of the screen, y up)
 * and the time: each update sets time, the hand angles and elapsedTime, and calls onTimeChanged
 * when the minute changes. GLWatchFaceService.Engine drives it: surfaceCreated, surfaceChanged,
 * then update, draw and postDraw per frame.
 */
public abstract class GLWatchFace {

    private static final String TAG = "GLWatchFace";

    /**
     * Quartz hands step once a second; Sweep hands move on every frame.
     */
    public enum Movement {
        Quartz,
        Sweep
    }

    private static final float SCREEN_SIZE_WORLD_UNITS = 4.0f;

    @Inject
    TexturedTintProgram texturedTintProgram;

    // Camera (vpMatrix) and scratch matrices shared by the subclasses' draw code.
    private final GLMatrixManager matrices = new GLMatrixManager();
    protected float[] mMatrix = matrices.mMatrix;
    protected float[] mvpMatrix = matrices.mvpMatrix;
    protected float[] vpMatrix = matrices.vpMatrix;
    protected float[] rotMatrix = matrices.rotMatrix;
    protected float[] translateMatrix = matrices.translateMatrix;
    /**
     * Scales a unit quad to the whole screen.
     */
    protected float[] initModelMatrix = matrices.initModelMatrix;

    /**
     * Degrees about z, as Matrix.rotateM takes them: negative, so the hands turn clockwise. 12
     * o'clock is 0, 3 o'clock is -90.
     */
    protected float hoursAngle;
    protected float minutesAngle;

    protected boolean shouldDrawComplicationData = true;
    protected boolean hasTapped = false;
    /**
     * -1 when no complication is tapped.
     */
    protected int tappedComplicationId = -1;

    protected Calendar time = Calendar.getInstance();
    protected boolean use24HourTime = false;
    /**
     * Milliseconds since the previous frame's update, 0 on the first frame.
     */
    protected long elapsedTime = 0;

    private Context context;
    private GLWatchFaceService.Engine engine;
    private ComplicationListGettable complicationListHandler;
    private final SparseArray<String> assignedComplications = new SparseArray<>();
    private Movement movement = Movement.Sweep;
    private boolean renderEnable = false;
    private int widthPx = 0;
    private int heightPx = 0;
    private long lastFrameTimeMs = -1;
    /**
     * Hour and minute last reported to onTimeChanged; -1 makes the next update report.
     */
    private int lastHour = -1;
    private int lastMinute = -1;

    protected GLWatchFace() {
        Matrix.scaleM(initModelMatrix, 0, SCREEN_SIZE_WORLD_UNITS, SCREEN_SIZE_WORLD_UNITS, 1.0f);
    }

    //== Driven by GLWatchFaceService.Engine ==========================================

    public void setEngine(GLWatchFaceService.Engine engine) {
        this.engine = engine;
    }

    public void setComplicationListHandler(ComplicationListGettable handler) {
        complicationListHandler = handler;
    }

    /**
     * Runs on the GL thread with the context current.
     */
    public void surfaceCreated(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TextureLoader.getInstance().setContext(this.context);

        // Textures and programs give premultiplied colour.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        SharedCommonProgramComponent.getComponent().inject(this);

        checkFor24HourTime();
        // Not resetTime(): subclasses override it with code that needs their own surface set-up.
        time.setTimeZone(TimeZone.getDefault());
        lastMinute = -1;
        lastFrameTimeMs = -1;
    }

    /**
     * The face is drawn in a square of the screen's width at the top, so a flat bottom edge cuts
     * off the bottom of the face rather than squashing it.
     */
    public void surfaceChanged(int width, int height) {
        widthPx = width;
        heightPx = height;
        GLES20.glViewport(0, height - width, width, width);
    }

    public void update(boolean ambient) {
        long now = SystemClock.elapsedRealtime();
        elapsedTime = lastFrameTimeMs < 0 ? 0 : now - lastFrameTimeMs;
        lastFrameTimeMs = now;
        updateTime(System.currentTimeMillis());
    }

    public void draw(boolean ambient) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
    }

    public void postDraw(boolean ambient) {
    }

    public void ambientModeChanged(boolean inAmbientMode) {
        // Hands and text are brought up to date on the next frame.
        lastMinute = -1;
    }

    public void destroy() {
        engine = null;
        lastFrameTimeMs = -1;
    }

    /**
     * Called on becoming visible and on a time-zone change.
     */
    public void resetTime() {
        time.setTimeZone(TimeZone.getDefault());
        time.setTimeInMillis(System.currentTimeMillis());
        lastMinute = -1;
    }

    public void onLocaleChanged() {
        lastMinute = -1;
    }

    /**
     * Called from update when the minute (or hour) changes, and on the first update.
     */
    public void onTimeChanged(int hour, int minute) {
    }

    public void setHasTapped(boolean hasTapped, int id) {
        this.hasTapped = hasTapped;
        tappedComplicationId = id;
    }

    public void setAssignedComplication(int id, ComplicationProviderInfo info) {
        assignedComplications.put(id, info.appName + " " + info.providerName);
    }

    /**
     * "appName providerName" of the provider assigned to the slot, or null if none is known.
     */
    public String getAssignedComplication(int id) {
        return assignedComplications.get(id);
    }

    //== Time ==========================================================================

    /**
     * Sets time to timeMs and the hand angles from it, and reports a new minute.
     */
    protected void updateTime(long timeMs) {
        time.setTimeInMillis(timeMs);
        int hour = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
        float seconds = time.get(Calendar.SECOND);
        if (movement == Movement.Sweep) {
            seconds += time.get(Calendar.MILLISECOND) / 1000f;
        }
        float minutes = minute + seconds / 60f;
        minutesAngle = -minutes * 6f;
        hoursAngle = -((hour % 12) + minutes / 60f) * 30f;

        if (hour != lastHour || minute != lastMinute) {
            lastHour = hour;
            lastMinute = minute;
            onTimeChanged(getHour(), getMinute());
        }
    }

    public void checkFor24HourTime() {
        if (context == null) {
            return;
        }
        boolean use24 = DateFormat.is24HourFormat(context);
        if (use24 != use24HourTime) {
            use24HourTime = use24;
            // The time text is rebuilt on the next update.
            lastMinute = -1;
        }
    }

    public int getHour() {
        return getHour(use24HourTime);
    }

    /**
     * 0..23 in 24-hour time, 1..12 otherwise.
     */
    public int getHour(boolean use24Hour) {
        if (use24Hour) {
            return time.get(Calendar.HOUR_OF_DAY);
        }
        int hour = time.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public int getMinute() {
        return time.get(Calendar.MINUTE);
    }

    /**
     * "09:05" in 24-hour time, "9:05" otherwise.
     */
    public String getTimeString(boolean use24Hour) {
        return String.format(Locale.getDefault(), use24Hour ? "%02d:%02d" : "%d:%02d", getHour(use24Hour), getMinute());
    }

    public void setMovement(Movement movement) {
        this.movement = movement;
    }

    //== Rendering ====================================================================

    public boolean getRenderEnable() {
        return renderEnable;
    }

    public void setRenderEnable(boolean renderEnable) {
        this.renderEnable = renderEnable;
    }

    public void setFramesPerSecond(int framesPerSecond) {
        if (engine == null) {
            Log.e(TAG, "setFramesPerSecond: no engine drives this face");
            return;
        }
        engine.setFramesPerSecond(framesPerSecond);
    }

    public ComplicationList getComplicationList() {
        return complicationListHandler != null ? complicationListHandler.getComplicationList() : null;
    }

    /**
     * Draws one interactive frame into the current framebuffer and reads it back, without
     * swapping it to the screen. Needs the GL context current on the calling thread, which the
     * engine leaves on the main thread after a frame. Null before the surface exists.
     */
    public Bitmap getPreviewScreenshot(boolean drawComplications) {
        if (widthPx <= 0 || heightPx <= 0) {
            Log.e(TAG, "getPreviewScreenshot: the surface is not set up");
            return null;
        }
        boolean drawComplicationsBefore = shouldDrawComplicationData;
        shouldDrawComplicationData = drawComplications;
        update(false);
        draw(false);
        Bitmap screenshot = readPixels(widthPx, heightPx);
        shouldDrawComplicationData = drawComplicationsBefore;
        afterPreviewScreenshot();
        return screenshot;
    }

    /**
     * The face without its complications, as the background of the settings' complication
     * picker.
     */
    public Bitmap getComplicationPreviewScreenshot() {
        return getPreviewScreenshot(false);
    }

    /**
     * Hook for faces whose animations the screenshot frame advanced.
     */
    protected void afterPreviewScreenshot() {
    }

    private static Bitmap readPixels(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);

        // GL rows run bottom to top; bitmap rows top to bottom.
        byte[] glRows = new byte[width * height * 4];
        pixels.get(glRows);
        byte[] bitmapRows = new byte[glRows.length];
        int rowBytes = width * 4;
        for (int row = 0; row < height; row++) {
            System.arraycopy(glRows, row * rowBytes, bitmapRows, (height - 1 - row) * rowBytes, rowBytes);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bitmapRows));
        return bitmap;
    }
}
