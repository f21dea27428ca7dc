// Stand-in for android.support.wear.widget.WearableRecyclerView of the Wear UI library
// (com.android.support:wear), which no registry here serves. The callers use only what the real
// RecyclerView (recyclerview-v7, served) does, so it is a RecyclerView that layouts can name.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WearableRecyclerView extends RecyclerView {

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
