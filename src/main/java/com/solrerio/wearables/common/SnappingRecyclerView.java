package com.solrerio.wearables.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal list that comes to rest with one item centred, and tells scrollInterface which
 * adapter position that is.
 */
public class SnappingRecyclerView extends RecyclerView {

    public interface ScrollChangedInterface {
        void scrollChanged(int currentPosition);
    }

    public ScrollChangedInterface scrollInterface;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int reportedPosition = NO_POSITION;
    private final Runnable reportCenter = new Runnable() {
        @Override
        public void run() {
            View center = getCenterView();
            int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
            if (position != NO_POSITION && position != reportedPosition) {
                reportedPosition = position;
                if (scrollInterface != null) scrollInterface.scrollChanged(position);
            }
        }
    };

    public SnappingRecyclerView(Context context) {
        super(context);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setupSimpleList(Adapter<?> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
        snapHelper.attachToRecyclerView(this);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // new contents: the centred position is told again after the next layout
                reportedPosition = NO_POSITION;
            }
        });
    }

    /**
     * A scroll as a swipe would make it; the list snaps to the item nearest the centre afterwards.
     */
    public void smoothUserScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy);
    }

    /**
     * The item nearest the centre, or null while the list is empty.
     */
    public View getCenterView() {
        return getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) tellCenter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        tellCenter();
    }

    /**
     * Told after the layout pass, so the listener may change other views.
     */
    private void tellCenter() {
        removeCallbacks(reportCenter);
        post(reportCenter);
    }
}
