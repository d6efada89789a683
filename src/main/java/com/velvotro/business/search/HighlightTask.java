/*
 * Builds an HTML copy of a text in which each non-overlapping, case-insensitive occurrence of the
 * query is wrapped in orange bold tags. It then passes the query and that HTML to the callback. If
 * the text or query is empty, or the callback is null, it returns without calling back.
 */
package com.velvotro.business.search;

import android.text.TextUtils;

/**
 * 搜索条目高亮任务
 */

public final class HighlightTask implements Runnable {
    private String query;
    private String text;
    private HighlightCallback callback;

    public HighlightTask(String text, String query, HighlightCallback callback) {
        this.text = text;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query) || callback == null) {
            return;
        }

        // The query itself is reported back so callbacks can drop results that belong to an
        // outdated query.
        final String result = query;
        final StringBuilder sb = new StringBuilder();
        // 忽略大小写查找，输出保留原文大小写
        final String lowerQuery = query.toLowerCase();
        final String lowerText = text.toLowerCase();
        final int len = lowerQuery.length();

        // Example: text "Foo foo" with query "FOO" gives two wrapped hits with the space between
        // them kept. Every segment is HTML-escaped, so only the added tags act as markup.
        for (int index = 0; index < lowerText.length(); ) {
            int hit = lowerText.indexOf(lowerQuery, index);
            if (hit < 0) {
                sb.append(TextUtils.htmlEncode(text.substring(index)));
                break;
            }

            sb.append(TextUtils.htmlEncode(text.substring(index, hit)));
            sb.append("<font color=\"#FFA500\"><b>");
            sb.append(TextUtils.htmlEncode(text.substring(hit, hit + len)));
            sb.append("</b></font>");
            index = hit + len;
        }

        text = sb.toString();
        callback.onHighlighted(result, text);
    }
}
