// Stand-in for playerbase's DataSource (com.kk.taurus.playerbase is not served): what to play,
// a URL/path string or a Uri, with a title.
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

public class DataSource {

    private String data;
    private String title;
    private Uri uri;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
