/*
 * Click handler for the report dialog. It dismisses the dialog, reads the email field and
 * validates it. On failure it shows the email_error toast and reopens the report dialog. On
 * success it sends the no-video feedback with that email and shows the feedback_thanks toast.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.EmailValidator;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    final EditText emailInput;
    FeedbackSubmitClickListener(BrowserToolbar c, CommonDialog d, EditText e) {
        controller = c;
        dialog = d;
        emailInput = e;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String email = "";
        // A null field or null text leaves the email empty, and validation then decides the
        // branch.
        if (emailInput != null && emailInput.getText() != null) {
            email = emailInput.getText().toString();
        }
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(controller.activity, R.string.email_error, Toast.LENGTH_SHORT).show();
            controller.showReportDialog();
        }else {
            controller.sendNoVideoFeedback(email);
            Toast.makeText(controller.activity, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        }
    }
}
