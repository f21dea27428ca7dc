// Stand-in for Play services' ClientSettings (obfuscated name com.google.android.gms.common.internal.i); only its
// OptionalApiSettings (i.b_2), the scopes an optional API asks for.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public final class i {
    private i() {
    }

    public static final class b_2 {
        public final Set<Scope> a;

        public b_2(Set<Scope> scopes) {
            a = Collections.unmodifiableSet(af.a(scopes, "Scopes must not be null"));
        }
    }
}
