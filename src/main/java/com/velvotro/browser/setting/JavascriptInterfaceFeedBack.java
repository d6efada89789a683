/*
 * Exposes onFeedBack to page JavaScript through @JavascriptInterface. It starts FeedBackActivity
 * from the held context with FLAG_ACTIVITY_NEW_TASK, which Android requires when that context is
 * not an Activity.
 */
package com.velvotro.browser.setting;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class JavascriptInterfaceFeedBack {
    private Context context;

    public JavascriptInterfaceFeedBack(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void onFeedBack(){
        Intent feedback = new Intent(context, FeedBackActivity.class);
        feedback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(feedback);
    }
}
