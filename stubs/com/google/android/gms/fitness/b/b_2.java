// Stand-in for Play services' GoalsResult (obfuscated name com.google.android.gms.fitness.b.b_2):
// field a = the goals, field b = Status.
package com.google.android.gms.fitness.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;
import com.google.android.gms.fitness.data.d;

import java.util.List;

public final class b_2 implements j {
    public final List<d> a;
    public final Status b;

    public b_2(Status status, List<d> goals) {
        this.b = status;
        this.a = goals;
    }

    @Override
    public Status getStatus() {
        return b;
    }
}
