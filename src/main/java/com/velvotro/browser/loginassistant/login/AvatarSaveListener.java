/*
 * Finishes an avatar upload for LogoutActivity. On success it copies the uploaded file into
 * AVATAR_DIR, records the path and a shared timestamp in both the user account and AppConfig, then
 * closes the feedback dialog, shows a toast and hides the save button. On failure it only closes
 * the dialog and shows a toast.
 */
package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.GenericActions;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class AvatarSaveListener implements GenericActions<String> {

    final LogoutActivity activity;
    final File file;

    AvatarSaveListener(LogoutActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onFailure() {
        // Clearing the flag first means a ShowFeedbackDialogTask that has not run yet (it is
        // posted 500 ms after the upload starts) will not open the dialog after the reply.
        activity.feedbackDialogVisible = false;
        if (activity.feedbackDialog != null) {
            activity.feedbackDialog.dismiss();
        }
        ToastManager.getInstance().showTextRes(R.string.account_save_avatar_fail);
    }

    @Override
    public final void onSuccess() {
        String avatarPath = LogoutActivity.AVATAR_DIR + AppConfig.getInstance().buildAvatarFileName(false);
        FileUtils.prepareDirectory(LogoutActivity.AVATAR_DIR, JuziApp.getUserAccount().getAccountType());
        // If the copy fails, the account points at the uploaded file itself, for example the
        // clipped image's path or a file under TEMP_AVATAR_DIR.
        if (!FileUtils.copyFile(file, avatarPath)) {
            avatarPath = file.getPath();
        }
        JuziApp.getUserAccount().setAvatar(avatarPath);
        // The same timestamp goes to the account and to AppConfig, so both record one update time.
        long lastModified = System.currentTimeMillis();
        JuziApp.getUserAccount().setAvatarLastModified(lastModified);
        AppConfig.getInstance().setAvatarUpdateTime(lastModified);

        // The changed account is handed back through the setter, as saveLogin and saveNickname
        // also do.
        JuziApp.setUserAccount(JuziApp.getUserAccount());
        AppConfig.getInstance().setUserAvatarPath(avatarPath);
        activity.feedbackDialogVisible = false;

        if (activity.feedbackDialog != null) {
            activity.feedbackDialog.dismiss();
        }
        ToastManager.getInstance().showTextRes(R.string.account_save_avatar_success);
        // Clearing avatarPending makes updateAvatarVisibility hide the save button and show the
        // settings scroll view again.
        activity.avatarPending = false;
        activity.updateAvatarVisibility();
    }
}
