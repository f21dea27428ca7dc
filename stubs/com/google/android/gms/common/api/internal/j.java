// Stand-in for Play services' ListenerHolders (obfuscated name com.google.android.gms.common.api.internal.j):
// a(L, Looper, String) = createListenerHolder, a(L, String) = createListenerKey.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

import com.google.android.gms.common.internal.af;

public final class j {
    private j() {
    }

    public static <L> i<L> a(L listener, Looper looper, String listenerType) {
        af.a(listener, "Listener must not be null");
        af.a(looper, "Looper must not be null");
        af.a(listenerType, "Listener type must not be null");
        return new i<>(looper, listener, listenerType);
    }

    public static <L> i.a_2<L> a(L listener, String listenerType) {
        af.a(listener, "Listener must not be null");
        af.a(listenerType, "Listener type must not be null");
        return new i.a_2<>(listener, listenerType);
    }
}
