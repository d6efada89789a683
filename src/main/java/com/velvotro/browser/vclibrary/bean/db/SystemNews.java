/*
 * ORMLite row for one server message, holding its title, contentURL, arrival time and read flag.
 * Every column except id is set through setters, and the database assigns id.
 */
package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A message received from the server, shown in the news list until deleted.
 */
@DatabaseTable
public class SystemNews {

    /**
     * Generated on insert and 0 until then; there is no setter, so only the database fills it.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String title;

    @DatabaseField
    private String contentURL;

    /**
     * Stored as a long of milliseconds, not as a date string.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date receivedTime;

    /**
     * False until setRead(true) is called.
     */
    @DatabaseField
    private boolean read;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public SystemNews() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public Date getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(Date receivedTime) {
        this.receivedTime = receivedTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
