// Stand-in for Firebase's instance-id token record (obfuscated name com.google.firebase.iid.c_2): field a = token,
// b(appVersion) = needsRefresh (made for another app version, or older than a week).
package com.google.firebase.iid;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    public final String a;
    private final String appVersion;
    private final long timestamp;

    c_2(String token, String appVersion, long timestamp) {
        this.a = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    public boolean b(String currentAppVersion) {
        return !appVersion.equals(currentAppVersion)
                || System.currentTimeMillis() > timestamp + TimeUnit.DAYS.toMillis(7);
    }
}
