// Stand-in for playerbase's BaseReceiver (com.kk.taurus.playerbase is not served): something in
// a receiver group that hears player events and can send events back to the player's owner.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseReceiver {

    private final Context context;
    private IReceiverGroup group;
    private String key;
    private PlayerStateGetter stateGetter;
    private OnReceiverEventListener receiverEventListener;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    final void bindGroup(IReceiverGroup group, String key) {
        this.group = group;
        this.key = key;
    }

    /**
     * Set by the player the group is attached to.
     */
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    public final void bindReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    protected final PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    protected final GroupValue getGroupValue() {
        return group == null ? null : group.getGroupValue();
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    /**
     * Sends an event to the player's owner; codes of InterEvent are requests to the player.
     */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
