/*
 * Process-wide event bus: post pushes any object into one shared subject, and observe gives each
 * caller a typed, lifecycle-bound view of it. Because it is a PublishSubject, subscribers get only
 * events posted after they subscribe.
 */
package com.velvotro.browser.library.retry;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class EventBusHelper {
    /**
     * Serialized so that post may be called from several threads at once.
     */
    private final Subject<Object> subject = PublishSubject.create()
            .toSerialized();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void post(Object event) {
        this.subject.onNext(event);
    }

    // Events of the given type, bound to the activity's lifecycle and delivered on the main scheduler.
    public final <T> Observable<T> observe(Class<T> cls, RxFragmentActivity rxFragmentActivity) {
        // ofType also passes instances of subclasses of cls, cast to T.
        Observable<T> filtered = this.subject.ofType(cls);
        Observable<T> bound = filtered.compose(rxFragmentActivity.<T>bindToLifecycle());
        return bound.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * INSTANCE is created on the first getInstance call, and class initialization makes that
     * happen only once.
     */
    private static final class SingletonHolder {

        private static final EventBusHelper INSTANCE = new EventBusHelper();
    }
}
