// Stand-in for Play services' unregister-listener method of SensorsClient (obfuscated name
// com.google.android.gms.fitness.m): the listener key.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.internal.i;

public final class m {
    final i.a_2<?> key;

    public m(i.a_2<?> key, i<?> holder) {
        this.key = key;
    }
}
