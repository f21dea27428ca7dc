/*
 * Holds an Instagram item's image variants as Gson parses them, or two drawable resource ids for
 * items built locally, and toPhotoUrls picks between the two sources. The Parcel carries all five
 * fields, so either kind survives being passed between components.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.google.gson.annotations.SerializedName;

public class InstagramImages implements Parcelable {
    public static final Creator<InstagramImages> CREATOR = new Creator<InstagramImages>() {
        @Override
        public InstagramImages createFromParcel(Parcel in) {
            return new InstagramImages(in);
        }

        @Override
        public InstagramImages[] newArray(int size) {
            return new InstagramImages[size];
        }
    };

    /**
     * Only the int constructor sets these resource ids; they stay 0 on parsed items, and
     * toPhotoUrls tests for that.
     */
    private int thumbnailDrawable;
    private int standardResDrawable;

    @SerializedName("low_resolution")
    private InstagramImage lowResImage;

    private InstagramImage thumbnail;

    @SerializedName("standard_resolution")
    private InstagramImage standardImage;

    public InstagramImages(int res1, int res2) {
        thumbnailDrawable = res1;
        standardResDrawable = res2;
    }

    /**
     * The field order here must match writeToParcel exactly: three image values, then the two
     * ints.
     */
    protected InstagramImages(Parcel in) {
        lowResImage = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());
        thumbnail = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());
        standardImage = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());
        thumbnailDrawable = in.readInt();
        standardResDrawable = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public InstagramImage getLowResImage() {
        return lowResImage;
    }

    public InstagramImage getStandardImage() {
        return standardImage;
    }

    public int getStandardResource() {
        return standardResDrawable;
    }

    public InstagramImage getThumbnail() {
        return thumbnail;
    }

    public int getThumbnailResource() {
        return thumbnailDrawable;
    }

    /**
     * A positive thumbnail id selects the resource pair. Otherwise the URLs of the thumbnail and
     * standard_resolution variants are used, and the low-resolution variant is ignored. For
     * InstagramImages(5, 7) the result holds ids 5 and 7.
     */
    public PhotoUrls toPhotoUrls() {
        if (thumbnailDrawable > 0) {
            return new PhotoUrls(thumbnailDrawable, standardResDrawable);

        } else {
            return new PhotoUrls(thumbnail.getUrl(), standardImage.getUrl());
        }
    }

    @Override
    public String toString() {
        return "thumbnail: " + thumbnail + ", standard: " + standardImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lowResImage);
        dest.writeValue(thumbnail);
        dest.writeValue(standardImage);
        dest.writeInt(thumbnailDrawable);
        dest.writeInt(standardResDrawable);
    }
}
