package com.solrerio.engine;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A GLUnicodeString whose text size is chosen so the text fits given bounds. The bounds are
 * fractions of the screen (only their width and height count); the largest whole pixel size whose
 * text bounds fit is used.
 */
public class GLUnicodeStringDynamicResize extends GLUnicodeString {

    private RectF bounds;
    private final Rect measured = new Rect();

    public GLUnicodeStringDynamicResize(Context context, String typefaceAsset) {
        super(context, typefaceAsset);
    }

    public void setBounds(RectF bounds) {
        this.bounds = new RectF(bounds);
        fitTextToBounds();
    }

    @Override
    public void setText(String text) {
        String previous = getText();
        super.setText(text);
        if (!getText().equals(previous)) {
            fitTextToBounds();
        }
    }

    @Override
    public void setLetterSpacing(float multiplier) {
        super.setLetterSpacing(multiplier);
        fitTextToBounds();
    }

    @Override
    public void setUpWithTypeface(Context context, String typefacePath) {
        super.setUpWithTypeface(context, typefacePath);
        fitTextToBounds();
    }

    private void fitTextToBounds() {
        if (bounds == null || isEmpty()) {
            return;
        }
        float maxWidthPx = bounds.width() * GLSystemProperties.getScreenWidthPx();
        float maxHeightPx = bounds.height() * GLSystemProperties.getScreenHeightPx();
        // Binary search for the largest size that fits; size 1 is the floor.
        int low = 1;
        int high = Math.max(1, (int) Math.ceil(maxHeightPx) * 2);
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (fits(mid, maxWidthPx, maxHeightPx)) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        setTextSize(low);
    }

    private boolean fits(int sizePx, float maxWidthPx, float maxHeightPx) {
        getTextBoundsForSize(sizePx, measured);
        float width = Math.max(measured.width(), getWidthOfStringAtTextSize(getText(), sizePx));
        return width <= maxWidthPx && measured.height() <= maxHeightPx;
    }
}
