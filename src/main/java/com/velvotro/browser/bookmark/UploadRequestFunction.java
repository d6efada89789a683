/*
 * Used as the flatMap step of the bookmark upload stream: maps the login token to the server's
 * upload call with the online bookmark file attached.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Turns the login token into the upload request carrying the online bookmark file.
 */
final class UploadRequestFunction implements Function<String, Observable<Result<SyncBookmarkResult>>> {

    final BookmarkService service;

    UploadRequestFunction(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final Observable<Result<SyncBookmarkResult>> apply(String token) throws Exception {
        File file = new File(BookmarkManager.getOnlineFilePath());
        // The file is sent as raw bytes in a multipart form field named "file", under its own file
        // name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // Any exception thrown here ends the stream with an error.
        return ApiClient.getInstance().uploadBookmark(token, part);
    }
}
