/*
 * Deletes the logo at a fixed adapter position when its delete badge is tapped, then marks the
 * home sites as modified in the shared app configuration.
 */
package com.velvotro.browser.homepage.customlogo;

import android.view.View;

import com.velvotro.browser.manager.AppConfig;

final class DeleteClickListener implements View.OnClickListener {
    final EditLogoAdapter adapter;
    /**
     * Captured when the cell is bound; getView creates a new listener on every bind.
     */
    final int             position;

    DeleteClickListener(EditLogoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.removeAt(this.position);
        AppConfig.getInstance().markHomeSiteModified();
    }
}
