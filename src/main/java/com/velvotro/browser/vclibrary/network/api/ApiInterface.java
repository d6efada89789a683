package com.velvotro.browser.vclibrary.network.api;

import O00000Oo.O000o00;
import O00000Oo.O00O00o0;
import O00000Oo.O00O0o00;

import O00000o.O00000Oo_2;
import O00000o.O00000o0.O00000o0_2;
import O00000o.O00000o0.O0000O0o;
import O00000o.O00000o0.O0000OOo;
import O00000o.O00000o0.O0000o;
import O00000o.O00000o0.O000O0o0;
import O00000o.O00000o0.O000OO00;
import O00000o.O00000o0.O000OOOo;
import O00000o.O00000o0.O000Oo0;
import O00000o.O00000o0.O00O0Oo;
import O00000o.O00000o0.O00oOooO;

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

import io.reactivex.O0000Oo_2;

import java.util.List;

/**
 * Methods returning O00000Oo_2 of Result<T> can be given a ResultCallback<T>, which checks status,
 * code and data. Methods returning String, List or a plain bean skip those checks.
 */
public interface ApiInterface {
    /**
     * Sends a part named description together with a file part. uploadSk below has the same shape.
     */
    @O000O0o0(O000000o = "")
    @O00oOooO
    O00000Oo_2<O00O0o00> uploadUrl(
            @O000OO00(O000000o = "description") O00O00o0 txt,
            @O000OO00 O000o00.O00000Oo_2 file);

    @O000O0o0(O000000o = "")
    @O00oOooO
    O00000Oo_2<O00O0o00> uploadSk(
            @O000OO00(O000000o = "description") O00O00o0 txt,
            @O000OO00 O000o00.O00000Oo_2 file);

    /**
     * The whole target comes in as fileUrl, and the reply is the io.reactivex type rather than a
     * call object.
     */
    @O0000OOo
    @O000Oo0
    O0000Oo_2<O00O0o00> downloadFile(@O00O0Oo String fileUrl);

    /*-----------------以下是 登录和账户同步接口-----------------*/

    /**
     * 上传用户信息的接口
     */
    @O0000o(O000000o = "Content-type:application/json;charset=UTF-8")
    @O000O0o0(O000000o = "test")
    O00000Oo_2<String> uploadAccountInformation(@O00000o.O00000o0.O000000o_2 PostUserAccountJson body);

    /**
     * 通知后台，登录状态
     */
    @O0000O0o
    @O000O0o0(O000000o = "test")
    O00000Oo_2<String> sendAccountLoginStatistics(@O00000o0_2(O000000o = "appName") String appName,
                                                  @O00000o0_2(O000000o = "token") String token);


    /**
     * 获取当前用户信息
     */
    @O0000O0o
    @O000O0o0(O000000o = "test")
    O00000Oo_2<ServerUserAccountData> requestAccountInformation(
            @O00000o0_2(O000000o = "token") String token,
            @O00000o0_2(O000000o = "appName") String appName
    );

    /**
     * 用户上传头像的接口
     */
    @O000O0o0(O000000o = "test")
    @O00oOooO
    O00000Oo_2<String> uploadUserImage(@O000OOOo(O000000o = "appName") String appName,
                                       @O000OOOo(O000000o = "token") String token,
                                       @O000OO00(O000000o = "file\"; filename=\"image.png\"") O00O00o0 file);

    /**
     * 手机号账户登录
     */
    @O0000o(O000000o = "Content-type:application/json;charset=UTF-8")
    @O000O0o0(O000000o = "test")
    O00000Oo_2<PhoneAccountData> userPhoneAccount(@O00000o.O00000o0.O000000o_2 FbPhoneAccountJson body);

    /**
     * FB登录
     */
    @O0000o(O000000o = "Content-type:application/json;charset=UTF-8")
    @O000O0o0(O000000o = "test")
    O00000Oo_2<FbAccountData> userFacebookAccount(@O00000o.O00000o0.O000000o_2 FbPhoneAccountJson body);

    /**
     * Sends ShadowAccountJson with the same JSON content-type header that the phone and Facebook
     * logins use.
     */
    @O0000o(O000000o = "Content-type:application/json;charset=UTF-8")
    @O000O0o0(O000000o = "test")
    O00000Oo_2<ShadowAccountData> userShadowAccount(@O00000o.O00000o0.O000000o_2 ShadowAccountJson body);


    /**
     * The list comes back untyped, so callers must cast each element themselves.
     */
    @O0000OOo(O000000o = "test")
    O00000Oo_2<List> requestStaPackages();


    /**
     * 上传已安装的包名
     */
    @O0000O0o
    @O000O0o0(O000000o = "test")
    O00000Oo_2<String> sendPkgsInstalledSta(@O00000o0_2(O000000o = "info") String info);

