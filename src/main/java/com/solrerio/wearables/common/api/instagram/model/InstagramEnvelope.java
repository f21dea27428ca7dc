/*
 * Gson-filled wrapper for one page of Instagram media, holding the items, the next-page cursor and
 * the status meta block.
 */
package com.solrerio.wearables.common.api.instagram.model;

import com.solrerio.wearables.common.api.model.Meta;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

public class InstagramEnvelope {
    private List<InstagramData> data;
    private InstagramPagination pagination;
    private Meta meta;

    public List<InstagramData> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Returns the field as parsed, with no empty default, so it can be null.
     */
    public InstagramPagination getPagination() {
        return pagination;
    }

    /**
     * Converts the items in list order, so index i of the result matches data.get(i).
     */
    public List<PhotoUrls> toPhotoUrls(){
        List<PhotoUrls> photoUrlsList = new ArrayList<>();
        for(int i = 0; i< data.size(); i++){
            photoUrlsList.add(data.get(i).toPhotoUrls());
        }
        return photoUrlsList;
    }

    @Override
    public String toString() {
        return "meta: " + meta + ", data: " + data + ", pagination: " + pagination;
    }
}
