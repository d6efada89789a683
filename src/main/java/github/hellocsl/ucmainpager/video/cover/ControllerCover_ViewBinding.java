/*
 * Binds a ControllerCover's views from an inflated layout and later clears them. The constructor
 * looks up eight required views by resource id and stores them in the cover's fields. It also
 * gives the back, play-state and switch-screen icons a click listener. Those three clickable views
 * are kept here so unbind can detach their listeners. unbind may run only once after construction;
 * a second call throws.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotro.browser.R;

/**
 * Sets ControllerCover's bound views and click listeners, so unbind can clear them. ButterKnife
 * finds this class by its name.
 */
public class ControllerCover_ViewBinding implements Unbinder {
    /**
     * Holds the cover until unbind; once it is null, the bindings count as cleared.
     */
    private ControllerCover target;

    /**
     * The three clickable views are kept only so that unbind can remove their click listeners.
     */
    private View backIconView;
    private View stateIconView;
    private View switchScreenView;

    @UiThread
    public ControllerCover_ViewBinding(ControllerCover cover, View source) {
        this.target = cover;
        cover.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        // findRequiredView throws when the id is missing from source; the description string names
        // the field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
        cover.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        // Each clickable icon gets its own ControllerCoverClickListener, built with this binding
        // and the cover.
        view.setOnClickListener(new ControllerCoverClickListener(this, cover));
        cover.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
        cover.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
        stateIconView = view;
        view.setOnClickListener(new ControllerCoverClickListener(this, cover));
        // findRequiredViewAsType looks up and casts in one step; it is used here for views that
        // need no listener.
        cover.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        cover.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
        cover.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
        switchScreenView = view;
        view.setOnClickListener(new ControllerCoverClickListener(this, cover));
        cover.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ControllerCover cover = this.target;
        // A second unbind ends here, because the first call already set target to null.
        if (cover == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        cover.mTopContainer = null;
        cover.mBackIcon = null;
        cover.mBottomContainer = null;
        cover.mStateIcon = null;
        cover.mCurrTime = null;
        cover.mTotalTime = null;
        cover.mSwitchScreen = null;
        cover.mSeekBar = null;
        // Each listener was built with this binding and the cover; setting it to null detaches it
        // from its view.
        backIconView.setOnClickListener(null);
        backIconView = null;
        stateIconView.setOnClickListener(null);
        stateIconView = null;
        switchScreenView.setOnClickListener(null);
        switchScreenView = null;
    }
}
