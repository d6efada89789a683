/*
 * Shows or hides a loading layout over the player from player events: one group of event codes
 * shows it, another group and any error hide it, and attaching to the window syncs it with the
 * player's current buffering flag.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvotro.browser.R;

public final class LoadingCover extends com.kk.taurus.playerbase.receiver.BaseCover {
	public LoadingCover(Context context) {
		super(context);
	}

	@Override
	protected final void onCoverAttachedToWindow() {
		super.onCoverAttachedToWindow();
		com.kk.taurus.playerbase.receiver.PlayerStateGetter stateGetter = getPlayerStateGetter();
		if (stateGetter != null) {
			int i = stateGetter.getState();
			// The listed states leave the visibility as it was; any other state shows the cover
			// only while the player reports buffering.
			if (!(i == -2 || i == -1 || i == 0 || i == 1 || i == 5)) {
				setLoadingVisible(stateGetter.isBuffering());
			}
		}
	}

	@Override
	public final void onPlayerEvent(int i, Bundle bundle) {
		switch (i) {
			case -99050:
			case -99013:
			case -99010:
			case -99001:
				setLoadingVisible(true);
				return;
			case -99052:
			case -99015:
			case -99014:
			case -99011:
			case -99007:
				setLoadingVisible(false);
				return;
			default:
				return;
		}
	}

	@Override
	public final void onErrorEvent(int i, Bundle bundle) {
		setLoadingVisible(false);
	}

	private void setLoadingVisible(boolean visible) {
		// 0 and 8 are View.VISIBLE and View.GONE, so a hidden cover takes no layout space.
		setCoverVisibility(visible ? 0 : 8);
    }

	@Override
	public final View onCreateCoverView(Context context) {
		return View.inflate(context, R.layout.layout_loading_cover, null);
	}

	@Override
	public final int getCoverLevel() {
		return 0;
	}
}
