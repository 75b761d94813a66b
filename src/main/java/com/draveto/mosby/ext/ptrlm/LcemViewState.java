/*
 * View state contract that adds three endless-footer states, loading, empty and error, with a
 * setter recording each beside the loading-content-error states.
 */
package com.draveto.mosby.ext.ptrlm;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;

public interface LcemViewState<D, V extends MvpLceView<D>> extends LceViewState<D, V> {

  int STATE_SHOW_ENDLESS_LOADING = 2;
  int STATE_SHOW_ENDLESS_EMPTY = 3;
  int STATE_SHOW_ENDLESS_ERROR = 4;

  void setStateShowEndlessEmpty();

  void setStateShowEndlessLoading();

  void setStateEndlessError(Throwable e);
}
