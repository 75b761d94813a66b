/*
 * Gives each subclass a content view built only from the id that getLayoutRes returns;
 * onCreateView does nothing else.
 */
package com.draveto.mosby.ext;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is inflated from getLayoutRes.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container is passed so the root's layout params resolve, but attachToRoot is false
        // because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @LayoutRes
    protected abstract int getLayoutRes();
}
