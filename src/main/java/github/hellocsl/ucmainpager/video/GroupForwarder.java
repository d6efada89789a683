package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

import java.util.Iterator;

/**
 * 组事件转发
 */
final class GroupForwarder implements com.kk.taurus.playerbase.O00000o.O000O0o {

    final VideoPlayManager manager;

    GroupForwarder(VideoPlayManager manager) {
        this.manager = manager;
    }

    /**
     * Passes each value to every groupValueListeners entry in insertion order. Listeners must not
     * change the list while it is being walked.
     */
    @Override
    public final void O000000o(int key, Bundle bundle) {
        Iterator it = manager.groupValueListeners.iterator();
        while (it.hasNext()) {
            com.kk.taurus.playerbase.O00000o.O000O0o listener = (com.kk.taurus.playerbase.O00000o.O000O0o) it.next();
            listener.O000000o(key, bundle);
        }
    }
}
