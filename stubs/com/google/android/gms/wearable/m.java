// Stand-in for Play services' Node (obfuscated name com.google.android.gms.wearable.m), an interface: a() = id,
// b() = display name, c() = isNearby. No node is connected on this host (see p), so none is ever made.
package com.google.android.gms.wearable;

public interface m {
    String a();

    String b();

    boolean c();
}
