/*
 * Thrown by ResultCallback when the body or its data is null.
 */
package com.velvotro.browser.vclibrary.network.exception;

public final class EmptyResultException extends ApiException {

}
