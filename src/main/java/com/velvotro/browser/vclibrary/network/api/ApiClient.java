/*
 * Singleton gateway to the server API. setClientConfig builds a Retrofit ApiInterface from an
 * HttpClientConfig, and each delegate forwards its arguments unchanged to the ApiInterface method
 * of the same name and returns its result. setBaseUrl swaps in a freshly built config at run time.
 * Results come back unexecuted, either as Retrofit Call objects that the caller runs with enqueue
 * or execute, or as RxJava Observables that do nothing until subscribed.
 */
package com.velvotro.browser.vclibrary.network.api;

import android.content.Context;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import com.velvotro.browser.vclibrary.bean.AdSwitchBean;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.LGResultBean;
import com.velvotro.browser.vclibrary.bean.LastWeatherInfo;
import com.velvotro.browser.vclibrary.bean.NormalSwitchBean;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;
import com.velvotro.browser.vclibrary.bean.SearchSuggestion;
import com.velvotro.browser.vclibrary.bean.SettingSyncResult;
import com.velvotro.browser.vclibrary.bean.SiteList;
import com.velvotro.browser.vclibrary.bean.SuggestionEvent;
import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.VideoResult;
import com.velvotro.browser.vclibrary.bean.WeatherResult;
import com.velvotro.browser.vclibrary.bean.YouTubeVidVo;
import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.bean.login.FbAccountData;
import com.velvotro.browser.vclibrary.bean.login.FbPhoneAccountJson;
import com.velvotro.browser.vclibrary.bean.login.PhoneAccountData;
import com.velvotro.browser.vclibrary.bean.login.PostUserAccountJson;
import com.velvotro.browser.vclibrary.bean.login.ServerUserAccountData;
import com.velvotro.browser.vclibrary.bean.login.ShadowAccountData;
import com.velvotro.browser.vclibrary.bean.login.ShadowAccountJson;

import io.reactivex.Observable;

import java.util.List;

import com.velvotro.browser.vclibrary.network.HttpClientConfig;

/**
 * The app's API: one Retrofit ApiInterface built from the HttpClientConfig that JuziApp sets up,
 * and one delegate per ApiInterface method.
 */
public final class ApiClient {
    /** The code's own server; the base URL setting defaults to it. */
    public static final String DEFAULT_BASE_URL = "https://v.media-api.example/";

    /**
     * Created on the first getInstance call and never reset.
     */
    private static ApiClient instance;

    /**
     * The config that the current api was created from; setClientConfig replaces both together.
     */
    private HttpClientConfig clientConfig;
    /**
     * Null until setClientConfig runs, so that call must come before any delegate; otherwise the
     * delegate throws NullPointerException.
     */
    private ApiInterface api;

    private ApiClient() {
    }

    /**
     * synchronized, so two threads calling this first at the same moment cannot create two
     * instances.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void setClientConfig(HttpClientConfig config) {
        clientConfig = config;
        // Calls and Observables obtained before this line keep the old proxy; only later delegate
        // calls use the new one.
        api = config.getRetrofit().create(ApiInterface.class);
    }

    /** Points the app's API at baseUrl (the setting) and rebuilds the client. */
    public void setBaseUrl(Context context, String baseUrl) {
        // First hands baseUrl to HttpClientConfig's static setter. Then a new config is built,
        // initialised with DEFAULT_BASE_URL as its argument, and installed.
        HttpClientConfig.setBaseUrl(context, baseUrl);
        HttpClientConfig config = new HttpClientConfig(context);
        config.init(context, DEFAULT_BASE_URL);
        // Replaces both clientConfig and api, so later delegate calls go through the rebuilt
        // client.
        setClientConfig(config);
    }

    /**
     * Sends a text part and a file part in one multipart request; uploadSk below takes the same
     * two parts.
     */
    public Call<ResponseBody> uploadUrl(RequestBody txt, MultipartBody.Part file) {
        return api.uploadUrl(txt, file);
    }

    public Call<ResponseBody> uploadSk(RequestBody txt, MultipartBody.Part file) {
        return api.uploadSk(txt, file);
    }

    /**
     * The body arrives as an Observable, so nothing is downloaded until it is subscribed.
     */
    public Observable<ResponseBody> downloadFile(String fileUrl) {
        return api.downloadFile(fileUrl);
    }

    /**
     * The body carries the token, username and avatar from PostUserAccountJson.
     */
    public Call<String> uploadAccountInformation(PostUserAccountJson body) {
        return api.uploadAccountInformation(body);
    }

    public Call<String> sendAccountLoginStatistics(String appName, String token) {
        return api.sendAccountLoginStatistics(appName, token);
    }

    /**
     * The reply is the server's copy of the account, a ServerUserAccountData with token and
     * userID.
     */
    public Call<ServerUserAccountData> requestAccountInformation(String token, String appName) {
        return api.requestAccountInformation(token, appName);
    }

    public Call<String> uploadUserImage(String appName, String token, RequestBody file) {
        return api.uploadUserImage(appName, token, file);
    }

    /**
     * userPhoneAccount and userFacebookAccount both send FbPhoneAccountJson; each reply type
     * extends ServerUserAccountData, so both give a token and userID.
     */
    public Call<PhoneAccountData> userPhoneAccount(FbPhoneAccountJson body) {
        return api.userPhoneAccount(body);
    }

