// Stand-in for Play services' Asset (com.google.android.gms.wearable.Asset): named by the DataMap writer's asset list;
// no DataMap here holds one.
package com.google.android.gms.wearable;

public final class Asset {
    private Asset() {
    }
}
