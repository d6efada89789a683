/*
 * Watches the receiver group's shared "complete_show" value and passes its negation to the gesture
 * cover, so the cover's complete state is set hidden whenever that flag is true.
 */
package github.hellocsl.ucmainpager.video.cover;

final class GestureCoverEventReceiver implements com.kk.taurus.playerbase.receiver.IReceiverGroup.OnGroupValueUpdateListener {

	final GestureCover gestureCover;

	GestureCoverEventReceiver(GestureCover gestureCover) {
        super();
        this.gestureCover = gestureCover;
	}

	@Override
	public final String[] filterKeys() {
		return new String[]{"complete_show"};
	}

	@Override
	public final void onValueUpdate(String key, Object value) {
		if (key.equals("complete_show")) {
			this.gestureCover.setCompleteVisible(!(Boolean)value);
		}
	}
}
