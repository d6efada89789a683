package com.velvotro.browser.loginassistant.login;

import android.text.TextUtils;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.login.ServerUserAccountData;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's answer to a sign-in: a reply with a token is kept (LoginHelper.saveLogin), the
 * server told of the login, and the dialog's listener told; anything else is a failure toast.
 */
final class LoginReplyCallback<T extends ServerUserAccountData> implements Callback<T> {
    final LoginDialog dialog;

    LoginReplyCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T data = response.body();
        if (!response.isSuccessful() || data == null || TextUtils.isEmpty(data.getToken())) {
            ToastManager.getInstance().showTextRes(R.string.login_failed);
            return;
        }
        LoginHelper.saveLogin(data);
        ApiClient.getInstance().sendAccountLoginStatistics("downloader", AppConfig.getToken())
                .enqueue(new IgnoredReplyCallback());
        if (dialog.loginListener != null) {
            dialog.loginListener.onLoginSuccess(dialog);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        ToastManager.getInstance().showTextRes(R.string.login_failed);
    }
}
