// Stand-in for Play services' Node (obfuscated name com.google.android.gms.wearable.m): a() = id, b() = display
// name, c() = isNearby.
package com.google.android.gms.wearable;

public class m {
    private final String id;
    private final String displayName;
    private final boolean nearby;

    public m(String id, String displayName, boolean nearby) {
        this.id = id;
        this.displayName = displayName;
        this.nearby = nearby;
    }

    public String a() {
        return id;
    }

    public String b() {
        return displayName;
    }

    public boolean c() {
        return nearby;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m && ((m) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Node{" + displayName + ", id=" + id + ", nearby=" + nearby + "}";
    }
}
