// Stand-in for Play services' GoalsReadRequest (obfuscated name com.google.android.gms.fitness.a.a_2) and its Builder
// (a_2.a_3, field a = the data types asked for); field a = those data types.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class a_2 {
    public final List<DataType> a;

    public a_2(a_3 builder, byte unused) {
        this.a = Collections.unmodifiableList(new ArrayList<>(builder.a));
    }

    public static final class a_3 {
        public final List<DataType> a = new ArrayList<>();
    }
}
