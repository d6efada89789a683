/*
 * Base class for ResultCallback's body-level failures; HttpStatusException does not extend it.
 */
package com.velvotro.browser.vclibrary.network.exception;

public class ApiException extends Exception {

    public ApiException() {

    }

}
