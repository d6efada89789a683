package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of sending the new nickname: a toast when the server did not take it; the local name is
 * kept either way.
 */
final class NicknameUploadCallback implements Callback<String> {

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful() || response.body() == null || !response.body().contains("\"code\":0")) {
            ToastManager.getInstance().showTextRes(R.string.nickname_upload_failed);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        ToastManager.getInstance().showTextRes(R.string.nickname_upload_failed);
    }
}
