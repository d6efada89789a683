/*
 * Static JNI bindings: init takes a Context, and the other native methods pass item data, address
 * input bytes or query text to native code.
 */
package com.velvotro.browser.jni;

import android.content.Context;

public class NativeManager {

    public static native void init(Context ctx);

    public static native void addItem(int type, byte[] content, String url, int isHttps,long date);

    public static native String addressInput(byte[] content);

    public static void warmUp() {
    }

    public static native void initNativeQueryData(int type, String query);

}
