// Stand-in for Play services' GoalsApi (obfuscated name com.google.android.gms.fitness.e): a(client, GoalsReadRequest)
// = readCurrentGoals. The goal comes from Fitness' (c_2) test setter setStepGoal; without it the list is empty.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.fitness.b.b_2;
import com.google.android.gms.fitness.data.DataType;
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
        Integer goal = c_2.stepGoal;
        if (goal != null && request.a.contains(DataType.a)) {
            goals.add(new d(new d.MetricObjective(DataType.a.ai, goal)));
        }
        return new g<>(new b_2(new Status(0), goals));
    }
}
