package com.draveto.mosby.ext.ptrlm.data;

import android.annotation.SuppressLint;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.AbsLceViewState;
import com.draveto.mosby.ext.ptrlm.LcemViewState;
import com.draveto.mosby.ext.ptrlm.MvpPtrlmView;

/**
 * ptrlm 实现了MosbyViewState的View State机制，需要带泛型的子类实现
 */
@SuppressLint("ParcelCreator")
public class AbsPtrlmViewState<D, V extends MvpPtrlmView<D>> extends AbsLceViewState<D, V>
        implements LcemViewState<D, V> {
    //endless state: 2 = loading, 3 = empty, 4 = error
    protected int currentEndlessViewState;
    protected Throwable endlessException;

    @Override
    public void setStateShowEndlessLoading() {
        // Endless state codes: 2 is loading, 3 is empty, 4 is error; any other value, including
        // the default 0, makes apply show nothing for the endless part.
        currentEndlessViewState = 2;
        // Clearing the exception keeps a stale error from being shown after the state leaves
        // error.
        endlessException = null;
    }

    @Override
    public void setStateShowEndlessEmpty() {
        currentEndlessViewState = 3;
        endlessException = null;
    }

    @Override
    public void setStateEndlessError(Throwable e) {
        currentEndlessViewState = 4;
        endlessException = e;
    }

    @Override
    public void apply(V view, boolean retained) {
        // The base LCE state is applied first, so the endless footer state is laid over whatever
        // the main content shows.
        super.apply(view, retained);

        // Only codes 2, 3 and 4 are handled; an unset state leaves the endless view untouched.
        if (currentEndlessViewState == 3) {
            view.showEndlessEmpty();
        } else if (currentEndlessViewState == 2) {
            view.showEndlessLoading();
        } else if (currentEndlessViewState == 4) {
            view.showEndlessError(endlessException);
        }
    }
}
