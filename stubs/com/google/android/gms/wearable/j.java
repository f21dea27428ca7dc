// Stand-in for Play services' DataMap (obfuscated name com.google.android.gms.wearable.j): a(String, String) =
// putString, b(String) = getString, a(String) = get, field a = the entries, static a(byte[]) = fromByteArray;
// toByteArray() gives the bytes fromByteArray reads (how a test makes a saved look's DataMap bytes).
package com.google.android.gms.wearable;

import com.google.android.gms.d.g.e;
import com.google.android.gms.d.g.t;

import java.util.ArrayList;
import java.util.HashMap;

public class j {
    public final HashMap<String, Object> a = new HashMap<>();

    public static j a(byte[] bytes) {
        return e.a(t.a(bytes));
    }

    public byte[] toByteArray() {
        return t.a(e.b(this, new ArrayList<Asset>()));
    }

    public void a(String key, String value) {
        a.put(key, value);
    }

    public String b(String key) {
        Object value = a.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Object a(String key) {
        return a.get(key);
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
