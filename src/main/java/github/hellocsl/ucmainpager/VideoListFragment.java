/*
 * Shows one page of the pager: a RecyclerView of videos with an inline player supplied by the
 * VideoPlayManager singleton. onCreateView registers the fragment with that manager, builds a
 * player receiver group and sets up the adapter and the refresh layout. onDestroy unregisters the
 * fragment and releases the player once no listeners remain. Pull-to-refresh and load-more both go
 * through loadVideos. Its VideoLoadCallback writes into the videos list and ends the refresh
 * layout's indicators. Orientation changes switch the player between a full-screen container with
 * a gesture cover and inline playback in the list.
 */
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

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.bean.HomeVideoBean;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.velvotro.browser.vclibrary.util2.CryptoUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import github.hellocsl.ucmainpager.video.VideoHelper;
import github.hellocsl.ucmainpager.video.VideoListAdapter;
import github.hellocsl.ucmainpager.video.VideoPlayManager;
import github.hellocsl.ucmainpager.video.cover.GestureCover;

import java.util.ArrayList;
import java.util.List;

public final class VideoListFragment extends Fragment implements OnPlayerEventListener, OnReceiverEventListener,
        OnRefreshListener, OnLoadMoreListener, VideoListAdapter.PlayCallback {
    private RecyclerView recyclerView;
    VideoListAdapter videoAdapter;
    /**
     * Never reassigned, because the adapter holds this list; VideoLoadCallback and addVideos
     * change its contents in place.
     */
    List<HomeVideoBean> videos = new ArrayList<>();

    // PlayerView 的父布局
    private FrameLayout playContainer;

    // 播放的控制器
    private ReceiverGroup player;

    // 是否是横屏
    private boolean isLandscape;
    /**
     * Set by onPlayRequest and cleared in onResume; while it is set, onPause skips pausing
     * playback.
     */
    private boolean isPaused;

    /**
     * Package-visible so VideoLoadCallback can finish its indicators; it stays null until
     * onCreateView runs.
     */
    RefreshLayout refreshLayout;

    /**
     * The key and the refresh_support flag are put into the fragment's arguments, which the
     * framework keeps when it recreates the fragment.
     */
    public static VideoListFragment newInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putBoolean("refresh_support", false);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        playContainer = (FrameLayout) rootView.findViewById(R.id.listPlayContainer);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // 控制器
        VideoPlayManager.getInstance().addPlayerStateListener(this);
        // Each page registers itself here; the removals in onDestroy let the last page decide
        // whether to release the shared player.
        VideoPlayManager.getInstance().addEventListener(this);

        VideoHelper.init();
        //创建播放器
        player = VideoHelper.createPlayer(getActivity());
        // 网络资源下载全部下载
        player.getGroupValue().putBoolean("network_resource", true);
        //竖屏时，不允许用户设置横竖屏
        player.getGroupValue().putBoolean("screen_switch_enable", false);

        // The adapter gets the application context and the live videos list, not a copy.
        videoAdapter = new VideoListAdapter(getActivity().getApplicationContext(), recyclerView, videos);
        videoAdapter.setCallback(this);
        recyclerView.setAdapter(videoAdapter);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // The casts choose which listener interface each setter receives.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        videoAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape counts as not landscape, but only the portrait case
        // re-attaches the player inline.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enterPortraitMode();
        }
        // Written after the mode switch, so receivers see the final flag.
        player.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    /**
     * Called from receiver event -100, not by the activity: in landscape, requesting portrait
     * leads to onConfigurationChanged, which re-attaches the player inline; otherwise the activity
     * handles back, which may restore its header.
     */
    public final void onBackPressed() {
        if (isLandscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().onBackPressed();
        }
    }

    private void enterFullScreen() {
        // Added under the key "gesture_cover", which portrait mode and onResume use to remove it.
        player.addReceiver("gesture_cover", new GestureCover(getActivity()));
        player.getGroupValue().putBoolean("controller_top_enable", true);
        // Moves the shared player into this page's full-screen container.
        VideoPlayManager.getInstance().attachContainer(playContainer, null);
    }

    @Override
    public final void onPlayRequest() {
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        // Everything is first reset to portrait settings, and then the mode is applied again from
        // isLandscape, so a resume while in landscape adds the cover back.
        player.removeReceiver("gesture_cover");
        player.getGroupValue().putBoolean("controller_top_enable", false);
        // The manager is shared by every page, so on resume it is rebound to this fragment's
        // receiver group.
        VideoPlayManager.getInstance().bindReceiver(player);
        if (isLandscape) {
            enterFullScreen();
        } else {
            enterPortraitMode();
        }
        // Playback resumes unless getState reports 6.
        if (VideoPlayManager.getInstance().getState() != 6) {
            VideoPlayManager.getInstance().resume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When onPlayRequest has run since the last resume, leaving the page does not pause
        // playback.
        if (!isPaused) {
            VideoPlayManager.getInstance().pause();
        }
    }

    private void enterPortraitMode() {
        // Before onCreateView there is no adapter, so nothing is attached.
        if (videoAdapter != null) {
            player.removeReceiver("gesture_cover");
            player.getGroupValue().putBoolean("controller_top_enable", false);
            // Gives the player back to the adapter's play logic for inline playback in the list.
            videoAdapter.getPlayLogic().attachPlay();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VideoPlayManager.getInstance().removePlayerStateListener(this);
        VideoPlayManager.getInstance().removeEventListener(this);
        // The player is shared by every list; only the last one to go releases it.
        if (!VideoPlayManager.getInstance().hasListeners()) {
            VideoPlayManager.getInstance().release();
        }
    }

    @Override
    public final void onReceiverEvent(int event, Bundle bundle) {
        switch (event) {
            // 请求返回
            case -100:
                onBackPressed();
                break;
            // 请求切换横竖屏
            case -104:
                // Only asks for the opposite orientation; the mode switch itself happens in
                // onConfigurationChanged.
                getActivity().setRequestedOrientation(isLandscape ? ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public final void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            // Event code -99016 stops playback on the shared manager.
            VideoPlayManager.getInstance().stop();
        }
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        // true tells VideoLoadCallback to replace the current items rather than append to them.
        loadVideos(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout layout) {
        loadVideos(false);
    }

    public final void stopRefreshingIfEmpty() {
        // With an empty list, this starts the refresh layout's automatic refresh; before
        // onCreateView sets refreshLayout it does nothing.
        if (videos == null || videos.size() <= 0) { // 空布局
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    public final void addVideos(List<HomeVideoBean> videoList) {
        // A null argument makes this a no-op; the adapter is notified only after it exists.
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

            // loadVideos always sends 0; only the refresh flag differs between refresh and
            // load-more, and a swallowed throwable means no callback runs.
            ApiClient.getInstance().getVideoList(deviceUid, 0).enqueue(new VideoLoadCallback(this, refresh));

        } catch (Throwable e) {
            //ignore
        }
    }
}
