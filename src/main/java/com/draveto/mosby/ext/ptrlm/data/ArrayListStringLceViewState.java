/*
 * Restorable LCE view state whose loaded data is a list of strings, written to and read from a
 * Parcel so it survives device rotation. The list goes in first and comes out first, then the
 * parent handles the rest, and the CREATOR rebuilds an instance through the private Parcel
 * constructor.
 */
package com.draveto.mosby.ext.ptrlm.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.AbsParcelableLceViewState;

import java.util.List;

/**
 * 继承AbsParcelableLceViewState，使用Parcelable接口能够在Fragment设备旋转的时候维护状态；
 * List可以指定自己的子类，并带上泛型
*/
public class ArrayListStringLceViewState<D extends List<String>, V extends MvpLceView<D>>
        extends AbsParcelableLceViewState<D, V> {

    public ArrayListStringLceViewState() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 先写入List数据，再由父类写入其余状态
        dest.writeList((List<String>) loadedData);
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads must mirror the order in writeToParcel exactly; readArrayList always yields an
     * ArrayList, and the unchecked cast to D does not check the type at runtime.
     */
    @Override
    protected void readFromParcel(Parcel source) {
        // 先读取List数据，再由父类读取其余状态
        loadedData = (D) source.readArrayList(getClassLoader());// 使用数据类所在的classloader反序列化
        super.readFromParcel(source);
    }

    public static final Parcelable.Creator<ArrayListStringLceViewState> CREATOR = new Parcelable.Creator<ArrayListStringLceViewState>() {
        @Override
        public ArrayListStringLceViewState createFromParcel(Parcel source) {
            return new ArrayListStringLceViewState<>(source);
        }

        @Override
        public ArrayListStringLceViewState[] newArray(int size) {
            return new ArrayListStringLceViewState[size];
        }
    };

    /**
     * 从Parcel中恢复状态
     */
    private ArrayListStringLceViewState(Parcel source) {
        readFromParcel(source);
    }

    /**
     * 反序列化List时使用的classloader
     */
    protected ClassLoader getClassLoader() {
        // Subclasses can override this to supply the loader for their list's element classes.
        return this.getClass().getClassLoader();
    }
}
