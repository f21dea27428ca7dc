// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid.FirebaseInstanceId) as its callers use it:
// static a() = getInstance, d() = the stored token record (c_2) or null, field c = app metadata (c.b() = app
// version), b() = startSync, a(String) = enqueue a topic operation ("S!topic" subscribe, "U!topic" unsubscribe).
// It stands for Firebase's servers, which can't be reached: no token is ever issued, so d() answers null; the topic
// operations are recorded (FirebaseMessaging, messaging.a_2, reads them for a test).
package com.google.firebase.iid;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    public final Metadata c = new Metadata();
    private c_2 token;
    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized c_2 d() {
        return token;
    }

    public void b() {
        // Fetching a token needs Firebase's servers; there are none here, so the token stays absent.
    }

    public synchronized void a(String operation) {
        String topic = operation.substring(2);
        if (operation.startsWith("S!")) {
            topics.add(topic);
        } else if (operation.startsWith("U!")) {
            topics.remove(topic);
        } else {
            throw new IllegalArgumentException("Unknown topic operation: " + operation);
        }
    }

    /** The topics subscribed to so far. */
    public synchronized Set<String> getTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }

    public static final class Metadata {
        /** The app version a token is made for; no token is made here, so there is none to tell. */
        public String b() {
            return "";
        }
    }
}
