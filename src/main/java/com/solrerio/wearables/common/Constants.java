package com.solrerio.wearables.common;

import android.content.res.Resources;

/**
 * Screen size in pixels, read once from the display: the list and "create your look" screens lay
 * out and hit-test against it.
 */
public final class Constants {
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    private Constants() { }
}
