package com.velvotro.browser.manager;

/**
 * The full-screen setting as screens outside the browser read it.
 */
public final class FullScreenManager {

    private static final FullScreenManager instance = new FullScreenManager();

    private FullScreenManager() {
    }

    public static FullScreenManager getInstance() {
        return instance;
    }

    public boolean isFullScreen() {
        return AppConfig.getInstance().isFullScreen();
    }
}
