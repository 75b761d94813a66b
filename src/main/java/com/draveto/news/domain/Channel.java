/*
 * Realm-stored news channel that can also travel in a Bundle or Intent as a Parcelable.
 * writeToParcel writes the four fields in a fixed order, and CREATOR reads them back in that same
 * order through the full constructor. Realm uses the empty constructor.
 */
package com.draveto.news.domain;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A news channel; selected splits the user's channels from the others, orderId orders them.
 */
public class Channel extends RealmObject implements Parcelable {

    /**
     * Primary key: at most one stored row exists per channelId.
     */
    @PrimaryKey
    private String channelId;
    private String name;
    private int orderId;
    private boolean selected;

    public Channel() {
    }

    public Channel(String channelId, String name, int orderId, boolean selected) {
        this.channelId = channelId;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(name);
        dest.writeInt(orderId);
        // selected goes as one byte, 1 or 0; the reading side treats only 1 as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads line up with the writes
            // above. Reordering either side would mix up the two strings without any error.
            return new Channel(in.readString(), in.readString(), in.readInt(), in.readByte() == 1);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
