package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.manager.AppConfig;

/**
 * Lazily created singleton. The lock is taken only while no instance exists yet.
 */
public class LoginHelper {
    private static final String TAG = "O000000o";
    private static LoginHelper instance;
    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reports only whether a login token is stored.
     */
    public static boolean hasLocalAvatar() {
        return AppConfig.getInstance().getToken() != null;
    }
}
