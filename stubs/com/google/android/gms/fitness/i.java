// Stand-in for Play services' SensorsClient (obfuscated name com.google.android.gms.fitness.i): field c = its looper,
// a(register, unregister) = doRegisterEventListener, a(listenerKey) = doUnregisterEventListener. The stand-in has no
// fitness sensor behind it: a listener is registered and no data point comes.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.internal.i.a_2;

import java.util.HashSet;
import java.util.Set;

public final class i {
    public final Looper c;
    private final Set<a_2<?>> registered = new HashSet<>();

    i(Context context, GoogleSignInAccount account) {
        this.c = context.getMainLooper();
    }

    public synchronized com.google.android.gms.f.f<Void> a(l register, m unregister) {
        registered.add(unregister.key);
        return new com.google.android.gms.f.f<>((Void) null);
    }

    public synchronized com.google.android.gms.f.f<Boolean> a(a_2<?> listenerKey) {
        return new com.google.android.gms.f.f<>(registered.remove(listenerKey));
    }
}
