/*
 * Adds no methods to MvpLcemView, and both list fragments implement it.
 */
package com.draveto.mosby.ext.ptrlm;

public interface MvpPtrlmView<M> extends MvpLcemView<M> {

}
