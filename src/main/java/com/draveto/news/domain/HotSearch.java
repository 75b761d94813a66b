/*
 * Parcelable holder of one hot search title, so a list of them can be put in a Bundle. The single
 * string is its whole parcel form.
 */
package com.draveto.news.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One title of a hot search list.
 */
public class HotSearch implements Parcelable {

    private String title;

    public HotSearch(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    public static final Creator<HotSearch> CREATOR = new Creator<HotSearch>() {
        @Override
        public HotSearch createFromParcel(Parcel in) {
            // A null title survives the round trip, since Parcel writes and reads null strings.
            return new HotSearch(in.readString());
        }

        @Override
        public HotSearch[] newArray(int size) {
            return new HotSearch[size];
        }
    };
}
