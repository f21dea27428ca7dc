// Stand-in for Play services' MessageApi (com.google.android.gms.wearable.MessageApi), Wearable.c:
// a(client, nodeId, path, data) = sendMessage. A message to a connected node (given to p) is kept in sent(), in
// place of the node receiving it; otherwise the status is 4000 TARGET_NODE_NOT_CONNECTED (17 if the client is not
// connected).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

import java.util.ArrayList;
import java.util.List;

public class MessageApi {
    private final List<Sent> sent = new ArrayList<>();

    MessageApi() {
    }

    public g<Status> a(f client, String nodeId, String path, byte[] data) {
        if (!client.d()) {
            return new g<>(new Status(Status.API_NOT_CONNECTED));
        }
        for (m node : p.connectedNodes()) {
            if (node.a().equals(nodeId)) {
                synchronized (sent) {
                    sent.add(new Sent(nodeId, path, data));
                }
                return new g<>(new Status(0));
            }
        }
        return new g<>(new Status(4000, "TARGET_NODE_NOT_CONNECTED"));
    }

    /** The messages sent so far, oldest first. */
    public List<Sent> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public static final class Sent {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        Sent(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }
}
