/*
 * Result callback: onSuccess may throw, and onError prints the stack trace by default.
 */
package com.velvotro.browser.vclibrary.util;

public abstract class Callback<T> {

    public void onError(Exception e){
        e.printStackTrace();
    }

    public abstract void onSuccess(T t)throws  Exception;
}
