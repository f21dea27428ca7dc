// Stand-in for Play services' LocationListener (obfuscated name com.google.android.gms.location.c_2).
package com.google.android.gms.location;

import android.location.Location;

public interface c_2 {
    void onLocationChanged(Location location);
}
