// Stand-in for Play services' DataSet (com.google.android.gms.fitness.data.DataSet): field a = its data points.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    public final List<DataPoint> a = new ArrayList<>();
}