    /**
     * adVersion carries the caller's version. The reply is a Result, so a
     * ResultCallback<AdSwitchBean> fits it.
     */
    @O0000O0o
    @O000O0o0(O000000o = "ad/api/adSwitch1.do")
    O00000Oo_2<Result<AdSwitchBean>> getAdSwitch(@O00000o0_2(O000000o = "adVersion") String version);


    /**
     * Takes no arguments of its own. The reply is a Result of NormalSwitchBean.
     */
    @O000O0o0(O000000o = "switchmanage/api/gdSwitch1.do")
    O00000Oo_2<Result<NormalSwitchBean>> goDownloadSwitch();

    /**
     * From here through uploadHomeSite, the methods take the login token and return the
     * io.reactivex type. So ResultCallback cannot be attached to them, even though each body is a
     * Result.
     */
    @O000O0o0(O000000o = "bookMark/sync")
    @O0000O0o
    O0000Oo_2<Result<SyncBookmarkResult>> syncBookmark(@O00000o0_2(O000000o = "token") String token);

    /**
     * token goes as its own part beside the file, the same way as in uploadSetting and
     * uploadHomeSite.
     */
    @O000O0o0(O000000o = "bookMark/upload")
    @O00oOooO
    O0000Oo_2<Result<SyncBookmarkResult>> uploadBookmark(@O000OO00(O000000o = "token") String token, @O000OO00 O000o00.O00000Oo_2 file);

    @O000O0o0(O000000o = "personalCenter/sync")
    @O0000O0o
    O0000Oo_2<Result<SettingSyncResult>> syncSetting(@O00000o0_2(O000000o = "token") String token);

    @O000O0o0(O000000o = "personalCenter/upload")
    @O00oOooO
    O0000Oo_2<Result<SettingSyncResult>> uploadSetting(@O000OO00(O000000o = "token") String token, @O000OO00 O000o00.O00000Oo_2 file);
    @O000O0o0(O000000o = "test")
    @O0000O0o
    O0000Oo_2<Result<HomeSiteSyncResult>> syncHomeSite(@O00000o0_2(O000000o = "token") String token);

    @O000O0o0(O000000o = "test")
    @O00oOooO
    O0000Oo_2<Result<HomeSiteSyncResult>> uploadHomeSite(@O000OO00(O000000o = "token") String token,@O000OO00 O000o00.O00000Oo_2 file);
    /**
     * version is sent under the name version. A Result of SearchEngineList comes back.
     */
    @O000O0o0(O000000o = "vc/client/api/searchEngine1")
    O00000Oo_2<Result<SearchEngineList>> searchEngineList(@O000OOOo(O000000o = "version") String version);

    /**
     * There is no fixed path: url supplies the whole target, and SuggestionEvent is sent as the
     * body.
     */
    @O000O0o0
    O00000Oo_2<String> sendSuggestionEvent(
            @O00O0Oo String url,
            @O00000o.O00000o0.O000000o_2 SuggestionEvent body
    );

    /**
     * The int pos is sent under the name siteType, not under its parameter name.
     */
    @O0000O0o
    @O000O0o0(O000000o = "website/api/list1")
    O00000Oo_2<Result<SiteList>> siteList(
            @O00000o0_2(O000000o = "siteListVersion") String siteVersion,
            @O00000o0_2(O000000o = "siteType") int pos
    );

    /**
     * Unlike the other methods, the target and its fixed query are written out in full. q, locale,
     * cip and timezone are added on each call, and the argument named category is sent as q.
     */
    @O0000o(O000000o = "accept:application/json")
    @O0000OOo(O000000o = "https://u.zowdow.com/v1/unified?s_limit=2&c_limit=100&app_id=YOUR_APP_ID&os=Android&card_format=inline&tracking=1")
    O00000Oo_2<SearchSuggestion> searchSuggestion(
            @O000OOOo(O000000o = "q") String category,
            @O000OOOo(O000000o = "locale") String locale,
            @O000OOOo(O000000o = "cip") String cip,
            @O000OOOo(O000000o = "timezone") String timezone
    );

    // 视频下载功能
    @O0000O0o
    @O000O0o0(O000000o = "api_parse")
    O00000Oo_2<String> parseUrl(@O00000o0_2(O000000o = "q") String url);

    /**
     * url gives the whole target, and vaule is sent as q, the same field name that parseUrl uses.
     */
    @O0000O0o
    @O000O0o0
    O00000Oo_2<String> parseUrl2(@O00O0Oo String url, @O00000o0_2(O000000o = "q") String vaule);

