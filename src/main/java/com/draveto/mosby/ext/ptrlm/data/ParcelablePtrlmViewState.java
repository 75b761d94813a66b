package com.draveto.mosby.ext.ptrlm.data;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableParcelableViewState;
import com.draveto.mosby.ext.ptrlm.LcemViewState;
import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;

/**
 * 用于状态恢复的，例如手机旋转，这个恢复通常结合MvpViewState, restoreInstanceState
 */
public interface ParcelablePtrlmViewState<D, V extends MvpPtrlmView<D>> extends
        RestorableParcelableViewState<V>, LcemViewState<D, V> {
}
