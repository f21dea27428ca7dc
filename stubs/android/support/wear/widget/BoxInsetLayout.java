// Stand-in for android.support.wear.widget.BoxInsetLayout of the Wear UI library
// (com.android.support:wear), which no registry here serves. The callers only cast to it; it lays
// out as a FrameLayout.
package android.support.wear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
