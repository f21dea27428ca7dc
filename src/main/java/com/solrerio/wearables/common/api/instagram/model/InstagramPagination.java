/*
 * Gson target for the page cursor. Its next_max_id is the max_id for the next recent-media
 * request.
 */
package com.solrerio.wearables.common.api.instagram.model;

import com.google.gson.annotations.SerializedName;

public class InstagramPagination {
    @SerializedName("next_max_id")
    private String nextMaxId;

    public String getNextMaxId() {
        return nextMaxId;
    }

    @Override
    public String toString(){
        return nextMaxId;
    }
}
