// Stand-in for Play services' fitness Field (obfuscated name com.google.android.gms.fitness.data.c_2):
// d = FIELD_STEPS (int), i = FIELD_BPM (float).
package com.google.android.gms.fitness.data;

public final class c_2 {
    static final int FORMAT_INT32 = 1;
    static final int FORMAT_FLOAT = 2;

    public static final c_2 d = new c_2("steps", FORMAT_INT32);
    public static final c_2 i = new c_2("bpm", FORMAT_FLOAT);

    private final String name;
    final int format;

    private c_2(String name, int format) {
        this.name = name;
        this.format = format;
    }

    @Override
    public String toString() {
        return name;
    }
}
