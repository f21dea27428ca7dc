// Stand-in for Play services' SensorRequest (obfuscated name com.google.android.gms.fitness.a.c_2) and its Builder
// (c_2.a_2: field a = DataSource, b = DataType, g = timeout in microseconds).
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

public final class c_2 {
    public final DataSource a;
    public final DataType b;
    public final long c;

    public c_2(a_2 builder, byte unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.g;
    }

    public static final class a_2 {
        public DataSource a;
        public DataType b;
        public long g = -1;
    }
}
