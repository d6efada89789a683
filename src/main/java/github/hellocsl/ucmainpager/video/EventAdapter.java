package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

final class EventAdapter extends com.kk.taurus.playerbase.O000000o.O00000o0_2 {

    final VideoPlayManager manager;

    EventAdapter(VideoPlayManager manager) {
        this.manager = manager;
    }

    /**
     * The base handling always runs first. Only event code -111 adds a replay() on the singleton
     * manager.
     */
    @Override
    public final void O000000o(Object player, int eventCode, Bundle bundle) {
        super.O000000o((com.kk.taurus.playerbase.O000000o.O000000o_2) player, eventCode, bundle);
        switch (eventCode) {
            case -111:// 收到该事件时重新播放
                manager.replay();
                break;
        }
    }
}
