package com.solrerio.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct float buffers in native order, positioned at 0, as GL calls need them.
 */
public final class Util {

    private Util() {
    }

    public static FloatBuffer createFloatBuffer(int floatCount) {
        return ByteBuffer.allocateDirect(floatCount * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static FloatBuffer createFloatBuffer(float[] data) {
        FloatBuffer buffer = createFloatBuffer(data.length);
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
