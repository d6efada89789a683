/*
 * Player cover that drives the control bars from three inputs. Player events switch the play/pause
 * icon and show the bars, group values toggle the top bar and the full-screen switch, and a tap
 * event from the gesture cover flips the bars' visibility. Helper objects are handed this cover
 * and call its package-private methods. Views are bound in onReceiverBind, and the value listener
 * is removed and the views unbound in onReceiverUnBind. The timer and hide tasks are posted on the
 * cover view and removed on detach and on unbind.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.velvotro.browser.R;

/**
 * The player controls: a top bar with back (shown when "controller_top_enable"), and a bottom bar
 * with play/pause, the played and total time, a seek bar and the full-screen switch (shown when
 * "screen_switch_enable", its icon following "isLandscape"). A tap shows or hides the bars, which
 * hide by themselves 5 s after playback starts.
 */
public class ControllerCover extends BaseCover {

    static final int HIDE_DELAY_MS = 5000;

    @BindView(R.id.cover_player_controller_top_container) View mTopContainer;
    @BindView(R.id.cover_player_controller_image_view_back_icon) ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_bottom_container) View mBottomContainer;
    @BindView(R.id.cover_player_controller_image_view_play_state) ImageView mStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time) TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time) TextView mTotalTime;
    @BindView(R.id.cover_player_controller_image_view_switch_screen) ImageView mSwitchScreen;
    @BindView(R.id.cover_player_controller_seek_bar) SeekBar mSeekBar;

    private Unbinder unbinder;
    /**
     * Starts true, so the first tap hides the bars.
     */
    boolean controllerShown = true;
    /**
     * While true, updateTime leaves the seek bar and the times alone.
     */
    boolean trackingTouch;
    private final ControllerValueListener valueListener = new ControllerValueListener(this);
    private final ControllerTimerTask timerTask = new ControllerTimerTask(this);
    private final ControllerHideTask hideTask = new ControllerHideTask(this);

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Binding must come before the listener setup below, since mSeekBar and the other fields
        // stay null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, getView());
        // The same listener instance is unregistered in onReceiverUnBind.
        getGroupValue().registerOnGroupValueUpdateListener(valueListener);
        mSeekBar.setOnSeekBarChangeListener(new ControllerSeekListener(this));
        getView().setOnClickListener(new ControllerToggleListener(this));
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(valueListener);
        // Pending tasks are dropped before unbinding, so none runs against unbound views.
        getView().removeCallbacks(timerTask);
        getView().removeCallbacks(hideTask);
        unbinder.unbind();
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        GroupValue groupValue = getGroupValue();
        if (groupValue != null) {
            // When a key is unset, the top bar is hidden and the switch shown.
            mTopContainer.setVisibility(groupValue.getBoolean("controller_top_enable", false) ? View.VISIBLE : View.GONE);
            mSwitchScreen.setVisibility(groupValue.getBoolean("screen_switch_enable", true) ? View.VISIBLE : View.GONE);
        }
        updateTime();
        // updateTime fills the views at once; the posted timer task takes over on a later turn of
        // the view's message queue.
        getView().post(timerTask);
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        getView().removeCallbacks(timerTask);
        getView().removeCallbacks(hideTask);
    }

    @OnClick({R.id.cover_player_controller_image_view_back_icon,
            R.id.cover_player_controller_image_view_play_state,
            R.id.cover_player_controller_image_view_switch_screen})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            // Back and screen-switch clicks are not handled here; they are sent on as receiver
            // events with the codes given.
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state) {
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            // The click picks pause, resume or replay from the player state code; any other code,
            // or a missing getter (taken as 0), does nothing.
            int state = stateGetter == null ? 0 : stateGetter.getState();
            if (state == 3) {
                requestPause(null);
            } else if (state == 4) {
                requestResume(null);
            } else if (state == 6) {
                requestReplay(null);
            }
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(-104, null);
        }
    }

    /**
     * Shows or hides both bars; shown bars hide again after HIDE_DELAY_MS while playing.
     */
    final void setControllerState(boolean show) {
        controllerShown = show;
        // Any pending hide is cancelled first, so each show restarts the full HIDE_DELAY_MS.
        getView().removeCallbacks(hideTask);
        mBottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        GroupValue groupValue = getGroupValue();
        boolean topEnabled = groupValue != null && groupValue.getBoolean("controller_top_enable", false);
        // The top bar needs both show and controller_top_enable.
        mTopContainer.setVisibility(show && topEnabled ? View.VISIBLE : View.GONE);
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // The delayed hide is scheduled only when the state code is 3; in other states, shown bars
        // stay until toggled.
        if (show && stateGetter != null && stateGetter.getState() == 3) {
            getView().postDelayed(hideTask, HIDE_DELAY_MS);
        }
    }

    final void onGroupValue(String key, Object value) {
        // Any value other than a Boolean true counts as off.
        boolean on = value instanceof Boolean && (Boolean) value;
        if ("controller_top_enable".equals(key)) {
            // Enabling the top bar while the bars are hidden keeps it hidden until the next show.
            mTopContainer.setVisibility(on && controllerShown ? View.VISIBLE : View.GONE);
        } else if ("screen_switch_enable".equals(key)) {
            mSwitchScreen.setVisibility(on ? View.VISIBLE : View.GONE);
        } else if ("isLandscape".equals(key)) {
            mSwitchScreen.setSelected(on);
        }
    }

    final void seekTo(int progress) {
        // The bundle comes from BundlePool. progress uses the seek bar's units, which updateTime
        // takes from the player's duration and position.
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, progress);
        requestSeek(bundle);
    }

    /**
     * Shows the played and total time (mm:ss) and the seek bar position; the timer task calls it
     * every second.
     */
    final void updateTime() {
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        if (stateGetter == null || trackingTouch) {
            return;
        }
        int duration = stateGetter.getDuration();
        int position = stateGetter.getCurrentPosition();
        // A negative duration gives a max of 0.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(position);
        mCurrTime.setText(formatTime(position));
        mTotalTime.setText(formatTime(duration));
    }

    static String formatTime(int ms) {
        // Negative input counts as 0. For example, 3725000 ms is 3725 s, giving hours 1, minutes 2
        // and seconds 5, so "01:02:05"; 65000 ms gives "01:05". Locale.US keeps the digits ASCII.
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, rest);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // This event zeroes the seek bar and both times.
            case -99001:
                mSeekBar.setProgress(0);
                mCurrTime.setText(formatTime(0));
                mTotalTime.setText(formatTime(0));
                break;
            case -99004:
            case -99006:
                // These two codes set the stop drawable and show the bars through
                // setControllerState, which may schedule the hide; the codes below set the play
                // drawable.
                mStateIcon.setImageResource(R.drawable.video_stop);
                setControllerState(true);
                break;
            case -99005:
            case -99007:
                mStateIcon.setImageResource(R.drawable.video_play);
                break;
            case -99016:
                mStateIcon.setImageResource(R.drawable.video_play);
                updateTime();
                setControllerState(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error sets the play icon without touching the bars.
        mStateIcon.setImageResource(R.drawable.video_play);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == GestureCover.EVENT_CODE_TAP) {
            // A tap flips the bars from the current flag.
            setControllerState(!controllerShown);
        }
    }

    @Override
    public int getCoverLevel() {
        return 1;
    }
}
