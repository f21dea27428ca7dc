// Stand-in for Play services' Status (com.google.android.gms.common.api.Status): g = status code, h = message,
// b() = isSuccess (codes <= 0, e.g. 0 SUCCESS and -5001 SUCCESS_ALREADY_SUBSCRIBED).
package com.google.android.gms.common.api;

public final class Status implements j {
    /** Status code the stand-ins give when a call is made on a client that is not connected (API_NOT_CONNECTED). */
    public static final int API_NOT_CONNECTED = 17;

    public final int g;
    public final String h;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.g = statusCode;
        this.h = statusMessage;
    }

    public boolean b() {
        return g <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + g + ", message=" + h + "}";
    }
}
