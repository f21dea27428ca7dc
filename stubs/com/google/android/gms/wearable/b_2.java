// Stand-in for Play services' CapabilityClient (obfuscated name com.google.android.gms.wearable.b_2), got through
// Wearable (p): a(String) = getCapability (reachable nodes), a(listener, Uri) = addListener (changes of the
// capabilities whose "wear://*/<name>" starts with the Uri), a(listener) = removeListener. b_2.a_2 =
// OnCapabilityChangedListener. With no nodes on this host (see p), no capability has a node and none changes, so a
// listener is never called and is not kept.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.f.f;

public class b_2 {
    public interface a_2 {
        void onCapabilityChanged(c_2 capabilityInfo);
    }

    b_2() {
    }

    public f<c_2> a(String capability) {
        return new f<>(new c_2(capability, p.capabilityNodes(capability)));
    }

    public f<Void> a(a_2 listener, Uri uri) {
        return new f<>((Void) null);
    }

    public f<Boolean> a(a_2 listener) {
        return new f<>(Boolean.TRUE);
    }
}
