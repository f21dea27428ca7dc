/*
 * Static helpers for the datastore screens: storing a face's style JSON, switching to the watch
 * face that a saved look or a config id names, going to the home screen, and setting a view's
 * margins. openSavedFace feeds openFace, which turns a config id into a service class name through
 * the FACE_SERVICES table. The static block fills that table once.
 */
package com.solrerio.wearables.common.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.solrerio.common.SettingsProvider;
import com.solrerio.common.Utils;
import com.solrerio.wearables.datastore.share.MyLookData;

import java.util.HashMap;
import java.util.Map;

public final class DatastoreUtil {
    private static final String TAG = "DatastoreUtil";

    /**
     * The watch-face service of each template dial id (the faces' config ids), all in this package.
     */
    private static final Map<String, String> FACE_SERVICES = new HashMap<>();

    static {
        // Common prefix of every service class name in the table.
        String faces = "com.evlaria.wearables.watchfaces.";
        FACE_SERVICES.put("MS_Command_Analog", faces + "commandanalog.MSCommandAnalogWatchFaceService");
        FACE_SERVICES.put("MS_CustomDigital", faces + "customizabledigital.MSCustomizableDigitalWatchFaceService");
        FACE_SERVICES.put("MS_DeaconDigital", faces + "deacondigital.MSDigitalDeaconWatchFaceService");
        FACE_SERVICES.put("MS_FrameDigital", faces + "framedigital.MSFrameDigitalWatchFaceService");
        FACE_SERVICES.put("MS_DynamicAnalog", faces + "dynamicanalog.MSDynamicAnalogWatchFaceService");
        FACE_SERVICES.put("MS_Path_Analog", faces + "pathanalog.MSPathAnalogWatchFaceService");
        FACE_SERVICES.put("MS_Quadrant", faces + "quadrant.MSQuadrantWatchFaceService");
        FACE_SERVICES.put("MS_Vapor2", faces + "vapor2.MSVapor2WatchFaceService");
    }

    private DatastoreUtil() { }

    /**
     * Stores the style JSON where the face with this config id reads it on its next start.
     */
    public static void saveJsonToSavedPref(Context context, String templateDialId, String json) {
        SettingsProvider.getInstance(templateDialId, context).saveJson(json);
    }

    /**
     * Uses only the look's template dial id; the look's stored style is not applied here.
     */
    public static void openSavedFace(Context context, MyLookData faceData) {
        openFace(context, faceData.getTemplateDialId());
    }

    /**
     * Makes the face with this config id the watch face (Utils.switchWatchFace: system apps only).
     */
    public static void openFace(Context context, String templateDialId) {
        String service = FACE_SERVICES.get(templateDialId);
        // An id missing from the table, or a null id, is logged and ignored rather than thrown.
        if (service == null) {
            Log.e(TAG, "No watch face for " + templateDialId);
            return;
        }
        // The full class name from the table is paired with this app's own package name.
        Utils.switchWatchFace(context, context.getPackageName(), service);
    }

    public static void goHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required when context is not an activity, for example the application
        // context.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left as they are.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object in place does not lay the view out again by itself.
            view.requestLayout();
        }
    }
}
