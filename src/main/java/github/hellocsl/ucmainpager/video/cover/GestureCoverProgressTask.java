/*
 * Reports the gesture cover's pending progress when run: a negative pendingProgress means nothing
 * to report, otherwise the value goes out under "int_data" in a Bundle taken from the player
 * library's pool.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.os.Bundle;

final class GestureCoverProgressTask implements Runnable {

	final GestureCover gestureCover;

	GestureCoverProgressTask(GestureCover gestureCover) {
        super();
        this.gestureCover = gestureCover;
	}

	@Override
	public final void run() {
		if (this.gestureCover.pendingProgress < 0) {
			return;
		}
		Bundle bundle = com.kk.taurus.playerbase.event.BundlePool.obtain();
		bundle.putInt("int_data", this.gestureCover.pendingProgress);
		gestureCover.notifyProgress(bundle);
	}
}
