/*
 * Adapts the Retrofit upload call to GenericActions. Any response Retrofit delivers leads to
 * listener.onSuccess, and only a call failure leads to listener.onFailure.
 */
package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.callback.GenericActions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

final class AvatarUploadCallback implements Callback<String> {

    final LoginHelper loginHelper;
    final GenericActions<String> listener;
    final File file;

    AvatarUploadCallback(LoginHelper loginHelper, GenericActions<String> listener, File file) {
        this.loginHelper = loginHelper;
        this.listener = listener;
        this.file = file;
    }

    /**
     * Retrofit also routes HTTP error replies here, so their status and body do not change which
     * listener method runs.
     */
    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        GenericActions<String> actions = listener;
        file.getPath();
        actions.onSuccess();
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        listener.onFailure();
    }
}
