// Stand-in for Play services' CapabilityInfo (obfuscated name com.google.android.gms.wearable.c_2): b() = the nodes.
package com.google.android.gms.wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Play services' CapabilityInfo is an interface, not a class.
 */
public class c_2 {
    private final String name;
    private final Set<m> nodes;

    c_2(String name, Set<m> nodes) {
        this.name = name;
        this.nodes = Collections.unmodifiableSet(new HashSet<>(nodes));
    }

    public Set<m> b() {
        return nodes;
    }

    @Override
    public String toString() {
        return "CapabilityInfo{" + name + ", " + nodes + "}";
    }
}
