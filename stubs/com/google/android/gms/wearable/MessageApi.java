// Stand-in for Play services' MessageApi (com.google.android.gms.wearable.MessageApi), Wearable.c:
// a(client, nodeId, path, data) = sendMessage. No node is connected on this host (see p), so the status is 4000
// TARGET_NODE_NOT_CONNECTED (17 if the client is not connected).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

public class MessageApi {
    MessageApi() {
    }

    public g<Status> a(f client, String nodeId, String path, byte[] data) {
        if (!client.d()) {
            return new g<>(new Status(Status.API_NOT_CONNECTED));
        }
        return new g<>(new Status(4000, "TARGET_NODE_NOT_CONNECTED"));
    }
}
