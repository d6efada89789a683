package github.hellocsl.ucmainpager;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.O00000o.O000OO00;
import com.kk.taurus.playerbase.O0000OOo.O0000o0;
import com.kk.taurus.playerbase.O0000OOo.O00oOooO;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.vclibrary.util2.CryptoUtil;
import com.scwang.smartrefresh.layout.O00000o0.O00000o_2;

import github.hellocsl.ucmainpager.video.VideoHelper;
import github.hellocsl.ucmainpager.video.VideoListAdapter;
import github.hellocsl.ucmainpager.video.VideoPlayManager;
import github.hellocsl.ucmainpager.video.cover.GestureCover;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab's video list; it plays items through the shared VideoPlayManager and loads pages through
 * VideoLoadCallback.
 */
public final class VideoListFragment extends Fragment implements O000OO00, O0000o0,
        com.scwang.smartrefresh.layout.O00000o0.O00000Oo_2, O00000o_2, VideoListAdapter.PlayCallback {
    private RecyclerView recyclerView;
    VideoListAdapter videoAdapter;
    /**
     * Shared with the adapter and with VideoLoadCallback, so it must never be reassigned.
     */
    List<HomeVideoBean> videos = new ArrayList<>();

    // PlayerView 的父布局
    private FrameLayout playContainer;

    // 播放的控制器
    private O00oOooO player;

    // 是否是横屏
    private boolean isLandscape;
    /**
     * Set by onPlayRequest and cleared in O0000oOo; while it is set, O0000oo0 skips pausing
     * playback.
     */
    private boolean isPaused;

    com.scwang.smartrefresh.layout.O000000o.O0000o0 refreshLayout;

    /**
     * key is the category index as text; refresh_support is always false here.
     */
    public static VideoListFragment newInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putBoolean("refresh_support", false);
        VideoListFragment fragment = new VideoListFragment();
        fragment.O00000oO(bundle);
        return fragment;
    }

    @Override
    public final View O000000o(LayoutInflater inflater, @Nullable ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        playContainer = (FrameLayout) rootView.findViewById(R.id.listPlayContainer);

        recyclerView.setLayoutManager(new LinearLayoutManager(O0000o00(), LinearLayoutManager.VERTICAL, false));

        // 控制器
        VideoPlayManager.getInstance().addPlayerStateListener(this);
        VideoPlayManager.getInstance().addEventListener(this);

        VideoHelper.init();
        //创建播放器
        player = VideoHelper.createPlayer(O0000o00());
        // 网络资源下载全部下载
        player.O000000o().O000000o("network_resource", true);
        //竖屏时，不允许用户设置横竖屏
        player.O000000o().O000000o("screen_switch_enable", false);

        // Built after player, so a non-null videoAdapter also means player exists; it gets the
        // application context, not the activity.
        videoAdapter = new VideoListAdapter(O0000o00().getApplicationContext(), recyclerView, videos);
        videoAdapter.setCallback(this);
        recyclerView.setAdapter(videoAdapter);

        refreshLayout = (com.scwang.smartrefresh.layout.O000000o.O0000o0) rootView.findViewById(R.id.refreshLayout);
        // The casts choose the listener overload, because this fragment implements both
        // interfaces.
        refreshLayout.O000000o((O00000o_2) this);
        refreshLayout.O000000o((com.scwang.smartrefresh.layout.O00000o0.O00000Oo_2) this);
        videoAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape leaves the flag false; only landscape and portrait
        // switch the display mode.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enterPortraitMode();
        }
        player.O000000o().O000000o("isLandscape", isLandscape);
    }

    public final void onBackPressed() {
        if (isLandscape) {
            // In landscape, back returns to portrait instead of leaving the screen.
            O0000o00().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            O0000o00().onBackPressed();
        }
    }

    private void enterFullScreen() {
        player.O000000o("gesture_cover", new GestureCover(O0000o00()));
        player.O000000o().O000000o("controller_top_enable", true);
        // Moves playback into this fragment's container; the second argument is null here.
        VideoPlayManager.getInstance().attachContainer(playContainer, null);
    }

    @Override
    public final void onPlayRequest() {
        isPaused = true;
    }

    @Override
    public final void O0000oOo() {
        super.O0000oOo();
        isPaused = false;
        // Resets to portrait controls first, then reapplies the mode for the stored orientation.
        player.O00000Oo("gesture_cover");
        player.O000000o().O000000o("controller_top_enable", false);
        VideoPlayManager.getInstance().bindReceiver(player);
        if (isLandscape) {
            enterFullScreen();
        } else {
            enterPortraitMode();
        }
        if (VideoPlayManager.getInstance().getState() != 6) {
            VideoPlayManager.getInstance().resume();
        }
    }

    @Override
    public final void O0000oo0() {
        super.O0000oo0();
        if (!isPaused) {
            VideoPlayManager.getInstance().pause();
        }
    }

    private void enterPortraitMode() {
        // Skips the work before the view exists, when neither the adapter nor the player has been
        // created.
        if (videoAdapter != null) {
            player.O00000Oo("gesture_cover");
            player.O000000o().O000000o("controller_top_enable", false);
            videoAdapter.getPlayLogic().exitFullScreen();
        }
    }

    @Override
    public final void O0000oo() {
        super.O0000oo();
        // Listeners are removed before the release, mirroring their registration when the view was
        // created.
        VideoPlayManager.getInstance().removePlayerStateListener(this);
        VideoPlayManager.getInstance().removeEventListener(this);
        VideoPlayManager.getInstance().release();
    }

    @Override
    public final void a_(int event, Bundle bundle) {
        switch (event) {
            // 请求返回
            case -100:
                onBackPressed();
                break;
            // 请求切换横竖屏
            case -104:
                // Requests the orientation opposite to the stored isLandscape value.
                O0000o00().setRequestedOrientation(isLandscape ? ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public final void O000000o(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            VideoPlayManager.getInstance().stop();
        }
    }

    /**
     * This callback reloads from scratch (refresh true); the one below appends (refresh false).
     */
    @Override
    public final void O00000Oo() {
        loadVideos(true);
    }

    @Override
    public final void O000000o() {
        loadVideos(false);
    }

    public final void stopRefreshingIfEmpty() {
        // Null-safe; acts only when there are no videos.
        if (videos == null || videos.size() <= 0) { // 空布局
            if (refreshLayout != null) {
                refreshLayout.O0000O0o();
            }
        }
    }

    public final void addVideos(List<HomeVideoBean> videoList) {
        // A null list is ignored, and the refresh layout is not touched here.
        if (videos != null && videoList != null) {
            videos.addAll(videoList);
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadVideos(boolean refresh) {
        try {
            String deviceUid = JuziApp.getUuid();
            CryptoUtil.encrypt(deviceUid, JuziApp.cachedText);

            // Refresh and append both request page 0; they differ only in whether old items are
            // cleared. Errors are swallowed.
            ApiClient.getInstance().getVideoList(deviceUid, 0).O000000o(new VideoLoadCallback(this, refresh));

        } catch (Throwable e) {
            //ignore
        }
    }
}
