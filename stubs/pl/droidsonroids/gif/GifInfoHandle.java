/*
 * Stand-in for android-gif-drawable's GifInfoHandle, with the members that
 * com.solrerio.engine.programs.GifDrawableProgram calls under their obfuscated names: a is the
 * handle's pointer (here a key into a table of open handles), b() and c() are the width and height.
 * The static calls take that pointer. Frames are decoded with android.graphics.Movie: the decoder
 * thread renders the frame due at the current time into a bitmap, which glTexSubImage2D uploads to
 * the bound texture (top row first).
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class GifInfoHandle {

    private static final Map<Long, GifInfoHandle> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final long FRAME_INTERVAL_MS = 20;

    public final long a;

    private final Movie movie;
    private final Bitmap frame;
    private Thread decoderThread;

    GifInfoHandle(byte[] gif) {
        movie = Movie.decodeByteArray(gif, 0, gif.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            throw new IllegalArgumentException("Not a GIF");
        }
        frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        renderFrame(0);
        a = nextPointer.getAndIncrement();
        handles.put(a, this);
    }

    public int b() {
        return frame.getWidth();
    }

    public int c() {
        return frame.getHeight();
    }

    private synchronized void renderFrame(int timeMs) {
        frame.eraseColor(Color.TRANSPARENT);
        movie.setTime(timeMs);
        movie.draw(new Canvas(frame), 0, 0);
    }

    /** Uploads the current frame into the texture bound to target (its storage must have the GIF's size). */
    public static void glTexSubImage2D(long pointer, int target, int level) {
        GifInfoHandle handle = handles.get(pointer);
        synchronized (handle) {
            GLUtils.texSubImage2D(target, level, 0, 0, handle.frame);
        }
    }

    public static void startDecoderThread(long pointer) {
        final GifInfoHandle handle = handles.get(pointer);
        synchronized (handle) {
            if (handle.decoderThread != null) {
                return;
            }
            final long start = SystemClock.uptimeMillis();
            handle.decoderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int duration = Math.max(1, handle.movie.duration());
                    while (!Thread.currentThread().isInterrupted()) {
                        handle.renderFrame((int) ((SystemClock.uptimeMillis() - start) % duration));
                        try {
                            Thread.sleep(FRAME_INTERVAL_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "GifDecoder");
            handle.decoderThread.start();
        }
    }

    public static void stopDecoderThread(long pointer) {
        GifInfoHandle handle = handles.get(pointer);
        synchronized (handle) {
            if (handle.decoderThread != null) {
                handle.decoderThread.interrupt();
                handle.decoderThread = null;
            }
        }
    }
}
