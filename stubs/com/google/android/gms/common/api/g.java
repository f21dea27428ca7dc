// Stand-in for Play services' PendingResult (obfuscated name com.google.android.gms.common.api.g). The stand-in APIs
// answer at once, so the result is known when this is made: a(k) (setResultCallback) delivers it on the main looper,
// a(long, TimeUnit) (await) returns it.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class g<R extends j> {
    private final R result;

    public g(R result) {
        this.result = result;
    }

    public void a(final k<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    public R a(long time, TimeUnit unit) {
        return result;
    }
}
