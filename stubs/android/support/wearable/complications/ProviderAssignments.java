// Part of the Wear OS stand-in (no class of the Wear support library): what Wear OS keeps of each
// watch face's complication slots, namely the default provider the face set and the provider the
// user chose in the provider chooser (which wins). It is kept in the app's shared preferences file
// "wear_os_complication_providers", as Wear OS keeps it across restarts of a face.
// Written by WatchFaceService.Engine and ComplicationHelperActivity, read by ProviderInfoRetriever.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;

public final class ProviderAssignments {

    private static final String PREFS = "wear_os_complication_providers";

    /** A slot's provider: an app's provider service, or a system provider (provider is null). */
    public static final class Assignment {
        public final ComponentName provider;
        public final int systemProvider;
        public final int type;

        Assignment(ComponentName provider, int systemProvider, int type) {
            this.provider = provider;
            this.systemProvider = systemProvider;
            this.type = type;
        }
    }

    private ProviderAssignments() {
    }

    public static void setDefault(Context context, ComponentName watchFace, int complicationId,
                                  ComponentName provider, int systemProvider, int type) {
        put(context, key(watchFace, complicationId, "default"), provider, systemProvider, type);
    }

    public static void choose(Context context, ComponentName watchFace, int complicationId,
                              ComponentName provider, int type) {
        put(context, key(watchFace, complicationId, "chosen"), provider, -1, type);
    }

    /** The chosen provider of the slot, else its default, else null. */
    public static Assignment get(Context context, ComponentName watchFace, int complicationId) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString(key(watchFace, complicationId, "chosen"), null);
        if (value == null) {
            value = prefs.getString(key(watchFace, complicationId, "default"), null);
        }
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|", 3);
        ComponentName provider = parts[0].isEmpty() ? null : ComponentName.unflattenFromString(parts[0]);
        return new Assignment(provider, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * The info of an app's provider service, from the package manager: the app's label, the
     * service's label and icon. Null when the provider is a system provider (there are none on
     * this host) or is not installed.
     */
    public static ComplicationProviderInfo providerInfo(Context context, ComponentName provider, int type) {
        if (provider == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        ServiceInfo service;
        try {
            service = pm.getServiceInfo(provider, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        int iconRes = service.getIconResource();
        Icon icon = iconRes == 0 ? null : Icon.createWithResource(provider.getPackageName(), iconRes);
        return new ComplicationProviderInfo(
                String.valueOf(service.applicationInfo.loadLabel(pm)),
                String.valueOf(service.loadLabel(pm)), icon, type);
    }

    private static void put(Context context, String key, ComponentName provider, int systemProvider, int type) {
        String value = (provider == null ? "" : provider.flattenToString()) + "|" + systemProvider + "|" + type;
        prefs(context).edit().putString(key, value).commit();
    }

    private static String key(ComponentName watchFace, int complicationId, String kind) {
        return watchFace.flattenToString() + "#" + complicationId + "#" + kind;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
