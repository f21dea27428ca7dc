/*
 * Parcelable pair of images for display, given either as thumbnail and standard URLs or as
 * thumbnail and standard drawable resource ids. Each constructor sets one pair and leaves the
 * other null or 0, and toString treats a positive thumbnailResId as the mark of the resource form.
 */
package com.solrerio.wearables.common.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoUrls implements Parcelable {
    public static final Creator<PhotoUrls> CREATOR = new Creator<PhotoUrls>() {
        @Override
        public PhotoUrls createFromParcel(Parcel in) {
            return new PhotoUrls(in);
        }

        @Override
        public PhotoUrls[] newArray(int size) {
            return new PhotoUrls[size];
        }
    };

    private String thumbnailURL;
    private String standardURL;
    /**
     * Zero means no resource, since both this class and InstagramImages test thumbnail ids with >
     * 0.
     */
    private int thumbnailResId;
    private int standardResId;


    public PhotoUrls(String thumbnailURL, String standardURL) {
        this.thumbnailURL = thumbnailURL;
        this.standardURL = standardURL;
    }

    public PhotoUrls(int thumbnailResId, int standardResId) {
        this.thumbnailResId = thumbnailResId;
        this.standardResId = standardResId;
    }

    /**
     * Must read the four fields in the order writeToParcel writes them: two strings, then two
     * ints.
     */
    protected PhotoUrls(Parcel in) {
        thumbnailURL = in.readString();
        standardURL = in.readString();
        thumbnailResId = in.readInt();
        standardResId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStandardResId() {
        return standardResId;
    }

    public String getStandardURL() {
        return standardURL;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The resource form prints both ids, as "thumbnailResId: 5, standardResId: 7". The URL
        // form ends with a newline.
        if (thumbnailResId > 0) {
            result.append("thumbnailResId: ").append(thumbnailResId).append(", standardResId: ").append(standardResId);

        } else {
            // only the part of each url after the last "&oe=" is shown, or the whole url if it has none
            result.append("thumbnailURL: ").append(afterMarker(thumbnailURL))
                  .append(", standardURL: ").append(afterMarker(standardURL))
                  .append('\n');
        }
        return result.toString();
    }

    /**
     * Takes the text after the last "&oe=" by skipping its four characters, so "a?b=1&oe=ff" gives
     * "ff", and "a?b=1" is returned whole.
     */
    private static String afterMarker(String url) {
        int index = url.lastIndexOf("&oe=");
        return index < 0 ? url : url.substring(index + 4);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailURL);
        dest.writeString(standardURL);
        dest.writeInt(thumbnailResId);
        dest.writeInt(standardResId);
    }
}
