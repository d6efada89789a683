/*
 * Puts the stored name back into the name field and moves the cursor to its end; name must be
 * non-null for the length call.
 */
package com.velvotro.browser.bookmark;

final class EditNameRestoreTask implements Runnable {
    final EditBookmarkActivity activity;

    EditNameRestoreTask(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.nameEditText.setText(activity.name);
        activity.nameEditText.setSelection(activity.name.length());
    }
}
