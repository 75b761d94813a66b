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
    //endless state: one of the STATE_SHOW_ENDLESS_ codes
    protected int currentEndlessViewState;
    protected Throwable endlessException;

    @Override
    public void setStateShowEndlessLoading() {
        // Any value other than the three STATE_SHOW_ENDLESS_ codes, including the default 0, makes
        // apply show nothing for the endless part.
        currentEndlessViewState = STATE_SHOW_ENDLESS_LOADING;
        // Clearing the exception keeps a stale error from being shown after the state leaves
        // error.
        endlessException = null;
    }

    @Override
    public void setStateShowEndlessEmpty() {
        currentEndlessViewState = STATE_SHOW_ENDLESS_EMPTY;
        endlessException = null;
    }

    @Override
    public void setStateEndlessError(Throwable e) {
        currentEndlessViewState = STATE_SHOW_ENDLESS_ERROR;
        endlessException = e;
    }

    @Override
    public void apply(V view, boolean retained) {
        // The base LCE state is applied first, so the endless footer state is laid over whatever
        // the main content shows.
        super.apply(view, retained);

        // Only the three endless codes are handled; an unset state leaves the endless view
        // untouched.
        if (currentEndlessViewState == STATE_SHOW_ENDLESS_EMPTY) {
            view.showEndlessEmpty();
        } else if (currentEndlessViewState == STATE_SHOW_ENDLESS_LOADING) {
            view.showEndlessLoading();
        } else if (currentEndlessViewState == STATE_SHOW_ENDLESS_ERROR) {
            view.showEndlessError(endlessException);
        }
    }
}
