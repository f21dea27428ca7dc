// Stand-in for Play services' ResultCallbacks (obfuscated name com.google.android.gms.common.api.l): a ResultCallback
// (k) that sends a successful result to onSuccess and any other to onFailure with its Status.
package com.google.android.gms.common.api;

public abstract class l<R extends j> implements k<R> {
    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        if (status.b()) {
            onSuccess(result);
        } else {
            onFailure(status);
        }
    }

    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);
}
