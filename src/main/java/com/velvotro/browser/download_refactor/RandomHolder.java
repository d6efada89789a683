package com.velvotro.browser.download_refactor;

import java.util.Random;

/**
 * The one Random the download tasks draw their retry jitter from.
 */
final class RandomHolder {
    static final Random random = new Random();

    private RandomHolder() {
    }
}
