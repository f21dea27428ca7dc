// Stand-in for Play services' Tasks (obfuscated name com.google.android.gms.f.i): a(task) = await, the task's result.
package com.google.android.gms.f;

import java.util.concurrent.ExecutionException;

public final class i {
    private i() {
    }

    public static <T> T a(f<T> task) throws ExecutionException, InterruptedException {
        if (task == null) {
            throw new IllegalArgumentException("Task must not be null");
        }
        return task.result;
    }
}
