package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

import java.util.Iterator;

/**
 * 事件转发器
 */
final class EventForwarder implements com.kk.taurus.playerbase.O00000o.O000OO00 {

    final VideoPlayManager manager;

    EventForwarder(VideoPlayManager manager) {
        this.manager = manager;
    }

    /**
     * Passes each event to every listener in insertion order. Listeners must not add or remove
     * themselves inside the callback, since the ArrayList iterator would then fail.
     */
    @Override
    public final void O000000o(int eventCode, Bundle bundle) {
        Iterator it = manager.eventListeners.iterator();
        while (it.hasNext()) {
            com.kk.taurus.playerbase.O00000o.O000OO00 listener = (com.kk.taurus.playerbase.O00000o.O000OO00) it.next();
            listener.O000000o(eventCode, bundle);
        }
    }
}
