/*
 * Sends each error event from the player to every listener in
 * VideoPlayManager.groupValueListeners, in insertion order, with the same key and bundle.
 */
package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

import java.util.Iterator;

/**
 * 组事件转发
 */
final class GroupForwarder implements com.kk.taurus.playerbase.event.OnErrorEventListener {

    final VideoPlayManager manager;

    GroupForwarder(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onErrorEvent(int key, Bundle bundle) {
        // Changing groupValueListeners from inside a callback would break this iteration with a
        // ConcurrentModificationException.
        Iterator it = manager.groupValueListeners.iterator();
        while (it.hasNext()) {
            com.kk.taurus.playerbase.event.OnErrorEventListener listener = (com.kk.taurus.playerbase.event.OnErrorEventListener) it.next();
            listener.onErrorEvent(key, bundle);
        }
    }
}
