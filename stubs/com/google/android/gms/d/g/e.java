// Stand-in for Play services' internal DataMap converter (obfuscated name com.google.android.gms.d.g.e):
// a(assets, value) = the message value of a DataMap value (String, Integer, Long, Boolean, Float, Double, byte[]);
// b(dataMap, assets) = the DataMap message, entries sorted by key; a(message) = the DataMap back.
package com.google.android.gms.d.g;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.j;

import java.util.List;
import java.util.TreeSet;

public final class e {
    private e() {
    }

    public static Object a(List<Asset> assets, Object value) {
        if (value == null || value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean || value instanceof Float || value instanceof Double
                || value instanceof byte[]) {
            return value;
        }
        throw new IllegalArgumentException("Unsupported DataMap value: " + value.getClass().getName());
    }

    public static g b(j dataMap, List<Asset> assets) {
        g proto = new g();
        TreeSet<String> keys = new TreeSet<>(dataMap.a.keySet());
        proto.a = new h[keys.size()];
        int index = 0;
        for (String key : keys) {
            h entry = new h();
            entry.a = key;
            entry.b = a(assets, dataMap.a(key));
            proto.a[index++] = entry;
        }
        return proto;
    }

    public static j a(g proto) {
        j dataMap = new j();
        for (h entry : proto.a) {
            dataMap.a.put(entry.a, entry.b);
        }
        return dataMap;
    }
}
