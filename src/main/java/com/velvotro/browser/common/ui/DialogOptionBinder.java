/*
 * Copies each change of a checkable view's state into the checked field of the dialog content view
 * it was built with.
 */
package com.velvotro.browser.common.ui;

final class DialogOptionBinder implements CheckableView.OnCheckedChangeListener {
    final DialogContentView contentView;

    DialogOptionBinder(DialogContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        contentView.checked = isChecked;
    }
}
