/*
 * Parcelable Instagram media item that pairs an id with its InstagramImages, which does the
 * PhotoUrls conversion. Items come either from Gson or from local drawables through the
 * resource-id constructor.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.common.api.model.PhotoUrls;

public class InstagramData implements Parcelable {
    public static final Creator<InstagramData> CREATOR = new Creator<InstagramData>() {
        @Override
        public InstagramData createFromParcel(Parcel in) {
            return new InstagramData(in);
        }

        @Override
        public InstagramData[] newArray(int size) {
            return new InstagramData[size];
        }
    };
    private String id;
    private InstagramImages images;

    /**
     * Reads in the same order writeToParcel writes: the id string first, then the images value.
     */
    protected InstagramData(Parcel in) {
        id = in.readString();
        images = (InstagramImages) in.readValue(InstagramImages.class.getClassLoader());
    }

    /**
     * Builds an item backed by two drawable resource ids instead of remote images. A positive
     * thumbnail id makes toPhotoUrls return the resource pair rather than URLs.
     */
    public InstagramData(String id, int thumnailResId, int standardResId){
        this.id = id;
        this.images = new InstagramImages(thumnailResId, standardResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public InstagramImages getImages() {
        return images;
    }

    public PhotoUrls toPhotoUrls(){
        return images.toPhotoUrls();
    }

    @Override
    public String toString() {
        return "id: " + id + ", images: " + images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(images);
    }
}
