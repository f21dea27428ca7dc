/*
 * Font asset paths, each built by prefixing FONT_DIR at compile time.
 */
package com.evlaria.wearables.watchfaces.util;

public class MSFont {

    private static final String FONT_DIR = "ms_font_files/";

    /**
     * Example: the result is "ms_font_files/Eurostile.ttf".
     */
    public static final String EUROSTYLE_REGULAR = FONT_DIR
            + "Eurostile.ttf";

    public static final String FUTURA_MEDIUM = FONT_DIR
            + "Futura-Medium.ttf";

    public static final String GILL_SANS_LIGHT = FONT_DIR + "GillSans.ttf";
    public static final String GOTHAM_XLIGHT = FONT_DIR + "Gotham-XLight.otf";
    public static final String GOTHAM_THIN = FONT_DIR + "Gotham-Thin.otf";
    public static final String GOTHAM_LIGHT = FONT_DIR + "Gotham-Light.otf";
    public static final String GOTHAM_BOOK = FONT_DIR + "Gotham-Book.otf";

    // prevents instantiation
    private MSFont() {
    }
}
