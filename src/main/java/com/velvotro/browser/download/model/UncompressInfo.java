/*
 * Describes one listed entry, storing its own values behind the BaseFileClass accessors and adding
 * an entry type and a child count.
 */
package com.velvotro.browser.download.model;

import com.velvotro.browser.bean.BaseFileClass;

public final class UncompressInfo extends BaseFileClass {

    public static final int TYPE_FILE = 1;
    public static final int TYPE_FOLDER = 2;
    public static final int TYPE_ROOT_DIR = 3;

    // 文件唯一标示
    private long id;

    // 文件名
    private String name;

    // 文件大小，单位：Byte
    private long size;

    // 文件绝对路径
    private String path;

    // 文件类型，1: 文件, 2: 文件夹, 3: 根目录
    private int type;

    // 文件包含子文件的个数
    private int childCount;

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final void setSize(long size) {
        this.size = size;
    }

    /**
     * Formatted by the adapter through FormatUtils.formatDateTime for file and folder rows.
     */
    private long date;

    @Override
    public final long getDate() {
        return date;
    }

    @Override
    public final void setDate(long date) {
        this.date = date;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final void setPath(String path) {
        this.path = path;
    }

    public final int getType() {
        // An unset or non-positive type reads as TYPE_FOLDER and is written back. After
        // setType(0), toString() shows type=0 until getType() runs, and type=2 from then on.
        if (type <= 0) {
            type = TYPE_FOLDER;
        }
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Shown by the adapter as the folder's size text; it is not filled in from the file system
     * here.
     */
    public final int getChildCount() {
        return childCount;
    }

    public final void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    @Override
    public final String toString() {
        return "UncompressInfo{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", size=" + size
                + ", date=" + date
                + ", path='" + path + '\''
                + ", type=" + type
                + ", children=" + childCount
                + '}';
    }
}
