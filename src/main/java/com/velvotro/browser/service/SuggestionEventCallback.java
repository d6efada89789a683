/*
 * Retrofit callback for a suggestion-event request. It calls AppConfig.markSuggestionEventNeedSend
 * whether the request gets a response or fails, so the two outcomes are handled alike.
 */
package com.velvotro.browser.service;

import com.velvotro.browser.manager.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SuggestionEventCallback implements Callback<String> {
    final SuggestionEventService service;
    SuggestionEventCallback(SuggestionEventService suggestionEventService) {
        service = suggestionEventService;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> netResponse) {
        // Any response counts here, including one with an error status, and the body is not
        // checked.
        new StringBuilder("SuggestionEventService onResponse = ").append(netResponse.body());
        AppConfig.getInstance().markSuggestionEventNeedSend();
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        new StringBuilder("SuggestionEventService onFailure = ").append(throwable.toString());
        AppConfig.getInstance().markSuggestionEventNeedSend();
    }

}
