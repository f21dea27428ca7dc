/*
 * Shows a grid of cells, one per icon resource handed in through generateIntent, and returns the
 * tapped cell's position and tint colour as the activity result. onCreate reads the four extras
 * and loops over the icons. For each icon, cell() adds a margined FrameLayout to the grid and
 * shades it if it is the preselected one, and iconParams() sizes the icon inside it. A missing
 * colour falls back to opaque white, and a missing size falls back to the square cyl_button_size
 * dimension.
 */
package com.solrerio.wearables.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.solrerio.wearables.R;

/**
 * "Create your look" item picker: one cell per icon, tinted with its colour. A tap returns the
 * position ("Position Selected") and that icon's colour ("RGB Selected").
 */
public class CommonCYLItemSelectionActivity extends Activity {
    public static final String ICONS = "Icons";
    public static final String ICON_SIZES = "Icon Sizes";
    public static final String ICON_COLORS = "Icon Colors";
    public static final String POSITION_SELECTED = "Position Selected";
    public static final String RGB_SELECTED = "RGB Selected";
    /**
     * White at alpha 0x40, about a quarter opacity, laid behind the cell whose index equals the
     * POSITION_SELECTED extra.
     */
    static final int SELECTED_BACKGROUND = 0x40FFFFFF;

    /**
     * iconSizes[i] is {width, height} in pixels of icon i; missing sizes take the default.
     */
    public static Intent generateIntent(Context context, int[] iconResIds, int[][] iconSizes, int[] iconColorInts,
                                        int selectedPosition) {
        // Intent has no putExtra overload for int[][], so the size rows travel as a Serializable
        // extra and onCreate casts them back.
        return new Intent(context, CommonCYLItemSelectionActivity.class)
                .putExtra(ICONS, iconResIds)
                .putExtra(ICON_SIZES, iconSizes)
                .putExtra(ICON_COLORS, iconColorInts)
                .putExtra(POSITION_SELECTED, selectedPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyl_picker);
        GridLayout grid = (GridLayout) findViewById(R.id.cyl_picker_grid);
        int[] icons = getIntent().getIntArrayExtra(ICONS);
        int[][] sizes = (int[][]) getIntent().getSerializableExtra(ICON_SIZES);
        final int[] colors = getIntent().getIntArrayExtra(ICON_COLORS);
        // If the extra is absent, -1 matches no index, so no cell is shaded.
        int selected = getIntent().getIntExtra(POSITION_SELECTED, -1);
        // A null icon array gives an empty grid. The icon count alone decides how many cells there
        // are, so the colour and size arrays may be shorter or null.
        for (int i = 0; icons != null && i < icons.length; i++) {
            // Copied into finals so each click listener captures its own iteration's index and
            // colour.
            final int position = i;
            // For example, with three icons and two colours, icon 2 is tinted 0xFFFFFFFF, opaque
            // white, and a tap on it returns that value.
            final int color = colors != null && i < colors.length ? colors[i] : 0xFFFFFFFF;
            ImageView icon = new ImageView(this);
            icon.setImageResource(icons[i]);
            icon.setColorFilter(color);
            FrameLayout cell = cell(this, grid, position == selected);
            cell.addView(icon, iconParams(this, sizes, i));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(POSITION_SELECTED, position).putExtra(RGB_SELECTED, color));
                    finish();
                    // Called right after finish(), so the hold/fade_out pair replaces the default
                    // exit animation.
                    overridePendingTransition(R.anim.hold, R.anim.fade_out);
                }
            });
        }
    }

    static FrameLayout cell(Activity activity, GridLayout grid, boolean selected) {
        FrameLayout cell = new FrameLayout(activity);
        // A twelfth of the button size in pixels, using integer division: a 96 px button gives 8
        // px on every side.
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.cyl_button_size) / 12;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins(margin, margin, margin, margin);
        if (selected) cell.setBackgroundColor(SELECTED_BACKGROUND);
        // The cell is attached before the caller adds its icon. With no row or column set,
        // GridLayout places it in the next free slot.
        grid.addView(cell, params);
        return cell;
    }

    static FrameLayout.LayoutParams iconParams(Activity activity, int[][] sizes, int index) {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.cyl_button_size);
        // A size row counts only if it exists, is non-null and has at least two entries. For
        // example, sizes {{40,30}, null} gives icon 0 a 40x30 box and icon 1 the default square.
        boolean given = sizes != null && index < sizes.length && sizes[index] != null && sizes[index].length > 1;
        // Either way, the icon is centred in its cell.
        return new FrameLayout.LayoutParams(given ? sizes[index][0] : size, given ? sizes[index][1] : size,
                Gravity.CENTER);
    }
}
