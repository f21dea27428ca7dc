package com.solrerio.engine;

import android.graphics.Color;

import java.util.Random;

public final class MathUtilities {

    private static final Random random = new Random();

    private MathUtilities() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Linear map of value from [inMin, inMax] to [outMin, outMax], without clamping. */
    public static float scaleValueToOtherRange(float value, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /** Uniform in [min, max). */
    public static float randFloatInRange(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Uniform in [min, max], both ends included. */
    public static int randIntInRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** RGBA floats 0..1 to an ARGB colour int, e.g. for Drawable.setTint. */
    public static int convertRgbaFloatsToInteger(float[] rgba) {
        return Color.argb(Math.round(rgba[3] * 255f), Math.round(rgba[0] * 255f),
                Math.round(rgba[1] * 255f), Math.round(rgba[2] * 255f));
    }
}
