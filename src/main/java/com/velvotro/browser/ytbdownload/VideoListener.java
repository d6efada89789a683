/*
 * A marker interface with no methods, used as the type of the listener that VideoItemHolder keeps.
 */
package com.velvotro.browser.ytbdownload;

public interface VideoListener {
}
