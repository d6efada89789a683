/*
 * Keeps the holder's service field in step with the bound service: it is set from the binder on
 * connect and reset to null on disconnect.
 */
package com.velvotro.browser.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvotro.browser.service.IAdBlockService.IAdBlockServiceStub;

final class BoundServiceConnection implements ServiceConnection
{
    final AdBlockServiceBinder serviceHolder;

    BoundServiceConnection( final AdBlockServiceBinder serviceHolder )
    {
        this.serviceHolder = serviceHolder;
    }

    @Override
    public final void onServiceConnected( ComponentName name, IBinder service )
    {
        // asInterface turns the raw binder into the service interface that the holder's callers
        // use.
        this.serviceHolder.service = IAdBlockServiceStub.asInterface( service );
    }

    @Override
    public final void onServiceDisconnected( ComponentName name )
    {
        this.serviceHolder.service = null;
    }
}
