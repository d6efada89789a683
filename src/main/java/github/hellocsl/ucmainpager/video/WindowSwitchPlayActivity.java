/*
 * Plays a local video file named by intent extras and lets the user move playback between the
 * page, landscape fullscreen and a system float window. onCreate loads the banner and interstitial
 * ads, builds the float window and a RelationAssist player, then attaches the player to
 * videoContainer and starts it. The player is moved rather than recreated: attachContainer points
 * it at videoContainer or floatContainer, and switchCover swaps the matching cover in the shared
 * receiver group. PlayerEventReceiver and CloseCover drive these moves through player events,
 * while isLandscape and orientationMode carry state between fullscreen entry, exitFullscreen and
 * onBackPressed.
 */
package github.hellocsl.ucmainpager.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.floatwindow.permission.FloatPermissionManager;
import com.kk.taurus.playerbase.window.FloatWindow;
import com.velvotro.browser.AppFlags;
import com.velvotro.browser.R;

import github.hellocsl.ucmainpager.video.cover.CloseCover;
import github.hellocsl.ucmainpager.video.cover.GestureCover;

public class WindowSwitchPlayActivity extends AppCompatActivity {
    /**
     * Height given back to videoContainer on return to portrait, since landscape replaces it with
     * MATCH_PARENT.
     */
    int portraitHeight;
    /**
     * Set only in onConfigurationChanged. onBackPressed and PlayerEventReceiver read it to decide
     * whether to leave fullscreen.
     */
    boolean isLandscape;
    com.kk.taurus.playerbase.assist.RelationAssist player;
    /**
     * Set when fullscreen starts: 2 (modeSecond) if the float window was showing, 1 otherwise.
     * exitFullscreen reopens the window only for 2.
     */
    int orientationMode;
    FloatWindow floatWindow;
    /**
     * Content view of floatWindow, which holds the player while in window mode.
     */
    private FrameLayout floatContainer;

    /**
     *  switch window or page play button
     */
    private Button switchButton;
    FrameLayout videoContainer;
    private final int modeFirst = 1;
    private final int modeSecond = 2;
    private RelativeLayout adContainer;
    private InterstitialAd interstitialAd;
    /**
     * Shared by the player and both covers; group values such as isLandscape and
     * controller_top_enable are written into it here.
     */
    private com.kk.taurus.playerbase.receiver.ReceiverGroup receiverGroup;

    //player listener
    private com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler eventReceiver = new PlayerEventReceiver(this);

