package com.velvotro.business.search;

/**
 * Queued by SearchResultView.search with a 200 ms delay. A newer search removes it before it runs.
 */
public final class SuggestFetchTask implements Runnable {
    private String query;
    private SuggestCallback callback;

    public SuggestFetchTask(String query, SuggestCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
    }
}
