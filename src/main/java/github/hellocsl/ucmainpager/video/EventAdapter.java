/*
 * Handles the player library's assist events for the shared VideoPlayManager. The base handler
 * always runs first; then event code -111 makes the manager replay from position 0, and any other
 * code gets only the base handling.
 */
package github.hellocsl.ucmainpager.video;

import android.os.Bundle;

final class EventAdapter extends com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler {

    final VideoPlayManager manager;

    EventAdapter(VideoPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAssistHandle(Object player, int eventCode, Bundle bundle) {
        super.onAssistHandle((com.kk.taurus.playerbase.assist.AssistPlay) player, eventCode, bundle);
        switch (eventCode) {
            case -111:// 收到该事件时重新播放
                manager.replay();
                break;
        }
    }
}
