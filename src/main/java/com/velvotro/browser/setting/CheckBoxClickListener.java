/*
 * Forwards a click on a whole account row to that row's checkbox, so tapping anywhere on the row
 * runs the checkbox's own click handling.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonCheckBox1;

final class CheckBoxClickListener implements View.OnClickListener {
    final SavedAccountAdapter accountAdapter;

    CheckBoxClickListener(SavedAccountAdapter a,
                          CommonCheckBox1 cb) {
        this.accountAdapter = a;
        this.checkBox = cb;
    }

    final CommonCheckBox1 checkBox;

    @Override
    public final void onClick(View v)
    {
        // performClick runs the checkbox's AccountItemClickListener, which toggles the row's
        // selection only in edit mode.
        this.checkBox.performClick();
    }

}
