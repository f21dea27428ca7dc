// Stand-in for Play services' OnDataPointListener (obfuscated name com.google.android.gms.fitness.a.b_2).
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataPoint;

public interface b_2 {
    void onDataPoint(DataPoint dataPoint);
}
