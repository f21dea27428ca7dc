// Stand-in for Firebase's RemoteMessage (obfuscated name com.google.firebase.messaging.c_2): field a = the message
// Bundle as Firebase hands it over, field b = its data map (null until a reader fills it). A test makes one from a
// Bundle of the message's data fields.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class c_2 {
    public final Bundle a;
    public Map<String, String> b;

    public c_2(Bundle bundle) {
        this.a = bundle;
    }
}
