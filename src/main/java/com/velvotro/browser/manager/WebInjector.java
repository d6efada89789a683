/*
 * Injects JavaScript into WebViews from script files under ShortcutManager.filesDirPath.
 * loadJsInfoList must run first: it parses each JSON file's vc-injectList entry into a JsInfo and
 * keeps it in a static list. The inject methods pass a timing code from "1" to "4" to
 * _injectScripts. That method picks entries by the code and by page host, reads each script file
 * and hands it to evaluateScript, which posts the work to the main thread. Album and Instagram
 * scripts are read into static caches and handled separately.
 */
package com.velvotro.browser.manager;

import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.velvotro.browser.bean.JsInfo;
import com.velvotro.browser.callback.UrlLoader;
import com.velvotro.browser.shortcut.ShortcutManager;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebInjector {
    /**
     * Filled on first use; a read that yields null or empty leaves the cache empty, so the file is
     * read again on the next call.
     */
    private static String cachedInstagramAvailableScript;
    private static String cachedInstagramAdblockScript;
    private static String cachedAlbumScript;
    private static JsInfo currentJsInfo;
    private static List<JsInfo> jsInfoList = new ArrayList();
    /**
     * Fixed for the life of the class: the prefix plus a random integer from 0 to 49999, such as
     * China1234.
     */
    public static final String sessionTag = "China" + String.valueOf((new Random()).nextInt(50000));

    /**
     * Goes straight to UrlLoader.loadUrl rather than through evaluateScript, so it runs on the
     * caller's thread.
     */
    public static void injectAlbumScript(UrlLoader webView) {
        try {
            if (TextUtils.isEmpty(cachedAlbumScript)) {
                cachedAlbumScript = FileUtils.readFileAsString(ShortcutManager.filesDirPath + "vc-albumIns" + File.separator + "vc-albumIns.js");
            }

            if (cachedAlbumScript != null) {
                webView.loadUrl("javascript:" + cachedAlbumScript);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops null WebViews and empty scripts; everything else is posted to the main thread, where
     * Android requires WebView calls to run.
     */
    public static void evaluateScript(WebView webView, String script) {
        if (!TextUtils.isEmpty(script) && webView != null) {
            ThreadManager.postMain(new ScriptEvaluateRunnable(webView, script));
        }

    }

    /**
     * The two try blocks are independent. The first needs webView.getUrl to equal the home page
     * exactly; the second matches the host of url, and a malformed url is caught as an
     * IOException. Timing "3" entries are injected after both blocks.
     */
    public static void injectInstagramScripts(WebView webView, String url) {
        try {
            String pageUrl = webView.getUrl();
            boolean main = pageUrl != null && TextUtils.equals(pageUrl, "https://www.instagram.com/");
            if (main) {
                if (TextUtils.isEmpty(cachedInstagramAvailableScript)) {
                    cachedInstagramAvailableScript = FileUtils.readFileAsString(ShortcutManager.filesDirPath + "vc-albumIns" + File.separator + "vc-albumInsAvailable.js");
                }

                if (cachedInstagramAvailableScript != null) {
                    evaluateScript(webView, "javascript:" + cachedInstagramAvailableScript);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (url != null) {
                String host = (new URL(url)).getHost();
                if (TextUtils.equals(host, "www.instagram.com")) {
                    if (TextUtils.isEmpty(cachedInstagramAdblockScript)) {
                        cachedInstagramAdblockScript = FileUtils.readFileAsString(ShortcutManager.filesDirPath + "vc-albumIns" + File.separator + "vc-instagramAdblock.js");
                    }

                    if (cachedInstagramAdblockScript != null) {
                        evaluateScript(webView, "javascript:" + cachedInstagramAdblockScript);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        _injectScripts(webView, url, "3");
    }

    public static void injectTimingOneScripts(WebView webView, String url) {
        _injectScripts(webView, url, "1");
    }

    public static void injectTimingFourScripts(WebView webView, String url) {
        _injectScripts(webView, url, "4");
    }

    /**
     * With an empty URL, new URL("") throws for every non-common entry, so only entries whose host
     * is "common" are injected at this timing.
     */
    public static void injectTimingTwoScripts(WebView webView) {
        _injectScripts(webView, "", "2");
    }

    /**
     * Rebuilds the list from scratch. A file without a vc-injectList key, or whose text is not a
     * JSON object, throws JSONException, which ends the whole load; entries added before it
     * remain. Gson errors are unchecked and are not caught here.
     */
    public static void loadJsInfoList() {
        try {
            jsInfoList.clear();
            Gson gson = new Gson();
            File rootDir = new File(ShortcutManager.filesDirPath);
            List<File> allFiles = FileUtils.collectFiles((new ArrayList()), rootDir.toString());
            if (allFiles != null && allFiles.size() > 0) {
                Iterator iterator = allFiles.iterator();

                while(true) {
                    while(true) {
                        File jsonFile;
                        String jsonString;
                        // The nested do-while loops act as one loop: they skip hasoffer.json and
                        // empty files, and return once the iterator is exhausted.
                        do {
                            do {
                                do {
                                    if (!iterator.hasNext()) {
                                        return;
                                    }

                                    jsonFile = (File)iterator.next();
                                } while(TextUtils.equals(jsonFile.getName(), "hasoffer.json"));

                                jsonString = FileUtils.readFileAsString(jsonFile.getPath());
                            } while(TextUtils.isEmpty(jsonString));

                            JSONObject jsonObject = new JSONObject(jsonString);
                            String injectList = jsonObject.getString("vc-injectList");
                            currentJsInfo = gson.fromJson(injectList, JsInfo.class);
                        } while(currentJsInfo == null);

                        // Entries without a timing or host are dropped, so _injectScripts can call
                        // getInjectTiming without a null check.
                        if (currentJsInfo.getInjectTiming() != null && currentJsInfo.getHost() != null) {
                            jsInfoList.add(currentJsInfo);
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

    }

    private static void _injectScripts(WebView webView, String url, String timing) {
        if (jsInfoList != null && jsInfoList.size() > 0) {
            Iterator iterator = jsInfoList.iterator();

            while(true) {
                while(true) {
                    JsInfo info;
                    do {
                        do {
                            do {
                                do {
                                    if (!iterator.hasNext()) {
                                        return;
                                    }

                                    info = (JsInfo)iterator.next();
                                } while(TextUtils.equals(info.getExtName(), "hasoffer"));
                            } while(TextUtils.equals(info.getExtName(), "vc-fbNoti"));
                        } while(!info.getInjectTiming().contains(timing));
                    } while(TextUtils.equals(info.getExtName(), "vc-albumIns"));

                    try {
                        String infoHost = info.getHost();
                        boolean common = TextUtils.equals(infoHost, "common");
                        // For entries other than "common", a malformed or empty URL throws
                        // MalformedURLException, an IOException. Only this entry is skipped.
                        String targetHost = common ? null : (new URL(url)).getHost();
                        if (!TextUtils.isEmpty(infoHost) && url != null && (common || hostListContains(infoHost, targetHost))) {
                            // The script text is read from filesDirPath/extName/hook on every
                            // call, with no caching; an empty file is skipped.
                            String content = FileUtils.readFileAsString(ShortcutManager.filesDirPath + File.separator + info.getExtName() + File.separator + info.getHook());
                            if (!TextUtils.isEmpty(content)) {
                                // vc-upImgFb goes to the logic thread with a delay; JsLoadRunnable
                                // then goes back through evaluateScript, so the evaluation still
                                // lands on the main thread.
                                if (TextUtils.equals(info.getExtName(), "vc-upImgFb")) {
                                    ThreadManager.postLogicDelayed(new JsLoadRunnable(webView, content));
                                } else {
                                    evaluateScript(webView, "javascript:" + content);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static boolean hostListContains(String hostList, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String item : hostList.split(",")) {
            if (TextUtils.equals(item.trim(), host)) {
                return true;
            }
        }
        return false;
    }
}
