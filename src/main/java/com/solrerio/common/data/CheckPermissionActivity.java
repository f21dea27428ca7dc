/*
 * Only ever asks for fine location. Callers such as LocationUtils.getLocationPermission receive a
 * plain yes-or-no answer, because start narrows PermissionActivity's callback by dropping the
 * permission name.
 */
package com.solrerio.common.data;

import android.content.Context;

import com.solrerio.common.ui.PermissionActivity;

/**
 * The location permission prompt of the weather and distance features: PermissionActivity for
 * ACCESS_FINE_LOCATION, answering through a PermissionCallback.
 */
public class CheckPermissionActivity extends PermissionActivity {

    public interface PermissionCallback {
        void onResult(boolean permissionsGranted);
    }

    /**
     * Package-private, so only classes in this package can start the prompt.
     */
    static void start(Context context, final PermissionCallback callback, int rationaleStringRes) {
        start(context, CheckPermissionActivity.class, android.Manifest.permission.ACCESS_FINE_LOCATION,
                rationaleStringRes, new PermActCallback() {
                    @Override
                    public void onResult(String permission, boolean granted) {
                        // A null callback is allowed; the answer is then dropped.
                        if (callback != null) callback.onResult(granted);
                    }
                });
    }
}
