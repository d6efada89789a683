package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The version of the server's site list last stored for one type; id 0 means not stored yet.
 */
@DatabaseTable
public class SiteListVersion {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private int type;

    @DatabaseField
    private String version;

    public SiteListVersion() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
