// Stand-in for android.support.wearable.complications.ComplicationProviderService of the Wear
// support library (com.google.android.support:wearable), which no registry here serves. Wear OS
// (here: a test or the example) calls the callbacks on the service with a ComplicationManager.
package android.support.wearable.complications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ComplicationProviderService extends Service {

    /** The intent action a provider service answers to (its manifest intent filter). */
    public static final String ACTION_COMPLICATION_UPDATE_REQUEST =
            "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";
    /** Manifest meta-data of a provider: the types it supplies, e.g. "SHORT_TEXT,ICON". */
    public static final String METADATA_KEY_SUPPORTED_TYPES =
            "android.support.wearable.complications.SUPPORTED_TYPES";
    /** Manifest meta-data of a provider: the intent action of its settings screen. */
    public static final String METADATA_KEY_PROVIDER_CONFIG_ACTION =
            "android.support.wearable.complications.PROVIDER_CONFIG_ACTION";
    /** The category the settings screen's intent filter declares. */
    public static final String CATEGORY_PROVIDER_CONFIG_ACTION =
            "android.support.wearable.complications.category.PROVIDER_CONFIG";
    /** Extras of the intent that opens a provider's settings screen. */
    public static final String EXTRA_CONFIG_COMPLICATION_ID =
            "android.support.wearable.complications.EXTRA_CONFIG_COMPLICATION_ID";
    public static final String EXTRA_CONFIG_COMPLICATION_TYPE =
            "android.support.wearable.complications.EXTRA_CONFIG_COMPLICATION_TYPE";
    public static final String EXTRA_CONFIG_PROVIDER_COMPONENT =
            "android.support.wearable.complications.EXTRA_CONFIG_PROVIDER_COMPONENT";

    /** Wear OS here talks to the service in-process, through the callbacks below. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onComplicationActivated(int complicationId, int type, ComplicationManager manager) {
    }

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    public void onComplicationDeactivated(int complicationId) {
    }
}