    public Call<FbAccountData> userFacebookAccount(FbPhoneAccountJson body) {
        return api.userFacebookAccount(body);
    }

    /**
     * The body holds only the device id; the reply is also a ServerUserAccountData subtype.
     */
    public Call<ShadowAccountData> userShadowAccount(ShadowAccountJson body) {
        return api.userShadowAccount(body);
    }

    /**
     * The List is raw, so its elements come back untyped and the caller must cast them.
     */
    public Call<List> requestStaPackages() {
        return api.requestStaPackages();
    }

    public Call<String> sendPkgsInstalledSta(String info) {
        return api.sendPkgsInstalledSta(info);
    }

    /**
     * version is forwarded as given. Like goDownloadSwitch, the payload arrives inside the shared
     * Result wrapper.
     */
    public Call<Result<AdSwitchBean>> getAdSwitch(String version) {
        return api.getAdSwitch(version);
    }

    public Call<Result<NormalSwitchBean>> goDownloadSwitch() {
        return api.goDownloadSwitch();
    }

    /**
     * Bookmarks, settings and home sites each have a fetch that takes only the token and an upload
     * that takes the token plus a multipart file. Both halves of each pair return the same Result
     * type as an Observable.
     */
    public Observable<Result<SyncBookmarkResult>> syncBookmark(String token) {
        return api.syncBookmark(token);
    }

    public Observable<Result<SyncBookmarkResult>> uploadBookmark(String token, MultipartBody.Part file) {
        return api.uploadBookmark(token, file);
    }

    public Observable<Result<SettingSyncResult>> syncSetting(String token) {
        return api.syncSetting(token);
    }

    public Observable<Result<SettingSyncResult>> uploadSetting(String token, MultipartBody.Part file) {
        return api.uploadSetting(token, file);
    }

    public Observable<Result<HomeSiteSyncResult>> syncHomeSite(String token) {
        return api.syncHomeSite(token);
    }

    public Observable<Result<HomeSiteSyncResult>> uploadHomeSite(String token, MultipartBody.Part file) {
        return api.uploadHomeSite(token, file);
    }

    public Call<Result<SearchEngineList>> searchEngineList(String version) {
        return api.searchEngineList(version);
    }

    public Call<String> sendSuggestionEvent(String url, SuggestionEvent body) {
        return api.sendSuggestionEvent(url, body);
    }

    public Call<Result<SiteList>> siteList(String siteVersion, int pos) {
        return api.siteList(siteVersion, pos);
    }

    public Call<String> getAppConfig() {
        return api.getAppConfig();
    }

    public Call<String> parseUrl(String url) {
        return api.parseUrl(url);
    }

    public Call<String> parseUrl2(String url, String vaule) {
        return api.parseUrl2(url, vaule);
    }

    public Call<VideoResult> getVideoList(String eid, int isfirst) {
        return api.getVideoList(eid, isfirst);
    }

    /**
     * BrowserToolbar.sendNoVideoFeedback calls this with the current tab's title as intro, its URL
     * as url and the e-mail ("" when none), then enqueues the Call with a ReportUrlCallback.
     */
    public Call<LGResultBean> NoVideoFeedback(String intro, String url, String email) {
        return api.NoVideoFeedback(intro, url, email);
    }

    public Call<LGResultBean> uploadDownloadUrl(String eid, String siteurl, String videourl, String title, String imgurl) {
        return api.uploadDownloadUrl(eid, siteurl, videourl, title, imgurl);
    }

    public Call<LGResultBean> uploadViewVideo(String eid, String vid) {
        return api.uploadViewVideo(eid, vid);
    }

    /**
     * All eight values are strings, device figures included, so the caller formats them before the
     * call.
     */
    public Call<Result<String>> userFeedBack(String content, String email, String memTotal, String cpuRate, String pix, String netType, String avilMem, String userMemory) {
        return api.userFeedBack(content, email, memTotal, cpuRate, pix, netType, avilMem, userMemory);
    }

    /**
     * contentLength is a long, so sizes above the int range pass through whole; the other values
     * are forwarded as strings.
     */
    public Call<Result<String>> downloadResoucePost(int type, String url, String userAgent, String contentDisposition, String minetype, long contentLength, String referer, String cookies) {
        return api.downloadResoucePost(type, url, userAgent, contentDisposition, minetype, contentLength, referer, cookies);
    }

    /**
     * requestForLocations and requestForWeather both take the full url; the first returns a Call
     * for a list, the second an Observable.
     */
    public Call<List<LastWeatherInfo>> requestForLocations(String url) {
        return api.requestForLocations(url);
    }

    public Observable<WeatherResult> requestForWeather(String url) {
        return api.requestForWeather(url);
    }

    public Call<String> getUrlMatch() {
        return api.getUrlMatch();
    }

    public Call<String> getCheckVideoJS() {
        return api.getCheckVideoJS();
    }

    /**
     * parserYouTubeVideo sends the url together with a sign string, and parserYouTubeVideoByServer
     * sends the url alone. Both answer with a YouTubeVidVo.
     */
    public Call<YouTubeVidVo> parserYouTubeVideo(String url, String sign) {
        return api.parserYouTubeVideo(url, sign);
    }

    public Call<YouTubeVidVo> parserYouTubeVideoByServer(String url) {
        return api.parserYouTubeVideoByServer(url);
    }
}
