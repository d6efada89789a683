/*
 * Final subclass of the nested site store exception, adding no members.
 */
package com.velvotro.browser.homepage.sitelist.recommand.exception;

public final class SiteStoreException extends com.velvotro.browser.homepage.sitelist.recommand.SiteException.SiteStoreException {}
