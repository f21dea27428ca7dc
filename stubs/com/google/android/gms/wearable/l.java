// Stand-in for Play services' MessageEvent (obfuscated name com.google.android.gms.wearable.l), an interface:
// a() = data, b() = source node id. No node is connected on this host (see p), so none is ever received.
package com.google.android.gms.wearable;

public interface l {
    byte[] a();

    String b();
}
