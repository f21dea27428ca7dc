// Stand-in for Play services' GoogleApiClient (obfuscated name com.google.android.gms.common.api.f) as its callers use
// it: d() isConnected, e() isConnecting, b() connect, c() disconnect, a(long, TimeUnit) blockingConnect,
// a(Api) getConnectionResult; f.a_2 = Builder, f.b_2 = ConnectionCallbacks, f.c_2 = OnConnectionFailedListener.
// It stands for the watch's Play services, which it does not need: a client connects at once (the callbacks come on
// the main looper), so the connection-failed listeners are never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.af;
import com.google.android.gms.common.internal.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class f {
    public interface b_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface c_2 {
        void onConnectionFailed(com.google.android.gms.common.b_2 result);
    }

    public static final class a_2 {
        /** Scopes (addScope). */
        public final Set<Scope> a = new HashSet<>();
        /** Optional API settings (addApiIfAvailable). */
        public final Map<com.google.android.gms.common.api.a_2<?>, i.b_2> b = new HashMap<>();
        /** The APIs and their options (addApi). */
        public final Map<com.google.android.gms.common.api.a_2<?>, Object> c = new HashMap<>();

        private final Context context;
        private final List<b_2> connectionCallbacks = new ArrayList<>();

        public a_2(Context context) {
            this.context = af.a(context, "Context must not be null");
        }

        public a_2 a(b_2 callbacks) {
            connectionCallbacks.add(af.a(callbacks, "Listener must not be null"));
            return this;
        }

        public a_2 a(c_2 listener) {
            af.a(listener, "Listener must not be null");
            return this;
        }

        public a_2 a(com.google.android.gms.common.api.a_2<?> api) {
            c.put(af.a(api, "Api must not be null"), null);
            return this;
        }

        /** The account to connect as; the stand-in serves every account alike. */
        public a_2 a(String accountName) {
            return this;
        }

        public f a() {
            af.a(!c.isEmpty(), "must call addApi() to add at least one API");
            return new f(this);
        }
    }

    private final Context context;
    private final Set<com.google.android.gms.common.api.a_2<?>> apis;
    private final List<b_2> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private f(a_2 builder) {
        context = builder.context;
        apis = new HashSet<>(builder.c.keySet());
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
    }

    public Context getContext() {
        return context;
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return false;
    }

    public void b() {
        connect();
    }

    public void c() {
        connected = false;
    }

    public com.google.android.gms.common.b_2 a(long timeout, TimeUnit unit) {
        return connect();
    }

    public com.google.android.gms.common.b_2 a(com.google.android.gms.common.api.a_2<?> api) {
        af.a(apis.contains(api), api + " was never registered with GoogleApiClient");
        af.b(connected, "Cannot invoke getConnectionResult unless GoogleApiClient is connected");
        return new com.google.android.gms.common.b_2(0);
    }

    private synchronized com.google.android.gms.common.b_2 connect() {
        if (!connected) {
            connected = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (b_2 callbacks : connectionCallbacks) {
                        callbacks.onConnected(null);
                    }
                }
            });
        }
        return new com.google.android.gms.common.b_2(0);
    }
}
