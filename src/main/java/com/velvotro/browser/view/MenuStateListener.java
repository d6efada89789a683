/*
 * Keeps the toolbar's two menu-state views in step with ToolbarMenuView: showing the menu makes
 * the done view visible and hides the other, and hiding the menu reverses the swap, so exactly one
 * is visible.
 */
package com.velvotro.browser.view;

import android.view.View;
import com.velvotro.browser.callback.ShowHideListener;

final class MenuStateListener implements ShowHideListener {
    final BottomToolbarController owner;

    MenuStateListener(BottomToolbarController bottomToolbarController) {
        this.owner = bottomToolbarController;
    }

    @Override
    public final void onShown() {
        this.owner.menuDoneView.setVisibility(View.VISIBLE);
        this.owner.menuShownView.setVisibility(View.GONE);
    }

    @Override
    public final void onHidden() {
        this.owner.menuDoneView.setVisibility(View.GONE);
        this.owner.menuShownView.setVisibility(View.VISIBLE);
    }
}
