// Stand-in for Play services' DataSource (com.google.android.gms.fitness.data.DataSource): field a = its DataType.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public final DataType a;

    public DataSource(DataType dataType) {
        this.a = dataType;
    }
}
