/*
 * A Parcelable holding one image size: url, width and height. Unlike FacebookImage, the parcel
 * order starts with the url, and the Parcel constructor and writeToParcel must keep that same
 * order. Only the url has a getter; width and height appear only in toString.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One size of a media item: the address of the picture file and its pixel size.
 */
public class InstagramImage implements Parcelable {
    public static final Creator<InstagramImage> CREATOR = new Creator<InstagramImage>() {
        @Override
        public InstagramImage createFromParcel(Parcel in) {
            return new InstagramImage(in);
        }

        @Override
        public InstagramImage[] newArray(int size) {
            return new InstagramImage[size];
        }
    };
    private String url;
    private int width;
    private int height;

    /**
     * Reads url, then width, then height, matching writeToParcel.
     */
    protected InstagramImage(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return width + "x" + height + " " + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
