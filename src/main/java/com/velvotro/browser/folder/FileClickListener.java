/*
 * Lets a file row report which path was tapped and whether it is a folder.
 */
package com.velvotro.browser.folder;

public interface FileClickListener {
    void onFileClick(String path, boolean isDirectory);
}
