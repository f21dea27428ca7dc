/*
 * Holds the next-page link and cuts the cursor out of it.
 */
package com.solrerio.wearables.common.api.facebook.model;

public class FacebookPagination {
    private String next;

    public String getAfter() {
        // Returns everything after the last "after=", so ".../uploaded?after=abc" gives "abc".
        return next != null ? next.substring(next.lastIndexOf("after=") + 6) : null;
    }

    public String getNext() {
        return next;
    }

    @Override
    public String toString() {
        return next;
    }
}
