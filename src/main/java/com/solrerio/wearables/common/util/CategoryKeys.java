/*
 * Classifies colors into a fixed set of category keys and resolves each key to a display-name
 * string resource and an icon drawable resource. Input can be a product color name, an Android
 * color int, an RGBA float array or an HSV array; the numeric forms are all turned into HSV and
 * matched by getCategoryKeyForHSV. Three maps, filled by populateMaps during construction, hold
 * the name lookups. A single shared instance is created lazily by getInstance and can be replaced
 * with setInstance, so later callers all see the same maps and any changes made through the
 * mutators.
 */
package com.solrerio.wearables.common.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.solrerio.wearables.R;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Constructor and maps are protected, so a subclass can override populateMaps and be installed
 * with setInstance.
 */
public class CategoryKeys
{
    /**
     * Category keys double as lookup keys in all three maps; each color key also maps to itself in
     * the color-name map.
     */
    public static final String BLACK_CATEGORY_KEY = "black_category_key";
    public static final String BLUE_CATEGORY_KEY = "blue_category_key";
    public static final String PURPLE_CATEGORY_KEY = "purple_category_key";
    public static final String RED_CATEGORY_KEY = "red_category_key";
    public static final String PINK_CATEGORY_KEY = "pink_category_key";
    public static final String YELLOW_CATEGORY_KEY = "yellows_category_key";
    public static final String BROWN_CATEGORY_KEY = "brown_category_key";
    public static final String ORANGE_CATEGORY_KEY = "orange_category_key";
    public static final String GREEN_CATEGORY_KEY = "green_category_key";
    public static final String WHITE_CATEGORY_KEY = "white_category_key";
    public static final String GOLD_CATEGORY_KEY = "gold_category_key";
    public static final String SILVER_CATEGORY_KEY = "silver_category_key";
    public static final String ROSE_GOLD_CATEGORY_KEY = "rose_gold_category_key";

    /**
     * Non-color keys with a name and a drawable but no place in the color search or color-name
     * map.
     */
    public static final String BACK_CATEGORY_KEY = "back_key";
    public static final String FEATURED_CATEGORY_KEY = "featured_category_key";



    /**
     * Lazily created shared instance returned by getInstance; unsynchronized, and replaceable
     * through setInstance.
     */
    protected static CategoryKeys instance;
    protected static final String TAG = "CategoryKeyMappings";


    protected Context context;

    /**
     * Category key to string resource id; getCategoryName unboxes its values, so every key it is
     * asked for must resolve to an entry here.
     */
    protected LinkedHashMap<String, Integer> CATEGORY_KEY_TO_NAME;
    /**
     * Product color name to category key; unknown names fall back to black in getColorCategoryKey.
     */
    protected LinkedHashMap<String, String> COLOR_TO_CATEGORY_KEY;
    /**
     * Category key to drawable resource id, read by getCategoryDrawable and changed by the two
     * override methods.
     */
    protected LinkedHashMap<String, Integer> CATEGORY_KEY_TO_DRAWABLE;



    /**
     * Reference points as {hue in degrees 0-360, saturation 0-1, value 0-1}, the layout Android's
     * Color HSV conversions produce.
     */
    public static final float[] BLUE_CATEGORY_HSV = {240, 1, 1};
    public static final float[] PURPLE_CATEGORY_HSV = {282, 1f, 0.80f};
    public static final float[] RED_CATEGORY_HSV = {350, 1, 1};
    public static final float[] PINK_CATEGORY_HSV = {325f, 0.7f, 1f};
    public static final float[] YELLOW_CATEGORY_HSV = {50f, 0.90f, 1};
    public static final float[] BROWN_CATEGORY_HSV = {28, 1, 0.2f};
    public static final float[] ORANGE_CATEGORY_HSV = {32f, 1, 1f};
    public static final float[] GREEN_CATEGORY_HSV = {95, 1, 1};

    /**
     * Parallel to COLOR_HSVS: index i here names the category whose reference HSV sits at index i
     * there.
     */
    public static final String[] COLOR_CATEGORIES = new String[]{
            BLACK_CATEGORY_KEY,
            BLUE_CATEGORY_KEY,
            PURPLE_CATEGORY_KEY,
            RED_CATEGORY_KEY,
            PINK_CATEGORY_KEY,
            YELLOW_CATEGORY_KEY,
            BROWN_CATEGORY_KEY,
            ORANGE_CATEGORY_KEY,
            GREEN_CATEGORY_KEY,
            WHITE_CATEGORY_KEY,
            GOLD_CATEGORY_KEY,
            ROSE_GOLD_CATEGORY_KEY,
            SILVER_CATEGORY_KEY
    };

