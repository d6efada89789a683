// Stand-in for what SmartRefreshLayout's classic header and footer share (the library is not
// served): a centred text line that says what the refresh or load is doing.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class ClassicsTextView extends TextView implements RefreshInternal {

    private final String running;
    private final String completed;
    private final String failed;

    protected ClassicsTextView(Context context, String idle, String running, String completed, String failed) {
        super(context);
        this.running = running;
        this.completed = completed;
        this.failed = failed;
        setGravity(Gravity.CENTER);
        setText(idle);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        setText(running);
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        setText(success ? completed : failed);
    }
}
