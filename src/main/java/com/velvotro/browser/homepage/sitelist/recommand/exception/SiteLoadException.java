/*
 * Final subclass of the nested site load exception, adding no members.
 */
package com.velvotro.browser.homepage.sitelist.recommand.exception;

public final class SiteLoadException extends com.velvotro.browser.homepage.sitelist.recommand.SiteException.SiteLoadException {}
