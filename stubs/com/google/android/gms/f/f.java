// Stand-in for Play services' Task (obfuscated name com.google.android.gms.f.f): b() = isSuccessful. The stand-in
// clients answer at once, so a task is complete, with its result, when made.
package com.google.android.gms.f;

public final class f<T> {
    final T result;

    public f(T result) {
        this.result = result;
    }

    public boolean b() {
        return true;
    }
}
