/*
 * Wraps a single player-library RelationAssist for the whole process and moves that one player
 * between view containers. Callers register listeners in three lists, and attachContainer installs
 * three forwarders that send the engine's player, error and receiver events to those lists.
 * attachContainer attaches the player and, when given a new data source, starts playback; pause,
 * resume, stop and replay all act on the same player. release clears the lists, destroys the
 * player and drops the singleton, so the next getInstance builds a fresh one.
 */
package github.hellocsl.ucmainpager.video;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.velvotro.browser.JuziApp;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayManager {

    private Context context;
    private com.kk.taurus.playerbase.assist.RelationAssist playerManager;
    /**
     * Each list is read only by its forwarder, in insertion order, and the add methods skip
     * duplicates.
     */
    List<com.kk.taurus.playerbase.event.OnPlayerEventListener> eventListeners;// 播放事件监听列表
    List<com.kk.taurus.playerbase.event.OnErrorEventListener> groupValueListeners;// 传递值监听列表
    List<com.kk.taurus.playerbase.receiver.OnReceiverEventListener> stateListeners;// 播放状态监听列表
    // 事件转发，用于将播放引擎内核的回调转发个Player外部调用者
    private com.kk.taurus.playerbase.event.OnPlayerEventListener eventForwarder = new EventForwarder(this);
    /**
     * The forwarders are created once and reused; attachContainer registers them again on every
     * call.
     */
    private com.kk.taurus.playerbase.event.OnErrorEventListener groupForwarder = new GroupForwarder(this);
    private com.kk.taurus.playerbase.receiver.OnReceiverEventListener stateForwarder = new StateForwarder(this);
    // 前一次的播放数据源
    private com.kk.taurus.playerbase.entity.DataSource dataSource;

    /**
     * volatile is required for the double-checked locking below, so no thread sees a partly
     * constructed instance.
     */
    private static volatile VideoPlayManager instance;

    /**
     * Uses the application context so the singleton keeps no activity. The view returned by
     * getSuperContainer() gets a black background before anything plays.
     */
    private VideoPlayManager() {
        this.context = JuziApp.getAppContext();
        playerManager = new com.kk.taurus.playerbase.assist.RelationAssist(context);
        // 设置播放事件的回调
        playerManager.setEventAssistHandler(new EventAdapter(this));
        playerManager.getSuperContainer().setBackgroundColor(Color.BLACK);
        eventListeners = new ArrayList<>();
        groupValueListeners = new ArrayList<>();
        stateListeners = new ArrayList<>();
    }

    public static VideoPlayManager getInstance() {
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // stops two threads from creating two players.
        if (instance == null) {
            synchronized (VideoPlayManager.class) {
                if (instance == null) {
                    instance = new VideoPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are ignored, so a listener added twice still receives each event once.
     */
    public final void addEventListener(com.kk.taurus.playerbase.event.OnPlayerEventListener listener) {
        if (eventListeners.contains(listener)) {
            return;
        }
        eventListeners.add(listener);
    }

    /**
     * Returns false when the listener was not registered.
     */
    public final boolean removeEventListener(com.kk.taurus.playerbase.event.OnPlayerEventListener listener) {
        return eventListeners.remove(listener);
    }

    public final void addPlayerStateListener(com.kk.taurus.playerbase.receiver.OnReceiverEventListener listener) {
        if (stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
    }

    public final boolean removePlayerStateListener(com.kk.taurus.playerbase.receiver.OnReceiverEventListener listener) {
        return stateListeners.remove(listener);
    }

    /**
     * The group installed here supplies the complete_show and error_show values that
     * attachContainer reads and writes.
     */
    public final void bindReceiver(com.kk.taurus.playerbase.receiver.ReceiverGroup stateGetter) {
        playerManager.setReceiverGroup(stateGetter);
    }

    public final void attachContainer(ViewGroup container, com.kk.taurus.playerbase.entity.DataSource dataSource) {
        // A null source keeps the previous one and skips both setDataSource and play, so the call
        // only moves the existing player into the new container, as attachPlay does.
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
        // 开启内核的各种回调转发
        playerManager.setOnPlayerEventListener(eventForwarder);
        playerManager.setOnErrorEventListener(groupForwarder);
        playerManager.setOnReceiverEventListener(stateForwarder);

        // 获取事件接收器对象
        // 有新数据源时，关闭完成状态的显示
        com.kk.taurus.playerbase.receiver.ReceiverGroup stateGetter = playerManager.getReceiverGroup();
        // complete_show is reset only for a new source; a plain reattach leaves the flag as it
        // was.
        if (stateGetter != null && dataSource != null) {
            stateGetter.getGroupValue().putBoolean("complete_show", false);
        }

        // 设置底层容器
        playerManager.attachContainer(container);
        // 设置播放数据源
        if (dataSource != null) {
            playerManager.setDataSource(dataSource);
        }
        // 如果当前是错误的视频，就不再执行下面的代码了
        if (stateGetter != null && stateGetter.getGroupValue().getBoolean("error_show", false)) {
            // At this point the new source is already set, but play is not started while
            // error_show is true.
            return;
        }
        if (dataSource != null) {
            // 开始准备播放
            playerManager.play(true);
        }
    }

    public final int getState() {
        return playerManager.getState();
    }

    public final void pause() {
        playerManager.pause();
    }

    public final void resume() {
        playerManager.resume();
    }

    public final void stop() {
        playerManager.stop();
    }

    public final void replay() {
        // Restarts the current source from position 0.
        playerManager.rePlay(0);
    }

    /**
     * True while some list still listens to the player.
     */
    public final boolean hasListeners() {
        return !eventListeners.isEmpty() || !stateListeners.isEmpty();
    }

    public final void release() {
        eventListeners.clear();
        groupValueListeners.clear();
        stateListeners.clear();
        playerManager.destroy();
        // Clearing the instance lets getInstance build a new RelationAssist; any caller still
        // holding the old reference keeps a destroyed player.
        instance = null;
    }
}
