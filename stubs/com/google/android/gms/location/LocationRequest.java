// Stand-in for Play services' LocationRequest (com.google.android.gms.location.LocationRequest) as its callers use
// it: static a() = create, a(int) = setPriority, a(long) = setInterval, static b(long) checks an interval; fields
// a = fastest interval (ms), b = whether it was set explicitly, c = smallest displacement (m).
package com.google.android.gms.location;

public final class LocationRequest {
    public long a = 600000L;
    public boolean b;
    public float c;
    private int priority = 102;
    private long interval = 3600000L;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    public LocationRequest a(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("invalid quality: " + priority);
        }
        this.priority = priority;
        return this;
    }

    public LocationRequest a(long millis) {
        b(millis);
        interval = millis;
        if (!b) {
            a = (long) (millis / 6.0d);
        }
        return this;
    }

    public static void b(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }

    @Override
    public String toString() {
        return "LocationRequest[priority=" + priority + " interval=" + interval + "ms fastest=" + a
                + "ms displacement=" + c + "m]";
    }
}
