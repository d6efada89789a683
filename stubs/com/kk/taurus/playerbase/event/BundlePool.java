// Stand-in for playerbase's BundlePool (com.kk.taurus.playerbase is not served): hands out an
// empty Bundle for an event.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public final class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }
}
