/*
 * Declares the Retrofit endpoints the app calls: uploads, streamed downloads, account login and
 * sync, ad and feature switches, bookmark, setting and home-site sync, search, video parsing,
 * feedback and weather. Relative paths resolve against the base URL chosen by HttpClientConfig,
 * while @Url parameters and absolute annotation URLs bypass it. Observable methods go through the
 * RxJava2 adapter, String results through the scalars converter, and other types through Gson.
 */
package com.velvotro.browser.vclibrary.network.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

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

/**
 * Methods returning Call of Result<T> can be given a ResultCallback<T>, which checks status,
 * code and data. Methods returning String, List or a plain bean skip those checks.
 */
public interface ApiInterface {
    /**
     * This is a multipart request with a text part named description and a file part whose
     * MultipartBody.Part carries its own name and filename.
     */
    @POST("crash/upload")
    @Multipart
    Call<ResponseBody> uploadUrl(
            @Part("description") RequestBody txt,
            @Part MultipartBody.Part file);

    /**
     * It has the same two-part shape as uploadUrl but a different path.
     */
    @POST("uploadSk")
    @Multipart
    Call<ResponseBody> uploadSk(
            @Part("description") RequestBody txt,
            @Part MultipartBody.Part file);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /*-----------------以下是 登录和账户同步接口-----------------*/

    /**
     * 上传用户信息的接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("uploadAccountInformation")
    Call<String> uploadAccountInformation(@Body PostUserAccountJson body);

    /**
     * 通知后台，登录状态
     */
    @FormUrlEncoded
    @POST("sendAccountLoginStatistics")
    Call<String> sendAccountLoginStatistics(@Field("appName") String appName,
                                                  @Field("token") String token);


    /**
     * 获取当前用户信息
     */
    @FormUrlEncoded
    @POST("requestAccountInformation")
    Call<ServerUserAccountData> requestAccountInformation(
            @Field("token") String token,
            @Field("appName") String appName
    );

    /**
     * 用户上传头像的接口
     */
    @POST("uploadUserImage")
    @Multipart
    Call<String> uploadUserImage(@Query("appName") String appName,
                                       @Query("token") String token,
                                       @Part("file\"; filename=\"image.png\"") RequestBody file);

    /**
     * 手机号账户登录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("userPhoneAccount")
    Call<PhoneAccountData> userPhoneAccount(@Body FbPhoneAccountJson body);

    /**
     * FB登录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("userFacebookAccount")
    Call<FbAccountData> userFacebookAccount(@Body FbPhoneAccountJson body);

    /**
     * Gson serializes the body as JSON and deserializes the reply into ShadowAccountData.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("userShadowAccount")
    Call<ShadowAccountData> userShadowAccount(@Body ShadowAccountJson body);


    /**
     * Because the List is raw, Gson fills it with default types: strings, Doubles for numbers and
     * maps for objects.
     */
    @GET("requestStaPackages")
    Call<List> requestStaPackages();


    /**
     * 上传已安装的包名
     */
    @FormUrlEncoded
    @POST("sendPkgsInstalledSta")
    Call<String> sendPkgsInstalledSta(@Field("info") String info);

    /**
     * Because the bean is wrapped in Result, a ResultCallback can check the code and the data.
     */
    @FormUrlEncoded
    @POST("ad/api/adSwitch1.do")
    Call<Result<AdSwitchBean>> getAdSwitch(@Field("adVersion") String version);


    /**
     * The request carries no parameters apart from those CommonParamsInterceptor appends.
     */
    @POST("switchmanage/api/gdSwitch1.do")
    Call<Result<NormalSwitchBean>> goDownloadSwitch();

    /**
     * Pulls the bookmarks for the token, and uploadBookmark below pushes them.
     */
    @POST("bookMark/sync")
    @FormUrlEncoded
    Observable<Result<SyncBookmarkResult>> syncBookmark(@Field("token") String token);

    /**
     * The String token part goes through the scalars converter, so it is sent as plain text rather
     * than as a JSON-quoted string.
     */
    @POST("bookMark/upload")
    @Multipart
    Observable<Result<SyncBookmarkResult>> uploadBookmark(@Part("token") String token, @Part MultipartBody.Part file);

    /**
     * This follows the same sync and upload pattern as the bookmarks, but for settings.
     */
    @POST("personalCenter/sync")
    @FormUrlEncoded
    Observable<Result<SettingSyncResult>> syncSetting(@Field("token") String token);

    @POST("personalCenter/upload")
    @Multipart
    Observable<Result<SettingSyncResult>> uploadSetting(@Part("token") String token, @Part MultipartBody.Part file);
    /**
     * This follows the same sync and upload pattern, but for home sites.
     */
    @POST("syncHomeSite")
    @FormUrlEncoded
    Observable<Result<HomeSiteSyncResult>> syncHomeSite(@Field("token") String token);

    @POST("uploadHomeSite")
    @Multipart
    Observable<Result<HomeSiteSyncResult>> uploadHomeSite(@Part("token") String token,@Part MultipartBody.Part file);
    /**
     * The version is sent in the URL query even though the method is POST, alongside the common
     * parameters.
     */
    @POST("vc/client/api/searchEngine1")
    Call<Result<SearchEngineList>> searchEngineList(@Query("version") String version);

