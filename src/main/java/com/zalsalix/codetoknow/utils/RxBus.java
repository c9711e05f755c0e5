/*
 * One process-wide event bus: post() pushes an event into a shared subject and toObservable()
 * hands out a typed view of it. A subscriber sees only events posted after it subscribed; nothing
 * is replayed.
 */
package com.zalsalix.codetoknow.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: posted objects reach every subscriber of their type.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * The serialized wrapper lets post() be called from several threads at once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps events that are instances of eventType, subclasses included.
        return bus.ofType(eventType);
    }
}
