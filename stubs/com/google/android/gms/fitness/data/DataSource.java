// Stand-in for Play services' DataSource (com.google.android.gms.fitness.data.DataSource): field a = its DataType.
// The program asks for sensor data by data type only, so none is made.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public DataType a;
}
