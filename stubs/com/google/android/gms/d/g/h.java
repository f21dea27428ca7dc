// Stand-in for Play services' internal DataMap entry message (obfuscated name com.google.android.gms.d.g.h):
// field a = key, field b = value (as e.a makes it).
package com.google.android.gms.d.g;

public final class h {
    public String a;
    public Object b;
}
