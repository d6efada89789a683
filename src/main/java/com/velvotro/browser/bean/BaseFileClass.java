package com.velvotro.browser.bean;

import java.io.Serializable;

/**
 * A file shown in the file manager lists: its MediaStore id, name, size in bytes, date in seconds
 * and absolute path, with the list's edit and check state.
 */
public class BaseFileClass implements Serializable {

    private long id;
    private String name;
    private long size;
    private long date;
    private String path;
    private boolean editing;
    public boolean isChecked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
