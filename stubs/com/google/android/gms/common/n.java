// Stand-in for Play services' GooglePlayServicesUtil (obfuscated name com.google.android.gms.common.n):
// a(int, Activity) = getErrorDialog, a dialog telling of the connection error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class n {
    private n() {
    }

    public static Dialog a(int errorCode, Activity activity) {
        if (errorCode == 0) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
