// Stand-in for Play services' Wearable (obfuscated name com.google.android.gms.wearable.p): a(Context) =
// getCapabilityClient (b_2), b(Context) = getNodeClient, c = MessageApi, f = Wearable.API.
// It stands for the watch's data layer. Test setters: p.setConnectedNodes(List<m>) gives the connected nodes;
// p.setCapabilityNodes(String capability, Set<m>) the nodes that have a capability, and tells the capability
// listeners of the change on the main looper. Without them there are no nodes.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class p {
    public static final com.google.android.gms.common.api.a_2<Object> f =
            new com.google.android.gms.common.api.a_2<>("Wearable.API");
    public static final MessageApi c = new MessageApi();

    private static final List<m> connectedNodes = new ArrayList<>();
    private static final Map<String, Set<m>> capabilities = new HashMap<>();
    private static final Map<b_2.a_2, String> listeners = new LinkedHashMap<>();

    private p() {
    }

    public static b_2 a(Context context) {
        return new b_2();
    }

    public static NodeClient b(Context context) {
        return new NodeClient();
    }

    public static synchronized void setConnectedNodes(List<m> nodes) {
        connectedNodes.clear();
        if (nodes != null) {
            connectedNodes.addAll(nodes);
        }
    }

    public static void setCapabilityNodes(final String capability, Set<m> nodes) {
        final c_2 info;
        final List<b_2.a_2> toTell = new ArrayList<>();
        synchronized (p.class) {
            capabilities.put(capability, nodes == null ? new HashSet<m>() : new HashSet<>(nodes));
            info = new c_2(capability, capabilities.get(capability));
            for (Map.Entry<b_2.a_2, String> entry : listeners.entrySet()) {
                if (("wear://*/" + capability).startsWith(entry.getValue())) {
                    toTell.add(entry.getKey());
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (b_2.a_2 listener : toTell) {
                    synchronized (p.class) {
                        if (!listeners.containsKey(listener)) {
                            continue;
                        }
                    }
                    listener.onCapabilityChanged(info);
                }
            }
        });
    }

    static synchronized List<m> connectedNodes() {
        return new ArrayList<>(connectedNodes);
    }

    static synchronized Set<m> capabilityNodes(String capability) {
        Set<m> nodes = capabilities.get(capability);
        return nodes == null ? Collections.<m>emptySet() : nodes;
    }

    static synchronized void addCapabilityListener(b_2.a_2 listener, Uri uri) {
        listeners.put(listener, uri.toString());
    }

    static synchronized boolean removeCapabilityListener(b_2.a_2 listener) {
        return listeners.remove(listener) != null;
    }
}
