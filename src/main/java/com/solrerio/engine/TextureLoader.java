package com.solrerio.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes GL textures from assets and bitmaps. Every call gives a new texture, owned by whoever holds
 * it (a Material deletes its own). The image is uploaded bottom row first, so its top is at v = 1.
 * Bitmaps carry premultiplied alpha, so textures do too.
 */
public class TextureLoader {

    private static final String TAG = "TextureLoader";

    private static final TextureLoader instance = new TextureLoader();

    private Context context;

    private TextureLoader() {
    }

    public static TextureLoader getInstance() {
        return instance;
    }

    /** The watch-face base sets this before any face loads its assets. */
    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @param assetPath path under the app's assets, e.g. "common/white_background.png"
     * @return a new texture, or null (logged) if the asset cannot be read as an image
     */
    public Texture createTexture(String assetPath) {
        Bitmap bitmap;
        try (InputStream in = requireContext().getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot open texture asset " + assetPath, e);
            return null;
        }
        return createTextureAndRecycle(bitmap, "texture asset " + assetPath);
    }

    /** Decodes a drawable resource of the app (see setContext) into a new texture. */
    public Texture createTextureFromResource(int drawableResId) {
        return createTextureAndRecycle(BitmapFactory.decodeResource(requireContext().getResources(), drawableResId),
                "drawable " + drawableResId);
    }

    private Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("TextureLoader.setContext was not called");
        }
        return context;
    }

    /** A new texture from a decoded bitmap, which is then recycled; null (logged) if decoding failed. */
    private Texture createTextureAndRecycle(Bitmap bitmap, String source) {
        if (bitmap == null) {
            Log.e(TAG, "Cannot decode " + source);
            return null;
        }
        Texture texture = createTextureFromBitmap(bitmap);
        bitmap.recycle();
        return texture;
    }

    /** Uploads the bitmap to a new texture; the bitmap stays with the caller. */
    public Texture createTextureFromBitmap(Bitmap bitmap) {
        int id = createBoundTexture(GLES20.GL_TEXTURE_2D);
        uploadBitmap(GLES20.GL_TEXTURE_2D, bitmap, true);
        return new Texture(id, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Makes a texture, binds it to target and sets linear filtering and clamped edges; returns its id. */
    static int createBoundTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp: GLES 2.0 textures whose sides are not powers of two allow no other wrap mode.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /**
     * Uploads the bitmap as RGBA bytes to the bound texture's target. With flip the bottom row goes
     * first, which puts the image's top at v = 1.
     */
    static void uploadBitmap(int target, Bitmap bitmap, boolean flip) {
        Bitmap rgba = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int w = rgba.getWidth();
        int h = rgba.getHeight();
        int rowBytes = w * 4;
        ByteBuffer pixels = ByteBuffer.allocate(rowBytes * h);
        rgba.copyPixelsToBuffer(pixels);
        ByteBuffer upload = ByteBuffer.allocateDirect(rowBytes * h).order(ByteOrder.nativeOrder());
        byte[] array = pixels.array();
        for (int row = 0; row < h; row++) {
            upload.put(array, (flip ? h - 1 - row : row) * rowBytes, rowBytes);
        }
        upload.position(0);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, upload);
        if (rgba != bitmap) {
            rgba.recycle();
        }
    }
}
