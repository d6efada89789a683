/*
 * Plain mutable data for one listed file or folder, read by FileItem when a row is bound.
 */
package com.velvotro.browser.folder;

public final class FileEntry {

    public String name;

    public int childCount;
    
    public boolean isDirectory;

    public String path;
}
