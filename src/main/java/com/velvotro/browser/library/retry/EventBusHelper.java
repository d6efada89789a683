package com.velvotro.browser.library.retry;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.O00000o.O00000Oo.O000O0OO;
import io.reactivex.O00000o.O00000oO.O00000Oo.O0000OOo;
import io.reactivex.O00000o0.O0000Oo0;
import io.reactivex.O000O00o;

public final class EventBusHelper {
    private final io.reactivex.O0000OOo.O000000o_2<Object> subject = io.reactivex.O0000OOo.O00000Oo_2.O00000o0()
            .O00000Oo();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void post(Object event) {
        this.subject.O00000o0(event);
    }

    // Events of the given type, bound to the activity's lifecycle and delivered on the main scheduler.
    public final <T> io.reactivex.O00000o_2<T> observe(Class<T> cls, RxFragmentActivity rxFragmentActivity) {
        io.reactivex.O0000OOo.O000000o_2<Object> source = this.subject;
        O000O0OO.O000000o(cls, "clazz is null");
        O0000Oo0 isInstance = io.reactivex.O00000o.O00000Oo.O000000o_2.O00000Oo(cls);
        O000O0OO.O000000o(isInstance, "predicate is null");
        io.reactivex.O00000o_2 filtered = io.reactivex.O0000O0o.O000000o_2.O000000o(new io.reactivex.O00000o.O00000oO.O00000Oo.O00000Oo_2(source,
                isInstance));
        O000O0OO.O000000o(cls, "clazz is null");
        io.reactivex.O00000o0.O0000O0o cast = io.reactivex.O00000o.O00000Oo.O000000o_2.O000000o(cls);
        O000O0OO.O000000o(cast, "mapper is null");
        io.reactivex.O00000o_2 mapped = io.reactivex.O0000O0o.O000000o_2.O000000o(new O0000OOo(filtered, cast));
        io.reactivex.O00000o_2 bound = io.reactivex.O00000o_2.O000000o(rxFragmentActivity.O0000o().O000000o(mapped));
        O000O00o scheduler = io.reactivex.android.O00000Oo.O000000o_2.O000000o();
        int bufferSize = io.reactivex.O00000o_2.O000000o();
        O000O0OO.O000000o(scheduler, "scheduler is null");
        O000O0OO.O000000o(bufferSize, "bufferSize");
        return io.reactivex.O0000O0o.O000000o_2.O000000o(new io.reactivex.O00000o.O00000oO.O00000Oo.O0000Oo0(bound,
                scheduler, bufferSize));
    }

    private static final class SingletonHolder {

        private static final EventBusHelper INSTANCE = new EventBusHelper();
    }
}
