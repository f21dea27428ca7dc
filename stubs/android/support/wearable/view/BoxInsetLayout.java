// Stand-in for android.support.wearable.view.BoxInsetLayout of the Wear support library
// (com.google.android.support:wearable), which no registry here serves. The callers only cast to
// it; it lays out as a FrameLayout.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