    /**
     * Null entries are skipped by the nearest-match search, so black, white, gold, rose gold and
     * silver are never chosen from it; black and white come only from the thresholds in
     * getCategoryKeyForHSV, and gold, rose gold and silver never come from HSV input at all.
     */
    public static final float[][] COLOR_HSVS = new float[][]{
            null,
            BLUE_CATEGORY_HSV,
            PURPLE_CATEGORY_HSV,
            RED_CATEGORY_HSV,
            PINK_CATEGORY_HSV,
            YELLOW_CATEGORY_HSV,
            BROWN_CATEGORY_HSV ,
            ORANGE_CATEGORY_HSV,
            GREEN_CATEGORY_HSV,
            null,
            null,
            null,
            null
    };

    /**
     * Maps are created here and then recreated inside populateMaps, so the ones made here are
     * replaced before the constructor returns.
     */
    protected CategoryKeys(Context context)
    {
        this.context = context;

        COLOR_TO_CATEGORY_KEY = new LinkedHashMap<>();
        CATEGORY_KEY_TO_NAME = new LinkedHashMap<>();
        CATEGORY_KEY_TO_DRAWABLE = new LinkedHashMap<>();
        populateMaps();
    }

    /**
     * Once an instance exists the context argument is ignored entirely, so null only throws on the
     * first call.
     */
    public static CategoryKeys getInstance(Context context)
    {
        if(instance == null)
        {
            if(context == null)
            {
                throw new IllegalStateException("CategoryKeys CONTEXT CANNOT BE NULL");
            }
            // The application context is kept so the long-lived static instance does not hold
            // whatever shorter-lived context the caller passed.
            instance = new CategoryKeys(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Replaces the shared instance for all later getInstance calls; passing null makes the next
     * getInstance build a new default one.
     */
    public static void setInstance(CategoryKeys instance)
    {
        CategoryKeys.instance = instance;
    }

    /**
     * Adds or overwrites a color-name mapping; categoryKey should have an entry in
     * CATEGORY_KEY_TO_NAME, since getCategoryName unboxes the id it looks up for the mapped key.
     */
    public void addCategoryMapping(String color, String categoryKey)
    {
        COLOR_TO_CATEGORY_KEY.put(color, categoryKey);
    }

    /**
     * Returns 0 for an unknown key instead of unboxing a null Integer from the map.
     */
    public int getCategoryDrawable(String category)
    {
        if(!CATEGORY_KEY_TO_DRAWABLE.containsKey(category))
        {
            return 0;
        }
        return CATEGORY_KEY_TO_DRAWABLE.get(category);
    }

    /**
     * Expects hsv with at least three elements in the Color.colorToHSV layout; the order of the
     * checks matters, as darkness wins over low saturation, so a dark grey is black, not white.
     */
    public String getCategoryKeyForHSV(float[] hsv)
    {
        // Value below 0.125 is black whatever the hue or saturation, e.g. {200, 1, 0.1} gives
        // black.
        if (hsv[2] < 0.125f)
        {
            return BLACK_CATEGORY_KEY;
        }
        // Low saturation with enough brightness is white, e.g. {200, 0.1, 0.9} gives white.
        if (hsv[1] < 0.15f)
        {
            return WHITE_CATEGORY_KEY;
        }

        // Starts far above any reachable score (hue term at most about 360*5, plus at most 90 each
        // for saturation and value), so the first non-null entry always becomes the current best.
        int bestIndex = -1;
        double bestDiff = 100000;
        for(int i = 0; i < COLOR_HSVS.length; i++)
        {
            if(COLOR_HSVS[i] == null)
            {
                continue;
            }
            float hueWeight = 1.2f;
            double curDiff = 0;
            // Index 6 is BROWN_CATEGORY_HSV in COLOR_HSVS; both branches use the same formula and
            // differ only in hueWeight.
            if(i == 6)
            {
                //Darker browns are less hue differentiated, so hue distance is weighted more heavily
                hueWeight = 5.0f;
                curDiff = Math.min(Math.abs(hsv[0] - COLOR_HSVS[i][0]), Math.abs(hsv[0] - (COLOR_HSVS[i][0] - 360))) * hueWeight;
            }
            else
            {
                // The hue term is the smaller of the direct difference and the difference to the
                // reference shifted down by 360, so small hues can reach red: for hue 5, red gives
                // min(345, 15)=15, times 1.2 = 18.
                curDiff = Math.min(Math.abs(hsv[0] - COLOR_HSVS[i][0]), Math.abs(hsv[0] - (COLOR_HSVS[i][0] - 360))) * hueWeight;
            }
            //Extra weights to make sure it is ranked below hue
            curDiff += Math.abs(hsv[1] - COLOR_HSVS[i][1]) * 90;
            // Example, pure red {0,1,1}: red scores 10*1.2=12, orange 32*1.2=38.4, pink
            // 35*1.2+0.3*90=69, so red wins; for {28,0.8,0.3} brown scores 0+18+9=27 against
            // orange's 4.8+18+63=85.8.
            curDiff += Math.abs(hsv[2] - COLOR_HSVS[i][2]) * 90;
            // Strict less-than keeps the earlier index on an exact tie.
            if(curDiff < bestDiff)
            {
                bestDiff = curDiff;
                bestIndex = i;
            }
        }
        // bestIndex indexes COLOR_CATEGORIES, relying on the two arrays staying in the same order
        // and length.
        return COLOR_CATEGORIES[bestIndex];
    }

    /**
     * Converts a packed color int with Color.colorToHSV; the alpha byte plays no part in the
     * result.
     */
    public String getCategoryKeyForInt(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return getCategoryKeyForHSV(hsv);
    }


    /**
     * Expects red, green and blue as floats in 0-1; a fourth alpha element, if present, is not
     * read.
     */
    public String getCategoryKeyForRGBA(float[] rgba)
    {
        float[] hsv = new float[3];
        // Scales to 0-255 and truncates toward zero, e.g. 0.5 becomes 127 and 1.0 becomes 255, the
        // integer range Color.RGBToHSV takes.
        final int[] argb = new int[]{(int) (rgba[0] * 255f), (int) (rgba[1] * 255f), (int) (rgba[2] * 255f)};
        Color.RGBToHSV(argb[0], argb[1], argb[2], hsv);
        return getCategoryKeyForHSV(hsv);
    }

    /**
     * Accepts either a category key or a color name: keys, including back and featured, hit the
     * name map directly, and anything else is routed through the color-name map first.
     */
    public String getCategoryName(String category)
    {
        if(!CATEGORY_KEY_TO_NAME.containsKey(category))
        {
            // An unknown color name becomes black in getColorCategoryKey, so this yields the black
            // name rather than failing on the lookup.
            return context.getResources().getString(CATEGORY_KEY_TO_NAME.get(getColorCategoryKey(category)));
        }
        return context.getResources().getString(CATEGORY_KEY_TO_NAME.get(category));
    }

    /**
     * HSV, int and RGBA name lookups all classify first, then reuse getCategoryName on the
     * resulting key.
     */
    public String getCategoryNameForHSV(float[] hsv)
    {
        return getCategoryName(getCategoryKeyForHSV(hsv));
    }

    public String getCategoryNameForInt(int color)
    {
        return getCategoryName(getCategoryKeyForInt(color));
    }

    public String getCategoryNameForRGBA(float[] rgba)
    {
        return getCategoryName(getCategoryKeyForRGBA(rgba));
    }

    /**
     * Category keys are also entries in this map, so passing a key returns the same key; a null or
     * unmapped name logs an error and returns black.
     */
    public String getColorCategoryKey(String color)
    {
        if (COLOR_TO_CATEGORY_KEY.get(color) != null)
        {
            return COLOR_TO_CATEGORY_KEY.get(color);
        }
        Log.e(TAG, "No Category found for color: " + color);
        return BLACK_CATEGORY_KEY;
    }

    /**
     * Resolves a product color name straight to its localized category name.
     */
    public String getColorCategoryStringName(String color)
    {
        return getCategoryName(getColorCategoryKey(color));
    }


    /**
     * Removing before putting moves the entry to the end of the LinkedHashMap's insertion order; a
     * plain put would keep its old position.
     */
    public void overrideBackButtonDrawable(int drawable)
    {
        CATEGORY_KEY_TO_DRAWABLE.remove(BACK_CATEGORY_KEY);
        CATEGORY_KEY_TO_DRAWABLE.put(BACK_CATEGORY_KEY, drawable);
    }

    public void overrideFeaturedButtonDrawable(int drawable)
    {
        CATEGORY_KEY_TO_DRAWABLE.remove(FEATURED_CATEGORY_KEY);
        CATEGORY_KEY_TO_DRAWABLE.put(FEATURED_CATEGORY_KEY, drawable);
    }

    /**
     * Replaces all three maps with fresh ones, discarding anything previously added through
     * addCategoryMapping or the override methods.
     */
    protected void populateMaps()
    {
        // --- COLOR TO CATEGORY_KEY ---
        //Amber
        COLOR_TO_CATEGORY_KEY = new LinkedHashMap<>();
        // Lookup is an exact string match, so "Amber" or "amber " would miss and fall back to
        // black.
        COLOR_TO_CATEGORY_KEY.put("amber", YELLOW_CATEGORY_KEY);

        //Beige
        COLOR_TO_CATEGORY_KEY.put("beige_gold", GOLD_CATEGORY_KEY);

        //Black
        COLOR_TO_CATEGORY_KEY.put("black", BLACK_CATEGORY_KEY);
        // Mixed names are filed under one category, not always the first word: "gold_black" goes
        // to gold, but "rust_green" goes to green.
        COLOR_TO_CATEGORY_KEY.put("black_gold", BLACK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("black_green", BLACK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("black_rose_gold", BLACK_CATEGORY_KEY);

        //Blue
        COLOR_TO_CATEGORY_KEY.put("blue", BLUE_CATEGORY_KEY);

        //Brown
        COLOR_TO_CATEGORY_KEY.put("brown", BROWN_CATEGORY_KEY);

        //Burgundy
        COLOR_TO_CATEGORY_KEY.put("burgundy_rose_gold", RED_CATEGORY_KEY);

        //Carbon
        COLOR_TO_CATEGORY_KEY.put("carbon", BLACK_CATEGORY_KEY);

        //Champagne
        COLOR_TO_CATEGORY_KEY.put("champagne", GOLD_CATEGORY_KEY);

        //Charcoal
        COLOR_TO_CATEGORY_KEY.put("charcoal", BLACK_CATEGORY_KEY);

        //Clear
        COLOR_TO_CATEGORY_KEY.put("clear", WHITE_CATEGORY_KEY);

        //Cool_Grey
        COLOR_TO_CATEGORY_KEY.put("cool_grey_1", BLACK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("cool_grey_2", BLACK_CATEGORY_KEY);

        //Copper
        COLOR_TO_CATEGORY_KEY.put("copper", ORANGE_CATEGORY_KEY);

        //Dark_Grey
        COLOR_TO_CATEGORY_KEY.put("dark_grey", BLACK_CATEGORY_KEY);

        //Dusty_Green
        COLOR_TO_CATEGORY_KEY.put("dusty_green", GREEN_CATEGORY_KEY);

        //Eggplant
        COLOR_TO_CATEGORY_KEY.put("eggplant", PURPLE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("eggplant_2", PURPLE_CATEGORY_KEY);

        //Fuchsia
        COLOR_TO_CATEGORY_KEY.put("fuchsia", PINK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("fuchsia_2", PINK_CATEGORY_KEY);

        //Garnet
        COLOR_TO_CATEGORY_KEY.put("garnet", RED_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("garnet_2", RED_CATEGORY_KEY);

        //Gold
        COLOR_TO_CATEGORY_KEY.put("gold", GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("gold_black", GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("gold_green", GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("gold_red", GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("gold_white", GOLD_CATEGORY_KEY);

        //Green
        COLOR_TO_CATEGORY_KEY.put("green", GREEN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("green_gold", GREEN_CATEGORY_KEY);

        //Gun_Metal
        COLOR_TO_CATEGORY_KEY.put("gun_metal", BLACK_CATEGORY_KEY);

        //Grey
        COLOR_TO_CATEGORY_KEY.put("grey", BLACK_CATEGORY_KEY);

        //Hunter_Green
        COLOR_TO_CATEGORY_KEY.put("hunter_green", GREEN_CATEGORY_KEY);

        //Iris
        COLOR_TO_CATEGORY_KEY.put("iris", PURPLE_CATEGORY_KEY);

        //Khaki
        COLOR_TO_CATEGORY_KEY.put("khaki", GREEN_CATEGORY_KEY);

        //Lavender
        COLOR_TO_CATEGORY_KEY.put("lavender", PURPLE_CATEGORY_KEY);

        //Light
        COLOR_TO_CATEGORY_KEY.put("light_blue", BLUE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("light_green", GREEN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("light_pink", PINK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("light_rose", ROSE_GOLD_CATEGORY_KEY);

        //Lilac
        COLOR_TO_CATEGORY_KEY.put("lilac", PURPLE_CATEGORY_KEY);

        //Lime
        COLOR_TO_CATEGORY_KEY.put("lime", GREEN_CATEGORY_KEY);

        //Metallic
        COLOR_TO_CATEGORY_KEY.put("metallic_blue", BLUE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("metallic_plum", PURPLE_CATEGORY_KEY);

        //Moss
        COLOR_TO_CATEGORY_KEY.put("moss", GREEN_CATEGORY_KEY);

        //Natural
        COLOR_TO_CATEGORY_KEY.put("natural_lum", GREEN_CATEGORY_KEY);

        //Navy
        COLOR_TO_CATEGORY_KEY.put("navy", BLUE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("navy_rose_gold", BLUE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("navy_2", BLUE_CATEGORY_KEY);

        //Olive
        COLOR_TO_CATEGORY_KEY.put("olive", GREEN_CATEGORY_KEY);

        //Orange
        COLOR_TO_CATEGORY_KEY.put("orange", ORANGE_CATEGORY_KEY);

        //Pale
        COLOR_TO_CATEGORY_KEY.put("pale_gold", GOLD_CATEGORY_KEY);

        //Pink
        COLOR_TO_CATEGORY_KEY.put("pink", PINK_CATEGORY_KEY);

        //Plum
        COLOR_TO_CATEGORY_KEY.put("plum", PURPLE_CATEGORY_KEY);

        //Purple
        COLOR_TO_CATEGORY_KEY.put("purple", PURPLE_CATEGORY_KEY);

        //Red
        COLOR_TO_CATEGORY_KEY.put("red", RED_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("red_blue", RED_CATEGORY_KEY);

        //Rose_Gold
        COLOR_TO_CATEGORY_KEY.put("rose_gold", ROSE_GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("rose_gold_white", ROSE_GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("rose_gold_green", ROSE_GOLD_CATEGORY_KEY);

        //Rust
        COLOR_TO_CATEGORY_KEY.put("rust", BROWN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("rust_dark", BROWN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("rust_green", GREEN_CATEGORY_KEY);

        //Sable
        COLOR_TO_CATEGORY_KEY.put("sable", BROWN_CATEGORY_KEY);

        //Sand
        COLOR_TO_CATEGORY_KEY.put("sand", WHITE_CATEGORY_KEY);

        //Shabby
        COLOR_TO_CATEGORY_KEY.put("shabby", WHITE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("shabby_copper", ORANGE_CATEGORY_KEY);

        //Silver
        COLOR_TO_CATEGORY_KEY.put("silver", SILVER_CATEGORY_KEY);

        //Super
        COLOR_TO_CATEGORY_KEY.put("super_lum", GREEN_CATEGORY_KEY);

        //Tan
        COLOR_TO_CATEGORY_KEY.put("tan", BROWN_CATEGORY_KEY);

        //Teal
        COLOR_TO_CATEGORY_KEY.put("teal", BLUE_CATEGORY_KEY);

        //Tumbled
        COLOR_TO_CATEGORY_KEY.put("tumbled_shabby", WHITE_CATEGORY_KEY);

        //Turquoise
        COLOR_TO_CATEGORY_KEY.put("turquoise", GREEN_CATEGORY_KEY);

        //Yellow
        COLOR_TO_CATEGORY_KEY.put("yellow", YELLOW_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put("yellow_blue", YELLOW_CATEGORY_KEY);

        //Warm_Grey
        COLOR_TO_CATEGORY_KEY.put("warm_grey", BLACK_CATEGORY_KEY);

        //White
        COLOR_TO_CATEGORY_KEY.put("white", WHITE_CATEGORY_KEY);

        //Category keys map to themselves
        COLOR_TO_CATEGORY_KEY.put(BLACK_CATEGORY_KEY, BLACK_CATEGORY_KEY);
        // These self-mappings let getColorCategoryKey and getColorCategoryStringName accept a
        // category key as well as a color name.
        COLOR_TO_CATEGORY_KEY.put(BLUE_CATEGORY_KEY, BLUE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(PURPLE_CATEGORY_KEY, PURPLE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(RED_CATEGORY_KEY, RED_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(PINK_CATEGORY_KEY, PINK_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(YELLOW_CATEGORY_KEY, YELLOW_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(BROWN_CATEGORY_KEY, BROWN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(ORANGE_CATEGORY_KEY, ORANGE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(GREEN_CATEGORY_KEY, GREEN_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(WHITE_CATEGORY_KEY, WHITE_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(GOLD_CATEGORY_KEY, GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(ROSE_GOLD_CATEGORY_KEY, ROSE_GOLD_CATEGORY_KEY);
        COLOR_TO_CATEGORY_KEY.put(SILVER_CATEGORY_KEY, SILVER_CATEGORY_KEY);


        // --- CATEGORY_KEY TO STRING RESOURCE ---
        CATEGORY_KEY_TO_NAME = new LinkedHashMap<>();
        // Each key mapped to a category in the color map needs an entry here, since
        // getCategoryName unboxes the looked-up id.
        CATEGORY_KEY_TO_NAME.put(BLACK_CATEGORY_KEY, R.string.black_name);
        CATEGORY_KEY_TO_NAME.put(BLUE_CATEGORY_KEY, R.string.blue_name);
        CATEGORY_KEY_TO_NAME.put(PURPLE_CATEGORY_KEY, R.string.purple_name);
        CATEGORY_KEY_TO_NAME.put(RED_CATEGORY_KEY, R.string.red_name);
        CATEGORY_KEY_TO_NAME.put(PINK_CATEGORY_KEY, R.string.pink_name);
        CATEGORY_KEY_TO_NAME.put(YELLOW_CATEGORY_KEY, R.string.yellow_name);
        CATEGORY_KEY_TO_NAME.put(BROWN_CATEGORY_KEY, R.string.brown_name);
        CATEGORY_KEY_TO_NAME.put(ORANGE_CATEGORY_KEY, R.string.orange_name);
        CATEGORY_KEY_TO_NAME.put(GREEN_CATEGORY_KEY, R.string.green_name);
        CATEGORY_KEY_TO_NAME.put(WHITE_CATEGORY_KEY, R.string.white_name);
        CATEGORY_KEY_TO_NAME.put(GOLD_CATEGORY_KEY, R.string.gold_name);
        CATEGORY_KEY_TO_NAME.put(ROSE_GOLD_CATEGORY_KEY, R.string.rose_gold_name);
        CATEGORY_KEY_TO_NAME.put(SILVER_CATEGORY_KEY, R.string.silver_name);
        // Back and featured have names here but no color-name entries, so they are only reachable
        // by passing the key itself.
        CATEGORY_KEY_TO_NAME.put(BACK_CATEGORY_KEY, R.string.back_category_name);
        CATEGORY_KEY_TO_NAME.put(FEATURED_CATEGORY_KEY, R.string.featured_category_name);


        // --- CATEGORY_KEY TO DRAWABLE ---
        CATEGORY_KEY_TO_DRAWABLE = new LinkedHashMap<>();
        // Every category key has an icon, so getCategoryDrawable returns 0 only for keys outside
        // this list.
        CATEGORY_KEY_TO_DRAWABLE.put(BLACK_CATEGORY_KEY, R.drawable.black_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(BLUE_CATEGORY_KEY, R.drawable.blue_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(PURPLE_CATEGORY_KEY, R.drawable.purple_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(RED_CATEGORY_KEY, R.drawable.red_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(PINK_CATEGORY_KEY, R.drawable.pink_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(YELLOW_CATEGORY_KEY, R.drawable.yellow_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(BROWN_CATEGORY_KEY, R.drawable.brown_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(ORANGE_CATEGORY_KEY, R.drawable.orange_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(GREEN_CATEGORY_KEY, R.drawable.green_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(WHITE_CATEGORY_KEY, R.drawable.white_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(GOLD_CATEGORY_KEY, R.drawable.gold_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(ROSE_GOLD_CATEGORY_KEY, R.drawable.rose_gold_category_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(SILVER_CATEGORY_KEY, R.drawable.silver_category_icon);
        // Default icons for back and featured; overrideBackButtonDrawable and
        // overrideFeaturedButtonDrawable replace these two entries.
        CATEGORY_KEY_TO_DRAWABLE.put(BACK_CATEGORY_KEY, R.drawable.default_back_icon);
        CATEGORY_KEY_TO_DRAWABLE.put(FEATURED_CATEGORY_KEY, R.drawable.default_featured_icon);

    }
}
