/*
 * Token response from either OAuth exchange, which Gson maps from access_token and expires_in.
 */
package com.solrerio.wearables.common.api.model;

import com.google.gson.annotations.SerializedName;

public class AccessToken {
    @SerializedName("access_token")
    private String accessToken;

    /**
     * Lifetime in seconds as the server sends it; it stays 0 if the response has no expires_in.
     */
    @SerializedName("expires_in")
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