    /**
     * The url must be absolute. Gson serializes SuggestionEvent to JSON, and the reply is read as
     * raw text.
     */
    @POST
    Call<String> sendSuggestionEvent(
            @Url String url,
            @Body SuggestionEvent body
    );

    /**
     * siteType is sent as decimal text, so 3 becomes siteType=3.
     */
    @FormUrlEncoded
    @POST("website/api/list1")
    Call<Result<SiteList>> siteList(
            @Field("siteListVersion") String siteVersion,
            @Field("siteType") int pos
    );

    @Headers("accept:application/json")
    @GET("https://u.zowdow.com/v1/unified?s_limit=2&c_limit=100&app_id=YOUR_APP_ID&os=Android&card_format=inline&tracking=1")
    Call<SearchSuggestion> searchSuggestion(
            @Query("q") String category,
            @Query("locale") String locale,
            @Query("cip") String cip,
            @Query("timezone") String timezone
    );

    /**
     * The session id (plain text) that parseUrl2's q is encrypted with; utils/AppConfigCallback
     * keeps it.
     */
    @GET("api_config")
    Call<String> getAppConfig();

    // 视频下载功能
    @FormUrlEncoded
    @POST("api_parse")
    Call<String> parseUrl(@Field("q") String url);

    /**
     * The url replaces the base URL, and q is sent as a form field.
     */
    @FormUrlEncoded
    @POST
    Call<String> parseUrl2(@Url String url, @Field("q") String vaule);

    /**
     * 视频API
     */
    @FormUrlEncoded
    @POST("api_getFlow_v2")
    Call<VideoResult> getVideoList(@Field("eid") String eid,
                                         @Field("isfirst") int isfirst);

    /**
     * The three form fields are posted and the reply is parsed by Gson as LGResultBean.
     */
    @FormUrlEncoded
    @POST("api_feedback")
    Call<LGResultBean> NoVideoFeedback(
            @Field("intro") String intro,
            @Field("url") String url,
            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("api_addDownload")
    Call<LGResultBean> uploadDownloadUrl(
            @Field("eid") String eid,
            @Field("siteurl") String siteurl,
            @Field("videourl") String videourl,
            @Field("title") String title,
            @Field("imgurl") String imgurl
    );

    /**
     * Posts eid and vid as form fields.
     */
    @FormUrlEncoded
    @POST("api_viewVideo")
    Call<LGResultBean> uploadViewVideo(
            @Field("eid") String eid,
            @Field("vid") String vid
    );

    /**
     * All eight values are strings, so the caller formats numbers itself. Result<String> allows a
     * ResultCallback<String>.
     */
    @FormUrlEncoded
    @POST("api/feedback1.do")
    //问题反馈接口
    Call<Result<String>> userFeedBack(@Field("content") String content,//问题描述
                                            @Field("contact") String email,//邮箱
                                            @Field("totalMemory") String memTotal,//总内存
                                            @Field("cpuRate") String cpuRate,//cpu占用率
                                            @Field("pixel") String pix,//分辨率
                                            @Field("netType") String netType,//网络类型
                                            @Field("availMemory") String avilMem,//可用内存
                                            @Field("useMemory") String userMemory //使用的内存
                                            );

    /**
     * contentLength is sent as decimal text. Null fields, such as a missing referer, are omitted.
     */
    @FormUrlEncoded
    @POST("api/appDownload1.do")
    Call<Result<String>> downloadResoucePost(
            @Field("type") int type,
            @Field("url") String url,// 下载地址
            @Field("userAgent") String userAgent,
            @Field("contentDisposition") String contentDisposition,
            @Field("mimetype") String minetype,
            @Field("contentLength") long contentLength,// 资源大小
            @Field("referer") String referer,// 网页referer
            @Field("cookies") String cookies// cookies
    );

    /**
     * The url must be absolute, and Gson parses the JSON array into the list.
     */
    @GET
    Call<List<LastWeatherInfo>> requestForLocations(@Url String url);

    /**
     * The POST has no body. Nothing is sent until the Observable is subscribed.
     */
    @POST
    Observable<WeatherResult> requestForWeather(@Url String url);

    /**
     * The text is returned raw through the scalars converter.
     */
    @GET("urlmatch.txt")
    Call<String> getUrlMatch();

    /**
     * The script is returned as raw text.
     */
    @GET("checkvideo.js")
    Call<String> getCheckVideoJS();

    /**
     * url and sign are sent as query parameters, and the reply is parsed from JSON.
     */
    @GET("parserYouTubeVideo")
    @Headers("accept:application/json")
    Call<YouTubeVidVo> parserYouTubeVideo(
            @Query("url") String url,
            @Query("sign") String sign);

    /**
     * Takes only url, sent as a form field.
     */
    @FormUrlEncoded
    @POST("parserYouTubeVideoByServer")
    Call<YouTubeVidVo> parserYouTubeVideoByServer(
            @Field("url") String url);

}
