/*
 * Full-screen video player overlay: the constructor only inflates the layout, and bindViews must
 * run next to look up child views, attach click, touch, seek-bar and MediaPlayer listeners and
 * register the connectivity/battery receiver before playVideoInfo or playLocalVideo hands a source
 * to the embedded FullScreenVideoView. Static helpers take the view explicitly and act on its
 * package-visible fields to toggle controls, turn drag distances into brightness, volume or seek
 * changes, and update status icons. The locked flag, the shared handler and hideControlsTask
 * decide which controls are visible, and every show path re-arms a 5-second auto-hide. closePlayer
 * tears all of this down and saves brightness.
 */
package com.velvotro.browser.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.BackPressListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.WindowUtils;

import github.hellocsl.ucmainpager.video.WindowSwitchPlayActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

public class CustomVideoView extends RelativeLayout
		implements View.OnClickListener, BackPressListener
{

	/**
	 * Set true by previewForward and previewBackward while a drag only moves the displayed
	 * position; resetSeeking clears it.
	 */
	boolean seeking;
	/**
	 * Filled in bindViews with the longer of AppEnv.pendingCountB and AppEnv.pendingCountC, with
	 * screenHeight the shorter, and used as divisors when turning drag distance into brightness,
	 * volume or seek offsets.
	 */
	float screenWidth;
	float screenHeight;
	ImageView centerPlayButton;
	private ImageView nextButton;
	ImageView loadingView;
	View topLayout;
	View upperLayout;
	View bottomLayout;
	FullScreenVideoView videoView;
	SeekBar seekBar;
	TextView playTimeView;
	TextView totalTimeView;
	private TextView titleView;
	private TextView timeView;
	ImageView playButton;
	ImageView lockButton;
	ImageView netTypeIcon;
	ImageView batteryIcon;
	ProgressBar progressBar;
	VideoBrightnessView brightnessView;
	VideoVoiceView voiceView;
	VideoRateView rateView;
	/**
	 * Last value passed to setBrightness; closePlayer writes it back under key_brightness.
	 */
	private float brightness;
	/**
	 * While true, the gesture helpers return without effect and only the lock button and thin
	 * progress bar are shown.
	 */
	boolean locked;
	/**
	 * Position saved by pauseAndSave; closePlayer and resetAfterCompletion reset it to 0.
	 */
	int currentPosition;
	private String videoPath;
	/**
	 * Window brightness captured in bindViews before any saved value is applied.
	 */
	float originalBrightness;
	int lastSeekPosition;
	CommonDialog networkDialog;
	/**
	 * 移动网络允许播放监听器
	 */
	PlayConfirmCallback networkListener;
	boolean autoPlay = true;
	private Animation loadingAnimation;
	private Context mContext;
	AudioManager audioManager;
	int lastProgress;
	int bufferedProgress;
	boolean prepared;
	private BroadcastReceiver networkReceiver;
	private IntentFilter receiverFilter;
	/**
	 * Guards registerStatusReceiver and unregisterStatusReceiver so the receiver is never
	 * registered or unregistered twice in a row.
	 */
	private boolean receiverRegistered;
	float downY;
	float downX;
	Timer hideTimer;
	/**
	 * 标准间距，8dp 换算的像素
	 */
	int marginPx;
	private View.OnTouchListener touchListener = new VideoTouchListener(this);
	/**
	 * Posted on handler with a 5000 ms delay each time controls are shown; callers remove it first
	 * so only one hide is ever pending.
	 */
	Runnable hideControlsTask = new HideControlsRunnable(this);
	@SuppressLint("HandlerLeak") Handler handler = new ProgressHandler(this);

	public CustomVideoView(Context context)
	{
		this(context, null);
	}

	/**
	 * Inflates R.layout.view_video into this layout; the child fields stay null until bindViews
	 * runs.
	 */
	public CustomVideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		inflate(getContext(), R.layout.view_video, this);
	}

	/**
	 * Needs the context to be an Activity: it switches the window to full screen, requests a fixed
	 * orientation and restores the saved brightness before loading filePath.
	 */
	public final void playVideoInfo(VideoItem paramVideoItem)
	{
		WindowUtils.setFullScreen((Activity)this.getContext(), true);
		((Activity)this.getContext()).setRequestedOrientation(6);
		this.loadBrightnessConfig();
		Object localObject1 = paramVideoItem.filePath;
		if (!TextUtils.isEmpty((CharSequence)localObject1)) {
			boolean bool = true;
			// The body runs once, since both branches break, so the loop only gives an early exit
			// after a failed parse.
			for (;;) {
				try
				{
					Uri.parse((String)localObject1);
				}
				catch (Exception localException)
				{
					bool = false;
				}
				if (!bool) {
					showPlayError();
					break;
				}
				// Stored so restartVideo can reload the same source later.
				videoPath = ((String)localObject1);
				VideoPlayManager.getInstance().setMobileAllowed(true);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation(loadingAnimation);
				videoView.setVideoPath((String) paramVideoItem.filePath);
				videoView.requestFocus();
				break;
			}
		}
		// An empty fileName leaves the previous title in place.
		if (!TextUtils.isEmpty(paramVideoItem.fileName)) {
			titleView.setText(paramVideoItem.fileName);
		}
	}

    public final void playLocalVideo(String path, String display)
    {
        loadBrightnessConfig();

        if (!TextUtils.isEmpty(path))
        {
            // Despite its name, this local records whether handing the URI to the video view
            // succeeded.
            boolean brightness;
            try
            {
            	videoView.setVideoURI(Uri.parse(new StringBuilder().append("file://").append(path).toString()));
                brightness = true;
            }
            catch (Exception e)
            {
                brightness = false;
            }
            if (!brightness) {
                showPlayError();
            } else {
                videoView.requestFocus();
            }
        }
       
        if (!TextUtils.isEmpty(display))
        {
        	titleView.setText(display);
        }
    }

	protected final void restartVideo()
	{
		// Does nothing unless the view is on screen and a path was stored by playVideoInfo;
		// suspend releases the current player before the same path is loaded again.
		if (!isShown())
		{
			return;
		}
		new StringBuilder("restartVideo --- -- mVideoPath---- --- == ").append(videoPath);
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}
		videoView.suspend();
		videoView.setVideoPath(videoPath);
		videoView.requestFocus();
	}

	private void loadBrightnessConfig()
	{
		// Reads the value closePlayer saved and applies it to the window right away.
		brightness = ConfigWrapper.getFloat("key_brightness");
		this.setBrightness(brightness);
	}

	final void updateClock()
	{
		// 24-hour time of the device's local zone, shown in the top bar.
		String str = new SimpleDateFormat("HH:mm").format(new Date());
		timeView.setText(str);
	}

	protected void setBrightness(float paramFloat)
	{
		// The window only changes when the modified attributes are passed back through
		// setAttributes.
		WindowManager.LayoutParams localLayoutParams = ((Activity)getContext()).getWindow().getAttributes();
		localLayoutParams.screenBrightness = paramFloat;
		((Activity)getContext()).getWindow().setAttributes(localLayoutParams);
		this.brightness = paramFloat;
	}

	@SuppressLint("SimpleDateFormat") static String formatTime(long paramLong)
	{
		long l1 = 1000L;
		// Rounds to the nearest whole second, then formats in UTC so the local offset does not
		// shift the result; 65,499 ms gives 65 s and "01:05".
		long l2 = Math.round((float)paramLong / (float)l1);
		Object localObject = new SimpleDateFormat("mm:ss");
		((SimpleDateFormat)localObject).setTimeZone(TimeZone.getTimeZone("UTC"));
		paramLong = l1 * l2;
		String str = ((SimpleDateFormat)localObject).format(new Date(paramLong));
		l2 = 3600000L;
		// Durations over one hour get an hour prefix: 3,725,400 ms rounds to 3,725 s, mm:ss gives
		// "02:05", and 3,725,000 / 3,600,000 = 1 yields "1:02:05".
		if (paramLong > l2)
		{
			l1 = paramLong / 3600000L;
			localObject = l1 + ":" + str;
			return (String)localObject;
		}
		return str;
	}

	final void pausePlayback()
	{
		videoView.pause();
		playButton.setImageResource(R.drawable.video_play);
		centerPlayButton.setVisibility(VISIBLE);
	}

	final void startPlayback()
	{
		// An exception from start is caught and reported with a toast instead of propagating to
		// the click handler.
		try
		{
			videoView.start();
		}
		catch (Exception e)
		{
			ToastManager.getInstance().showText("系统播放器挂了！！");
		}
		playButton.setImageResource(R.drawable.video_stop);
		centerPlayButton.setVisibility(GONE);
	}

	@Override
	public void onClick(View view)
	{
		// Both play buttons toggle on isPlaying, so they always agree; video_next is accepted but
		// does nothing.
		switch (view.getId())
		{
			case R.id.video_start: // 中间的播放键
			case R.id.play_btn: // 底部控制条的播放键
				if (videoView.isPlaying())
				{
					pausePlayback();
				}
				else
				{
					startPlayback();
				}
				return;
			case R.id.video_lock: // 锁定
				locked = (!locked);
				refreshControls();
				return;
			case R.id.common_img_back: // 返回键
				// The back button closes the host Activity when it is one of the two player
				// activities and otherwise falls back to onBackPressed.
				if(mContext instanceof VideoActivity){ //全屏播放的返回键
					((VideoActivity)mContext).finish();
				}else if(mContext instanceof WindowSwitchPlayActivity){//窗口播放的返回键
					((WindowSwitchPlayActivity)mContext).closeActivity();
				}else{
					onBackPressed();
				}
				return;
			case R.id.video_next: // 下一个
				return;
		}
	}

	@Override
	public void onBackPressed()
	{
		// While locked, back only re-shows the lock controls and restarts the hide timer rather
		// than closing the player.
		if (locked)
		{
			refreshControls();
			return;
		}
		closePlayer();
	}

	@Override
	public final void closePlayer()
	{
		// Hides the overlay first, then stops playback and resets the time labels and seek bar so
		// a later video starts from a clean display.
		setVisibility(View.GONE);
		if (videoView != null)
		{
			videoView.stopPlayback();
		}
		currentPosition = 0;
		playTimeView.setText("00:00");
		totalTimeView.setText("00:00");
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);
		if (videoView != null)
		{
			videoView.stopPlayback();
			videoView.setBackgroundResource(R.color.common_font_color_1);
		}
		if (handler != null) {
			// A null token removes every pending callback and message, including hideControlsTask.
			handler.removeCallbacksAndMessages(null);
		}
		if (hideTimer != null)
		{
			hideTimer.cancel();
			hideTimer = null;
		}
		// Persisting here lets loadBrightnessConfig restore the user's level the next time a video
		// opens.
		ConfigWrapper.putFloat("key_brightness", brightness);
		ConfigWrapper.apply();
		VideoPlayManager.getInstance().resetCurrentVideo();
		VideoPlayManager.getInstance().setMobileAllowed(false);
		VideoPlayManager.getInstance().clearBackListener();
		ThreadManager.postMain(new ApplyBrightnessRunnable(this));
		// Orientation goes back to portrait when AppConfig reports screen lock, otherwise to
		// unspecified.
		if (AppConfig.getInstance().isScreenLock())
		{
			((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return;
		}
		((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Locked shows just the upper layout, thin progress bar and lock icon; unlocked slides both
	 * bars in; either way the 5-second auto-hide is re-armed.
	 */
	private void refreshControls()
	{
		lockButton.setVisibility(View.VISIBLE);
		if (locked)
		{
			topLayout.setVisibility(View.GONE);
			upperLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			lockButton.setImageResource(R.drawable.video_lock);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			updateClock();
			upperLayout.setVisibility(View.VISIBLE);
			lockButton.setVisibility(View.VISIBLE);
			lockButton.setImageResource(R.drawable.video_unlock);
			topLayout.setVisibility(View.VISIBLE);
			upperLayout.clearAnimation();
			Animation localAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.option_entry_from_top);
			upperLayout.startAnimation(localAnimation1);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.clearAnimation();
			Animation localAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.option_entry_from_bottom);
			bottomLayout.startAnimation(localAnimation2);
		}
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 5000L);
	}

	@Override
	public final void pauseAndSave()
	{
		// The position is read before pause so a later resume can return to it.
		if (videoView != null)
		{
			currentPosition = videoView.getCurrentPosition();
			videoView.pause();
			playButton.setImageResource(R.drawable.video_play);
			centerPlayButton.setVisibility(VISIBLE);
		}
	}

	public int getCurrentPosition()
	{
		return videoView.getCurrentPosition();
	}

	public final void seekDelayed(int position)
	{
		// Posts a SetSeekPositionRunnable carrying position on the main thread after 300 ms.
		ThreadManager.postMainDelayed(new SetSeekPositionRunnable(this, position), 300L);
	}

	final void showPlayError()
	{
		// Uses the application context for the toast and centers it on screen.
		Toast toast = Toast.makeText(JuziApp.getAppContext(), getContext().getResources().getString(R.string.play_download_video_error), Toast.LENGTH_SHORT);
		toast.setGravity(17, 0, 0);
		toast.show();
	}

	/**
	 * Binds views and listeners after inflation. Each call replaces the connectivity and battery
	 * receiver registered on the Context.
	 */
	public final void bindViews()
	{
		videoView = (FullScreenVideoView)findViewById(R.id.videoview);
		playTimeView = (TextView)findViewById(R.id.play_time);
		totalTimeView = (TextView)findViewById(R.id.total_time);
		playButton = (ImageView)findViewById(R.id.play_btn);
		centerPlayButton = (ImageView)findViewById(R.id.video_start);
		lockButton = (ImageView)findViewById(R.id.video_lock);
		nextButton = (ImageView)findViewById(R.id.video_next);
		seekBar = (SeekBar)findViewById(R.id.seekbar);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		topLayout = findViewById(R.id.top_layout);
		upperLayout = findViewById(R.id.upper_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		titleView = (TextView)findViewById(R.id.tv_title);
		timeView = (TextView)findViewById(R.id.tv_time);
		netTypeIcon = (ImageView)findViewById(R.id.icon_net_type);
		batteryIcon = (ImageView)findViewById(R.id.icon_battery);
		loadingView = (ImageView)findViewById(R.id.video_loading);
		loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
		brightnessView = (VideoBrightnessView)findViewById(R.id.view_brightness);
		voiceView = (VideoVoiceView)findViewById(R.id.view_voice);
		rateView = (VideoRateView)findViewById(R.id.view_rate);
		RelativeLayout.LayoutParams rateViewParams = (RelativeLayout.LayoutParams)rateView.getLayoutParams();
		RelativeLayout.LayoutParams brightnessViewParams = (RelativeLayout.LayoutParams)brightnessView.getLayoutParams();
		RelativeLayout.LayoutParams voiceViewParams = (RelativeLayout.LayoutParams)voiceView.getLayoutParams();
		// Shorter screen side; with 1080 px at density 3.0 the top margin below is 540 - 300 = 240
		// px.
		int mViewSizeStandard = AppEnv.pendingCountB > AppEnv.pendingCountC ? AppEnv.pendingCountC : AppEnv.pendingCountB;
		// 设置上边距：屏幕短边的一半，再减去100dp
		rateViewParams.setMargins(0, mViewSizeStandard / 2 -  DensityUtils.dpToPx(getContext(), 100.0f), 0, 0);
		brightnessViewParams.setMargins(0, mViewSizeStandard / 2 - DensityUtils.dpToPx(getContext(), 100.0f), 0, 0);
		voiceViewParams.setMargins(0, mViewSizeStandard / 2 -  DensityUtils.dpToPx(getContext(), 100.0f), 0, 0);

		rateView.setLayoutParams(rateViewParams);
		brightnessView.setLayoutParams(brightnessViewParams);
		voiceView.setLayoutParams(voiceViewParams);
		playButton.setOnClickListener(this);
		centerPlayButton.setOnClickListener(this);
		lockButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		VideoPlayManager.getInstance().setBackListener(this);
		findViewById(R.id.common_img_back).setOnClickListener(this);
		findViewById(R.id.video_root).setOnTouchListener(rootTouchListener);
		bottomLayout.setOnTouchListener(touchListener);
		upperLayout.setOnTouchListener(touchListener);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
		// The larger value always becomes screenWidth, so gesture scaling assumes landscape
		// whatever the current orientation.
		if (AppEnv.pendingCountC > AppEnv.pendingCountB)
		{
			screenWidth = AppEnv.pendingCountC;
			screenHeight = AppEnv.pendingCountB;
		}
		else
		{
			screenWidth = AppEnv.pendingCountB;
			screenHeight = AppEnv.pendingCountC;
		}
		marginPx = DensityUtils.dpToPx(getContext(), 8.0f);
		updateClock();
		// Read before any brightness change so the starting window value is kept.
		originalBrightness = ((Activity)getContext()).getWindow().getAttributes().screenBrightness;
		networkListener = new OnStartPlaybackListener(this);
		// Must run before networkReceiver is overwritten, because unregistering uses that field.
		unregisterStatusReceiver();
		networkReceiver = new VideoStatusReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		receiverFilter.addAction("android.intent.action.BATTERY_CHANGED");
		registerStatusReceiver();
	}

	private void registerStatusReceiver()
	{
		// Does nothing before bindViews creates the receiver, so an early onAttachedToWindow
		// registers nothing.
		if (networkReceiver != null && !receiverRegistered)
		{
			getContext().registerReceiver(networkReceiver, receiverFilter);
			receiverRegistered = true;
		}
	}

	private void unregisterStatusReceiver()
	{
		if (receiverRegistered)
		{
			getContext().unregisterReceiver(networkReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Attach and detach pair up so the receiver is registered only while the view is in a
		// window.
		registerStatusReceiver();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		unregisterStatusReceiver();
		super.onDetachedFromWindow();
	}

	// 结束拖动预览
	static boolean resetSeeking(CustomVideoView view)
	{
		// Always returns false to its caller.
		view.seeking = false;
		return false;
	}

	// 点击画面时显示或隐藏控制栏
	static void toggleControls(CustomVideoView view)
	{
		// Locked mode flips between showing the lock button and progress bar, with auto-hide, and
		// hiding everything.
		if (view.locked)
		{
			view.upperLayout.setVisibility(View.GONE);
			view.bottomLayout.setVisibility(View.GONE);
			if (view.progressBar.isShown())
			{
				view.lockButton.setVisibility(View.GONE);
				view.progressBar.setVisibility(View.GONE);
				return;
			}
			view.lockButton.setVisibility(View.VISIBLE);
			view.lockButton.setImageResource(R.drawable.video_lock);
			view.progressBar.setVisibility(View.VISIBLE);
			view.upperLayout.setVisibility(View.VISIBLE);
			view.handler.removeCallbacks(view.hideControlsTask);
			view.handler.postDelayed(view.hideControlsTask, 5000L);
			return;
		}
		view.progressBar.setVisibility(View.GONE);
		// With the top bar visible, both bars slide out and the pending auto-hide is cancelled;
		// otherwise they slide in and auto-hide is re-armed.
		if (view.topLayout.isShown())
		{
			view.lockButton.setVisibility(View.GONE);
			view.upperLayout.clearAnimation();
			view.handler.removeCallbacks(view.hideControlsTask);
			Animation localAnimation1 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_top);
			localAnimation1.setAnimationListener(new BottomBarHideListener(view));
			view.upperLayout.startAnimation(localAnimation1);
			view.bottomLayout.clearAnimation();
			Animation localAnimation2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_leave_from_bottom);
			localAnimation2.setAnimationListener(new TopBarHideListener(view));
			view.bottomLayout.startAnimation(localAnimation2);
			return;
		}
		view.updateClock();
		view.lockButton.setVisibility(View.VISIBLE);
		view.lockButton.setImageResource(R.drawable.video_unlock);
		view.upperLayout.setVisibility(View.VISIBLE);
		view.upperLayout.clearAnimation();
		Animation localAnimation1 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_top);
		view.upperLayout.startAnimation(localAnimation1);
		view.bottomLayout.setVisibility(View.VISIBLE);
		view.bottomLayout.clearAnimation();
		Animation localAnimation2 = AnimationUtils.loadAnimation(view.getContext(), R.anim.option_entry_from_bottom);
		view.bottomLayout.startAnimation(localAnimation2);
		view.handler.removeCallbacks(view.hideControlsTask);
		view.handler.postDelayed(view.hideControlsTask, 5000L);
	}

	// 调低亮度
	static void decreaseBrightness(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			// Step is distance / screenHeight / 2: a 216 px drag on a 1080 px side lowers 0.5 to
			// 0.4, never below 0.01.
			float screenBrightness = ((Activity)view.getContext()).getWindow().getAttributes().screenBrightness;
			if (screenBrightness < 0.01f)
			{
				view.setBrightness(0.01f);
			}
			else
			{
				screenBrightness -= distance / view.screenHeight / 2.0f;
				if (screenBrightness < 0.01f)
				{
					screenBrightness = 0.01f;
				}
				view.setBrightness(screenBrightness);
			}
			view.voiceView.setVisibility(View.GONE);
			view.brightnessView.setProgreess((int)(screenBrightness * 100.0f));
		}
	}

	// 调高亮度
	static void increaseBrightness(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			// A value below 0.01 starts from 0.01; increases use the same step as
			// decreaseBrightness and stop at 1.0.
			float screenBrightness = ((Activity)view.getContext()).getWindow().getAttributes().screenBrightness;
			if (screenBrightness < 0.01f)
			{
				screenBrightness = 0.01f;
			}
			if (screenBrightness < 1.0f)
			{
				screenBrightness += distance / view.screenHeight / 2.0f;
				if (screenBrightness > 1.0f)
				{
					screenBrightness = 1.0f;
				}
				view.setBrightness(screenBrightness);
			}
			else
			{
				view.setBrightness(1.0f);
			}
			view.voiceView.setVisibility(View.GONE);
			view.brightnessView.setProgreess((int)(screenBrightness * 100.0f));
		}
	}

	// 调低音量
	static void decreaseVolume(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			int streamMaxVolume = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Steps are truncated: with max 15 and a 1080 px side, a 72 px drag gives 72/1080*15*3
			// = 3 steps, and short drags give 0.
			int volume = Math.max(view.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - (int)(distance / view.screenHeight * streamMaxVolume * 3.0f), 0);
			view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			// Integer percent for the overlay; volume 7 of 15 shows 46.
			int percent = volume * 100 / streamMaxVolume;
			view.brightnessView.setVisibility(View.GONE);
			view.voiceView.setProgreess(percent);
		}
	}

	// 调高音量
	static void increaseVolume(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			int streamMaxVolume = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int volume = Math.min(view.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + (int)(distance / view.screenHeight * streamMaxVolume * 3.0f),
					streamMaxVolume);
			view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			int percent = volume * 100 / streamMaxVolume;
			view.brightnessView.setVisibility(View.GONE);
			view.voiceView.setProgreess(percent);
		}
	}

	// 快进预览，只更新进度显示
	static void previewForward(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			view.seeking = true;
			int progress = view.seekBar.getProgress();
			new StringBuilder("forward : delataX/width == ").append(distance / view.screenWidth);
			// A drag across the full screen width moves 100,000 ms; 192 px of a 1920 px width adds
			// 10,000 ms, clamped to 0..duration.
			int position = (int)(progress + distance / view.screenWidth * 100.0f * 1000.0f);
			if (position < 0)
			{
				position = 0;
			}
			else if (position > view.videoView.getDuration())
			{
				position = view.videoView.getDuration();
			}
			// Only the displayed progress and time change here; the player itself is moved later
			// by seekBy.
			view.seekBar.setProgress(position);
			view.progressBar.setProgress(position);
			String time = formatTime(position);
			view.playTimeView.setText(time);
			view.rateView.showSeekHint(false, time);
		}
	}

	// 快退预览，只更新进度显示
	static void previewBackward(CustomVideoView view, float distance)
	{
		if (!view.locked)
		{
			view.seeking = true;
			// Same scale as previewForward but subtracted, and the hint is shown in its backward
			// form.
			int position = (int)(view.seekBar.getProgress() - distance / view.screenWidth * 100.0f * 1000.0f);
			if (position < 0)
			{
				position = 0;
			}
			else if (position > view.videoView.getDuration())
			{
				position = view.videoView.getDuration();
			}
			view.seekBar.setProgress(position);
			view.progressBar.setProgress(position);
			String time = formatTime(position);
			view.playTimeView.setText(time);
			view.rateView.showSeekHint(true, time);
		}
	}

	// 按滑动距离跳转播放位置
	static void seekBy(CustomVideoView view, float distance)
	{
		// Starts from the player's real position rather than the seek bar, using the same 100,000
		// ms per screen width, then calls seekTo.
		int position = (int)(view.videoView.getCurrentPosition() + distance / view.screenWidth * 100.0f * 1000.0f);
		if (position < 0)
		{
			position = 0;
		}
		else if (position > view.videoView.getDuration())
		{
			position = view.videoView.getDuration();
		}
		view.videoView.seekTo(position);
	}

	// 网络类型变化：1 为 wifi，0 为无网络，2-4 为移动网络
	static void updateNetworkType(CustomVideoView view, int netType)
	{
		// Any value other than 1 shows the mobile icon; 0 (no network) does not pause.
		if (1 == netType)
		{
			// On wifi any open mobile-network dialog is dismissed.
			view.netTypeIcon.setImageResource(R.drawable.icon_wifi);
			if (view.networkDialog != null && view.networkDialog.isShowing())
			{
				view.networkDialog.dismiss();
				return;
			}
		}
		else
		{
			view.netTypeIcon.setImageResource(R.drawable.icon_gprs);
			// A mobile connection with playback not yet confirmed pauses the video and opens the
			// dialog, passing networkListener as its callback.
			if (netType != 0 && !VideoPlayManager.getInstance().isPlayConfirmed())
			{
				view.pausePlayback();
				VideoPlayManager.getInstance().showGprsDialog(view.getContext(), view.networkListener);
			}
		}
	}

	/**
	 * Thresholds are inclusive: 10 or less shows battery0, 50 shows battery50, and 86 or more
	 * shows battery100.
	 */
	static void updateBatteryIcon(CustomVideoView view, int level)
	{
		if (level <= 10)
		{
			view.batteryIcon.setImageResource(R.drawable.icon_battery0);
			return;
		}
		if (level <= 35)
		{
			view.batteryIcon.setImageResource(R.drawable.icon_battery20);
			return;
		}
		if (level <= 65)
		{
			view.batteryIcon.setImageResource(R.drawable.icon_battery50);
			return;
		}
		if (level <= 85)
		{
			view.batteryIcon.setImageResource(R.drawable.icon_battery80);
			return;
		}
		view.batteryIcon.setImageResource(R.drawable.icon_battery100);
	}

	// 播放结束后重置播放器
	static void resetAfterCompletion(CustomVideoView view, MediaPlayer player)
	{
		// The display is cleared before reset and the view's holder attached again afterwards, so
		// the reset player keeps drawing to this view's surface.
		player.setDisplay(null);
		player.reset();
		player.setDisplay(view.videoView.getHolder());
		view.currentPosition = 0;
		view.playButton.setImageResource(R.drawable.video_play);
		view.videoView.pause();
		// Notifies VideoPlayManager after the local state has been cleared.
		VideoPlayManager.getInstance().notifyStateChanged();
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists when bindViews
	 * attaches it, even though it is declared last.
	 */
	private View.OnTouchListener rootTouchListener = new VideoTouchListener2(this);
	/**
	 * videoview准备回调
	 */
    private MediaPlayer.OnPreparedListener preparedListener =  new PreparedListener(this);
}
