package com.solrerio.engine;

/**
 * Straight (not premultiplied) RGBA colours. The arrays are shared: never write into them.
 */
public final class GLColor {

    public static final float[] WHITE_RGBA = {1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] BLACK_RGBA = {0.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] TRANSPARENT_RGBA = {0.0f, 0.0f, 0.0f, 0.0f};
    public static final float[] WHITE_RGBA_OPACITY_50 = {1.0f, 1.0f, 1.0f, 0.5f};

    private GLColor() {
    }

    /** A new array: white with the given alpha. */
    public static float[] getWhiteRGBA(float alpha) {
        return new float[]{1.0f, 1.0f, 1.0f, alpha};
    }
}
