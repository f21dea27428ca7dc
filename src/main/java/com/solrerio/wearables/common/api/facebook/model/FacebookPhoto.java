package com.solrerio.wearables.common.api.facebook.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of FacebookApi.postPhoto: the new photo's id and the id of the post that shows it.
 */
public class FacebookPhoto {
    private String id;

    @SerializedName("post_id")
    private String postId;
}
