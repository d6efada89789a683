/*
 * Gson TypeToken subclass that captures the generic type List<UserHomeSite>, so Gson can
 * deserialize JSON into that list type. The parent field is not read here.
 */
package com.velvotro.browser.sync;

import com.google.gson.reflect.TypeToken;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;

import java.util.List;

final class HomeSiteListCallback extends TypeToken<List<UserHomeSite>> {
    final HomeSiteSyncManager parent;

    HomeSiteListCallback(HomeSiteSyncManager parent) {
        super();
        this.parent = parent;
    }
}
