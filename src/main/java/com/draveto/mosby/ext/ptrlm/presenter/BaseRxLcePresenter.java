/*
 * Drives an LCE view from one Rx stream at a time. subscribe shows loading, stores a Subscriber in
 * the shared field, and that Subscriber forwards each callback to the protected onNext, onError
 * and onCompleted hooks, which subclasses may override. Each terminal hook updates the view only
 * when one is attached and then drops the subscription. Detaching without a retained instance
 * drops it too.
 */
package com.draveto.mosby.ext.ptrlm.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * LCE presenter over an Rx Observable: shows loading, hands the data to setData, then shows the
 * content, or shows the error. Results reach the view on the main thread.
 */
public class BaseRxLcePresenter<M, V extends MvpLceView<M>> extends MvpBasePresenter<V> {

    /**
     * The one live subscription, or null when none is running, so unsubscribe and the next
     * subscribe know whether there is anything to cancel.
     */
    protected Subscriber<M> subscriber;

    protected void unsubscribe() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        // Cleared even when the subscriber had already ended, so a finished subscriber is not
        // kept.
        subscriber = null;
    }

    /**
     * Subscribes to the given Observable, unsubscribing the previous subscriber.
     */
    public void subscribe(Observable<M> observable, final boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        // The previous load is cancelled before the new subscriber replaces it, so an older stream
        // cannot later call setData over the new one.
        unsubscribe();
        subscriber = new Subscriber<M>() {
            @Override
            public void onCompleted() {
                BaseRxLcePresenter.this.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                BaseRxLcePresenter.this.onError(e, pullToRefresh);
            }

            @Override
            public void onNext(M data) {
                BaseRxLcePresenter.this.onNext(data);
            }
        };
        // observeOn moves every callback to the main thread, whatever scheduler the source runs
        // on, so the view is only touched on the UI thread.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    protected void onCompleted() {
        if (isViewAttached()) {
            getView().showContent();
        }
        unsubscribe();
    }

    protected void onError(Throwable e, boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showError(e, pullToRefresh);
        }
        unsubscribe();
    }

    protected void onNext(M data) {
        if (isViewAttached()) {
            getView().setData(data);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // With a retained instance the load keeps running across the detach; callbacks that arrive
        // while no view is attached are skipped by the isViewAttached checks.
        if (!retainInstance) {
            unsubscribe();
        }
    }
}
