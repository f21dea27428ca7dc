package com.solrerio.common.complication;

import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TAP;
import static android.support.wearable.watchface.WatchFaceService.TAP_TYPE_TOUCH;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.util.Log;

import com.solrerio.common.complication.renderer.ComplicationRenderer;
import com.solrerio.engine.GLSystemProperties;

import java.util.Map;

/**
 * Maps taps on the watch face to complication slots. A TOUCH records the slot under the finger and
 * the TAP that follows acts only if it lands on the same slot. On a tap the slot is highlighted
 * (addClickVisual), then its data's tap action is sent; without one, a NO_PERMISSION slot asks for
 * the permission and a slot with no provider opens the provider chooser.
 */
public abstract class ComplicationsOnTapController {

    private static final String TAG = "ComplicationsOnTap";

    protected final Context context;
    /** For delayed work on the main thread, such as clearing the tap highlight. */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private int lastTouchedComplicationId = -1;

    public ComplicationsOnTapController(Context context) {
        this.context = context;
    }

    public abstract ComplicationList getComplicationList();

    /** Shows that the slot was tapped. */
    public abstract void addClickVisual(int id);

    /**
     * The first slot (in the order they were added) whose bounds, scaled about their centre by the
     * slot's tap bounds scale, contain the point; -1 for none. The background slot is never hit.
     */
    public int getTappedComplicationId(int x, int y) {
        ComplicationList complicationList = getComplicationList();
        if (complicationList == null) {
            return -1;
        }
        float xPercent = x / (float) GLSystemProperties.getScreenWidthPx();
        float yPercent = y / (float) GLSystemProperties.getScreenHeightPx();
        RectF tapBounds = new RectF();
        for (Map.Entry<Integer, ComplicationRenderer> entry : complicationList.getComplicationsMap().entrySet()) {
            RectF bounds = entry.getValue().getBounds();
            float scale = entry.getValue().getTapBoundsScalePercent();
            ComplicationUtil.setRectFWithCenterPoint(tapBounds, bounds.centerX(), bounds.centerY(),
                    bounds.width() * scale, bounds.height() * scale);
            if (tapBounds.contains(xPercent, yPercent)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /** Returns true when the event landed on a slot and was consumed. */
    public boolean onTapCommand(int tapType, int x, int y, long eventTime) {
        switch (tapType) {
            case TAP_TYPE_TOUCH:
                lastTouchedComplicationId = getTappedComplicationId(x, y);
                return lastTouchedComplicationId >= 0;
            case TAP_TYPE_TAP: {
                int id = getTappedComplicationId(x, y);
                boolean matches = id >= 0 && id == lastTouchedComplicationId;
                lastTouchedComplicationId = -1;
                if (matches) {
                    onComplicationTapped(id);
                }
                return matches;
            }
            default:
                // Touch cancel and anything else.
                lastTouchedComplicationId = -1;
                return false;
        }
    }

    private void onComplicationTapped(int id) {
        addClickVisual(id);

        ComplicationRenderer complication = getComplicationList().getComplication(id);
        ComplicationData data = complication.getComplicationData();
        ComponentName watchFace = new ComponentName(context, context.getClass());

        if (data != null && data.getTapAction() != null) {
            try {
                data.getTapAction().send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "Tap action of complication " + id + " was cancelled", e);
            }
        } else if (data != null && data.getType() == ComplicationData.TYPE_NO_PERMISSION) {
            startActivity(ComplicationHelperActivity.createPermissionRequestHelperIntent(context, watchFace));
        } else if (data == null || data.getType() == ComplicationData.TYPE_NOT_CONFIGURED
                || data.getType() == ComplicationData.TYPE_EMPTY) {
            startActivity(ComplicationHelperActivity.createProviderChooserHelperIntent(
                    context, watchFace, id, getComplicationList().getSupportedType(id)));
        }
    }

    private void startActivity(Intent intent) {
        // The context is normally the watch face service, which needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
