// Stand-in for Play services' ConnectionResult (obfuscated name com.google.android.gms.common.b_2): b() isSuccess,
// a() hasResolution, field b = error code, field c = resolution PendingIntent.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class b_2 {
    public final int b;
    public final PendingIntent c;

    public b_2(int errorCode) {
        this(errorCode, null);
    }

    public b_2(int errorCode, PendingIntent resolution) {
        this.b = errorCode;
        this.c = resolution;
    }

    public boolean b() {
        return b == 0;
    }

    public boolean a() {
        return b != 0 && c != null;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + b + ", resolution=" + c + "}";
    }
}
