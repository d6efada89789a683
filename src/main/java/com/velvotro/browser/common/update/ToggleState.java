/*
 * Holds enabled and visible flags that cannot change after construction, defaulting to enabled and
 * hidden. Only the enabled flag has a getter.
 */
package com.velvotro.browser.common.update;

public final class ToggleState {
    private boolean enabled;
    private boolean visible;

    public ToggleState(){
        enabled = true;
        visible = false;
    }

    public ToggleState(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
