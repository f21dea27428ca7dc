// Stand-in for Play services' Result (obfuscated name com.google.android.gms.common.api.j): what a PendingResult (g)
// delivers; every result carries a Status.
package com.google.android.gms.common.api;

public interface j {
    Status getStatus();
}
