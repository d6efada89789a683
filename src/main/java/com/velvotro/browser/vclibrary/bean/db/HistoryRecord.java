/*
 * ORMLite maps this class to a table, with one column for each annotated field. The no-argument
 * constructor is the one ORMLite uses to build objects when it reads rows, so it must stay. The
 * setters let a stored row be changed and written back.
 */
package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One visited address: its title, how many times it was revisited and when last.
 */
@DatabaseTable
public class HistoryRecord {

    /**
     * The database assigns this on insert, so a new object reads 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String historyTitle;

    @DatabaseField
    private String historyAddr;

    /**
     * Starts at 0 in a new object; any count or increment is left to whoever saves the record.
     */
    @DatabaseField
    private int count;

    @DatabaseField
    private int source;

    /**
     * DATE_LONG stores the time as epoch milliseconds in a numeric column, so sorting by this
     * column sorts by time.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date ts;

    public HistoryRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }

    public String getHistoryAddr() {
        return historyAddr;
    }

    public void setHistoryAddr(String historyAddr) {
        this.historyAddr = historyAddr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Date getTs() {
        return ts;
    }

    public void setTs(Date ts) {
        this.ts = ts;
    }
}
