/*
 * On click, hides the soft keyboard for the name field and then dismisses the dialog holding it.
 * The folder activity is used only for its application context.
 */
package com.velvotro.browser.download;

import android.view.View;
import android.widget.EditText;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.KeyboardUtils;

final class ConfirmFolderNameListener implements View.OnClickListener {
    final DecompresstionFolderActivity activity;
    final EditText nameEdit;
    final CommonDialog dialog;

    ConfirmFolderNameListener(DecompresstionFolderActivity activity, EditText nameEdit, CommonDialog dialog) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Whatever was typed in nameEdit is not read here.
        KeyboardUtils.hideKeyboard(activity.getApplicationContext(), nameEdit);
        dialog.dismiss();
    }
}
