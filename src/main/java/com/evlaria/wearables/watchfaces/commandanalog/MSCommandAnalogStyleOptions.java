/*
 * Builds the selectable color and style option lists for an analog watch face. Each list comes
 * from the inherited getStyleList and is filled by the constructor. Style entries carry an id
 * string and a thumbnail path under the thumbnails directory, while color entries reuse color
 * constants inherited from the base class. The getStyleList override redirects two color keys onto
 * other lists, so progress and tracking colors read and write the info and index lists. The hand
 * color list is the only one that gets cleared and rebuilt, because its contents depend on the
 * watch face's current hand style.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import android.content.Context;

import com.solrerio.common.StyleElement;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

import java.util.ArrayList;
import java.util.List;

public class MSCommandAnalogStyleOptions extends MSStyleOptions {
    private static final String COMMAND_DIR = "ms_command_analog/";
    private static final String COMMAND_THUMBNAIL_DIR = "ms_command_analog/thumbnails/";
    public static final StyleElement DEFAULT_DIAL_COLOR = BLACK;
    /**
     * Each DEFAULT_*_STYLE value is a separate instance that repeats the id "1" and thumbnail of
     * the first entry in its matching style list, rather than a reference to that entry.
     */
    public static final StyleElement DEFAULT_DIAL_STYLE = new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "dial_1.png");
    public static final StyleElement DEFAULT_HAND_COLOR = SILVER;
    public static final StyleElement DEFAULT_HAND_STYLE = new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_1.png");
    public static final StyleElement DEFAULT_INDEX_COLOR = WHITE;
    public static final StyleElement DEFAULT_INDEX_STYLE = new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_1.png");
    public static final StyleElement DEFAULT_INFO_COLOR = WHITE;
    public static final StyleElement DEFAULT_LUMINOUS_COLOR = WHITE;
    public static final StyleElement DEFAULT_PROGRESS_COLOR = WHITE;
    public static final StyleElement DEFAULT_TRACK_COLOR = WHITE;
    public static final StyleElement DEFAULT_TRACK_STYLE = new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_1.png");

    /**
     * Fills the lists one after another. The hand color step reads the current hand style from the
     * MSCommandAnalogWatchFace singleton, so that instance must already exist and return a hand
     * style whenever this constructor runs.
     */
    public MSCommandAnalogStyleOptions(Context context) {
        setUpDialColorList();
        resetUpHandColorList();
        setUpLuminousColorList();
        setUpIndexColorList();
        setUpInfoColorList();
        setUpHandStyleList();
        setUpIndexStyleList();
        setUpDialStyleList();
        setUpTrackStyleList();
    }

    private void setUpDialColorList() {
        // Appends to the list returned for the key rather than replacing it, adding thirteen
        // colors in this order.
        List<StyleElement> styleList = getStyleList("dial_colorable");
        styleList.add(ORANGE);
        styleList.add(LIME);
        styleList.add(BLUE);
        styleList.add(RED);
        styleList.add(PURPLE);
        styleList.add(TEAL);
        styleList.add(SILVER);
        styleList.add(GOLD);
        styleList.add(ROSE);
        styleList.add(BLACK);
        styleList.add(NAVY);
        styleList.add(DARK_GREY);
        styleList.add(WINE);
    }

    private void setUpDialStyleList() {
        List<StyleElement> styleList = getStyleList("dial_styleable");
        styleList.add(new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "dial_1.png"));
        styleList.add(new StyleElement("2").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "dial_2.png"));
        styleList.add(new StyleElement("3").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "dial_3.png"));
        // Unlike entries 1 to 3, style 4 carries an RGBA color of all ones (opaque white) in place
        // of a thumbnail path.
        styleList.add(new StyleElement("4").setColorRgba(new float[]{1.0F, 1.0F, 1.0F, 1.0F}));
    }

    private void setUpHandStyleList() {
        List<StyleElement> styleList = getStyleList("hand_styleable");
        styleList.add(new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_1.png"));
        styleList.add(new StyleElement("2").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_2.png"));
        styleList.add(new StyleElement("3").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_3.png"));
        styleList.add(new StyleElement("4").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_4.png"));
        styleList.add(new StyleElement("5").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "hand_5.png"));
    }

    private void setUpIndexColorList() {
        List<StyleElement> styleList = getStyleList("index_colorable");
        styleList.add(WHITE);
        styleList.add(ORANGE);
        styleList.add(LIME);
        styleList.add(BLUE);
        styleList.add(RED);
        styleList.add(PURPLE);
        styleList.add(BLACK);
        styleList.add(SILVER);
        styleList.add(GOLD);
        styleList.add(ROSE);
        // The last entry has the id "none" and takes its thumbnail from the shared
        // common/thumbnails directory instead of the command directory.
        styleList.add(new StyleElement("none").setThumbnailImagePath("common/thumbnails/none.png"));
    }

    private void setUpIndexStyleList() {
        List<StyleElement> styleList = getStyleList("index_styleable");
        styleList.add(new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_1.png"));
        styleList.add(new StyleElement("2").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_2.png"));
        styleList.add(new StyleElement("3").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_3.png"));
        styleList.add(new StyleElement("4").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_4.png"));
        styleList.add(new StyleElement("5").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_5.png"));
        styleList.add(new StyleElement("6").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_6.png"));
        styleList.add(new StyleElement("7").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "index_7.png"));
    }

    private void setUpInfoColorList() {
        List<StyleElement> styleList = getStyleList("info_colorable");
        styleList.add(WHITE);
        styleList.add(ORANGE);
        styleList.add(LIME);
        styleList.add(BLUE);
        styleList.add(RED);
        styleList.add(PURPLE);
        styleList.add(BLACK);
        styleList.add(SILVER);
        styleList.add(GOLD);
        styleList.add(ROSE);
    }

    private void setUpLuminousColorList() {
        // Luminous color offers only six choices, from white through purple.
        List<StyleElement> styleList = getStyleList("luminous_colorable");
        styleList.add(WHITE);
        styleList.add(ORANGE);
        styleList.add(LIME);
        styleList.add(BLUE);
        styleList.add(RED);
        styleList.add(PURPLE);
    }

    private void setUpTrackStyleList() {
        // The "tracking_styleable" key is not redirected by the override below; only
        // "tracking_colorable" is.
        List<StyleElement> styleList = getStyleList("tracking_styleable");
        styleList.add(new StyleElement("1").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_1.png"));
        styleList.add(new StyleElement("2").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_2.png"));
        styleList.add(new StyleElement("3").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_3.png"));
        styleList.add(new StyleElement("4").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_4.png"));
        styleList.add(new StyleElement("5").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_5.png"));
        styleList.add(new StyleElement("6").setThumbnailImagePath(COMMAND_THUMBNAIL_DIR + "track_6.png"));
    }

    // Tracking colors share the index color list, progress colors share the info color list.
    @Override
    public ArrayList<StyleElement> getStyleList(String styleName) {
        String colorable = styleName;
        // The hash case narrows the key and the equals check confirms it, so another string with
        // the same hash keeps its own name and is not redirected.
        switch (styleName.hashCode()) {
            case 72811435:
                if (styleName.equals("progress_colorable")) {
                    colorable = "info_colorable";
                    break;
                }
                break;
            case -989742155:
                if (styleName.equals("tracking_colorable")) {
                    colorable = "index_colorable";
                    break;
                }
                break;
        }
        // Only a redirected key recurses. The second call passes "info_colorable" or
        // "index_colorable", which matches neither case, so it reaches super and returns that list
        // itself. Entries added through either name therefore appear under both.
        if (!colorable.equals(styleName)) {
            return getStyleList(colorable);
        }
        return super.getStyleList(styleName);
    }

    /**
     * This method is public, so the hand color list can be rebuilt after construction, for example
     * after the hand style changes.
     */
    public void resetUpHandColorList() {
        List<StyleElement> styleList = getStyleList("hand_colorable");
        // Clearing first means each call replaces the previous contents instead of appending
        // duplicates.
        styleList.clear();
        // With hand style "1" the list ends up with four entries: black, silver, gold and rose.
        // With any other style it has ten entries, with white, orange, lime, blue, red and purple
        // ahead of those four.
        if (!MSCommandAnalogWatchFace.getInstance().getHandStyle().getId().equals("1")) {
            styleList.add(WHITE);
            styleList.add(ORANGE);
            styleList.add(LIME);
            styleList.add(BLUE);
            styleList.add(RED);
            styleList.add(PURPLE);
        }
        styleList.add(BLACK);
        styleList.add(SILVER);
        styleList.add(GOLD);
        styleList.add(ROSE);
    }
}
