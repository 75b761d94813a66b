/*
 * Loading-content-error view contract plus calls for appending a page and showing footer loading,
 * empty or error.
 */
package com.draveto.mosby.ext.ptrlm;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

public interface MvpLcemView<M> extends MvpLceView<M> {

    void showEndlessEmpty();

    void showEndlessLoading();

    void setEndlessData(M data);

    void showEndlessError(Throwable e);
}
