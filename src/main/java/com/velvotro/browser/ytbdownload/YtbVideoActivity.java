/*
 * A screen that lists the downloadable variants of one video. It reads either a page URL or a
 * ready JSON list from the launching Intent. A URL first pulls any entries cached in
 * BrowserActivity.ytbDownloadTasks, then goes to a site parser chosen by host, or to the server
 * parse API. Parsers report through onResult, which falls back to the server when they find
 * nothing; the server's reply arrives through DownloadUrlCallback. videoList backs the adapter, so
 * every append is followed by notifyDataSetChanged, and its first entry drives the header
 * thumbnail and title.
 */
package com.velvotro.browser.ytbdownload;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.download.parser.ContentUrlParser;
import com.velvotro.browser.download.parser.FlashVarsParser;
import com.velvotro.browser.download.parser.MediaDefinitionParser;
import com.velvotro.browser.download.parser.ParseCallback;
import com.velvotro.browser.download.parser.QualityJsonParser;
import com.velvotro.browser.download.parser.SiteDownloaderOne;
import com.velvotro.browser.download.parser.VideoUrlParser;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.util2.CryptoUtil;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.ytbvideo.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class YtbVideoActivity extends LemonBaseActivity
        implements View.OnClickListener, ParseCallback {

    private String videoTitle;
    private ListView contentList;
    /**
     * This list is shared with the adapter and DownloadUrlCallback; entries are only appended and
     * nothing here clears it, so each retry adds to what is already listed.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    VideoListAdapter<VideoItem> adapter;
    /**
     * Holds the page URL from the Intent. It is also the retry target for the error layout and the
     * fallback sent to the server when a parser finds nothing.
     */
    String downUrl;
    private VideoItemHolder resultHolder;
    VideoActionListener actionListener = new ActivityVideoListener(this);
    private TextView notFoundText;
    private ImageView loadingImage;
    TextView titleView;
    ImageView banner;
    private ObjectAnimator loadingAnimator;
    /**
     * Holds the latest server call so onDestroy can cancel it; each fetchDownloadUrl replaces it.
     */
    Call<String> currentCall;
    View errorLayout;
    Button helpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_video_activity);
        errorLayout = findViewById(R.id.error_layout);
        helpButton = (Button) findViewById(R.id.help_action);
        helpButton.setOnClickListener(new HelpClickListener(this));
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(this);
        notFoundText = (TextView) findViewById(R.id.tv_not_find_video);
        banner = (ImageView) findViewById(R.id.video_ad_banner);
        titleView = (TextView) findViewById(R.id.video_title_tv);
        if (this.videoList != null && this.videoList.size() > 0) {
            VideoItem videoItem = this.videoList.get(0);
            if (videoItem != null) {
                ImageLoaderUtil.loadUrl(this, videoItem.thumbnail, this.banner, R.drawable.video_default, 0);
                String title = videoItem.title;
                this.titleView.setText(title);
            }
        }
        contentList = (ListView) findViewById(R.id.lg_video_content_listview);
        // The adapter wraps videoList itself, so appended entries appear once notifyDataSetChanged
        // runs.
        adapter = new VideoListAdapter<>(this, videoList, new ActivityHolderFactory(this));
        contentList.setAdapter(adapter);
        loadingImage = (ImageView) findViewById(R.id.imageview_loading);
        loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.login_loading));
        // The spinner makes one full turn every 700 ms at a constant speed; repeat mode 1 restarts
        // each turn from 0 degrees, and it repeats until hideLoading ends it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0.0F, 360.0F);
        loadingAnimator.setDuration(700L);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(Animation.INFINITE);
        loadingAnimator.setRepeatMode(1);
        // This runs last because both the URL path and the JSON path need the adapter, views and
        // animator already in place.
        loadIntentExtras();
    }

    private void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingAnimator.start();
        // Hiding the help button here means a retry also hides it until an error shows it again.
        helpButton.setVisibility(View.GONE);
    }

    final void hideLoading() {
        loadingImage.setVisibility(View.GONE);
        loadingAnimator.end();
    }

    private void loadIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            downUrl = intent.getStringExtra("downUrl");
            videoTitle = intent.getStringExtra("title");

            // This title is what each site parser receives, so it is never empty.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = "default";
            }

            // A URL takes priority; the videUrls extra is only read when downUrl is absent.
            if (!TextUtils.isEmpty(downUrl)) {
                startLoad(downUrl);
                return;
            }

            String urls = intent.getStringExtra("videUrls");
            if (!TextUtils.isEmpty(urls)) {
                try {
                    // Each element must be a JSON object. One bad element throws, and entries
                    // added before it stay in the list, but the adapter is not notified and the
                    // header is not set.
                    JSONArray jsonArray = new JSONArray(urls);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoItem lgVideoInfo = new VideoItem(jsonObject);
                        this.videoList.add(lgVideoInfo);
                    }
                    adapter.notifyDataSetChanged();
                    if (videoList.size() > 0) {
                        showVideoHeader(this, videoList.get(0).thumbnail, videoList.get(0).title);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so the screen slides down as it closes.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        if (resultHolder != null) {
            resultHolder.release();
            resultHolder = null;
        }

        if (actionListener != null) {
            actionListener = null;
        }
        if (currentCall != null) {
            // Cancels any server request still pending from fetchDownloadUrl.
            currentCall.cancel();
        }

        super.onDestroy();
    }

    private void startLoad(String url) {
        // Entries cached under this exact URL are listed first; whatever the fetch below returns
        // is appended after them rather than replacing them.
        CopyOnWriteArrayList<VideoItem> list = BrowserActivity.ytbDownloadTasks.get(url);
        if (list != null && list.size() > 0) {
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(url)) {
            // Hosts are matched by substring against strings decoded from Base64 at run time. The
            // branches are checked top to bottom, and the first match wins.
            if (url.contains(new String(Base64.decode("eHZpZGVvcy5jb20=", Base64.DEFAULT)))
                    || url.contains(new String(Base64.decode("eG54eC5jb20=", Base64.DEFAULT)))) {
                showLoading();
                new SiteDownloaderOne(this, videoTitle).fetch(url);
            } else if (url.contains(new String(Base64.decode("cG9ybmh1Yi5jb20=", Base64.DEFAULT)))) {
                showLoading();
                new FlashVarsParser(this, videoTitle).fetch(url);
            } else if (url.contains(new String(Base64.decode("eW91cG9ybi5jb20=", Base64.DEFAULT)))) {
                showLoading();
                new MediaDefinitionParser(this, videoTitle).fetch(url);
            } else if (url.contains("facebook.com")) { // facebook
                showLoading();
                new ContentUrlParser(this, videoTitle).fetch(url);
            } else if (url.contains("instagram.com")) { // instagram.com
                showLoading();
                new VideoUrlParser(this, videoTitle).fetch(url);
            } else if (url.contains("dailymotion.com")) {
                // dailymotion.com/video/
                com.google.code.regexp.Matcher matcher = com.google.code.regexp.Pattern
                        .compile("/video/([a-zA-Z0-9]+)").matcher((CharSequence) url);
                if (matcher.find()) {
                    String vid = matcher.group(1);
                    if (!TextUtils.isEmpty(vid)) {
                        showLoading();
                        new QualityJsonParser(this, videoTitle).fetch("https://www.dailymotion.com/player/metadata/video/" + vid);
                    }
                } else {
                    // A URL with no /video/ id is sent to the server parser.
                    fetchDownloadUrl(url); // to api
                }
            } else if (url.contains(new String(Base64.decode("cG9ybmh1Yg==", Base64.DEFAULT)))) {
                showLoading();
                new FlashVarsParser(this, videoTitle).fetch(url);
            } else if (url.contains(new String(Base64.decode("eHZpZGVvcw==", Base64.DEFAULT)))
                    || url.contains(new String(Base64.decode("eG54eA==", Base64.DEFAULT)))) {
                showLoading();
                new SiteDownloaderOne(this, videoTitle).fetch(url);
            } else {
                // Any host not matched above is parsed by the server.
                fetchDownloadUrl(url); // to api
            }
        }
    }

    /**
     * Site parsers call back here. A non-empty result is appended and the header is refreshed from
     * the list's first entry, which may be a cached entry rather than a new one; an empty result
     * sends downUrl to the server with the spinner still on.
     */
    @Override
    public final void onResult(ArrayList<VideoItem> list) {
        if (list.size() > 0) {
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
            if (this.videoList != null && this.videoList.size() > 0) {
                VideoItem videoItem = this.videoList.get(0);
                if (videoItem != null) {
                    ImageLoaderUtil.loadUrl(this, videoItem.thumbnail, this.banner, R.drawable.video_default, 0);
                    String title = videoItem.title;
                    this.titleView.setText(title);
                }
            }
            hideLoading();
        } else {
            // Falls back to downUrl rather than the URL the parser fetched, so for a video page
            // the server gets the original page address instead of the metadata URL.
            fetchDownloadUrl(downUrl);
        }
    }

    private void fetchDownloadUrl(String url) {
        showLoading();
        // The error layout is hidden so a retry starts clean; the spinner stays until
        // DownloadUrlCallback hides it.
        errorLayout.setVisibility(View.GONE);
        // The key is the string that AppConfigCallback keeps from the server.
        url = CryptoUtil.encrypt(url, JuziApp.sessionId);
        // parseUrl2 receives the encrypted URL, not the plain one, together with the base URL from
        // UrlUtils.
        ApiClient client = ApiClient.getInstance();
        currentCall = client.parseUrl2(UrlUtils.getBaseUrl(), url);
        // enqueue returns immediately; DownloadUrlCallback handles the reply, and currentCall
        // keeps the call so it can be cancelled.
        currentCall.enqueue(new DownloadUrlCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Tapping the error layout retries with the original URL through the same cache lookup and
        // host selection.
        if (view.getId() == R.id.error_layout) {
            startLoad(downUrl);
        }
    }

    /**
     * This is static so callbacks can update the header. An empty thumbnail URL leaves the current
     * image in place, but the title is always set, even when it is null.
     */
    static void showVideoHeader(YtbVideoActivity ytb, String url, String str) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadUrl(ytb, url, ytb.banner, R.drawable.video_default, 0);
        }
        ytb.titleView.setText(str);
    }

    /**
     * The error display is posted to the main thread only when nothing has been collected; if any
     * entries are listed, a failure leaves them on screen with no error shown.
     */
    static void showErrorIfEmpty(YtbVideoActivity ytb) {
        if (ytb.videoList == null || ytb.videoList.size() == 0) {
            ThreadManager.postMain(new ShowContentRunnable(ytb));
        }
    }
}
