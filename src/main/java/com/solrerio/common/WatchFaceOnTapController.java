/*
 * Maps touches on the watch face onto registered rectangles and turns them into single-tap or
 * double-tap callbacks. Rectangles are kept in a list, and their indices are the ids used by
 * getTappedRectId and updateRect. onTapCommand expects a touch before each tap: the touch records
 * which rectangle was pressed, and the tap acts only if it lands in that same rectangle. A single
 * tap is held back for the double-tap timeout, so a second tap in time can replace it with the
 * double-tap callback.
 */
package com.solrerio.common;

import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP;
import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TOUCH;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.ViewConfiguration;

import com.solrerio.engine.GLSystemProperties;

import java.util.ArrayList;
import java.util.List;

public class WatchFaceOnTapController {

    private static final String TAG = WatchFaceOnTapController.class.getSimpleName();
    /**
     * Registration order sets the ids, and the first matching entry wins where rectangles overlap.
     */
    private List<RectData> mRectData = new ArrayList<RectData>();
    /**
     * The id and time of the last tap that scheduled a single tap. A double tap needs both to
     * match, and both are cleared to -1 and 0 after a double tap or a miss.
     */
    private int mLastTappedRectId;
    private long mLastTappedTime;
    private int mLastTouchedRectId;
    /**
     * A double tap sets this so that the single-tap message still pending from the first tap skips
     * its callback. Every new single tap resets it.
     */
    private boolean mHasDoubleClicked = false;

    public void addRect(RectF rect, OnDoubleTapCallback onDoubleTapCallback) {
        RectData rectData = new RectData(rect, null, onDoubleTapCallback);
        mRectData.add(rectData);
    }

    public void addRect(RectF rect, OnSingleTapCallback onSingleTapCallback) {
        RectData rectData = new RectData(rect, onSingleTapCallback, null);
        mRectData.add(rectData);
    }

    public void addRect(RectF rect, OnSingleTapCallback onSingleTapCallback, OnDoubleTapCallback onDoubleTapCallback) {
        RectData rectData = new RectData(rect, onSingleTapCallback, onDoubleTapCallback);
        mRectData.add(rectData);
    }

    public int getTappedRectId(int x, int y) {

        int rectId = -1;
        // Both coordinates are divided by the screen width in pixels, so rectangle bounds are
        // fractions of that width; for example, x = 160 on a 320-pixel screen gives 0.5.
        float xNormalized = x / (float) GLSystemProperties.getScreenWidthPx();
        float yNormalized = y / (float) GLSystemProperties.getScreenWidthPx();

        for(int i = 0; i < mRectData.size(); i++) {

            RectF rect = mRectData.get(i).rect;

            // lets see if the tap was within the rect
            if (xNormalized >= rect.left && xNormalized <= rect.right &&
                    yNormalized <= rect.bottom && yNormalized >= rect.top) {
                // The tap was within the rect
                rectId = i;
                break;
            }
        }

        return rectId;
    }

    public boolean onTapCommand(int tapType, int x, int y, long eventTime) {
        switch (tapType) {
            case TAP_TYPE_TOUCH: {
                mLastTouchedRectId = getTappedRectId(x, y);
                if (mLastTouchedRectId >= 0) {
                    return true;
                }
            } break;

            case TAP_TYPE_TAP: {
                final int tappedRectId = getTappedRectId(x, y);
                // A tap counts only when it ends in the rectangle where its preceding touch began;
                // otherwise the double-tap state is cleared below.
                if (tappedRectId >= 0 && tappedRectId == mLastTouchedRectId) {

                    // Calculate the time between the last successful touch
                    long deltaTime = eventTime - mLastTappedTime;

                    // With a 300 ms timeout, taps at 1000 and 1200 ms on the same rectangle give
                    // deltaTime 200 and a double tap, while a second tap at 1400 would start a new
                    // single tap instead.
                    if (tappedRectId == mLastTappedRectId && deltaTime < ViewConfiguration.getDoubleTapTimeout()) {
                        // Double Tap
                        onRectDoubleTap(tappedRectId);
                        mLastTappedTime = 0L;
                        mLastTappedRectId = -1;
                        mHasDoubleClicked = true;

                    } else {
                        // Single Tap
                        mHasDoubleClicked = false;
                        // The Handler uses the calling thread's looper. Its message arrives after
                        // the double-tap timeout and fires the single-tap callback only if no
                        // double tap happened in the meantime.
                        Handler doubleClickDelayHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (!mHasDoubleClicked) {
                                    onRectSingleTap(tappedRectId);
                                }
                            }
                        };
                        mLastTappedTime = eventTime;
                        mLastTappedRectId = tappedRectId;
                        doubleClickDelayHandler.sendMessageDelayed(new Message(), ViewConfiguration.getDoubleTapTimeout());
                    }
                    return true;
                } else {
                    mLastTappedRectId = -1;
                    mLastTappedTime = 0L;
                }
            } break;

            // Clearing the touched id makes the next tap fail the touch-match check until a new
            // touch arrives.
            default: {
                // Touch cancel and any other tap type
                mLastTouchedRectId = -1;
            } break;
        }
        return false;
    }

    /**
     * rectId is the registration index, and an unknown id throws from List.get.
     */
    public void updateRect(int rectId, RectF rect) {
        mRectData.get(rectId).rect = rect;
    }

    public interface OnDoubleTapCallback {
        void onDoubelTap();
    }

    public interface OnSingleTapCallback {
        void onSingleTap();
    }

    private class RectData {
        public RectF rect;
        public OnSingleTapCallback onSingleTapCallback;
        public OnDoubleTapCallback onDoubleTapCallback;

        RectData(RectF rect, OnSingleTapCallback onSingleTapCallback, OnDoubleTapCallback onDoubleTapCallback) {
            this.rect = rect;
            this.onSingleTapCallback = onSingleTapCallback;
            this.onDoubleTapCallback = onDoubleTapCallback;
        }
    }

    private void onRectSingleTap(int rectId) {
        if (rectId >= 0 && rectId < mRectData.size()) {
            if (mRectData.get(rectId).onSingleTapCallback != null) {
                mRectData.get(rectId).onSingleTapCallback.onSingleTap();
            }
        }
    }

    private void onRectDoubleTap(int rectId) {
        if (rectId >= 0 && rectId < mRectData.size()) {
            if (mRectData.get(rectId).onDoubleTapCallback != null) {
                mRectData.get(rectId).onDoubleTapCallback.onDoubelTap();
            }
        }
    }
}
