/*
 * Thrown by ResultCallback whenever a Result's code is not zero.
 */
package com.velvotro.browser.vclibrary.network.exception;

public final class ServerErrorException extends ApiException {


}
