/*
 * Sends each player event to every listener in VideoPlayManager.eventListeners, in the order they
 * were added, passing the same code and bundle.
 */
package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

import java.util.Iterator;

/**
 * 事件转发器
 */
final class EventForwarder implements com.kk.taurus.playerbase.event.OnPlayerEventListener {

    final VideoPlayManager manager;

    EventForwarder(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onPlayerEvent(int eventCode, Bundle bundle) {
        // A listener must not add or remove manager listeners inside this callback, because the
        // ArrayList iterator would then throw ConcurrentModificationException.
        Iterator it = manager.eventListeners.iterator();
        while (it.hasNext()) {
            com.kk.taurus.playerbase.event.OnPlayerEventListener listener = (com.kk.taurus.playerbase.event.OnPlayerEventListener) it.next();
            listener.onPlayerEvent(eventCode, bundle);
        }
    }
}
