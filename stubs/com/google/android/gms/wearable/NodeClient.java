// Stand-in for Play services' NodeClient (com.google.android.gms.wearable.NodeClient), got through Wearable (p):
// a() = getConnectedNodes (none on this host, see p).
package com.google.android.gms.wearable;

import com.google.android.gms.f.f;

import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public f<List<m>> a() {
        return new f<>(p.connectedNodes());
    }
}
