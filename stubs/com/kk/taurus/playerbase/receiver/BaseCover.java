// Stand-in for playerbase's BaseCover (com.kk.taurus.playerbase is not served): a receiver with a
// view laid over the video; higher levels lie on top.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.assist.InterEvent;

public abstract class BaseCover extends BaseReceiver {

    private final View view;

    public BaseCover(Context context) {
        super(context);
        view = onCreateCoverView(context);
        view.addOnAttachStateChangeListener(new CoverAttachListener(this));
    }

    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return view;
    }

    public final void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public int getCoverLevel() {
        return 0;
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestStop(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }

    static final class CoverAttachListener implements View.OnAttachStateChangeListener {
        final BaseCover owner;

        CoverAttachListener(BaseCover owner) {
            this.owner = owner;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            owner.onCoverAttachedToWindow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            owner.onCoverDetachedToWindow();
        }
    }
}
