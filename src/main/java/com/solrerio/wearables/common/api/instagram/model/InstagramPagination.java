package com.solrerio.wearables.common.api.instagram.model;

import com.google.a.a.c_2;

public class InstagramPagination {
    @c_2(a = "next_max_id")
    private String nextMaxId;

    /**
     * Null when there is no further page.
     */
    public String getNextMaxId() {
        return nextMaxId;
    }

    @Override
    public String toString(){
        return nextMaxId;
    }
}
