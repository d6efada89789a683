/*
 * Singleton, created lazily with double-checked locking on a volatile field, that hands out
 * request codes in a repeating cycle.
 */
package com.velvotro.browser.push;

public class RequestCodeGenerator {
    private int counter;
    private static volatile RequestCodeGenerator instance;

    public static RequestCodeGenerator getInstance() {
        if (instance == null) {
            synchronized (RequestCodeGenerator.class) {
                if (instance == null) {
                    instance = new RequestCodeGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * The counter runs 1 to 99 and then 0, so the codes go 201 to 299, then 200, and the cycle
     * repeats every 100 calls.
     */
    public final int nextCode() {
        counter = (counter + 1) % 100;
        return counter + 200;
    }
}
