package com.solrerio.common.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.util.Log;

import com.solrerio.common.GLWatchFaceService;
import com.solrerio.common.complication.renderer.ComplicationRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The complication slots of a watch face, one ComplicationRenderer per id in the order they were
 * added, plus an optional full-screen background slot (LARGE_IMAGE). Built once per surface:
 *
 *   new ComplicationList(context, engine).addComplication(...).setDefaultProvider(...).build();
 *
 * build() tells the engine which ids are active and sets the default providers. The background
 * slot is reached through getComplication(id) but is not part of the slot list, the map, the ids
 * or drawComplicationData(); callers handle it through the background getters.
 */
public class ComplicationList {

    private static final String TAG = "ComplicationList";

    private static final int[] BACKGROUND_TYPE = {ComplicationData.TYPE_LARGE_IMAGE};

    private final Context context;
    private final GLWatchFaceService.Engine engine;

    private final Map<Integer, ComplicationRenderer> complications = new LinkedHashMap<>();
    private final Map<Integer, int[]> supportedTypes = new LinkedHashMap<>();
    private int backgroundId = -1;
    private ComplicationRenderer backgroundComplication;

    // Default providers, applied in order by build().
    private final List<Runnable> defaultProviders = new ArrayList<>();

    public ComplicationList(Context context, GLWatchFaceService.Engine engine) {
        this.context = context;
        this.engine = engine;
    }

    //==============================================================================================
    // BUILDING
    //==============================================================================================

    public ComplicationList addComplication(int id, int[] supportedTypes, RectF bounds) {
        complications.put(id, new ComplicationRenderer(context, bounds));
        this.supportedTypes.put(id, supportedTypes);
        return this;
    }

    /** A full-screen LARGE_IMAGE slot for a background photo; it is not offered in the slot picker. */
    public ComplicationList addBackgroundImageComplication(int id) {
        backgroundId = id;
        backgroundComplication = new ComplicationRenderer(context, new RectF(0f, 0f, 1f, 1f));
        backgroundComplication.setShowInComplicationPicker(false);
        return this;
    }

    /** A null provider (for example an app that is not installed) leaves the slot without a default. */
    public ComplicationList setDefaultProvider(final int id, final ComponentName provider, final int type) {
        if (provider == null) {
            Log.w(TAG, "No default provider for complication " + id);
            return this;
        }
        defaultProviders.add(new Runnable() {
            @Override
            public void run() {
                engine.setDefaultComplicationProvider(id, provider, type);
            }
        });
        return this;
    }

    public ComplicationList setDefaultSystemProvider(final int id, final int systemProvider, final int type) {
        defaultProviders.add(new Runnable() {
            @Override
            public void run() {
                engine.setDefaultSystemComplicationProvider(id, systemProvider, type);
            }
        });
        return this;
    }

    /**
     * The provider with its type when it is installed, otherwise the system provider with the
     * backup type (for example Google weather as SHORT_TEXT, else the app shortcut as SMALL_IMAGE).
     */
    public ComplicationList setDefaultProviderWithBackupSystemProvider(final int id, final ComponentName provider,
                                                                      final int type, final int backupSystemProvider,
                                                                      final int backupType) {
        if (provider != null && isInstalled(provider)) {
            return setDefaultProvider(id, provider, type);
        }
        return setDefaultSystemProvider(id, backupSystemProvider, backupType);
    }

    private boolean isInstalled(ComponentName provider) {
        try {
            context.getPackageManager().getServiceInfo(provider, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Activates every slot (the background included) and applies the default providers. */
    public ComplicationList build() {
        if (engine != null) {
            int[] ids = getComplicationIds();
            if (isBackgroundSet()) {
                ids = Arrays.copyOf(ids, ids.length + 1);
                ids[ids.length - 1] = backgroundId;
            }
            engine.setActiveComplications(ids);
            for (Runnable defaultProvider : defaultProviders) {
                defaultProvider.run();
            }
        }
        return this;
    }

    //==============================================================================================
    // QUERIES
    //==============================================================================================

    /** The slot's renderer, the background's for the background id, or null. */
    public ComplicationRenderer getComplication(int id) {
        if (isBackgroundSet() && id == backgroundId) {
            return backgroundComplication;
        }
        return complications.get(id);
    }

    /** The slots in the order they were added. */
    public List<ComplicationRenderer> getComplicationsList() {
        return new ArrayList<>(complications.values());
    }

    public Map<Integer, ComplicationRenderer> getComplicationsMap() {
        return Collections.unmodifiableMap(complications);
    }

    public int[] getComplicationIds() {
        int[] ids = new int[complications.size()];
        int i = 0;
        for (int id : complications.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    public int getNumOfComplications() {
        return complications.size();
    }

    public int[] getSupportedType(int id) {
        if (isBackgroundSet() && id == backgroundId) {
            return getBackgroundType();
        }
        return supportedTypes.get(id);
    }

    public int[] getBackgroundType() {
        return BACKGROUND_TYPE.clone();
    }

    public boolean isBackgroundSet() {
        return backgroundComplication != null;
    }

    /** -1 without a background slot. */
    public int getBackgroundId() {
        return backgroundId;
    }

    /** The slot has a provider: its data is neither missing, empty nor "not configured". */
    public boolean isComplicationEnabled(int id) {
        ComplicationRenderer complication = getComplication(id);
        if (complication == null) {
            return false;
        }
        int type = complication.getComplicationType();
        return type != ComplicationData.TYPE_NOT_CONFIGURED && type != ComplicationData.TYPE_EMPTY;
    }

    /** The slot's provider sends a ranged value, which a goal track can show. */
    public boolean isTrackComplicationEnabled(int id) {
        ComplicationRenderer complication = getComplication(id);
        return complication != null && complication.getComplicationType() == ComplicationData.TYPE_RANGED_VALUE;
    }

    //==============================================================================================
    // DRAWING AND DATA
    //==============================================================================================

    /** Draws the enabled slots in the engine's current ambient state. */
    public void drawComplicationData() {
        drawComplicationData(engine != null && engine.isInAmbientMode());
    }

    public void drawComplicationData(boolean ambient) {
        for (Map.Entry<Integer, ComplicationRenderer> entry : complications.entrySet()) {
            if (isComplicationEnabled(entry.getKey())) {
                entry.getValue().draw(ambient);
            }
        }
    }

    public void updateSingleComplication(int id, ComplicationData data, long timeMs) {
        ComplicationRenderer complication = getComplication(id);
        if (complication != null) {
            complication.setComplicationData(data, timeMs);
        }
    }

    //==============================================================================================
    // COLOURS (applied to every slot)
    //==============================================================================================

    public ComplicationList setComplicationsColor(float[] color) {
        for (ComplicationRenderer complication : complications.values()) {
            complication.setComplicationColors(color);
        }
        return this;
    }

    public ComplicationList setComplicationsIconColor(float[] color) {
        for (ComplicationRenderer complication : complications.values()) {
            complication.setComplicationIconColor(color);
        }
        return this;
    }

    public ComplicationList setComplicationsTextAndTitleColor(float[] color) {
        for (ComplicationRenderer complication : complications.values()) {
            complication.setComplicationTitleTextColor(color);
        }
        return this;
    }

    public ComplicationList setComplicationsTrackColor(float[] color) {
        for (ComplicationRenderer complication : complications.values()) {
            complication.getRangedValueRenderer().setProgressBarTrackColor(color);
        }
        return this;
    }

    public ComplicationList setProgressBarColor(float[] color) {
        for (ComplicationRenderer complication : complications.values()) {
            complication.setProgressBarColor(color);
        }
        return this;
    }
}
