package com.draveto.mosby.ext.ptrlm.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.draveto.mosby.ext.ptrlm.MvpLcemView;

import java.util.List;

/**
 * Parcelable ptrlm view state that keeps the loaded list (of Parcelable items) across recreation
 * and casts it back to D when it is read.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CastedArrayListPtrlmViewState<D extends List, V extends MvpLcemView<D>>
        extends AbsParcelablePtrlmViewState {

    public CastedArrayListPtrlmViewState() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the parent's fields after it, as readFromParcel reads them.
        dest.writeList((List) loadedData);
        super.writeToParcel(dest, flags);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        loadedData = (D) source.readArrayList(getClass().getClassLoader());
        super.readFromParcel(source);
    }

    public static final Parcelable.Creator<CastedArrayListPtrlmViewState> CREATOR = new Parcelable.Creator<CastedArrayListPtrlmViewState>() {
        @Override
        public CastedArrayListPtrlmViewState createFromParcel(Parcel source) {
            return new CastedArrayListPtrlmViewState<>(source);
        }

        @Override
        public CastedArrayListPtrlmViewState[] newArray(int size) {
            return new CastedArrayListPtrlmViewState[size];
        }
    };

    private CastedArrayListPtrlmViewState(Parcel source) {
        readFromParcel(source);
    }
}
