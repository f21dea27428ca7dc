// Stand-in for Play services' fitness Value (obfuscated name com.google.android.gms.fitness.data.f): field a = format
// (1 int, 2 float), field b = the float value, a() = asInt.
package com.google.android.gms.fitness.data;

public final class f {
    public final int a;
    public float b;
    private int intValue;

    f(int format) {
        this.a = format;
    }

    public int a() {
        if (a != c_2.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    public void setInt(int value) {
        if (a != c_2.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        intValue = value;
    }

    @Override
    public String toString() {
        return a == c_2.FORMAT_INT32 ? Integer.toString(intValue) : Float.toString(b);
    }
}
