/*
 * Handles the server's reply to the encrypted parse request sent by fetchDownloadUrl. The body is
 * split on "###", and its second part is read as a JSON array of video entries, each appended to
 * the activity's list; the first entry fills the header. An empty, malformed or failed reply ends
 * in showErrorIfEmpty, which shows the error view only if the list is still empty.
 */
package com.velvotro.browser.ytbdownload;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class DownloadUrlCallback implements Callback<String> {
    final YtbVideoActivity activity;

    DownloadUrlCallback(YtbVideoActivity ytb) {
        activity = ytb;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> res) {
        YtbVideoActivity ytb = activity;
        // The spinner is stopped before parsing, so it turns off whatever the outcome.
        ytb.hideLoading();

        YtbVideoActivity ytb2;
        String str;
        VideoItem item;
        try {
            String body = res.body();
            if (!TextUtils.isEmpty(body)) {
                String[] arr = body.split("###");
                // For example, a body of "x###[{...}]" splits into two parts and is parsed; a body
                // without "###" gives one part and drops to the error check.
                if (arr.length > 1) {
                    JSONArray causes = new JSONArray(arr[1]);
                    VideoItem fallback = null;
                    int i = 0;
                    while (i < causes.length()) {
                        JSONObject json = causes.optJSONObject(i);
                        item = new VideoItem(json);
                        activity.videoList.add(item);
                        if (i == 0) {
                            fallback = item;
                        }
                        i++;
                    }
                    // An empty array leaves fallback null, so control falls through to the error
                    // check below.
                    if (fallback != null && activity.videoList.size() > 0) {
                        YtbVideoActivity.showVideoHeader(activity, fallback.thumbnail, fallback.title);
                        activity.adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            ytb2 = activity;
            str = activity.downUrl;
            YtbVideoActivity.showErrorIfEmpty(ytb2);
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder("getDownUrlFromNet catch:");
            sb.append(e.toString());
            ytb2 = activity;
            str = activity.downUrl;
            YtbVideoActivity.showErrorIfEmpty(ytb2);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        YtbVideoActivity ytb = activity;
        String str = activity.downUrl;
        // A network failure takes the same path, so entries already in the list, such as cached
        // ones, keep the error view hidden.
        YtbVideoActivity.showErrorIfEmpty(ytb);
    }
}
