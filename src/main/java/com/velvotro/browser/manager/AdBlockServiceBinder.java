/*
 * Binds to AdBlockService using an explicit action and auto-create, and exposes the remote
 * interface through getService. unbind releases the connection, asks the service to restart if an
 * interface was obtained, then drops the connection so later unbind calls do nothing. getService
 * returns null until the service field has been set.
 */
package com.velvotro.browser.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.velvotro.browser.service.AdBlockService;
import com.velvotro.browser.service.IAdBlockService;

public final class AdBlockServiceBinder {
    IAdBlockService service;
    private ServiceConnection connection = new BoundServiceConnection(this);

    public final void bind(Context context) {
        Intent intent = new Intent(context, AdBlockService.class);
        intent.setAction("com.velvotro.browser.service.adblockservice.action.bind");
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public final void unbind(Context context) {
        if (connection != null) {
            context.unbindService(connection);
            if (service != null) {
                try {
                    service.restart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            connection = null;
        }

    }

    public final IAdBlockService getService() {
        return service;
    }
}
