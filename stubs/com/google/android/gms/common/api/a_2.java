// Stand-in for Play services' Api (obfuscated name com.google.android.gms.common.api.a_2, as its callers spell it):
// names one API that a GoogleApiClient (f) is built with.
package com.google.android.gms.common.api;

public final class a_2<O> {
    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
