/*
 * Holds one saved page's display name, byte size and file; the selection flag comes from
 * BaseFileClass.
 */
package com.velvotro.browser.download.savedpage;

import com.velvotro.browser.bean.BaseFileClass;

import java.io.File;

public final class SavedPageFile extends BaseFileClass {
    public String name;
    public long size;
    public File file;
}
