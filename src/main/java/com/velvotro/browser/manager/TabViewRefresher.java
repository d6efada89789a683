/*
 * Runnable that passes its stored TabViewManager to the static saveTabs method each time it runs.
 */
package com.velvotro.browser.manager;

final class TabViewRefresher implements Runnable
{
    final TabViewManager manager;
    TabViewRefresher( final TabViewManager tabViewManager )
    {
        manager = tabViewManager;
    }
    
    @Override
    public final void run()
    {
        TabViewManager.saveTabs( manager );
    }
}
