package com.solrerio.common.complication.renderer;

/**
 * How a complication icon is coloured: TINT draws it in the icon colour passed to draw, ORIGINAL
 * keeps the icon's own colours.
 */
public enum ColorMode {
    TINT,
    ORIGINAL
}
