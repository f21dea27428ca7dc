/*
 * Shows a grid with one cell per colour in a resource array, each cell drawing a stroke image
 * under an icon tinted with that colour, and returns the tapped colour to the caller.
 * generateIntent packs the current colour, the icon and stroke resources and the sizes into the
 * intent; onCreate unpacks them, marks the cell whose colour equals the current one, and takes
 * cell layout from CommonCYLItemSelectionActivity. strokeAlpha decides both whether the stroke
 * shows in the grid and the alpha sent back with the result.
 */
package com.solrerio.wearables.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.solrerio.wearables.R;

/**
 * "Create your look" colour picker: the icon in each colour of R.array.cyl_picker_colors, over its
 * stroke. A tap returns the colour ("Color RGB") and its stroke alpha ("Color BG A").
 */
public class CommonCYLColorPickerActivity extends Activity {
    public static final String COLOR = "Color";
    public static final String ICON = "Icon";
    public static final String ICON_STROKE = "Icon Stroke";
    public static final String ICON_SIZES = "Icon Sizes";
    public static final String COLOR_RGB = "Color RGB";
    public static final String COLOR_BG_ALPHA = "Color BG A";

    /**
     * iconSizes[0] is the icon's {width, height} in pixels and iconSizes[1] the stroke's (else the
     * icon's); missing sizes take the default.
     */
    public static Intent generateIntent(Context context, int colorInt, int iconResId, int iconStrokeResId,
                                        int[][] iconSizes) {
        // An int[][] is Serializable, which is why onCreate reads it back with
        // getSerializableExtra.
        return new Intent(context, CommonCYLColorPickerActivity.class)
                .putExtra(COLOR, colorInt)
                .putExtra(ICON, iconResId)
                .putExtra(ICON_STROKE, iconStrokeResId)
                .putExtra(ICON_SIZES, iconSizes);
    }

    /**
     * The stroke shows around dark colours only, which would otherwise vanish on the black screen.
     */
    public static float strokeAlpha(int colorInt) {
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        // The HSV value must be below 0.35: 0xFF202020 has value 32/255, about 0.13, and gets 1,
        // while pure red has value 1 and gets 0.
        return hsv[2] < 0.35f ? 1f : 0f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyl_picker);
        GridLayout grid = (GridLayout) findViewById(R.id.cyl_picker_grid);
        // A missing COLOR extra reads as 0, so only a palette entry equal to 0 would then be
        // marked as current.
        int current = getIntent().getIntExtra(COLOR, 0);
        int iconResId = getIntent().getIntExtra(ICON, 0);
        int strokeResId = getIntent().getIntExtra(ICON_STROKE, 0);
        int[][] sizes = (int[][]) getIntent().getSerializableExtra(ICON_SIZES);
        // With sizes null or holding only one entry, index 0 is passed, so the stroke takes the
        // same size as the icon.
        int strokeSizeIndex = sizes != null && sizes.length > 1 ? 1 : 0;
        TypedArray colors = getResources().obtainTypedArray(R.array.cyl_picker_colors);
        for (int i = 0; i < colors.length(); i++) {
            // final so the click listener can capture it; an entry that cannot be read as a colour
            // gives 0.
            final int color = colors.getColor(i, 0);
            ImageView stroke = new ImageView(this);
            stroke.setImageResource(strokeResId);
            stroke.setAlpha(strokeAlpha(color));
            ImageView icon = new ImageView(this);
            icon.setImageResource(iconResId);
            icon.setColorFilter(color);
            FrameLayout cell = CommonCYLItemSelectionActivity.cell(this, grid, color == current);
            // The stroke is added first so the tinted icon draws on top of it.
            cell.addView(stroke, CommonCYLItemSelectionActivity.iconParams(this, sizes, strokeSizeIndex));
            cell.addView(icon, CommonCYLItemSelectionActivity.iconParams(this, sizes, 0));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The alpha returned is the same 1 or 0 that the stroke in the grid uses for
                    // this colour.
                    setResult(RESULT_OK, new Intent().putExtra(COLOR_RGB, color).putExtra(COLOR_BG_ALPHA, strokeAlpha(color)));
                    finish();
                    // Called after finish to replace the closing transition with a fade-out.
                    overridePendingTransition(R.anim.hold, R.anim.fade_out);
                }
            });
        }
        // A TypedArray must be recycled after use; every colour has already been copied into its
        // cell's listener.
        colors.recycle();
    }
}
