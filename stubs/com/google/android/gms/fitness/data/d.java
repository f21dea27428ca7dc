// Stand-in for Play services' fitness Goal (obfuscated name com.google.android.gms.fitness.data.d): field a and a() =
// objective type (1 = METRIC), b() = getMetricObjective (fields a = data type name, b = value).
package com.google.android.gms.fitness.data;

public final class d {
    public static final int OBJECTIVE_TYPE_METRIC = 1;

    public final int a;
    private final MetricObjective metricObjective;

    public d(MetricObjective metricObjective) {
        this.a = OBJECTIVE_TYPE_METRIC;
        this.metricObjective = metricObjective;
    }

    public int a() {
        return a;
    }

    public MetricObjective b() {
        if (a != OBJECTIVE_TYPE_METRIC) {
            throw new IllegalStateException("Goal does not have a metric objective");
        }
        return metricObjective;
    }

    @Override
    public String toString() {
        return "Goal{metric " + metricObjective.a + " = " + metricObjective.b + "}";
    }

    public static final class MetricObjective {
        public final String a;
        public final double b;

        public MetricObjective(String dataTypeName, double value) {
            this.a = dataTypeName;
            this.b = value;
        }
    }
}
