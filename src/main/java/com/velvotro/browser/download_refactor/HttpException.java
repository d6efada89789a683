/*
 * Exception that carries an HTTP-style status code alongside its message or cause. The constructor
 * that takes a message and a cause sets the code to 495.
 */
package com.velvotro.browser.download_refactor;

final class HttpException extends Exception {

    private static final long serialVersionUID = 4872248665642045357L;
    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(int statusCode, Throwable t) {
        super(t);
        this.statusCode = statusCode;
    }

    public HttpException(String message, Throwable t) {
        super(message, t);
        this.statusCode = 495;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Always throws and never returns: 4xx and 5xx codes keep their own value, 3xx becomes 493,
     * and anything else, such as 200 or 600, becomes 494.
     */
    public static HttpException checkResponseCode(int responseCode, String url) throws HttpException {
        String obj = "Unhandled HTTP response: " + responseCode + " " + url;
        if (responseCode < 400 || responseCode >= 600) {
            if (responseCode < 300 || responseCode >= 400) {
                throw new HttpException(494, obj);
            }
            throw new HttpException(493, obj);
        }
        throw new HttpException(responseCode, obj);
    }
}
