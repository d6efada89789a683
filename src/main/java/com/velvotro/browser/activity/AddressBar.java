package com.velvotro.browser.activity;

import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.SearchHideListener;

/**
 * The top address bar: the page address (or title), the reload and stop buttons. A tap on the
 * address opens the search overlay, where an address or words are typed; the address comes back
 * when the overlay closes.
 */
final class AddressBar implements SearchHideListener {

    final BrowserActivity activity;
    final View barView;
    final TextView urlView;
    final View reloadButton;
    final View stopButton;

    AddressBar(BrowserActivity browserActivity) {
        activity = browserActivity;
        barView = activity.findViewById(R.id.browser_toolbar);
        urlView = (TextView) activity.findViewById(R.id.toolbar_url);
        reloadButton = activity.findViewById(R.id.toolbar_refresh);
        stopButton = activity.findViewById(R.id.toolbar_stop);
        View.OnClickListener listener = new ToolbarClickListener(this);
        urlView.setOnClickListener(listener);
        reloadButton.setOnClickListener(listener);
        stopButton.setOnClickListener(listener);
        urlView.setHint(R.string.search);
    }

    @Override
    public void onSearchHidden() {
        urlView.setVisibility(View.VISIBLE);
    }

    void setUrl(String text) {
        urlView.setText(text);
    }

    /** Progress below 100 shows the stop button, 100 the reload button. */
    void setProgress(int progress) {
        if (progress >= 100) {
            showLoadFinished();
        } else {
            showLoading();
        }
    }

    void showHomeState() {
        urlView.setText("");
        reloadButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
    }

    void onLeaveHome() {
        showWebState();
    }

    void showWebState() {
        if (stopButton.getVisibility() != View.VISIBLE) {
            reloadButton.setVisibility(View.VISIBLE);
        }
    }

    void showLoadFinished() {
        stopButton.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    void showLoading() {
        reloadButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
    }
}
