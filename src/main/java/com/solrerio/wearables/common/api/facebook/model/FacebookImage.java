/*
 * A Parcelable holding one photo size: width, height and source string. writeToParcel and the
 * Parcel constructor use the same order, width then height then source, and CREATOR rebuilds
 * instances from that stream. The fields are assigned only in that constructor.
 */
package com.solrerio.wearables.common.api.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One size of a photo: its pixel size and the address of the picture file.
 */
public class FacebookImage implements Parcelable {
    public static final Creator<FacebookImage> CREATOR = new Creator<FacebookImage>() {
        @Override
        public FacebookImage createFromParcel(Parcel in) {
            return new FacebookImage(in);
        }

        @Override
        public FacebookImage[] newArray(int size) {
            return new FacebookImage[size];
        }
    };
    private int width;
    private int height;
    private String source;

    /**
     * Reads must follow the write order exactly; swapping the two ints would exchange width and
     * height.
     */
    protected FacebookImage(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        source = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // For example, a 720 by 480 image prints as 720x480, a space, then the source.
        return width + "x" + height + " " + source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(source);
    }
}
