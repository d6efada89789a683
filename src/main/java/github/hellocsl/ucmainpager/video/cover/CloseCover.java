/*
 * Player cover used while video plays in the float window. It inflates a layout with a close icon,
 * and a click raises event -101, which PlayerEventReceiver answers by moving playback back to the
 * page. WindowSwitchPlayActivity's switchCover adds it under "close_cover" when the window opens
 * and removes it when the window closes, and ButterKnife binds its view on receiver bind and
 * releases it on unbind.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvotro.browser.R;

public class CloseCover extends com.kk.taurus.playerbase.receiver.BaseCover {
    private Unbinder unbinder;
    @BindView(R.id.iv_close) ImageView mCloseIcon;

    public CloseCover(Context context) {
        super(context);
    }

    @Override
    public final void onReceiverBind() {
        super.onReceiverBind();
        // Bound here and released in onReceiverUnBind. unbind throws on a second call, so the two must
        // stay paired.
        unbinder = ButterKnife.bind(this, getView());
    }

    @OnClick public void onViewClick(View view) {
        // ask the player screen to leave the float window
        this.notifyReceiverEvent(-101, null);
    }

    @Override
    public final void onReceiverUnBind() {
        super.onReceiverUnBind();
        unbinder.unbind();
    }

    @Override
    public final View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_close_cover, null);
    }

    /**
     * Player and error events are ignored; the cover reacts only to its icon click.
     */
    @Override
    public final void onPlayerEvent(int i, Bundle bundle) {
    }

    @Override
    public final void onErrorEvent(int i, Bundle bundle) {
    }

    @Override
    public final int getCoverLevel() {
        return 2;
    }
}
