// Stand-in for Play services' Preconditions (obfuscated name com.google.android.gms.common.internal.af):
// a(Object, Object) checkNotNull, a(boolean, Object) / a(boolean, String, Object...) checkArgument,
// b(boolean, Object) checkState.
package com.google.android.gms.common.internal;

public final class af {
    private af() {
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void a(boolean expression, String errorMessage, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessage, args));
        }
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
