package com.draveto.mosby.ext.ptrlm.data;

import android.os.Bundle;
import android.os.Parcel;

import com.draveto.mosby.ext.ptrlm.LcemViewState;
import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;

/**
 * ptrlm 实现了MosbyViewState的Parcelable接口，用于设备旋转状态恢复，需要带泛型的子类实现
 */
public class AbsParcelablePtrlmViewState<D, V extends MvpPtrlmView<D>> extends AbsPtrlmViewState<D, V>
        implements LcemViewState<D, V>, ParcelablePtrlmViewState<D, V> {
    /**
     * Used to store this viewState in a {@link Bundle}
     */
    public static final String KEY_BUNDLE_VIEW_STATE = "com.hannesdorfmann.mosby.mvp.viewstate" +
            ".ViewState.bundlekey";
    @Override
    public void saveInstanceState(Bundle out) {
        // Stores this object itself under the shared key, so restoreInstanceState finds it only if
        // the same key is used.
        out.putParcelable(KEY_BUNDLE_VIEW_STATE, this);
    }

    /**
     * 从Bundle中取出保存的ViewState
     *
     * @param in The bundle with the Parcelable viewState inside
     * @return The restored ViewState, or null if the bundle is null
     */
    @Override
    public ParcelablePtrlmViewState<D, V> restoreInstanceState(Bundle in) {
        // A null bundle, as on a first launch, yields null instead of a restored state.
        if (in == null) {
            return null;
        }
        return in.getParcelable(KEY_BUNDLE_VIEW_STATE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that readFromParcel must read back in the same
        // order; adding or reordering a field here means the same change there, or restored state
        // is misaligned.
        dest.writeInt(this.currentViewState);
        writeBoolean(dest, this.pullToRefresh);
        // Throwables go through Java serialization, so a stored exception must be Serializable end
        // to end or writing fails.
        dest.writeSerializable(this.exception);
        //endless state
        dest.writeInt(this.currentEndlessViewState);
        dest.writeSerializable(this.endlessException);
    }

    /**
     * Mirror of writeToParcel: same fields, same order, same types.
     */
    protected void readFromParcel(Parcel in) {
        this.currentViewState = in.readInt();
        this.pullToRefresh = readBoolean(in);
        this.exception = (Throwable) in.readSerializable();
        //endless state
        this.currentEndlessViewState = in.readInt();
        this.endlessException = (Throwable) in.readSerializable();
    }

    /**
     * boolean 以 byte 形式写入/读取 Parcel
     */
    protected void writeBoolean(Parcel dest, boolean b) {
        // Encoded as 1 or 0; readBoolean treats any byte other than 1 as false.
        dest.writeByte((byte) (b ? 1 : 0));
    }

    protected boolean readBoolean(Parcel parcel) {
        return parcel.readByte() == 1;
    }
}
