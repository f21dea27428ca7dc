/*
 * Keeps process-wide screen size and a device flag in static fields. The pixel/world conversion
 * factors are derived only from the screen width, so that 4 world units span the width.
 */
package com.solrerio.engine;

public final class GLSystemProperties {
    
    private static boolean hasChin = false;
    private static float worldUnitsToPx = 1.0f;
    private static float pxToWorldUnits = 1.0f;
    private static int screenHeightPx = 1;
    private static int screenWidthPx = 1;
    
    /**
     * For example, a width of 1080 px gives worldUnitsToPx = 270 and pxToWorldUnits ≈ 0.0037.
     */
    public static final float SCREEN_SIZE_WORLD_UNITS = 4.0f;
    
    private GLSystemProperties() {}
    
    public static boolean deviceHasChin() {
        return hasChin;
    }
    
    public static float getPxToWorldUnitsConversionFactor() {
        return pxToWorldUnits;
    }
    
    public static int getScreenHeightPx() {
        return screenHeightPx;
    }
    
    public static int getScreenWidthPx() {
        return screenWidthPx;
    }
    
    public static float getWorldUnitsToPxConversionFactor() {
        return worldUnitsToPx;
    }
    
    public static void setDeviceHasChin(final boolean hasChin) {
        GLSystemProperties.hasChin = hasChin;
    }
    
    /**
     * Changing the height leaves the conversion factors as they are.
     */
    public static void setScreenHeightPx(final int screenHeightPx) {
        GLSystemProperties.screenHeightPx = screenHeightPx;
    }
    
    public static void setScreenSizePx(final int widthPx, final int heightPx) {
        GLSystemProperties.setScreenWidthPx(widthPx);
        GLSystemProperties.setScreenHeightPx(heightPx);
    }
    
    public static void setScreenWidthPx(final int screenWidthPx) {
        GLSystemProperties.screenWidthPx = screenWidthPx;
        GLSystemProperties.updateConversionFactors();
    }
    
    private static void updateConversionFactors() {
        // A width of 0 makes pxToWorldUnits infinite under float division.
        GLSystemProperties.worldUnitsToPx = GLSystemProperties.screenWidthPx / SCREEN_SIZE_WORLD_UNITS;
        GLSystemProperties.pxToWorldUnits = SCREEN_SIZE_WORLD_UNITS / GLSystemProperties.screenWidthPx;
    }
}
