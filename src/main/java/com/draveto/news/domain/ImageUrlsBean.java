/*
 * Image entry stored by Realm inside a news item's image list and parcelled along with it.
 * writeToParcel writes height, width and url as two ints and a string, and CREATOR reads them back
 * in that order through the three-argument constructor. Realm uses the empty constructor.
 */
package com.draveto.news.domain;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One image of a news item.
 */
public class ImageUrlsBean extends RealmObject implements Parcelable {

    private int height;
    private int width;
    private String url;

    public ImageUrlsBean() {
    }

    public ImageUrlsBean(int height, int width, String url) {
        this.height = height;
        this.width = width;
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeString(url);
    }

    public static final Creator<ImageUrlsBean> CREATOR = new Creator<ImageUrlsBean>() {
        @Override
        public ImageUrlsBean createFromParcel(Parcel in) {
            // Height is read before width, as they are written. Swapping either side would
            // transpose the image size without any error.
            return new ImageUrlsBean(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public ImageUrlsBean[] newArray(int size) {
            return new ImageUrlsBean[size];
        }
    };
}
