package com.velvotro.browser.bookmark;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Bookmark sync with the server. The server's time stamp is compared with the one stored after
 * the last sync: a newer server file is downloaded into the online bookmark file, otherwise the
 * current online file is uploaded. Results are posted as SyncBookmarkEvent on the Rx bus.
 */
public final class BookmarkService {

    Disposable syncDisposable;

    Disposable restoreDisposable;

    private BookmarkService() {
    }

    /**
     * showError true (started by the user) posts event 0 on failure and 1 on success; false posts
     * 5 on failure and 2 on success.
     */
    public static void syncBookmarks(RxFragmentActivity activity, boolean showError, String token, String lastTimestamp) {
        BookmarkService service = new BookmarkService();
        ApiClient.getInstance().syncBookmark(token)
                .subscribeOn(Schedulers.io())
                .filter(new SyncResultFilter(service, showError))
                .filter(new SyncTimestampFilter(service))
                .doOnSubscribe(new SyncDisposableSetter(service))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncDownloadCallback(service, showError, !showError, lastTimestamp, token));
    }

    /**
     * A body that is missing or known to be empty is not a bookmark file.
     */
    public static boolean isResponseValid(ResponseBody body) {
        return body != null && body.contentLength() != 0;
    }

    /**
     * Saves the server's file as the online bookmark file and reloads it, then stores the
     * server's time stamp.
     */
    final void downloadBookmarks(SyncBookmarkResult result, boolean notifyFailure, boolean notifyError) {
        ApiClient.getInstance().downloadFile(result.getUrl())
                .subscribeOn(Schedulers.io())
                .filter(new SyncResultValidator(this, notifyFailure))
                .map(new ResultDataMapper(this))
                .doOnSubscribe(new RestoreDisposableSetter(this))
                .doOnNext(new SaveStreamConsumer(this))
                .subscribe(new SyncBookmarkConsumer2(this, false, result, notifyFailure),
                        new DownloadErrorConsumer(this, notifyFailure));
    }

    /**
     * Uploads the online bookmark file, made first when it does not exist yet.
     */
    final void uploadBookmarks(boolean notifyFailure, boolean urlEmpty, String token, boolean notifyError) {
        Observable.just(token)
                .subscribeOn(Schedulers.io())
                .doOnNext(new BookmarkReloadConsumer(this))
                .flatMap(new UploadRequestFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadBookmarkCallback(this, notifyFailure, notifyError));
    }
}
