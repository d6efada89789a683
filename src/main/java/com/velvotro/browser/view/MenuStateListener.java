package com.velvotro.browser.view;

import com.velvotro.browser.callback.ShowHideListener;

final class MenuStateListener implements ShowHideListener {
    final BottomToolbarController owner;

    MenuStateListener(BottomToolbarController bottomToolbarController) {
        this.owner = bottomToolbarController;
    }

    @Override
    public final void onShown() {
        this.owner.menuDoneView.setVisibility(0);
        this.owner.menuShownView.setVisibility(8);
    }

    @Override
    public final void onHidden() {
        this.owner.menuDoneView.setVisibility(8);
        this.owner.menuShownView.setVisibility(0);
    }
}
