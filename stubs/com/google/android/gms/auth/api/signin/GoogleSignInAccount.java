// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin.GoogleSignInAccount):
// a() = the default account ("<<default account>>").
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String name;

    private GoogleSignInAccount(String name) {
        this.name = name;
    }

    public static GoogleSignInAccount a() {
        return new GoogleSignInAccount("<<default account>>");
    }

    @Override
    public String toString() {
        return name;
    }
}
