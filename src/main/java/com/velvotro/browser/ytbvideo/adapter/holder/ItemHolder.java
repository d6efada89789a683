/*
 * Base row holder; the adapter sets position before calling bind.
 */
package com.velvotro.browser.ytbvideo.adapter.holder;

public abstract class ItemHolder {
    public int position;

    public abstract void bind(Object obj);
}
