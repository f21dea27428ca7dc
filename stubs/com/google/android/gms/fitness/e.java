// Stand-in for Play services' GoalsApi (obfuscated name com.google.android.gms.fitness.e): a(client, GoalsReadRequest)
// = readCurrentGoals. Google Fit's servers can't be had, so no goal is set: the list is empty.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.fitness.b.b_2;
import com.google.android.gms.fitness.data.d;

import java.util.ArrayList;
import java.util.List;

public final class e {
    e() {
    }

    public g<b_2> a(f client, com.google.android.gms.fitness.a.a_2 request) {
        List<d> goals = new ArrayList<>();
        if (!client.d()) {
            return new g<>(new b_2(new Status(Status.API_NOT_CONNECTED), goals));
        }
        return new g<>(new b_2(new Status(0), goals));
    }
}
