package com.velvotro.browser.loginassistant.login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** For a notice to the server whose answer changes nothing. */
final class IgnoredReplyCallback implements Callback<String> {
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
    }
}
