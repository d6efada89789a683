/*
 * On click, reloads the directory chooser at its base directory, which jumps straight to the root
 * of the browsable tree.
 */
package com.velvotro.browser.download;

import android.view.View;

final class ChooseDirUpListener implements View.OnClickListener {

    final ChooseDirActivity activity;

    ChooseDirUpListener(ChooseDirActivity chooseDirActivity) {
        activity = chooseDirActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadDirectory(activity.baseDir);
    }
}
