// Stand-in for Play services' DataPoint (com.google.android.gms.fitness.data.DataPoint): a(Field) = getValue,
// field b = timestamp in nanoseconds.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    public final long b;
    private final DataType dataType;
    private final Map<c_2, f> values = new LinkedHashMap<>();

    /**
     * Play services builds a point through DataPoint.create(DataSource); this stub takes the type
     * and a millisecond time.
     */
    public DataPoint(DataType dataType, long timestampMillis) {
        this.dataType = dataType;
        this.b = TimeUnit.MILLISECONDS.toNanos(timestampMillis);
        for (c_2 field : dataType.fields) {
            values.put(field, new f(field.format));
        }
    }

    public f a(c_2 field) {
        f value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " not a field of " + dataType);
        }
        return value;
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataType.ai + " " + values + " @" + b + "}";
    }
}
