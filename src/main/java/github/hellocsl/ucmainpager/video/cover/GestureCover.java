/*
 * Turns touches over the video into player actions. GestureCoverTouchListener feeds events to a
 * GestureDetector, whose listener calls onDown, onSlide and onTap; it calls onSlideEnd on finger
 * up or cancel. onDown records the start position, volume and brightness. onSlide fixes the drag
 * direction once and applies the total offset from those start values. A horizontal drag only
 * records pendingProgress; onSlideEnd then posts progressTask after SEEK_DELAY_MS. The group value
 * listener is registered only while the receiver is bound.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.velvotro.browser.R;

import java.util.Locale;

/**
 * Full-screen gestures over the video: a horizontal drag seeks (sent about 300 ms after the
 * finger lifts), a vertical drag changes the brightness on the left half and the volume on the
 * right half, and a tap shows or hides the controller. Touches on the controller's top and bottom
 * bars pass through. Gestures are off while the completion view shows ("complete_show").
 */
public class GestureCover extends BaseCover {

    /** Receiver event: a tap on the video, for the controller to show or hide itself. */
    public static final int EVENT_CODE_TAP = -112;

    /**
     * Each drag end removes any earlier post before posting again, so ending a new drag within
     * this delay replaces the pending seek.
     */
    static final int SEEK_DELAY_MS = 300;

    /**
     * Zero means the size is not known yet; onDown and onSlide then use the view's current size
     * instead.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Seek target in ms from the current drag, or -1 when none is waiting; it is reset after a
     * seek is requested and on player event -99001.
     */
    int pendingProgress = -1;

    boolean gestureEnabled = true;
    boolean horizontalSlide;
    /**
     * decided fixes the direction at the first scroll, so one drag cannot switch between seeking
     * and volume or brightness partway through.
     */
    boolean decided;
    boolean rightHalf;
    /**
     * These are taken at finger down; onSlide adds offsets to them, so the change follows the
     * total drag distance and not the live values.
     */
    int startPosition;
    float startBrightness;
    int startVolume;
    private TextView hintText;
    private final GestureDetector gestureDetector;
    private final GestureCoverEventReceiver valueListener = new GestureCoverEventReceiver(this);
    private final GestureCoverProgressTask progressTask = new GestureCoverProgressTask(this);
    private final AudioManager audioManager;

    public GestureCover(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureCoverGestureListener(this));
        hintText = (TextView) getView().findViewById(R.id.gesture_hint_text);
        getView().setOnTouchListener(new GestureCoverTouchListener(this, gestureDetector));
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }

    public final View getCoverView() {
        return getView();
    }

    /**
     * Gestures work only while this is true; the group's "complete_show" turns them off.
     */
    public final void setCompleteVisible(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /**
     * Asks the player to seek to the bundle's int_data (ms).
     */
    public final void notifyProgress(Bundle bundle) {
        // Clearing the target means a later horizontal drag that sets no new target (for example
        // when the duration is 0) cannot send this seek again.
        requestSeek(bundle);
        pendingProgress = -1;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The listener is registered on bind and removed on unbind, so group values reach this
        // cover only while it is bound.
        getGroupValue().registerOnGroupValueUpdateListener(valueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(valueListener);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new GestureCoverLayoutListener(this));
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // Drops a pending delayed seek so it cannot run after the cover leaves the window.
        getView().removeCallbacks(progressTask);
    }

    /**
     * Touches within the bar height at the top or bottom edge are left to the controller.
     */
    final boolean onDown(float x, float y) {
        if (!gestureEnabled) {
            return false;
        }
        // The edge band is 48 dp in pixels. At density 3 that is 144 px, so on a view 1080 px tall
        // a touch with y below 144 or above 936 is not handled here.
        int edge = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        int height = viewHeight > 0 ? viewHeight : getView().getHeight();
        if (y < edge || y > height - edge) {
            return false;
        }
        // Reset for each gesture so the first scroll chooses the direction again.
        decided = false;
        horizontalSlide = false;
        int width = viewWidth > 0 ? viewWidth : getView().getWidth();
        // A touch right of the centre line controls volume; a touch on the line or left of it
        // controls brightness.
        rightHalf = x > width / 2f;
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // With no player state getter, the start position is 0.
        startPosition = stateGetter == null ? 0 : stateGetter.getCurrentPosition();
        startVolume = audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = currentBrightness();
        return true;
    }

    final void onSlide(float totalDx, float totalDy) {
        if (!decided) {
            // A tie counts as horizontal, so dx 30 with dy -30 seeks.
            horizontalSlide = Math.abs(totalDx) >= Math.abs(totalDy);
            decided = true;
        }
        // The max with 1 keeps the divisions below from dividing by zero before layout.
        int width = viewWidth > 0 ? viewWidth : Math.max(getView().getWidth(), 1);
        int height = viewHeight > 0 ? viewHeight : Math.max(getView().getHeight(), 1);
        if (horizontalSlide) {
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            int duration = stateGetter == null ? 0 : stateGetter.getDuration();
            if (duration <= 0) {
                return;
            }
            // Dragging across the full width covers the whole duration. With width 1000, duration
            // 600000, start 60000 and dx 250, the target is 60000 + 150000 = 210000 ms, then
            // clamped to 0..duration.
            int target = startPosition + (int) (totalDx / width * duration);
            pendingProgress = Math.max(0, Math.min(duration, target));
            showHint(ControllerCover.formatTime(pendingProgress) + "/" + ControllerCover.formatTime(duration));
        } else if (rightHalf) {
            if (audioManager == null) {
                return;
            }
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Dragging up (negative dy) raises the volume, and the full height spans the range.
            // With height 800, max 15, start 5 and dy -400, the step is 7.5, cut to 7, giving
            // volume 12 and a hint of 12*100/15 = 80%.
            int volume = Math.max(0, Math.min(max, startVolume + (int) (-totalDy / height * max)));
            // Flag 0 sets the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showHint(String.format(Locale.US, "%d%%", max == 0 ? 0 : volume * 100 / max));
        } else {
            // Dragging up brightens the screen, and the full height spans 0..1. The floor of 0.01
            // keeps it from going fully dark. Start 0.5, height 800 and dy -200 give 0.75.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness - totalDy / height));
            // Only an Activity context has a window whose brightness can be set; otherwise only
            // the hint is shown.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = brightness;
                activity.getWindow().setAttributes(params);
            }
            showHint(String.format(Locale.US, "%d%%", (int) (brightness * 100)));
        }
    }

    /**
     * Ends a drag: a seek is sent SEEK_DELAY_MS later.
     */
    final void onSlideEnd() {
        // The hint is hidden at the end of every drag, whatever its kind.
        hintText.setVisibility(View.GONE);
        // Only a horizontal drag with a target posts a seek; removing the old post first keeps at
        // most one seek pending.
        if (decided && horizontalSlide && pendingProgress >= 0) {
            getView().removeCallbacks(progressTask);
            getView().postDelayed(progressTask, SEEK_DELAY_MS);
        }
        decided = false;
    }

    final void onTap() {
        notifyReceiverEvent(EVENT_CODE_TAP, null);
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float value = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so 0.5 is
            // used as the start value.
            if (value >= 0) {
                return value;
            }
        }
        return 0.5f;
    }

    private void showHint(String text) {
        hintText.setText(text);
        hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Drops a stored seek target when this player event arrives.
        if (eventCode == -99001) {
            pendingProgress = -1;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public int getCoverLevel() {
        return 2;
    }
}