    /**
     * Called when the activity is first created
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_switch_play);
        adContainer = findViewById(R.id.adView);
        // The banner is created only when ads are enabled, but the interstitial below is loaded
        // either way so that closeActivity can show it.
        if (AppFlags.adsEnabled) {
            adContainer.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        }
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new VideoInterstitialAdListener(this));
            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            interstitialAd.loadAd(adRequest1);
        } catch (Throwable e) {
        }
        Intent intent = getIntent();
        String title = intent.getStringExtra("fileName");
        String data = "file://" + intent.getStringExtra("filePath");
        Uri uri = Uri.parse(data);
        switchButton = findViewById(R.id.btn_switch_play);

        //get portrait height
        videoContainer = this.findViewById(R.id.videoContainer);
        // Posted so it runs after the container is attached and laid out, not during onCreate
        // while its size is still zero.
        videoContainer.post(new PlayerHeightUpdater(this));

        //set resource
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The float window is 80% of the screen width at 16:9, so a screen 1080 px wide gives 864
        // by 486.
        int windowWidth = (int) (0.8f * displayMetrics.widthPixels);
        int windowHeight;
        int os = Build.VERSION.SDK_INT;
        windowHeight = windowWidth * 9 / 16;

        //init float floatWindow
        floatContainer = new FrameLayout(this);
        // Android 8.0 and later refuse TYPE_PHONE for app overlays and need
        // TYPE_APPLICATION_OVERLAY. The window opens at (100, 100).
        floatWindow = new FloatWindow(this, floatContainer, new com.kk.taurus.playerbase.window.FloatWindowParams()
                .setWindowType(os >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE)
                .setX(100)
                .setY(100)
                .setWidth(windowWidth)
                .setHeight(windowHeight));
        floatWindow.setBackgroundColor(0xFF000000);

        //init player
        player = new com.kk.taurus.playerbase.assist.RelationAssist(this);
        player.getSuperContainer().setBackgroundColor(0xFF000000);
        player.setEventAssistHandler(eventReceiver);

        //init receiver group
        VideoHelper.init();
        receiverGroup = VideoHelper.createReceiverGroup(this);
        receiverGroup.getGroupValue().putBoolean("network_resource", true);
        player.setReceiverGroup(receiverGroup);
        // Playback starts in page mode, with the gesture cover in place and the top controller
        // enabled.
        switchCover(false);

        //set data source
        com.kk.taurus.playerbase.entity.DataSource dataSource = new com.kk.taurus.playerbase.entity.DataSource();
        dataSource.setUri(uri);//视频源
        dataSource.setTitle(TextUtils.isEmpty(title) ? "" : title);//标题
        player.setDataSource(dataSource);

        //bind the player to container
        player.attachContainer(videoContainer);

        //start play
        player.play();
    }

    /**
     * Keeps one of the two covers in the group, the close cover in window mode or the gesture
     * cover on the page, and sets controller_top_enable to false in window mode.
     */
    private void switchCover(boolean isWindow) {
        if (isWindow) {
            receiverGroup.removeReceiver("gesture_cover");
            receiverGroup.addReceiver("close_cover", new CloseCover(this));
        } else {
            receiverGroup.removeReceiver("close_cover");
            receiverGroup.addReceiver("gesture_cover", new GestureCover(this));
        }
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", !isWindow);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts; any other orientation clears the flag.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Landscape fills the screen and hides the banner area, and portrait restores the saved
        // height and shows the banner area again. Other orientations leave the sizes as they were.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContainer.setVisibility(View.GONE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adContainer.setVisibility(View.VISIBLE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = portraitHeight;
        }
        videoContainer.setLayoutParams(layoutParams);
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    /**
     * exit fullscreen
     * 退出全屏
     */
    final void exitFullscreen() {
        // Clearing the fullscreen flag and forcing portrait undoes what event -104 set. If
        // playback came from the float window, it goes back there.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (orientationMode == modeSecond) {
            enterFloatWindow();
        }
    }

    /**
     * restore play view onPage
     * <p>
     * 从小窗口移回到原页面
     */
    final void restoreFromFloatWindow() {
        switchButton.setText(R.string.window_play);
        switchCover(false);
        //从小窗口移回原界面
        player.attachContainer(videoContainer);
        exitFloatWindow();
    }

    /**
     * If the float window is showing, playback comes back to the page. Otherwise the window opens
     * only when the overlay permission check passes, and applyPermission(this) is called instead when it does
     * not.
     */
    public void switchWindowPlay(View view) {
        if (floatWindow.isWindowShow()) {
            restoreFromFloatWindow();
        } else {
            FloatPermissionManager.getInstance();
            boolean hasPermission = FloatPermissionManager.checkPermission(this);
            if (!hasPermission) {
                FloatPermissionManager.getInstance().applyPermission(this);
            } else enterFloatWindow();
        }
    }

    /**
     * enter float floatWindow
     * 切换到小窗口
     */
    private void enterFloatWindow() {
        // The guard stops a second call from showing the window again or reattaching the player
        // while the window is already shown.
        if (!floatWindow.isWindowShow()) {
            switchButton.setText(R.string.page_play);
            switchCover(true);
            floatWindow.setElevationShadow(20f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                floatWindow.setRoundRectShape(50f);
            }
            //show floatWindow
            floatWindow.show();
            //将player绑定到floatWindow
            player.attachContainer(floatContainer);
        }
    }

    /**
     * exit float floatWindow
     */
    private void exitFloatWindow() {
        //关闭floatWindow
        if (floatWindow.isWindowShow()) {
            floatWindow.close();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only leaves fullscreen. In portrait it goes through closeActivity so
        // that a loaded interstitial can show first.
        if (isLandscape) {
            this.exitFullscreen();
        } else closeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the float window shows, playback goes on after the page leaves the foreground;
        // otherwise it pauses.
        if (!floatWindow.isWindowShow()) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes every time, including when playback kept running in the window.
        player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The window is closed before the player is destroyed, so the overlay does not outlive the
        // activity.
        exitFloatWindow();
        player.destroy();
    }

    public final void closeActivity() {
        // If isLoaded() is true, show() runs and finish() is left to
        // VideoInterstitialAdListener. Otherwise, including when interstitialAd is null, the
        // activity finishes at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
