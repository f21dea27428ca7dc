// Stand-in for Play services' Wearable (obfuscated name com.google.android.gms.wearable.p): a(Context) =
// getCapabilityClient (b_2), b(Context) = getNodeClient, c = MessageApi, f = Wearable.API.
// It stands for the watch's data layer. No phone or other node is paired with this host, so there are no nodes.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class p {
    public static final com.google.android.gms.common.api.a_2<Object> f =
            new com.google.android.gms.common.api.a_2<>("Wearable.API");
    public static final MessageApi c = new MessageApi();

    private p() {
    }

    public static b_2 a(Context context) {
        return new b_2();
    }

    public static NodeClient b(Context context) {
        return new NodeClient();
    }

    static List<m> connectedNodes() {
        return new ArrayList<>();
    }

    static Set<m> capabilityNodes(String capability) {
        return Collections.<m>emptySet();
    }
}
