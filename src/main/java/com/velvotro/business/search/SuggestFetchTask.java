package com.velvotro.business.search;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.vclibrary.network.HttpClientConfig;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Queued by SearchResultView.search with a 200 ms delay. A newer search removes it before it runs.
 * It asks the app's server for suggestions ("suggest?q=", a JSON array of {title, url}) and hands
 * the reply to the callback; null when the request fails.
 */
public final class SuggestFetchTask implements Runnable {
    private static OkHttpClient client;
    private String query;
    private SuggestCallback callback;

    public SuggestFetchTask(String query, SuggestCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String text = null;
        Response response = null;
        try {
            if (client == null) {
                client = new OkHttpClient();
            }
            String url = HttpClientConfig.getBaseUrl(JuziApp.getAppContext(), ApiClient.DEFAULT_BASE_URL)
                    + "suggest?q=" + URLEncoder.encode(query, "UTF-8");
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful() && response.body() != null) {
                text = response.body().string();
            }
        } catch (UnsupportedEncodingException e) {
            text = null;
        } catch (IOException e) {
            text = null;
        } catch (IllegalArgumentException e) {
            text = null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        callback.onSuggest(text);
    }
}
