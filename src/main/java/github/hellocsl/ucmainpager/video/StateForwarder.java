/*
 * Passes each receiver event code and bundle from the player's receiver group to every listener in
 * VideoPlayManager.stateListeners, in insertion order.
 */
package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

import java.util.Iterator;

/**
 * 播放状态转发器
 */
final class StateForwarder implements com.kk.taurus.playerbase.receiver.OnReceiverEventListener {

    final VideoPlayManager manager;

    StateForwarder(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiverEvent(int stateCode, Bundle bundle) {
        // As with the other forwarders, listeners must not change stateListeners inside this
        // callback, or the iteration will fail.
        Iterator it = manager.stateListeners.iterator();
        while (it.hasNext()) {
            com.kk.taurus.playerbase.receiver.OnReceiverEventListener listener = (com.kk.taurus.playerbase.receiver.OnReceiverEventListener) it.next();
            listener.onReceiverEvent(stateCode, bundle);
        }
    }
}
