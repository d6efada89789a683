package github.hellocsl.ucmainpager.video.cover;

final class GestureCoverEventReceiver implements com.kk.taurus.playerbase.O0000OOo.O0000o00.O000000o_2 {

	final GestureCover gestureCover;

	GestureCoverEventReceiver(GestureCover gestureCover) {
        super();
        this.gestureCover = gestureCover;
	}

	@Override
	public final String[] O000000o() {
		return new String[]{"complete_show"};
	}

	@Override
	public final void O000000o(String key, Object value) {
		// The value is inverted: true hides the complete view. A null or non-Boolean value throws
		// on the unboxing cast.
		if (key.equals("complete_show")) {
			this.gestureCover.setCompleteVisible(!(Boolean)value);
		}
	}
}
