package com.zalsalix.codetoknow.utils;

import android.util.Log;

import rx.Subscriber;

/**
 * A bus subscriber: each event goes to onNextDo; errors are only logged.
 */
public abstract class EventSubscriber<T> extends Subscriber<T> {

    public abstract void onNextDo(T t);

    @Override
    public void onNext(T t) {
        onNextDo(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("EventSubscriber", "onError: " + e.getMessage());
    }
}
