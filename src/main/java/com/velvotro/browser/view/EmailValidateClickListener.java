/*
 * Click handler for the email dialog. It dismisses the dialog, reads the typed email and checks it
 * with EmailValidator. An invalid address shows the email_error toast and reopens the email dialog
 * for another try. A valid one is passed to sendNoVideoFeedback, with no further dialog or toast.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.EmailValidator;

final class EmailValidateClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    final EditText emailInput;
    EmailValidateClickListener(BrowserToolbar c, CommonDialog d, EditText e) {
        controller = c;
        dialog = d;
        emailInput = e;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String email = "";
        // Without a field or text, the email stays empty and is validated like a typed value.
        if (emailInput != null && emailInput.getText() != null) {
            email = emailInput.getText().toString();
        }
        if (!EmailValidator.isValid(email)) {
            Toast.makeText(controller.activity, R.string.email_error, Toast.LENGTH_SHORT).show();
            controller.showEmailDialog();
        }else {
            controller.sendNoVideoFeedback(email);
        }
    }
}
