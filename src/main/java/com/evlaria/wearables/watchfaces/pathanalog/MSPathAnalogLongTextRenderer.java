/*
 * Fills a long-text complication's two lines, value on top and title below, and cuts each to the
 * width of its bounds.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import com.solrerio.common.complication.renderer.BaseLongTextRenderer;
import com.solrerio.engine.GLSystemProperties;

public class MSPathAnalogLongTextRenderer extends BaseLongTextRenderer {
    MSPathAnalogLongTextRenderer() {

    }

    @Override
    protected void populateTextFields() {
        topText.setText(textString);
        // Bounds are in world units, so they are multiplied by the engine's world-to-pixel factor
        // before trimming.
        topText.trimStringToFitWidthInPixels(topTextBoundsWidthWorldUnits * GLSystemProperties.getWorldUnitsToPxConversionFactor(),true);
        bottomText.setText(titleString);
        bottomText.trimStringToFitWidthInPixels(botTextBoundsWidthWorldUnits * GLSystemProperties.getWorldUnitsToPxConversionFactor(),true);
    }
}
