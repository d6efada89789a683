/*
 * Syncs only the home-site file with the server on an IntentService worker thread, mirroring the
 * home-site part of SyncService. onHandleIntent reads the sync type, token and user id from the
 * intent. Types 1 and 3 go through syncHomeSite2, which honours the pc_homepage and network
 * settings, while types 4 and 0 go straight to syncHomeSiteNow. Both request the server state and
 * pass it to an observer, and the static helpers take the service as a parameter. The chain
 * disposables are held in fields so that onDestroy can cancel them.
 */
package com.velvotro.browser.sync;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velvotro.browser.library.retry.RetryMapper;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserHomeSiteService extends IntentService {

    public UserHomeSiteService() {
        super("UserHomeSiteService");
    }

    io.reactivex.disposables.Disposable homeSiteSyncTask;
    io.reactivex.disposables.Disposable homeSiteDownloadTask;
    io.reactivex.disposables.Disposable homeSiteUploadTask;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing sync_type defaults to 3, and any type other than 0, 1, 3 or 4 does nothing.
        // Unlike SyncService, the token check lives inside the called methods, so type 4 also
        // needs a token here.
        int curSyncType = intent.getIntExtra("sync_type", 3);
        String token = intent.getStringExtra("user_token");//用户token
        String userId = intent.getStringExtra("user_id");
        switch (curSyncType) {
            case 1:
                syncHomeSite2(token, userId);
                break;
            case 3:
                syncHomeSite2(token, userId);
                break;
            case 4:
                syncHomeSiteNow(token, userId);
                break;
            case 0:
                syncHomeSiteNow(token, userId);
                break;
        }
    }

    private void syncHomeSite2(final String token, final String userId) {
        // An empty or null token, or sync disallowed by the settings, saves an empty local sync
        // time keyed by the userID config value and makes no request.
        if (!TextUtils.isEmpty(token)) {
            boolean canPCSync = ConfigWrapper.getBoolean("pc_homepage", true);

            boolean isSync = false;
            // Example: pc_homepage on, pc_sync_in_wifi on and network type 2 leave isSync false.
            // Turning pc_sync_in_wifi off makes isSync true on any network.
            if (canPCSync) {
                boolean isWifiSync = ConfigWrapper.getBoolean("pc_sync_in_wifi", true);
                int networkType = NetworkUtils.getNetworkType(UserHomeSiteService.this);
                if (isWifiSync) {
                    if (networkType == 1) {
                        isSync = true;
                    }
                } else {
                    isSync = true;
                }
            }

            if (isSync) {
                ApiClient.getInstance()
                        .syncHomeSite(token)
                        .filter(new HomeSiteTimestampCheck(this))
                        .doOnNext(new UserHomeSiteNoopConsumer(this))
                        .doOnSubscribe(new SubscriptionFieldConsumer(this))
                        .retryWhen(new RetryMapper(2L))
                        .subscribe(new UserHomeSiteObserver(this,userId,token));
            } else {
                HomeSiteSyncManager.getInstance().saveLocalSyncTime(ConfigWrapper.getString("userID", ""), "");
            }
        } else {
            HomeSiteSyncManager.getInstance().saveLocalSyncTime(ConfigWrapper.getString("userID", ""), "");
        }
    }

    /**
     * Skips the pc_homepage and network checks. Unlike syncHomeSite2, it records no sync time when
     * the token is empty.
     */
    void syncHomeSiteNow(final String token, final String userId) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        ApiClient.getInstance()
                .syncHomeSite(token)
                .filter(new HomeSiteTimestampGuard(this))
                .doOnNext(new UserHomeSiteIgnoringConsumer(this))
                .doOnSubscribe(new SubscriptionHolderConsumer(this))
                .retryWhen(new RetryMapper(2L))
                .subscribe(new HomeSiteDownloadObserver(this,userId,token));
    }

    @Override
    public void onDestroy() {
        // A field is still null if its chain never started, so each one is checked before dispose.
        if (homeSiteSyncTask != null) {
            homeSiteSyncTask.dispose();
        }
        if (homeSiteDownloadTask != null) {
            homeSiteDownloadTask.dispose();
        }
        if (homeSiteUploadTask != null) {
            homeSiteUploadTask.dispose();
        }
        super.onDestroy();
    }

    /**
     * 上传本地的首页站点文件
     */
    static void uploadHomeSites(UserHomeSiteService service, String userId, String token) {
        // Uploads only when HomeSiteSyncManager reports it is needed, as part myfile named by the
        // online file path. RetryMapper(5L) governs retries, and HomeSiteUploadObserver receives
        // the result.
        if (HomeSiteSyncManager.getInstance().isUploadNeeded()) {
            MediaType mediaType = MediaType.parse("multipart/form-data");
            String filePath = HomeSiteSyncManager.getInstance().getUploadFilePath();
            RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
            MultipartBody.Part part = MultipartBody.Part.createFormData("myfile",
                    HomeSiteSyncManager.getInstance().getOnlineFilePath(), requestBody);
            ApiClient.getInstance().uploadHomeSite(token, part)
                    .doOnNext(new UserHomeSiteNoopConsumer(service))
                    .doOnSubscribe(new SubscriptionConsumer(service))
                    .retryWhen(new RetryMapper(5L))
                    .subscribe(new HomeSiteUploadObserver(service, userId));
        }
    }

    /**
     * 下载服务器上的首页站点文件
     */
    static void downloadHomeSites(UserHomeSiteService service, HomeSiteSyncResult result, String userId) {
        // Stored in homeSiteDownloadTask for onDestroy. UserHomeSiteDataPredicate filters the
        // response and ResponseDataMapper maps it to the InputStream that StreamToFileConsumer
        // writes to the online file path. HomeSiteIconDownloadConsumer is then called with the
        // user id and the sync result.
        service.homeSiteDownloadTask = ApiClient.getInstance().downloadFile(result.url)
                .filter(new UserHomeSiteDataPredicate(service))
                .map(new ResponseDataMapper(service))
                .doOnNext(new StreamToFileConsumer(service))
                .retryWhen(new RetryMapper(5L))
                .subscribe(new HomeSiteIconDownloadConsumer(service, userId, result));
    }
}
