package com.velvotro.browser.homepage.sitelist.recommand;

/**
 * The two ways adding a site to the home page fails, as callers name them. The exceptions thrown
 * are exception.SiteStoreException and exception.SiteLoadException, which extend these.
 */
public final class SiteException {

    private SiteException() {
    }

    /** The home page holds no more sites. */
    public static class SiteStoreException extends Exception {
    }

    /** The site is already on the home page. */
    public static class SiteLoadException extends Exception {
    }
}
