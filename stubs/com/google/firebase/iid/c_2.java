// Stand-in for Firebase's instance-id token record (obfuscated name com.google.firebase.iid.c_2): field a = token,
// b(appVersion) = needsRefresh (made for another app version, or older than a week). No token is ever issued on
// this host (FirebaseInstanceId.d() answers none), so none is made.
package com.google.firebase.iid;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    public String a;
    private String appVersion;
    private long timestamp;

    public boolean b(String currentAppVersion) {
        return !appVersion.equals(currentAppVersion)
                || System.currentTimeMillis() > timestamp + TimeUnit.DAYS.toMillis(7);
    }
}
