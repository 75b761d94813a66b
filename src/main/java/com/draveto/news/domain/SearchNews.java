/*
 * Parcelable search result with five string fields, filled by Gson from the search response or by
 * CREATOR from a parcel. writeToParcel writes title, desc, url, datetime and imgUrl in that order,
 * and createFromParcel passes five reads to the constructor in the same order.
 */
package com.draveto.news.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One search result; imgUrl is empty when it has no image.
 */
public class SearchNews implements Parcelable {

    private String title;
    private String desc;
    private String url;
    private String datetime;
    private String imgUrl;

    public SearchNews(String title, String desc, String url, String datetime, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.datetime = datetime;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(datetime);
        dest.writeString(imgUrl);
    }

    public static final Creator<SearchNews> CREATOR = new Creator<SearchNews>() {
        @Override
        public SearchNews createFromParcel(Parcel in) {
            // Every field is a String, so a mismatch between this order and the writes would not
            // fail but would silently swap values; left-to-right evaluation keeps them aligned.
            return new SearchNews(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SearchNews[] newArray(int size) {
            return new SearchNews[size];
        }
    };
}
