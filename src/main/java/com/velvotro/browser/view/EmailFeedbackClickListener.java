/*
 * Click handler for the feedback dialog's email field. It always dismisses the dialog first. An
 * invalid email shows an error toast and reopens the feedback dialog. A valid one sends the
 * no-video feedback and then opens the not-YouTube dialog.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.EmailValidator;

final class EmailFeedbackClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    final EditText emailInput;
    EmailFeedbackClickListener(BrowserToolbar c, CommonDialog d, EditText ed) {
        controller = c;
        dialog = d;
        emailInput = ed;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String email = "";
        // A missing field or text leaves the email empty, and it then goes through EmailValidator
        // like any typed value.
        if (emailInput != null && emailInput.getText() != null) {
            email = emailInput.getText().toString();
        }
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(controller.activity, R.string.email_error, Toast.LENGTH_SHORT).show();
            // The dialog is already dismissed, so reopening it is how the user gets to retry.
            controller.showFeedbackDialog();
        }else {
            controller.sendNoVideoFeedback(email);
            controller.showNotYoutubeDialog();
        }
    }
}
