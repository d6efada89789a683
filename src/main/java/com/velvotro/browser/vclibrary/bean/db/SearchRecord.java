/*
 * Stored by ORMLite, one row per entry. The three-argument constructor builds a new row, and the
 * database assigns its id when it is inserted. There are no setters, so outside ORMLite's loading
 * the values are fixed once the object is built.
 */
package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One text typed into the search box; type 1 is a search, 2 an address.
 */
@DatabaseTable
public class SearchRecord {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String searchAddr;

    @DatabaseField
    private int type;

    /**
     * Kept as epoch milliseconds, so rows sort by time through this column.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date ts;

    public SearchRecord() {
    }

    public SearchRecord(String searchAddr, int type, Date ts) {
        this.searchAddr = searchAddr;
        this.type = type;
        this.ts = ts;
    }

    public long getId() {
        return id;
    }

    public String getSearchAddr() {
        return searchAddr;
    }

    public int getType() {
        return type;
    }

    public Date getTs() {
        return ts;
    }
}
