/*
 * Runs on the main handler with a suggestion reply and turns it into SearchItems for the owning
 * SearchResultView. A null or empty reply, or a query that was cleared in the meantime, shows an
 * empty list instead.
 */
package com.velvotro.business.search.view;

import android.text.TextUtils;
import android.view.View;

import com.velvotro.business.search.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResultUpdateTask implements Runnable {
    final String text;

    final SuggestResultPoster poster;

    ResultUpdateTask(SuggestResultPoster poster, String text) {
        this.poster = poster;
        this.text = text;
    }

    @Override
    public final void run() {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(poster.owner.query)) {
            poster.owner.showResults((List<SearchItem>) null);
            return;
        }

        List<SearchItem> result = new ArrayList<SearchItem>();
		try {
			JSONArray array = new JSONArray(text);
			// Each element needs string fields title and url. At the first element that fails,
			// parsing stops, and the items read so far are still shown.
			for(int i=0; i<array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String title = object.getString("title");
				String url = object.getString("url");
				SearchItem item = new SearchItem();
				item.title = title;
				item.url = url;
				result.add(item);
			}
		} catch (JSONException e) {

		}
        poster.owner.showResults(result);
        poster.owner.setVisibility(View.VISIBLE);
    }
}
