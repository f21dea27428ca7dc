// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid.FirebaseInstanceId) as its callers use it:
// static a() = getInstance, d() = the stored token record (c_2) or null, field c = app metadata (c.b() = app
// version), b() = startSync, a(String) = enqueue a topic operation ("S!topic" subscribe, "U!topic" unsubscribe).
// It stands for Firebase's servers, which can't be reached: no token is ever issued, so d() answers null, and a topic
// operation is only checked.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public final Metadata c = new Metadata();

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public c_2 d() {
        return null;
    }

    public void b() {
        // Fetching a token needs Firebase's servers; there are none here, so the token stays absent.
    }

    public void a(String operation) {
        if (!operation.startsWith("S!") && !operation.startsWith("U!")) {
            throw new IllegalArgumentException("Unknown topic operation: " + operation);
        }
    }

    public static final class Metadata {
        /** The app version a token is made for; no token is made here, so there is none to tell. */
        public String b() {
            return "";
        }
    }
}
