// Stand-in for playerbase's OnReceiverEventListener (com.kk.taurus.playerbase is not served):
// events that covers send to whoever owns the player.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
