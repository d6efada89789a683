// Stand-in for playerbase's OnAssistPlayEventHandler (com.kk.taurus.playerbase is not served):
// gets every receiver event of a RelationAssist and carries out the covers' requests.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;

public class OnAssistPlayEventHandler {

    public void onAssistHandle(Object assist, int eventCode, Bundle bundle) {
        AssistPlay play = (AssistPlay) assist;
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                play.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                play.resume();
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                if (bundle != null) {
                    play.seekTo(bundle.getInt(EventKey.INT_DATA));
                }
                break;
            case InterEvent.CODE_REQUEST_STOP:
                play.stop();
                break;
            case InterEvent.CODE_REQUEST_RESET:
                play.reset();
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                play.rePlay(bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA));
                break;
            default:
                break;
        }
    }
}
