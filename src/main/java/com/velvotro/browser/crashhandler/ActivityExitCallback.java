/*
 * Exit callback that finishes the crash upload activity and then ends the whole process with
 * status 0.
 */
package com.velvotro.browser.crashhandler;

final class ActivityExitCallback implements ExitCallback {
    final CrashUploadActivity activity;

    ActivityExitCallback(CrashUploadActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onExit() {
        activity.finish();
        System.exit(0);
    }
}
