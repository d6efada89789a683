package github.hellocsl.ucmainpager.video;

import android.content.Context;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.velvotro.browser.JuziApp;

import github.hellocsl.ucmainpager.video.cover.ControllerCover;
import github.hellocsl.ucmainpager.video.cover.LoadingCover;

/**
 * Sets up the player library once and builds the receiver groups (loading and controller covers)
 * the players use; callers add the gesture or close cover themselves.
 */
public final class VideoHelper {

    private static boolean initialized;

    private VideoHelper() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(JuziApp.getAppContext());
        initialized = true;
    }

    public static ReceiverGroup createPlayer(Context context) {
        return createReceiverGroup(context);
    }

    public static ReceiverGroup createReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        return receiverGroup;
    }
}
