/*
 * Parcelable Facebook photo item that holds an id and a list of image sizes, and reduces that list
 * to one PhotoUrls pair. Only the image list goes into a Parcel, as a single value read back by
 * the Parcel constructor.
 */
package com.solrerio.wearables.common.api.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.common.Constants;
import com.solrerio.wearables.common.api.instagram.model.InstagramImages;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.List;

public class FacebookData implements Parcelable {
    public static final Creator<FacebookData> CREATOR = new Creator<FacebookData>() {
        @Override
        public FacebookData createFromParcel(Parcel in) {
            return new FacebookData(in);
        }

        @Override
        public FacebookData[] newArray(int size) {
            return new FacebookData[size];
        }
    };
    private String id;
    private List<FacebookImage> images;

    protected FacebookData(Parcel in) {
        images = (List<FacebookImage>) in.readValue(InstagramImages.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<FacebookImage> getImage() {
        return images;
    }

    /**
     * Keeps the last index whose width and height are both over 80 as the thumbnail, and the last
     * whose sides both exceed the screen constants as the standard image; without a match either
     * index stays 0. For 1080x1920, 130x130 and 60x60 on a 480x800 screen, the thumbnail is index
     * 1 and the standard is index 0. An empty list makes get(0) throw.
     */
    public PhotoUrls toPhotoUrls() {
        int thumnailIndex = 0;
        int standardIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getWidth() > 80 && images.get(i).getHeight() > 80)
                thumnailIndex = i;

            if (images.get(i).getWidth() > Constants.SCREEN_WIDTH && images.get(i).getHeight() > Constants.SCREEN_HEIGHT)
                standardIndex = i;
        }

        return new PhotoUrls(images.get(thumnailIndex).getSource(), images.get(standardIndex).getSource());
    }

    @Override
    public String toString() {
        return "id: " + id + ", images: " + images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(images);
    }
}