    /**
     * 视频API
     */
    @O0000O0o
    @O000O0o0(O000000o = "api_getFlow_v2")
    O00000Oo_2<VideoResult> getVideoList(@O00000o0_2(O000000o = "eid") String eid,
                                         @O00000o0_2(O000000o = "isfirst") int isfirst);

    /**
     * Returns LGResultBean rather than Result, like the other video methods, so ResultCallback
     * does not apply.
     */
    @O0000O0o
    @O000O0o0(O000000o = "api_feedback")
    O00000Oo_2<LGResultBean> NoVideoFeedback(
            @O00000o0_2(O000000o = "intro") String intro,
            @O00000o0_2(O000000o = "url") String url,
            @O00000o0_2(O000000o = "email") String email
    );

    @O0000O0o
    @O000O0o0(O000000o = "api_addDownload")
    O00000Oo_2<LGResultBean> uploadDownloadUrl(
            @O00000o0_2(O000000o = "eid") String eid,
            @O00000o0_2(O000000o = "siteurl") String siteurl,
            @O00000o0_2(O000000o = "videourl") String videourl,
            @O00000o0_2(O000000o = "title") String title,
            @O00000o0_2(O000000o = "imgurl") String imgurl
    );

    @O0000O0o
    @O000O0o0(O000000o = "api_viewVideo")
    O00000Oo_2<LGResultBean> uploadViewVideo(
            @O00000o0_2(O000000o = "eid") String eid,
            @O00000o0_2(O000000o = "vid") String vid
    );

    /**
     * Every figure is passed as a string, so callers format memory sizes and rates before the
     * call. email is sent under the name contact.
     */
    @O0000O0o
    @O000O0o0(O000000o = "api/feedback1.do")
    //问题反馈接口
    O00000Oo_2<Result<String>> userFeedBack(@O00000o0_2(O000000o = "content") String content,//问题描述
                                            @O00000o0_2(O000000o = "contact") String email,//邮箱
                                            @O00000o0_2(O000000o = "totalMemory") String memTotal,//总内存
                                            @O00000o0_2(O000000o = "cpuRate") String cpuRate,//cpu占用率
                                            @O00000o0_2(O000000o = "pixel") String pix,//分辨率
                                            @O00000o0_2(O000000o = "netType") String netType,//网络类型
                                            @O00000o0_2(O000000o = "availMemory") String avilMem,//可用内存
                                            @O00000o0_2(O000000o = "useMemory") String userMemory //使用的内存
                                            );

    /**
     * contentLength is a long, so sizes above 2147483647 bytes (about 2 GiB) still fit. minetype
     * is sent under the name mimetype.
     */
    @O0000O0o
    @O000O0o0(O000000o = "api/appDownload1.do")
    O00000Oo_2<Result<String>> downloadResoucePost(
            @O00000o0_2(O000000o = "type") int type,
            @O00000o0_2(O000000o = "url") String url,// 下载地址
            @O00000o0_2(O000000o = "userAgent") String userAgent,
            @O00000o0_2(O000000o = "contentDisposition") String contentDisposition,
            @O00000o0_2(O000000o = "mimetype") String minetype,
            @O00000o0_2(O000000o = "contentLength") long contentLength,// 资源大小
            @O00000o0_2(O000000o = "referer") String referer,// 网页referer
            @O00000o0_2(O000000o = "cookies") String cookies// cookies
    );

    /**
     * Both weather calls take the full target as url. requestForWeather returns the io.reactivex
     * type instead.
     */
    @O0000OOo
    O00000Oo_2<List<LastWeatherInfo>> requestForLocations(@O00O0Oo String url);

    @O000O0o0
    O0000Oo_2<WeatherResult> requestForWeather(@O00O0Oo String url);

    /**
     * urlmatch.txt and checkvideo.js both come back as raw strings, and parsing them is left to
     * the caller.
     */
    @O0000OOo(O000000o = "urlmatch.txt")
    O00000Oo_2<String> getUrlMatch();

    @O0000OOo(O000000o = "checkvideo.js")
    O00000Oo_2<String> getCheckVideoJS();

    /**
     * url and sign are sent together, and sign goes exactly as the caller gives it.
     */
    @O0000OOo(O000000o = "test")
    @O0000o(O000000o = "accept:application/json")
    O00000Oo_2<YouTubeVidVo> parserYouTubeVideo(
            @O000OOOo(O000000o = "url") String url,
            @O000OOOo(O000000o = "sign") String sign);

    /**
     * Takes only url; unlike parserYouTubeVideo above, no sign is sent.
     */
    @O0000O0o
    @O000O0o0(O000000o = "test")
    O00000Oo_2<YouTubeVidVo> parserYouTubeVideoByServer(
            @O00000o0_2(O000000o = "url") String url);

}
