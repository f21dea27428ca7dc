/*
 * Gson-filled wrapper for one page of Facebook photos, holding the items, the paging link and a
 * meta block. Callers turn the items into PhotoUrls with toPhotoUrlsList and fetch the next page
 * with the cursor from getPaging.
 */
package com.solrerio.wearables.common.api.facebook.model;

import com.solrerio.wearables.common.api.model.Meta;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

public class FacebookEnvelope {
    private List<FacebookData> data;
    private FacebookPagination paging;
    private Meta meta;

    public List<FacebookData> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public FacebookPagination getPaging() {
        // A missing paging block becomes an empty FacebookPagination, so getAfter() returns null
        // and callers need no null check.
        if (paging == null) {
            return new FacebookPagination();
        }
        return paging;
    }

    /**
     * Keeps list order, one PhotoUrls per item.
     */
    public List<PhotoUrls> toPhotoUrlsList() {
        List<PhotoUrls> photoUrlsList = new ArrayList<>();
        for (FacebookData FacebookData : data) {
            photoUrlsList.add(FacebookData.toPhotoUrls());
        }
        return photoUrlsList;
    }

    @Override
    public String toString() {
        return "meta: " + meta + ", data: " + data + ", paging: " + paging;
    }
}
