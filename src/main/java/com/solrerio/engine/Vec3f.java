package com.solrerio.engine;

public class Vec3f {

    public float x;
    public float y;
    public float z;

    public Vec3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Scales to length 1 in place; a zero vector stays zero. */
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length > 0.0f) {
            x /= length;
            y /= length;
            z /= length;
        }
    }
}
