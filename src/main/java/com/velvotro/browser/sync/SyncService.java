/*
 * Runs cloud sync of browser settings and home-site files on an IntentService worker thread. start
 * packs a sync type, token and user id into an Intent, and onHandleIntent picks which sync chains
 * to launch from the type. Each chain asks ApiClient for the server's sync state, filters it and
 * hands it to an observer class. The static upload and download helpers take the service as a
 * parameter and use its disposable fields. Those fields hold the RxJava chains so that onDestroy
 * can cancel whatever is still running.
 */
package com.velvotro.browser.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velvotro.browser.library.retry.RetryMapper;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.SettingSyncResult;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 云同步service
 */
public class SyncService extends IntentService {

    /**
     * Disposable for a running settings sync chain; onDestroy disposes it, like the other task
     * fields below.
     */
    io.reactivex.disposables.Disposable settingSyncTask;

    public SyncService() {
        super("SyncService");
    }

    io.reactivex.disposables.Disposable settingDownloadTask;
    io.reactivex.disposables.Disposable homeSiteSyncTask;
    io.reactivex.disposables.Disposable settingUploadTask;
    io.reactivex.disposables.Disposable homeSiteDownloadTask;
    io.reactivex.disposables.Disposable homeSiteUploadTask;

    /**
     * A null context makes this a no-op. The extra keys here must match the ones read in
     * onHandleIntent; IntentService queues each start and handles the intents one at a time on its
     * worker thread.
     */
    public static void start(Context context, int syncType, String token,String userId) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, SyncService.class);
        starter.putExtra("sync_type", syncType);
        starter.putExtra("user_token", token);
        starter.putExtra("user_id", userId);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing sync_type falls back to 3. Types 1 and 3 run syncHomeSites (which has a
        // setting and network check) and then syncSettings, but only with a non-empty token. Type
        // 4 runs syncSettingsOnly and syncHomeSiteData even with an empty token. Type 0 runs the
        // same two only with a token, after calling SyncManager.refresh. Any other type does
        // nothing.
        int curSyncType = intent.getIntExtra("sync_type", 3);
        String token = intent.getStringExtra("user_token");//用户token
        String userId = intent.getStringExtra("user_id");

        switch (curSyncType) {
            case 1:
                if (!TextUtils.isEmpty(token)) {
                    syncHomeSites(token,userId);
                    syncSettings(token,userId);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(token)) {
                    syncHomeSites(token,userId);
                    syncSettings(token,userId);
                }
                break;
            case 4:
                syncSettingsOnly(token,userId);
                syncHomeSiteData(token,userId);
                break;
            case 0:
                if (!TextUtils.isEmpty(token)) {
                    SyncManager.getInstance().refresh();
                    syncSettingsOnly(token,userId);
                    syncHomeSiteData(token,userId);
                }
                break;
        }
    }

    /**
     * 同步本地的设定到服务器上，同步服务器上的设定到本地
     */
    void syncSettings(final String token,final String userId) {
        // Requests the server's settings sync info and keeps only results that pass
        // SettingResultTimeStampFilter. Those results go to SettingSyncObserver with the user id
        // and token; RetryMapper(2L) decides resubscription after errors.
        ApiClient.getInstance().syncSetting(token)
                .filter(new SettingResultTimeStampFilter(this))
                .doOnNext(new VoidResultConsumer(this))
                .doOnSubscribe(new HomeSiteSyncFieldConsumer(this))
                .retryWhen(new RetryMapper(2L))
                .subscribe(new SettingSyncObserver(this,userId,token));
    }

    /**
     * 同步服务器上的首页站点，仅在设置和网络允许时进行
     */
    private void syncHomeSites(final String token,final String userId) {
        // Home-site sync needs pc_homepage on (default true). If pc_sync_in_wifi is also on
        // (default true), the network type must be 1; otherwise any network passes. Example: both
        // flags on with network type 0 leaves isSync false.
        boolean canPCSync = ConfigWrapper.getBoolean("pc_homepage", true);

        boolean isSync = false;
        if (canPCSync) {
            boolean isWifiSync = ConfigWrapper.getBoolean("pc_sync_in_wifi", true);
            int networkType = NetworkUtils.getNetworkType(SyncService.this);
            if (isWifiSync) {
                if (networkType == 1) {
                    isSync = true;
                }
            } else {
                isSync = true;
            }
        }

        if (!isSync) {
            // When sync is not allowed, an empty local home-site sync time is saved and no request
            // is made. The key is the userID config value, not the userId argument.
            HomeSiteSyncManager.getInstance().saveLocalSyncTime(ConfigWrapper.getString("userID", ""), "");
            return;
        }

        ApiClient.getInstance().syncHomeSite(token)
                .filter(new HomeSiteTimestampPredicate(this))
                .doOnNext(new SyncServiceNoopConsumer(this))
                .doOnSubscribe(new SyncServiceDisposableFieldSetter(this))
                .retryWhen(new RetryMapper(2L))
                .subscribe(new SettingSyncRetryObserver(this,userId,token));
    }

    /**
     * 同步首页站点，不检查设置和网络
     *
     */
    void syncHomeSiteData(final String token,final String userId) {

        // Same request chain as syncHomeSites but with no pc_homepage or network check, and with
        // its own filter, consumer and observer classes; used by types 4 and 0.
        ApiClient.getInstance()
                .syncHomeSite(token)
                .filter(new HomeSiteTimeStampFilter(this))
                .doOnNext(new IgnoreResultConsumer(this))
                .doOnSubscribe(new SyncServiceDisposableConsumer(this))
                .retryWhen(new RetryMapper(2L))
                .subscribe(new HomeSiteSyncObserver2(this,userId,token));
    }

    // 同步设置
    void syncSettingsOnly(final String token,final String userId) {
        // Settings counterpart of syncHomeSiteData. It uses SettingTimeStampFilter and
        // SettingSyncDisposableConsumer instead of syncSettings' classes, but ends in the same
        // SettingSyncObserver.
        ApiClient.getInstance().syncSetting(token)
                .filter(new SettingTimeStampFilter(this))
                .doOnNext(new EmptyResultConsumer(this))
                .doOnSubscribe(new SettingSyncDisposableConsumer(this))
                .retryWhen(new RetryMapper(2L))
                .subscribe(new SettingSyncObserver(this,userId,token));
    }

    @Override
    public void onDestroy() {
        // A chain may never have started, so each field is null-checked before dispose. Disposing
        // stops any further callbacks into the destroyed service.
        if (settingSyncTask != null) {
            settingSyncTask.dispose();
        }
        if (settingDownloadTask != null) {
            settingDownloadTask.dispose();
        }
        if (homeSiteSyncTask != null) {
            homeSiteSyncTask.dispose();
        }
        if (settingUploadTask != null) {
            settingUploadTask.dispose();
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
     * 上传本地的设定文件
     */
    static void uploadSettings(SyncService service, String userId, String token) {
        // Uses the pc_browser_setting flag with the same network rule as syncHomeSites, written as
        // one condition. Sync is allowed when the flag is on and either pc_sync_in_wifi is off or
        // the network type is 1.
        boolean canPCSync = ConfigWrapper.getBoolean("pc_browser_setting", true);
        boolean isSync = false;
        if (canPCSync) {
            boolean isWifiSync = ConfigWrapper.getBoolean("pc_sync_in_wifi", true);
            int networkType = NetworkUtils.getNetworkType(service);
            if (!isWifiSync || networkType == 1) {
                isSync = true;
            }
        }
        if (!isSync) {
            // When sync is not allowed but SyncManager reports a local settings file, that file is
            // still uploaded. The result goes to SettingSyncFallbackObserver rather than
            // SettingSyncLoginObserver.
            if (SyncManager.getInstance().hasLocalSettingFile()) {
                // The file at the upload path is sent as multipart part myfile, with the online
                // file path as the part's file name; RetryMapper(5L) governs retries.
                MediaType mediaType = MediaType.parse("multipart/form-data");
                String filePath = SyncManager.getInstance().getUploadFilePath();
                RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
                MultipartBody.Part part = MultipartBody.Part.createFormData("myfile",
                        SyncManager.getInstance().getOnlineFilePath(), requestBody);
                ApiClient.getInstance().uploadSetting(token, part)
                        .doOnNext(new UnusedResultConsumer(service))
                        .doOnSubscribe(new SyncServiceDisposableFieldSetter(service))
                        .retryWhen(new RetryMapper(5L))
                        .subscribe(new SettingSyncFallbackObserver(service, userId));
            }
            return;
        }
        // With sync allowed, the upload happens only when SyncManager reports that the local
        // settings need uploading.
        if (SyncManager.getInstance().isUploadNeeded()) {
            MediaType mediaType = MediaType.parse("multipart/form-data");
            String filePath = SyncManager.getInstance().getUploadFilePath();
            RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
            MultipartBody.Part part = MultipartBody.Part.createFormData("myfile",
                    SyncManager.getInstance().getOnlineFilePath(), requestBody);
            ApiClient.getInstance().uploadSetting(token, part)
                    .doOnNext(new UnusedResultConsumer(service))
                    .doOnSubscribe(new SyncServiceDisposableFieldSetter(service))
                    .retryWhen(new RetryMapper(5L))
                    .subscribe(new SettingSyncLoginObserver(service, userId));
        }
    }

    /**
     * 上传本地的首页站点文件
     */
    static void uploadHomeSites(SyncService service, String userId, String token) {
        // No setting or network check here; HomeSiteSyncManager.isUploadNeeded is the only gate.
        // The multipart layout is the same as in uploadSettings.
        if (HomeSiteSyncManager.getInstance().isUploadNeeded()) {
            MediaType mediaType = MediaType.parse("multipart/form-data");
            String filePath = HomeSiteSyncManager.getInstance().getUploadFilePath();
            RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
            MultipartBody.Part part = MultipartBody.Part.createFormData("myfile",
                    HomeSiteSyncManager.getInstance().getOnlineFilePath(), requestBody);
            ApiClient.getInstance().uploadHomeSite(token, part)
                    .doOnNext(new VoidResultConsumer(service))
                    .doOnSubscribe(new HomeSiteSyncDisposableConsumer(service))
                    .retryWhen(new RetryMapper(5L))
                    .subscribe(new HomeSiteSyncObserver(service, userId));
        }
    }

    /**
     * 下载服务器上的首页站点文件
     */
    static void downloadHomeSites(SyncService service, HomeSiteSyncResult result, String userId) {
        // Assigned directly to homeSiteDownloadTask so onDestroy can dispose this download.
        // SettingResultFilter drops the response unless it is non-null with a non-null byte
        // stream. SyncResultDataExtractor then maps it, HomeSiteFileWriter writes it, and
        // HomeSiteLoginSyncConsumer receives it along with the sync result.
        service.homeSiteDownloadTask = ApiClient.getInstance().downloadFile(result.url)
                .filter(new SettingResultFilter(service))
                .map(new SyncResultDataExtractor(service))
                .doOnNext(new HomeSiteFileWriter(service))
                .retryWhen(new RetryMapper(5L))
                .subscribe(new HomeSiteLoginSyncConsumer(service, userId, result));
    }

    /**
     * 下载服务器上的设定文件
     */
    static void downloadSettings(SyncService service, SettingSyncResult result, String userId) {
        // Stored in settingDownloadTask for onDestroy. Unlike downloadHomeSites, this chain
        // subscribes with an error consumer, so an error that outlasts the RetryMapper(5L) retries
        // reaches SettingDownloadErrorConsumer.
        service.settingDownloadTask = ApiClient.getInstance().downloadFile(result.url)
                .filter(new SyncDataPresentFilter(service))
                .map(new SyncResultDataExtractor(service))
                .doOnNext(new HomeSiteStreamWriter(service))
                .retryWhen(new RetryMapper(5L))
                .subscribe(new SettingSyncLoginConsumer(service, userId, result),
                        new SettingDownloadErrorConsumer(service));
    }

}
