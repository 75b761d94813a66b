package com.draveto.mosby.ext.ptrlm.data;

import android.support.v4.app.Fragment;

import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;

public class RetainingFragmentPtrlmViewState<D,V extends MvpPtrlmView<D>> extends AbsPtrlmViewState<D,V>{
    /**
     * Create new RetainingFragmentPtrlmViewState object and sets the given fragment to retain its instance
     * @param fragment The fragment to retain, may be null
     */
    public RetainingFragmentPtrlmViewState(Fragment fragment){
        // A null fragment is allowed; then nothing is retained and the state lives only in this
        // object.
        if (fragment != null) {
            fragment.setRetainInstance(true);
        }
    }
}
