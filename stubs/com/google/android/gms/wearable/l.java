// Stand-in for Play services' MessageEvent (obfuscated name com.google.android.gms.wearable.l): a() = data,
// b() = source node id. A test makes the message a node sends.
package com.google.android.gms.wearable;

public class l {
    private final String sourceNodeId;
    private final byte[] data;

    public l(String sourceNodeId, byte[] data) {
        this.sourceNodeId = sourceNodeId;
        this.data = data;
    }

    public byte[] a() {
        return data;
    }

    public String b() {
        return sourceNodeId;
    }
}
