package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.callback.ResultCallback;
import com.velvotro.browser.manager.AppConfig;

/**
 * Stores the downloaded avatar path in AppConfig only on success. onFailure does nothing, so a
 * failed download keeps the old path.
 */
final class AvatarPathCallback implements ResultCallback {

    final LogoutActivity activity;
    final String path;

    AvatarPathCallback(LogoutActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSuccess(Object result) {
        AppConfig.getInstance().setUserAvatarPath(path);
    }

    @Override
    public final void onFailure() {

    }
}
