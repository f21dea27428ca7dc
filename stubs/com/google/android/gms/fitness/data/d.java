// Stand-in for Play services' fitness Goal (obfuscated name com.google.android.gms.fitness.data.d): field a and a() =
// objective type (1 = METRIC), b() = getMetricObjective (fields a = data type name, b = value). Google Fit's servers
// can't be had, so GoalsApi (e) answers no goal and none is made.
package com.google.android.gms.fitness.data;

public final class d {
    public int a;
    private MetricObjective metricObjective;

    public int a() {
        return a;
    }

    public MetricObjective b() {
        return metricObjective;
    }

    public static final class MetricObjective {
        public String a;
        public double b;
    }
}
