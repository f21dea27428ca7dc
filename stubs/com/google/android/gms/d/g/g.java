// Stand-in for Play services' internal DataMap message (obfuscated name com.google.android.gms.d.g.g): field a = its
// entries (h), as written and read by t.
package com.google.android.gms.d.g;

public final class g {
    public h[] a = new h[0];
}
