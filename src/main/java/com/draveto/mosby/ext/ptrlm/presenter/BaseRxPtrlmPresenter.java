/*
 * Adds a second, load-more ("endless") Rx subscription beside the parent presenter's LCE load.
 * subscribeEndless replaces any running endless subscriber and delivers each page to the view on
 * the main thread. On completion it shows endless loading if the last page was non-empty and
 * endless empty otherwise, and an error shows endless error. The single endlessSubscriber field is
 * cleared after every terminal event and on a non-retaining detach, and when the main load
 * completes or fails the view's endless part is reset to loading.
 */
package com.draveto.mosby.ext.ptrlm.presenter;

import com.draveto.mosby.ext.ptrlm.MvpLcemView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * endless 加载的Rx实现
 * 注意:父类进行view绑定的状态处理，子类在回调中需要进行view绑定的判断，否则会引起崩溃
 */
public class BaseRxPtrlmPresenter<M extends List, V extends MvpLcemView<M>> extends BaseRxLcePresenter<M, V> {
    /**
     * Current endless subscriber, or null when no endless load is running.
     */
    protected Subscriber endlessSubscriber;

    protected void unsubscribeEndless() {
        if (endlessSubscriber != null && !endlessSubscriber.isUnsubscribed()) {
            endlessSubscriber.unsubscribe();
        }
        endlessSubscriber = null;
    }

    /**
     * Creates a subscription to the given Observable. Will unsubscribe previous
     * subscribers
     *
     * @param observable The Observable that should be subscribed
     */
    public void subscribeEndless(Observable<M> observable) {
        // Cancel any previous page load so only one endless subscriber is active.
        unsubscribeEndless();
        endlessSubscriber = new Subscriber<M>() {
            // Stays true if the observable completes without emitting anything, so completion then
            // shows endless loading.
            boolean hasMoreData = true;

            @Override
            public void onCompleted() {
                BaseRxPtrlmPresenter.this.onEndlessCompleted(hasMoreData);
            }

            @Override
            public void onError(Throwable e) {
                BaseRxPtrlmPresenter.this.onEndlessError(e);
            }

            @Override
            public void onNext(M data) {
                BaseRxPtrlmPresenter.this.onEndlessNext(data);
                // Only the last page counts: pages of 10 and then 0 items leave it false, so
                // onCompleted shows endless empty.
                if (data.size() > 0) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            }
        };

        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(endlessSubscriber);
    }

    /**
     * Called by {@link rx.Subscriber#onNext(Object)} of the subscriber of
     * {@link #subscribeEndless(Observable)}
     */
    protected void onEndlessNext(M data) {
        if (isViewAttached()) {
            getView().setEndlessData(data);
        }
    }

    /**
     * Called by {@link rx.Subscriber#onError(Throwable)} of the subscriber of
     * {@link #subscribeEndless(Observable)}
     */
    protected void onEndlessError(Throwable e) {
        if (isViewAttached()) {
            getView().showEndlessError(e);
        }
        unsubscribeEndless();
    }

    /**
     * Called by {@link rx.Subscriber#onCompleted()} of the subscriber of
     * {@link #subscribeEndless(Observable)}
     */
    protected void onEndlessCompleted(boolean hasMoreData) {
        if (isViewAttached()) {
            if (hasMoreData) {
                getView().showEndlessLoading();
            } else {
                getView().showEndlessEmpty();
            }
        }
        unsubscribeEndless();
    }

    @Override
    protected void onCompleted() {
        super.onCompleted();
        if (isViewAttached()) {
            getView().showEndlessLoading();
        }
    }

    @Override
    protected void onError(Throwable e, boolean pullToRefresh) {
        super.onError(e, pullToRefresh);
        if (isViewAttached()) {
            getView().showEndlessLoading();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A retained presenter keeps its endless load running across the detach.
        if (!retainInstance) {
            unsubscribeEndless();
        }
    }
}
