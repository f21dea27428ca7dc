/*
 * Sets up the four complication renderer kinds used by the watch faces. Each static method chains
 * layout setters on the renderer it is handed and finishes with build(), so the renderer is
 * configured in place and nothing is returned. Size and position values are fractions of the
 * complication's size, from 0 to 1, and several are written as n/99 on a 99-unit grid;
 * 0.61616164f, used for solo icon and image sizes, is 61/99. The Context argument is only passed
 * on to the font setters, and the private constructor keeps the class from being instantiated.
 */
package com.evlaria.wearables.watchfaces.util;

import android.content.Context;

import com.solrerio.common.complication.renderer.BaseIconRenderer;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.common.complication.renderer.BaseShortTextRenderer;
import com.solrerio.common.complication.renderer.BaseSmallImageRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.TextureLoader;

public class MSRendererUtil
{
    //=============================================================================================
    // Private Constructors
    //=============================================================================================
    private MSRendererUtil()
    { }


    //=============================================================================================
    // Public Methods
    //=============================================================================================

    public static void configureCenterRangedValueRenderer(Context context, BaseRangedValueRenderer renderer)
    {
        // Center ranged-value layout: the progress bar is drawn from a textured unit quad tinted
        // white over a black track at 0.3 alpha, and the icon sits at 0.4125 of the height. Top,
        // bottom and solo text are each anchored by their horizontal center and bottom edge, with
        // bottom and solo sharing y 0.8375. Text drawing is switched off with setDrawText(false),
        // and build() comes after every setter.
        renderer.setProgressBarModel(ModelLoader.createUnitQuadModel("customizable_digital/rv_tick.png"))
                .setProgressBarGradientTexture(TextureLoader.getInstance().createTexture("common/rv_progress_gradient.png"))
                .setProgressBarColor(GLColor.WHITE_RGBA)
                .setProgressBarEmptyColor(new float[]{0f, 0f, 0f, 0.3f})
                .setProgressBarSizePercent(0.99f)
                .setIconPosYPercent(0.4125f)
                .setTopTextYPercent(0.525f)
                .setBottomTextYPercent(0.8375f)
                .setSoloTextYPercent(0.8375f)
                .setTopTextMaxWidthPercent(0.60f)
                .setTopTextMaxHeightPercent(0.20f)
                .setBottomTextMaxWidthPercent(0.625f)
                .setBottomTextMaxHeightPercent(0.20f)
                .setSoloTextMaxWidthPercent(0.625f)
                .setSoloTextMaxHeightPercent(0.20f)
                .setTextFont(context, "ms_font_files/Gotham-Book.otf")
                .setTitleFont(context, "ms_font_files/Gotham-XLight.otf")
                .setBottomTextPosType(GLUnicodeString.PositionType.CenterXBottom)
                .setTopTextPosType(GLUnicodeString.PositionType.CenterXBottom)
                .setSoloTextPosType(GLUnicodeString.PositionType.CenterXBottom)
                .setDrawText(false)
                .build();
    }

    public static void configureIconRenderer(BaseIconRenderer renderer)
    {
        // The icon gets the same 61/99 limit in both directions, so its bounds stay square.
        renderer
                .setIconMaxHeightPercent(0.61616164f)
                .setIconMaxWidthPercent(0.61616164f)
                .build();
    }

    public static void configureRangedValueRenderer(Context context, BaseRangedValueRenderer renderer)
    {
        // Icons use 61/99 when shown alone and 36/99 (about 0.364) when they share space with
        // text. Text limits use the same 99 grid; for example, solo text may be 91/99 ≈ 0.919 wide
        // but only 24/99 ≈ 0.242 tall. The progress ring covers the full 360 degrees, is 3/99 ≈
        // 0.030 thick and uses radius 0.46969697, which is 46.5/99. Text is forced to upper case
        // and the title is placed above it.
        renderer
                // 0 - 1
                // Solo
                .setSoloIconMaxWidthPercent(0.61616164f)
                .setSoloIconMaxHeightPercent(0.61616164f)
                // Top & Bottom
                .setIconMaxHeightPercent(36f / 99f)
                .setIconMaxWidthPercent(36f / 99f)

                // Solo
                .setSoloTextMaxWidthPercent(91f / 99f)
                .setSoloTextMaxHeightPercent(24f / 99f)
                // Top
                .setTopTextMaxHeightPercent(16f / 99f)
                .setTopTextMaxWidthPercent(67f / 99f)
                // Bottom
                .setBottomTextMaxHeightPercent(21f / 99f)
                .setBottomTextMaxWidthPercent(65f / 99f)

                // degrees
                .setProgressBarSize(360f)
                // 0 - 1
                .setProgressBarThickness(3f / 99f)
                // 0 - 1
                .setProgressBarRadius(0.46969697f)

                .setAllCaps(true)
                .setTitleAboveText(true)
                .setTextFont(context, "ms_font_files/Gotham-Book.otf")
                .setTitleFont(context, "ms_font_files/Gotham-XLight.otf")
                .build();
    }

    public static void configureShortTextRenderer(Context context, BaseShortTextRenderer renderer)
    {
        // Uses the same text limits, caps setting and fonts as configureRangedValueRenderer, but
        // has no progress ring and a larger shared icon of 40/99 ≈ 0.404 instead of 36/99. Change
        // shared values in both methods together.
        renderer
                // 0 - 1
                // Solo
                .setSoloIconMaxWidthPercent(0.61616164f)
                .setSoloIconMaxHeightPercent(0.61616164f)
                // Top & Bottom
                .setIconMaxHeightPercent(40f / 99f)
                .setIconMaxWidthPercent(40f / 99f)

                // Solo
                .setSoloTextMaxWidthPercent(91f / 99f)
                .setSoloTextMaxHeightPercent(24f / 99f)
                // Top
                .setTopTextMaxHeightPercent(16f / 99f)
                .setTopTextMaxWidthPercent(67f / 99f)
                // Bottom
                .setBottomTextMaxHeightPercent(21f / 99f)
                .setBottomTextMaxWidthPercent(65f / 99f)

                .setAllCaps(true)
                .setTitleAboveText(true)
                .setTextFont(context, "ms_font_files/Gotham-Book.otf")
                .setTitleFont(context, "ms_font_files/Gotham-XLight.otf")
                .build();
    }

    public static void configureSmallImageRenderer(BaseSmallImageRenderer renderer)
    {
        // Image and icon both use 61/99, matching the solo icon limit of the other renderers.
        renderer
                .setImageSizePercent(0.61616164f)
                .setIconSizePercent(0.61616164f)
                .build();
    }
}
