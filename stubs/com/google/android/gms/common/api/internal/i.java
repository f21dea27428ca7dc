// Stand-in for Play services' ListenerHolder (obfuscated name com.google.android.gms.common.api.internal.i): a
// listener's key (field b, type i.a_2 = ListenerKey) and the looper it is to be called on.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class i<L> {
    public final a_2<L> b;
    final Looper looper;

    i(Looper looper, L listener, String listenerType) {
        this.looper = looper;
        this.b = new a_2<>(listener, listenerType);
    }

    public static final class a_2<L> {
        private final L listener;
        private final String type;

        a_2(L listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof a_2 && ((a_2<?>) o).listener == listener && ((a_2<?>) o).type.equals(type);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + type.hashCode();
        }
    }
}
