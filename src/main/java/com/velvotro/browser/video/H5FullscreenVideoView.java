/*
 * A full-screen overlay for HTML5 video. A web page's video view is inserted beneath the lock,
 * back, share and download controls and the brightness and volume bars inflated from
 * fullscreen_video_layout. Taps toggle the controls and re-arm a 2-second message on hideHandler.
 * Vertical scrolls on the left half of the screen change window brightness; on the right half they
 * change the music-stream volume. The locked flag is shared by the gesture listener, key dispatch
 * and onClick: while it is set, scrolls and the back key are swallowed and the top bar stays
 * hidden. removeFullscreenView resets that state, and the host context must be an Activity because
 * brightness code casts it.
 */
package com.velvotro.browser.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.UrlUtils;

public class H5FullscreenVideoView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Built in a field initializer, which runs after super(context), so getContext() is already
	 * available here.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(), new FullscreenGestureListener());
	private AudioManager audioManager;
	private RelativeLayout rootLayout;
	private VideoVoiceView voiceBar;
	View topBar;
	ImageView lockButton;
	/**
	 * Each tap leaves one what=0 message pending on it, due 2 s later; removeFullscreenView drops
	 * everything queued.
	 */
	private Handler hideHandler = new VideoHandler(this);
	/**标识是否锁屏*/
	boolean locked;
	/**
	 * Holds the larger of AppEnv.pendingCountB and pendingCountC, so the left/right split in
	 * onScroll uses the longer side.
	 */
	private int screenWidth;
	private int screenHeight;
	private VideoBrightnessView brightnessBar;
	private ImageView backButton;
	/**原始亮度*/
	float originalBrightness;
	private ImageView shareButton;
	private ImageView downloadButton;


	public H5FullscreenVideoView(Context context) {
		super(context);
		initView();
	}

	public H5FullscreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 添加h5全屏video view
	 *
	 */
	public final void addFullscreenView(View view) {
		// A null view is ignored entirely: no controls change and brightness is left alone.
		if (view == null) {
			return;
		}
		if (TabViewManager.getInstance() != null && TabViewManager.getInstance().getCurrentTab() != null) {
			TextUtils.isEmpty(UrlUtils.getHost(TabViewManager.getInstance().getCurrentTab().getUrl()));
		}
		// 判断当前页面是否是facebook页面
		if (TabViewManager.getInstance() != null && TabViewManager.getInstance().getCurrentTab() != null) {
			// This block runs only when there is a current tab; without one, share and download
			// keep their earlier visibility.
			String url = TabViewManager.getInstance().getCurrentTab().getUrl();
			boolean isFacebook = false;
			if (!TextUtils.isEmpty(url)) {
				String host1 = UrlUtils.getHost(url);
				// Matches by substring, so any host containing m.facebook.com shows the buttons,
				// while an empty URL or a null host hides them.
				if (host1 != null && host1.contains("m.facebook.com")) {
					isFacebook = true;
				}
			}

			if (isFacebook) {
				// 有分享按钮
				this.shareButton.setVisibility(View.VISIBLE);
				this.downloadButton.setVisibility(View.VISIBLE);
			} else {
				this.shareButton.setVisibility(View.GONE);
				this.downloadButton.setVisibility(View.GONE);
			}
		}
		//添加视频view
		rootLayout.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Adding at index 0 puts the video beneath the inflated controls, so they stay on top. For
		// a FrameLayout, the swipe listener goes on its only child, or on its second child when it
		// has two or more.
		if (view instanceof FrameLayout) {
			FrameLayout hwVideoView = (FrameLayout) view;
			int videoChildCount;
			if (hwVideoView != null) {
				videoChildCount = hwVideoView.getChildCount();
				// An empty FrameLayout returns here, which also skips setBrightness(0.5f) below.
				if (videoChildCount <= 0) {
					return;
				}
				View child = null;
				// With children [a, b, c] the listener lands on b; with [a] it lands on a.
				if ((videoChildCount == 1)) {
					child = hwVideoView.getChildAt(0);
				} else {
					child = hwVideoView.getChildAt(1);
				}
				child.setOnTouchListener(new FullscreenSwipeTouchListener(
                		this));
			}
		}

		// 0.5 is the middle of the 0..1 window brightness range.
		setBrightness(0.5f);
	}

	/**
	 * 删除h5全屏video view
	 *
	 */
	public final void removeFullscreenView(View view) {
		// A null view skips the removal and the posted BrightnessTask, but the lock and control
		// reset below still runs.
		if (view != null) {
			rootLayout.removeView(view);
			// Posted to the main thread rather than run inline, so it executes after this call
			// returns.
			ThreadManager.postMain(new BrightnessTask(this));
		}
		locked = false;
		lockButton.setImageResource(R.drawable.video_unlock);
		lockButton.setVisibility(View.VISIBLE);
		topBar.setVisibility(View.VISIBLE);
		// A null token removes every pending callback and message, including the what=0 message
		// armed by taps.
		hideHandler.removeCallbacksAndMessages(null);
	}


	/**
	 * h5控制亮度
	 *
	 * @param brightness the brightness
	 */
	final void setBrightness(float brightness) {
		// Brightness is a 0..1 override on the window attributes.
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
		// Changes to the attributes object take effect only once it is passed back to
		// setAttributes.
		lp.screenBrightness = brightness;
		((Activity) getContext()).getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.image_back) {
			// The back action runs on a new BackKeyThread, not on the UI thread.
			new BackKeyThread(this).start();
		} else if (id == R.id.view_video_lock) {
			// Only the flag and icon change here; onScroll and dispatchKeyEvent read locked to
			// ignore gestures and the back key.
			locked = !locked;
			if (locked) {
				lockButton.setImageResource(R.drawable.video_lock);
				ToastManager.getInstance().showTextRes(
						R.string.video_screen_locked);
			} else {
				lockButton.setImageResource(R.drawable.video_unlock);
				ToastManager.getInstance().showTextRes(
						R.string.video_screen_unlocked);
			}
		} else if (id == R.id.image_share) {
			//分享
			if (TabViewManager.getInstance() != null && TabViewManager.getInstance().getCurrentTab() != null) {
				// Calls fullScreenShare(), which the page itself must define; nothing happens
				// without a current tab.
				TabViewManager.getInstance().getCurrentTab().loadUrl("javascript:fullScreenShare();", 0);
			}
		} else if (id == R.id.image_download) {
			//下载
			if (TabViewManager.getInstance() != null && TabViewManager.getInstance().getCurrentTab() != null) {
				TabViewManager.getInstance().getCurrentTab().loadUrl("javascript:fullScreenDownload();", 0);
			}
		}
	}

	/**
	 * direction is a scroll distance in pixels; dividing by 255 gives the step, so a 25.5 px
	 * upward scroll adds 0.1. Results above 1 clamp to 1, and results at or below 0 become 0.01. A
	 * window still at -1 therefore moves to 0.01 on a small step. The volume bar is hidden, and
	 * the brightness bar gets brightness×100 truncated, e.g. 0.456 gives 45.
	 */
	public final void adjustBrightness(float direction) {
		Window mWindow = ((Activity) getContext()).getWindow();
		WindowManager.LayoutParams mParams = mWindow.getAttributes();
		float deltaLight = direction / 255;
		float delta = deltaLight;

		mParams.screenBrightness += delta;
		if (mParams.screenBrightness > 1f) {
			mParams.screenBrightness = 1f;
		} else if (mParams.screenBrightness <= 0f) {
			mParams.screenBrightness = 1f / 100;
		}
		mWindow.setAttributes(mParams);
		voiceBar.setVisibility(View.GONE);
		int pro = (int) (mParams.screenBrightness * 100);
		brightnessBar.setProgreess(pro);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed by this view. Under Android dispatch, an
		// unconsumed ACTION_DOWN stops later events of that gesture from reaching this method.
		gestureDetector.onTouchEvent(event);
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While locked, both the down and up back-key events are consumed, so back does nothing.
		// Other keys, and all keys when unlocked, go to normal dispatch.
		if (locked) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void initView() {
		// Inflates into this view itself; every findViewById below depends on those ids existing
		// in that layout.
		this.inflate(getContext(), R.layout.fullscreen_video_layout, this);
		rootLayout = (RelativeLayout) findViewById(R.id.group_video_root);
		rootLayout.setClickable(true);
		brightnessBar = (VideoBrightnessView) findViewById(R.id.view_change_bright);
		voiceBar = (VideoVoiceView) findViewById(R.id.view_change_voice);
		lockButton = (ImageView) findViewById(R.id.view_video_lock);
		backButton = (ImageView) findViewById(R.id.image_back);
		shareButton = (ImageView) findViewById(R.id.image_share);
		downloadButton = (ImageView) findViewById(R.id.image_download);
		topBar = findViewById(R.id.group_top);

		LayoutParams brightnessLayoutParams = (LayoutParams) brightnessBar.getLayoutParams();
		LayoutParams voiceLayoutParams = (LayoutParams) voiceBar.getLayoutParams();
		// Takes half of the smaller AppEnv value; the bars' top margin is that minus 100 dp. For
		// example, 720/2 = 360 px minus 200 px at density 2 gives 160 px.
		int marginTop = (AppEnv.pendingCountB > AppEnv.pendingCountC ? AppEnv.pendingCountC : AppEnv.pendingCountB) / 2;
		brightnessLayoutParams.setMargins(0, (marginTop - DensityUtils.dipToPx(JuziApp.getInstance(), 100.0F)), 0, 0);
		voiceLayoutParams.setMargins(0, (marginTop - DensityUtils.dipToPx(JuziApp.getInstance(), 100.0F)), 0, 0);
		brightnessBar.setLayoutParams(brightnessLayoutParams);
		voiceBar.setLayoutParams(voiceLayoutParams);

		lockButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		rootLayout.setOnTouchListener(new FullscreenTouchListener(this));

		// Looked up from the application instance, not from this view's Activity.
		audioManager = (AudioManager) JuziApp.getInstance().getSystemService(
				JuziApp.getInstance().AUDIO_SERVICE);
		// Orders the two values, e.g. 1080 and 1920 give width 1920 and height 1080.
		if (AppEnv.pendingCountC > AppEnv.pendingCountB) {
			this.screenWidth = AppEnv.pendingCountC;
			this.screenHeight = AppEnv.pendingCountB;
		} else {
			this.screenWidth = AppEnv.pendingCountB;
			this.screenHeight = AppEnv.pendingCountC;
		}

		// Read before any addFullscreenView sets 0.5, so it keeps the window's brightness from
		// before full-screen playback.
		originalBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the hidden controls keep their layout space.
	 */
	static void hideControls(H5FullscreenVideoView view) {
		view.lockButton.setVisibility(View.INVISIBLE);
		view.topBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reads the outer view's locked flag, screenWidth, audioManager and bars.
	 */
	private final class FullscreenGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * Both thresholds are in pixels: net travel and per-step distanceY must exceed 0.5 px to
		 * count.
		 */
		final double edgeThreshold = 0.5;
		final double scrollThreshold = 0.5;

		private FullscreenGestureListener() {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) {

			// The lock button toggles on every tap, even while locked; the top bar is forced
			// hidden when locked.
			if (lockButton.isShown()) {
				lockButton.setVisibility(View.INVISIBLE);
			} else {
				lockButton.setVisibility(View.VISIBLE);
			}

			if (locked) {
				topBar.setVisibility(View.INVISIBLE);
			} else {
				if (topBar.isShown()) {
					topBar.setVisibility(View.INVISIBLE);
				} else {
					topBar.setVisibility(View.VISIBLE);
				}
			}

			// Dropping the pending what=0 message first restarts the 2000 ms delay from the latest
			// tap.
			hideHandler.removeMessages(0);
			hideHandler.sendEmptyMessageDelayed(0, 2000);
			return false;
		}

		@Override
		public final boolean onFling(MotionEvent event1, MotionEvent event2,
									 float velocityX, float velocityY) {
			// Flings are reported as handled and do nothing.
			return true;
		}

		@Override
		public final boolean onScroll(MotionEvent event1, MotionEvent event2,
									  float distanceX, float distanceY) {
			// While locked, the scroll is swallowed with no brightness or volume change.
			if (locked) {
				return true;
			}
			// sig is true only when vertical travel since the gesture start exceeds horizontal
			// travel, so mostly horizontal drags change nothing.
			boolean sig = Math.abs(event1.getY() - event2.getY()) > Math
					.abs(event1.getX() - event2.getX());
			// The side is chosen from where the gesture started (event1), using integer division,
			// e.g. 1920 / 2 = 960.
			if (event1.getX() < screenWidth / 2) {
				// The two checks cover net upward and net downward travel. Both pass distanceY,
				// which GestureDetector reports as previous minus current Y, positive when the
				// finger moves up.
				if ((event1.getY() - event2.getY() > edgeThreshold)
						&& (Math.abs(distanceY) > scrollThreshold) && (sig)) {
					adjustBrightness(distanceY);
				}
				if ((event1.getY() - event2.getY() < edgeThreshold)
						&& (Math.abs(distanceY) > scrollThreshold) && (sig)) {
					adjustBrightness(distanceY);
				}
			} else {
				// Each qualifying step changes the music volume by exactly one unit, clamped to
				// 0..max, however far the finger moved. Flag 0 shows no system volume UI.
				if ((event1.getY() - event2.getY() > edgeThreshold)
						&& (Math.abs(distanceY) > scrollThreshold) && (sig)) {
					int mVoice = audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int mNowVolum = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					if (distanceY > 0) { // 手势上滑音量增大
						if (mNowVolum < mVoice) {
							mNowVolum++;
						}
					} else { // 手势下滑音量减小
						if (mNowVolum > 0) {
							mNowVolum--;

						}
					}
					// If setting the volume throws, the scroll is still consumed but the bars are
					// not updated.
					try {
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, mNowVolum, 0);
					} catch (Exception e) {
						return true;
					}
					// Integer percent for the bar, e.g. volume 7 of max 15 gives 700 / 15 = 46.
					int p1 = mNowVolum * 100 / mVoice;
					brightnessBar.setVisibility(View.GONE);
					voiceBar.setProgreess(p1);
				}
				if ((event1.getY() - event2.getY() < edgeThreshold)
						&& (Math.abs(distanceY) > scrollThreshold) && (sig)) {
					int mVoice = audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					int mNowVolum = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					if (distanceY > 0) { // 手势上滑音量增大
						if (mNowVolum < mVoice) {
							mNowVolum++;
						}
					} else { // 手势下滑音量减小
						if (mNowVolum > 0) {
							mNowVolum--;

						}
					}
					try {
						audioManager.setStreamVolume(
								AudioManager.STREAM_MUSIC, mNowVolum, 0);
					} catch (Exception e) {
						return true;
					}
					int p1 = mNowVolum * 100 / mVoice;
					brightnessBar.setVisibility(View.GONE);
					voiceBar.setProgreess(p1);
				}
			}
			return true;
		}
	}
}
