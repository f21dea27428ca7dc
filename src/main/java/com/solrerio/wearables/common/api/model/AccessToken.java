package com.solrerio.wearables.common.api.model;

import com.google.a.a.c_2;

/**
 * Access token returned by either getToken call.
 */
public class AccessToken {
    @c_2(a = "access_token")
    private String accessToken;

    /**
     * A relative lifetime in seconds, not a point in time.
     */
    @c_2(a = "expires_in")
    private int secondsTilExpiration;

    public String getAccessToken() {
        return accessToken;
    }

    public int getSecondsTilExpiration() {
        return secondsTilExpiration;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSecondsTilExpiration(int secondsTilExpiration) {
        this.secondsTilExpiration = secondsTilExpiration;
    }
}
