/*
 * Lists the pages of a three-page pager, each pairing a layout to inflate with an optional button
 * id. The first page uses the error layout, and only PAGE_THREE carries a button id, the complete
 * button.
 */
package com.solrerio.wearables.hrm.engine.util;

import com.solrerio.wearables.hrm.engine.R;

public enum ErrorPagerModel {

    PAGE_ONE(R.layout.activity_page_error),
    PAGE_TWO(R.layout.activity_page_two),
    PAGE_THREE(R.layout.activity_page_three, R.id.complete);

    private int layoutResId;
    /**
     * Stays 0 for pages built with the one-argument constructor, which marks a page with no
     * button.
     */
    private int buttonResId = 0;

    ErrorPagerModel(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    ErrorPagerModel(int layoutResId, int buttonResId) {
        this.layoutResId = layoutResId;
        this.buttonResId = buttonResId;
    }

    public final int getLayoutResId() {
        return layoutResId;
    }

    public final int getButtonResId() {
        return buttonResId;
    }

}
