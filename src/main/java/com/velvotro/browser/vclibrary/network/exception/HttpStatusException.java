/*
 * Marks a non-2xx status. It extends Exception, not ApiException.
 */
package com.velvotro.browser.vclibrary.network.exception;

public final class HttpStatusException extends Exception {
    public HttpStatusException() {

    }

    public HttpStatusException(byte b) {

    }
}
