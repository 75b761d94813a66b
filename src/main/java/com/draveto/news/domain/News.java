/*
 * Realm-stored news row that is also passed between screens as a Parcelable. writeToParcel writes
 * the ten fields in a fixed order, including the image list through ImageUrlsBean's own parcel
 * code. CREATOR rebuilds a new, unmanaged News by reading them back in that same order straight
 * into the fields, because source, channelName and id have no setter to read into. The favourite
 * and history flags are independent, so one row can carry both.
 */
package com.draveto.news.domain;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A news item of a channel or region list; also the stored favourite and history row, keyed by
 * its link.
 */
public class News extends RealmObject implements Parcelable {

    /**
     * Primary key: at most one stored row exists per link.
     */
    @PrimaryKey
    private String link;
    private String title;
    private String desc;
    private String pubDate;
    private String source;
    private String channelName;
    /**
     * Starts as an empty list rather than null because createFromParcel fills this same list in
     * place with readTypedList.
     */
    private RealmList<ImageUrlsBean> imageUrls = new RealmList<>();
    private long id;
    private boolean isFavorite;
    private boolean isHistory;

    public News() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSource() {
        return source;
    }

    public String getChannelName() {
        return channelName;
    }

    public RealmList<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(RealmList<ImageUrlsBean> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean getHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(pubDate);
        dest.writeString(source);
        dest.writeString(channelName);
        // Writes the list size, then each image through its writeToParcel; the reading side must
        // use ImageUrlsBean.CREATOR to match.
        dest.writeTypedList(imageUrls);
        dest.writeLong(id);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isHistory ? 1 : 0));
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            // A News made with new is not managed by Realm, so its fields can be set directly
            // without a transaction.
            News news = new News();
            news.link = in.readString();
            news.title = in.readString();
            news.desc = in.readString();
            news.pubDate = in.readString();
            news.source = in.readString();
            news.channelName = in.readString();
            in.readTypedList(news.imageUrls, ImageUrlsBean.CREATOR);
            news.id = in.readLong();
            // Only the byte 1 counts as true, matching the 1 or 0 written for each flag.
            news.isFavorite = in.readByte() == 1;
            news.isHistory = in.readByte() == 1;
            return news;
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
