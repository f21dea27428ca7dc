// Stand-in for Play services' DataType (com.google.android.gms.fitness.data.DataType) as its callers use it:
// a = TYPE_STEP_COUNT_DELTA, s = TYPE_HEART_RATE_BPM, field ai = the type's name.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType a = new DataType("com.google.step_count.delta", c_2.d);
    public static final DataType s = new DataType("com.google.heart_rate.bpm", c_2.i);

    public final String ai;
    final List<c_2> fields;

    private DataType(String name, c_2... fields) {
        this.ai = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    @Override
    public String toString() {
        return "DataType{" + ai + fields + "}";
    }
}
