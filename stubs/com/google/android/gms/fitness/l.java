// Stand-in for Play services' register-listener method of SensorsClient (obfuscated name
// com.google.android.gms.fitness.l): the listener holder and the SensorRequest.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.internal.i;
import com.google.android.gms.fitness.a.c_2;

public final class l {
    final i<?> holder;
    final c_2 request;

    public l(i<?> holder, i<?> sameHolder, c_2 request) {
        this.holder = holder;
        this.request = request;
    }
}
