/*
 * Writes each InputStream it receives in UserHomeSiteService's home-site download chain to the
 * file at HomeSiteSyncManager's online file path, using FileUtils.copy.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

import io.reactivex.functions.Consumer;

final class StreamToFileConsumer implements Consumer {
    final UserHomeSiteService service;

    StreamToFileConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
        InputStream stream = (InputStream) o;
        String filePath = HomeSiteSyncManager.getInstance().getOnlineFilePath();
        FileUtils.copy(stream, new File(filePath));
    }
}
