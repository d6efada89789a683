/*
 * Detects the Home key by listening for the system close-dialogs broadcast and reading its reason
 * extra. setListener must be called before register, because it creates the receiver; until then
 * register and unregister do nothing. Only the "homekey" reason reaches the listener.
 */
package com.velvotro.browser.bookmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private CloseDialogReceiver receiver;
    private HomeKeyListener listener;

    public interface HomeKeyListener{
        public void onHomeKeyPressed();
    }

    public HomeKeyWatcher(Context context){
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public final void setListener(HomeKeyListener mListener){
        listener = mListener;
        // Each call builds a new receiver, so call it before register and not while registered, or
        // unregister would target the new receiver instead of the registered one.
        receiver = new CloseDialogReceiver();
    }

    public final void register(){
        if(receiver != null){
            context.registerReceiver(receiver, filter);
        }
    }

    public final void unregister(){
        if(receiver != null){
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 广播接收者
     */
    final class CloseDialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason, or arriving while no listener is set, are ignored;
                // any reason other than homekey also does nothing.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyValue)) {
                        listener.onHomeKeyPressed();
                    } else if (reason.equals(recentAppsValue)) {
                        // recent apps key: nothing to do
                    }
                }
            }
        }
    }
}
