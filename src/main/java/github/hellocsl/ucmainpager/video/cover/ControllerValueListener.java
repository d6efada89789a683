/*
 * Passes group value updates for three keys on to ControllerCover.onGroupValue.
 */
package github.hellocsl.ucmainpager.video.cover;

import com.kk.taurus.playerbase.receiver.IReceiverGroup;

/**
 * Applies the group values the controller follows.
 */
final class ControllerValueListener implements IReceiverGroup.OnGroupValueUpdateListener {

    final ControllerCover owner;

    ControllerValueListener(ControllerCover owner) {
        this.owner = owner;
    }

    @Override
    public String[] filterKeys() {
        // These are the keys this listener asks for through filterKeys; any further key the
        // controller should follow must be added here.
        return new String[]{"controller_top_enable", "screen_switch_enable", "isLandscape"};
    }

    @Override
    public void onValueUpdate(String key, Object value) {
        owner.onGroupValue(key, value);
    }
}
