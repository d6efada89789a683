/*
 * Turns drags on the video into brightness, volume or seek-preview changes, and taps into a
 * controls toggle. Each ACTION_MOVE is measured from the previous move point in downX/downY. The
 * gesture's start stays in bufferedProgress and lastProgress for the ACTION_UP checks. Vertical
 * movement changes brightness on the left half and volume on the right. Horizontal movement
 * previews a seek unless a volume or brightness view is already showing.
 */
package com.velvotro.browser.video;

import android.view.MotionEvent;
import android.view.View;

/***
 * @ClassName VideoTouchListener2
 * @Description 视频播放右手上滑动，左手上下滑动
 */
final class VideoTouchListener2 implements View.OnTouchListener {
    final CustomVideoView videoView;

    VideoTouchListener2(CustomVideoView aVideoView) {
        this.videoView = aVideoView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        float moveX = event.getX();
        float moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // downX/downY follow the finger, while the int-truncated copies keep the starting
                // point until ACTION_UP.
                videoView.downX = moveX;
                videoView.downY = moveY;
                videoView.bufferedProgress = (int) moveX;
                videoView.lastProgress = (int) moveY;

                break;
            case MotionEvent.ACTION_MOVE:
                // 更新当前值
                float distanceX = moveX - videoView.downX;
                float distanceY = moveY - videoView.downY;
                // 绝对值
                float distanceXAbs = Math.abs(distanceX);
                // Movement within marginPx on both axes returns early without moving the anchor,
                // so small steps add up until one axis passes marginPx.
                float distanceYAbs = Math.abs(distanceY);
                // 标记是否要设置音量或者亮度
                boolean setVoiceOrBrightness;
                //判断是否要设置音量或者亮度
                if (distanceXAbs > videoView.marginPx && distanceYAbs > videoView.marginPx) {
                    // Once rateView is shown, all movement goes to seeking. A mostly horizontal
                    // move only keeps adjusting volume or brightness if one of those views is
                    // visible.
                    if (distanceXAbs < distanceYAbs) {
                        // 先滑动左右方向还是上下,横向小于纵向滑动就是上下滑动
                        setVoiceOrBrightness = !videoView.rateView.isShown();
                    } else {
                        //非上下方向滑动则为左右方向的音量或者亮度调节
                        setVoiceOrBrightness = !videoView.rateView.isShown() && (videoView.voiceView.isShown() || videoView.brightnessView.isShown());
                    }
                } else if (distanceXAbs < videoView.marginPx && distanceYAbs > videoView.marginPx) {
                    //纵向滑动为音量或者亮度调节
                    setVoiceOrBrightness = !videoView.rateView.isShown();
                } else if (distanceXAbs > videoView.marginPx && distanceYAbs < videoView.marginPx) {
                    //横向移动且屏幕正在显示调节状态为音量或者亮度调节
                    setVoiceOrBrightness = !videoView.rateView.isShown() && ((videoView.voiceView.isShown() || videoView.brightnessView.isShown()));
                } else {
                    // 小于marginPx的虚拟边框不处理手势滑动
                    return true;
                }

                if (setVoiceOrBrightness) {
                    // The current finger x picks the side. distanceY grows downward, so moving
                    // from y 400 to 370 gives -30 and increases by 30.
                    if (moveX < videoView.screenWidth / 2.0f) {
                        //左手滑动
                        if (distanceY > 0) {
                            //降低亮度
                            CustomVideoView.decreaseBrightness(videoView, distanceYAbs);
                        } else if (distanceY < 0) {
                            //增加亮度
                            CustomVideoView.increaseBrightness(videoView, distanceYAbs);
                        }
                    } else {
                        //右手滑动
                        if (distanceY > 0) {
                            //降低音量
                            CustomVideoView.decreaseVolume(videoView, distanceYAbs);
                        } else if (distanceY < 0) {
                            //增加音量
                            CustomVideoView.increaseVolume(videoView, distanceYAbs);
                        }
                    }
                } else {
                    //视频进度调节
                    if (distanceX > 0) {
                        // Only movement since the last anchor is passed, e.g. 20 px right previews
                        // 20 px forward.
                        CustomVideoView.previewForward(videoView, distanceXAbs);
                    } else if (distanceX < 0) {
                        CustomVideoView.previewBackward(videoView, distanceXAbs);
                    }
                }

                // The anchor advances only after a handled move, so the next step is measured from
                // here.
                videoView.downX = moveX;
                videoView.downY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                //“移动”起点归位
                videoView.downX = 0.0f;
                videoView.downY = 0.0f;

                //判断视频进度是否有滑动小范围
                if (Math.abs(moveX - videoView.bufferedProgress) > videoView.marginPx || Math.abs(moveY - videoView.lastProgress) > videoView.marginPx) {
                    // Total travel from ACTION_DOWN beyond marginPx on either axis marks a drag,
                    // so the controls are not toggled on release.
                    videoView.autoPlay = false;
                }
                // seekBy gets the net horizontal travel of the gesture, e.g. down at x 100 and up
                // at x 400 gives +300.
                if (videoView.seeking) {
                    CustomVideoView.seekBy(videoView, moveX - videoView.bufferedProgress);
                    CustomVideoView.resetSeeking(videoView);
                }
                videoView.bufferedProgress = 0;
                videoView.lastProgress = 0;

                if (videoView.autoPlay) {
                    // autoplay为false说明是正在移动视图，则手指松开时不能响应控制层的隐藏
                    CustomVideoView.toggleControls(videoView);
                }
                // Reset for the next gesture; ACTION_CANCEL falls to the default case and leaves
                // the anchors and autoPlay unchanged.
                videoView.autoPlay = true;
                break;
            default:
        }

        // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener.
        return true;
    }
}
