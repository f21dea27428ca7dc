/*
 * Builds the option lists the config screen offers for the customizable digital watch face and
 * stores them in the base class under string keys such as "dial_styleable" and
 * "time_font_styleable". The constructor fills the background, dial color, font, progress-bar and
 * info color lists in turn. getStyleList routes the accent and tracking color keys to the info
 * color list, so those three slots share one set of colors. The DEFAULT_ constants give each slot
 * its starting style. resetUpDialColorList reads the watch face singleton and is rerun by the
 * config activity before each dial color pick.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

public class MSCustomizableDigitalStyleOptions extends MSStyleOptions {
    private static final String MS_CUSTOMIZABLE_DIGITAL_DIR = "customizable_digital/";
    private static final String MS_CUSTOMIZABLE_DIGITAL_THUMBNAILS = "customizable_digital/thumbnails/";
    /**
     * Defaults reuse shared color elements from MSStyleOptions. The config activity restores
     * DEFAULT_DIAL_COLOR when the "none" dial color is dropped.
     */
    public static final StyleElement DEFAULT_ACCENT_COLOR = WHITE;
    public static final StyleElement DEFAULT_COMPLICATION_COLOR = BLUE;
    public static final StyleElement DEFAULT_DIAL_COLOR = DARK_GREY;
    public static final StyleElement DEFAULT_DIAL_STYLE = new StyleElement("bg_gradient").setThumbnailImagePath("customizable_digital/thumbnails/bg_gradient.png").setImagePath("customizable_digital/bg_gradient.png");
    public static final StyleElement DEFAULT_PROGRESS_BAR = new StyleElement("rv_dot").setThumbnailImagePath("customizable_digital/thumbnails/rv_dot.png");
    public static final StyleElement DEFAULT_TIME_FONT = new StyleElement("GOTHAM_THIN").setThumbnailImagePath("customizable_digital/thumbnails/font_gotham_thin.png");
    public static final StyleElement DEFAULT_TRACK_COLOR = WHITE;

    /**
     * Through resetUpDialColorList, building this object also reads the watch face singleton's
     * current complication image state.
     */
    public MSCustomizableDigitalStyleOptions(Context context) {
        setupBackgroundStyles();
        resetUpDialColorList();
        setUpFontStyleList();
        setUpIndexStyle();
        setUpInfoColorList();
    }

    private void setUpFontStyleList() {
        // The list is cleared before filling, so repeated setup does not duplicate entries.
        // GOTHAM_THIN comes first, matching DEFAULT_TIME_FONT.
        List<StyleElement> fontStyleList = getStyleList("time_font_styleable");
        fontStyleList.clear();
        fontStyleList.add(new StyleElement("GOTHAM_THIN").setThumbnailImagePath("customizable_digital/thumbnails/font_gotham_thin.png"));
        fontStyleList.add(new StyleElement("EUROSTYLE_REGULAR").setThumbnailImagePath("customizable_digital/thumbnails/font_eurostyle_regular.png"));
        fontStyleList.add(new StyleElement("GILL_SANS_LIGHT").setThumbnailImagePath("customizable_digital/thumbnails/font_gill_sans_light.png"));
        fontStyleList.add(new StyleElement("FUTURA_MEDIUM").setThumbnailImagePath("customizable_digital/thumbnails/font_futura_medium.png"));
    }

    private void setUpIndexStyle() {
        // The progress bar choices live under "tracking_styleable", the key the config activity
        // sends for PROGRESS_BAR_TYPE. rv_dot comes first, matching DEFAULT_PROGRESS_BAR.
        List<StyleElement> indexStyleList = getStyleList("tracking_styleable");
        indexStyleList.clear();
        indexStyleList.add(new StyleElement("rv_dot").setThumbnailImagePath("customizable_digital/thumbnails/rv_dot.png"));
        indexStyleList.add(new StyleElement("rv_line").setThumbnailImagePath("customizable_digital/thumbnails/rv_line.png"));
        indexStyleList.add(new StyleElement("rv_tick").setThumbnailImagePath("customizable_digital/thumbnails/rv_tick.png"));
        indexStyleList.add(new StyleElement("rv_wave").setThumbnailImagePath("customizable_digital/thumbnails/rv_wave.png"));
    }

    private void setUpInfoColorList() {
        // Through the redirect in getStyleList, this same list also serves the accent and tracking
        // color pickers.
        List<StyleElement> infoColorList = getStyleList("info_colorable");
        infoColorList.clear();
        infoColorList.add(WHITE);
        infoColorList.add(ORANGE);
        infoColorList.add(LIME);
        infoColorList.add(BLUE);
        infoColorList.add(RED);
        infoColorList.add(PURPLE);
        infoColorList.add(SILVER);
        infoColorList.add(GOLD);
        infoColorList.add(ROSE);
    }

    private void setupBackgroundStyles() {
        List<StyleElement> backgroundList = getStyleList("dial_styleable");
        backgroundList.add(new StyleElement("bg_gradient").setThumbnailImagePath("customizable_digital/thumbnails/bg_gradient.png"));
        backgroundList.add(new StyleElement("bg_split").setThumbnailImagePath("customizable_digital/thumbnails/bg_split.png"));
        backgroundList.add(new StyleElement("bg_ripple").setThumbnailImagePath("customizable_digital/thumbnails/bg_ripple.png"));
        backgroundList.add(new StyleElement("bg_ridges").setThumbnailImagePath("customizable_digital/thumbnails/bg_ridges.png"));
    }

    public ArrayList<StyleElement> getStyleList(String key) {
        int i = -1;
        // Each hash case is confirmed with equals, so only the exact keys "accent_colorable" and
        // "tracking_colorable" change i. Any other key leaves i at -1 and goes to the base lookup.
        switch (key.hashCode()) {
            case -1914366456:
                if (key.equals("accent_colorable")) {
                    i = 0;
                    break;
                }
                break;
            case -989742155:
                if (key.equals("tracking_colorable")) {
                    i = 1;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
            case 1:
                // Returns the same list object for all three color keys, so a change made through
                // any one of them shows in the other two.
                return getStyleList("info_colorable");
            default:
                return super.getStyleList(key);
        }
    }

    /**
     * Called from the constructor and again by the config activity before each dial color pick.
     * Clearing first keeps repeated calls from stacking entries.
     */
    void resetUpDialColorList() {
        List<StyleElement> dialColorNoneList = getStyleList("dial_colorable");
        dialColorNoneList.clear();
        // The "none" entry is listed first and exists only while the watch face has a complication
        // image. It uses the same id the config activity sets on a non-null background provider
        // result.
        if (MSCustomizableDigitalWatchFace.getInstance().hasComplicationImage()) {
            dialColorNoneList.add(new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png"));
        }
        dialColorNoneList.add(WHITE);
        dialColorNoneList.add(ORANGE);
        dialColorNoneList.add(LIME);
        dialColorNoneList.add(BLUE);
        dialColorNoneList.add(RED);
        dialColorNoneList.add(PURPLE);
        dialColorNoneList.add(BLACK);
        dialColorNoneList.add(SILVER);
        dialColorNoneList.add(GOLD);
        dialColorNoneList.add(ROSE);
        dialColorNoneList.add(NAVY);
        dialColorNoneList.add(DARK_GREY);
        dialColorNoneList.add(WINE);
        dialColorNoneList.add(TEAL);
    }
}
