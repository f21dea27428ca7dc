// Stand-in for Firebase's FirebaseMessaging (obfuscated name com.google.firebase.messaging.a_2): static a() =
// getInstance, static field a = the topic-name pattern, field b = the FirebaseInstanceId that takes the topic
// operations ("S!" + topic subscribes).
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Pattern;

public class a_2 {
    public static final Pattern a = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static a_2 instance;

    public final FirebaseInstanceId b;

    private a_2(FirebaseInstanceId instanceId) {
        this.b = instanceId;
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2(FirebaseInstanceId.a());
        }
        return instance;
    }
}
