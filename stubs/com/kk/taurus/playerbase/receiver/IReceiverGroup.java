// Stand-in for playerbase's IReceiverGroup (com.kk.taurus.playerbase is not served).
package com.kk.taurus.playerbase.receiver;

public interface IReceiverGroup {

    void addReceiver(String key, BaseReceiver receiver);

    void removeReceiver(String key);

    GroupValue getGroupValue();

    /**
     * Told when a value whose key is in filterKeys() is put into the group value.
     */
    interface OnGroupValueUpdateListener {

        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }

    /**
     * Told when a receiver joins or leaves the group (the player attaches or removes its cover).
     */
    interface OnReceiverGroupChangeListener {

        void onReceiverAdd(String key, BaseReceiver receiver);

        void onReceiverRemove(String key, BaseReceiver receiver);
    }
}
