// Stand-in for playerbase's RelationAssist (com.kk.taurus.playerbase is not served): one
// android.media.MediaPlayer with a container view (video surface plus the receiver group's cover
// views) that can be moved from one ViewGroup to another while it plays. Player and error events
// go to the covers and to the listeners; cover events go to the assist handler and to the
// receiver event listener.
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.BaseReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.HashMap;
import java.util.Map;

public final class RelationAssist implements AssistPlay {

    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private final Context context;
    private final FrameLayout superContainer;
    private final FrameLayout coverContainer;
    private final SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    private boolean buffering;
    private int startPosition;
    private DataSource dataSource;
    private ReceiverGroup receiverGroup;
    private OnAssistPlayEventHandler assistHandler;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private OnReceiverEventListener receiverEventListener;
    private final StateGetter stateGetter = new StateGetter(this);
    private final CoverEventSink coverEventSink = new CoverEventSink(this);
    private final GroupChangeListener groupChangeListener = new GroupChangeListener(this);
    private final MediaListener mediaListener = new MediaListener(this);
    private final Map<View, Integer> coverLevels = new HashMap<>();

    public RelationAssist(Context context) {
        this.context = context;
        superContainer = new FrameLayout(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        superContainer.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverContainer = new FrameLayout(context);
        superContainer.addView(coverContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSuperContainer() {
        return superContainer;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        this.assistHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    /**
     * The group's covers are laid over the video; covers added or removed later follow.
     */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup == group) {
            return;
        }
        if (receiverGroup != null) {
            receiverGroup.removeOnReceiverGroupChangeListener(groupChangeListener);
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                detachReceiver(receiver);
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseReceiver receiver : group.getReceivers()) {
                attachReceiver(receiver);
            }
            group.addOnReceiverGroupChangeListener(groupChangeListener);
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    void attachReceiver(BaseReceiver receiver) {
        receiver.bindStateGetter(stateGetter);
        receiver.bindReceiverEventListener(coverEventSink);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            int index = coverContainer.getChildCount();
            for (int i = 0; i < coverContainer.getChildCount(); i++) {
                Integer level = coverLevels.get(coverContainer.getChildAt(i));
                if (level != null && level > cover.getCoverLevel()) {
                    index = i;
                    break;
                }
            }
            coverLevels.put(view, cover.getCoverLevel());
            coverContainer.addView(view, index, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void detachReceiver(BaseReceiver receiver) {
        if (receiver instanceof BaseCover) {
            coverContainer.removeView(((BaseCover) receiver).getView());
            coverLevels.remove(((BaseCover) receiver).getView());
        }
        receiver.bindStateGetter(null);
        receiver.bindReceiverEventListener(null);
    }

    /**
     * Moves the player view (video and covers) into the container, filling it.
     */
    public void attachContainer(ViewGroup container) {
        if (superContainer.getParent() == container) {
            return;
        }
        if (superContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) superContainer.getParent()).removeView(superContainer);
        }
        if (container != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void play() {
        play(false);
    }

    /**
     * Prepares the data source from its start and plays it when ready.
     */
    public void play(boolean updateRender) {
        // updateRender is not read in this stub; in playerbase, passing true makes the assist
        // release and rebuild its render view before playing.
        startPosition = 0;
        prepareAndStart();
    }

    private void prepareAndStart() {
        if (dataSource == null) {
            return;
        }
        if (PlayerConfig.isUseDefaultNetworkEventProducer() && receiverGroup != null) {
            receiverGroup.getGroupValue().putBoolean("network_connected", isConnected());
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mediaListener);
            mediaPlayer.setOnCompletionListener(mediaListener);
            mediaPlayer.setOnErrorListener(mediaListener);
            mediaPlayer.setOnInfoListener(mediaListener);
            mediaPlayer.setOnSeekCompleteListener(mediaListener);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
        } else {
            mediaPlayer.reset();
        }
        try {
            if (dataSource.getUri() != null) {
                mediaPlayer.setDataSource(context, dataSource.getUri());
            } else {
                mediaPlayer.setDataSource(dataSource.getData());
            }
            state = STATE_INITIALIZED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(OnErrorEventListener.ERROR_EVENT_COMMON);
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void onPrepared() {
        state = STATE_PREPARED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (startPosition > 0) {
            mediaPlayer.seekTo(startPosition);
        }
        mediaPlayer.start();
        state = STATE_STARTED;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        // This stub sends the render-start event right after start(); playerbase's system player
        // sends it when the media player reports the first rendered video frame.
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
    }

    void onCompletion() {
        state = STATE_PLAYBACK_COMPLETE;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
    }

    void onError(int code) {
        state = STATE_ERROR;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, code);
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onErrorEvent(code, bundle);
            }
        }
        if (errorEventListener != null) {
            errorEventListener.onErrorEvent(code, bundle);
        }
    }

    void onBuffering(boolean start) {
        buffering = start;
        dispatchPlayerEvent(start ? OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START
                : OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
    }

    void onSeekComplete() {
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
    }

    void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        }
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        if (assistHandler != null) {
            assistHandler.onAssistHandle(this, eventCode, bundle);
        }
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
        if (receiverGroup != null) {
            for (BaseReceiver receiver : receiverGroup.getReceivers()) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
    }

    @Override
    public int getState() {
        return state;
    }

    int getCurrentPosition() {
        if (mediaPlayer == null || state < STATE_PREPARED || state == STATE_STOPPED) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    int getDuration() {
        if (mediaPlayer == null || state < STATE_PREPARED || state == STATE_STOPPED) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    boolean isBuffering() {
        return buffering;
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    @Override
    public void seekTo(int msc) {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msc);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
            mediaPlayer.seekTo(msc);
        }
    }

    @Override
    public void stop() {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE) {
            mediaPlayer.stop();
            state = STATE_STOPPED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null && state != STATE_END) {
            mediaPlayer.reset();
            state = STATE_IDLE;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
        }
    }

    @Override
    public void rePlay(int msc) {
        startPosition = msc;
        prepareAndStart();
    }

    /**
     * Releases the media player and takes the player view out of its container.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_END;
        attachContainer(null);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    void onSurface(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    static final class StateGetter implements PlayerStateGetter {
        final RelationAssist owner;

        StateGetter(RelationAssist owner) {
            this.owner = owner;
        }

        @Override
        public int getState() {
            return owner.getState();
        }

        @Override
        public int getCurrentPosition() {
            return owner.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return owner.getDuration();
        }

        @Override
        public boolean isBuffering() {
            return owner.isBuffering();
        }
    }

    static final class CoverEventSink implements OnReceiverEventListener {
        final RelationAssist owner;

        CoverEventSink(RelationAssist owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            owner.dispatchReceiverEvent(eventCode, bundle);
        }
    }

    static final class GroupChangeListener implements IReceiverGroup.OnReceiverGroupChangeListener {
        final RelationAssist owner;

        GroupChangeListener(RelationAssist owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiverAdd(String key, BaseReceiver receiver) {
            owner.attachReceiver(receiver);
        }

        @Override
        public void onReceiverRemove(String key, BaseReceiver receiver) {
            owner.detachReceiver(receiver);
        }
    }

    static final class SurfaceCallback implements SurfaceHolder.Callback {
        final RelationAssist owner;

        SurfaceCallback(RelationAssist owner) {
            this.owner = owner;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            owner.onSurface(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            owner.onSurface(null);
        }
    }

    static final class MediaListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {
        final RelationAssist owner;

        MediaListener(RelationAssist owner) {
            this.owner = owner;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            owner.onPrepared();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            owner.onCompletion();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // In this stub, every what and extra value becomes ERROR_EVENT_COMMON; playerbase's
            // system player maps framework error codes to distinct error events, such as I/O or
            // timeout errors.
            owner.onError(OnErrorEventListener.ERROR_EVENT_COMMON);
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                owner.onBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                owner.onBuffering(false);
            }
            return false;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            owner.onSeekComplete();
        }
    }
}
