// Stand-in for Play services' DailyTotalResult (obfuscated name com.google.android.gms.fitness.b.a_2):
// field a = Status, field b = the DataSet.
package com.google.android.gms.fitness.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;
import com.google.android.gms.fitness.data.DataSet;

public final class a_2 implements j {
    public final Status a;
    public final DataSet b;

    public a_2(Status status, DataSet dataSet) {
        this.a = status;
        this.b = dataSet;
    }

    @Override
    public Status getStatus() {
        return a;
    }
}
