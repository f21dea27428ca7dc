// Stand-in for Play services' ResultCallback (obfuscated name com.google.android.gms.common.api.k).
package com.google.android.gms.common.api;

public interface k<R extends j> {
    void onResult(R result);
}
