/*
 * Hides the soft keyboard for the window that holds the given EditText, after marking that field
 * focusable.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {
    public static void hideKeyboard(Context context, EditText editText) {
        // The input method manager identifies the keyboard's window by the field's window token.
        editText.setFocusable(true);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
