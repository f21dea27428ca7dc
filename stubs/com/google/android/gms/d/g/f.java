// Stand-in for Play services' internal DataMap-and-assets pair (obfuscated name com.google.android.gms.d.g.f):
// field a = the DataMap message (g) to write.
package com.google.android.gms.d.g;

import com.google.android.gms.wearable.Asset;

import java.util.List;

public final class f {
    public final g a;
    final List<Asset> assets;

    public f(g dataMapProto, List<Asset> assets) {
        this.a = dataMapProto;
        this.assets = assets;
    }
}
