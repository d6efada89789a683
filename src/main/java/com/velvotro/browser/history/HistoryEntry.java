/*
 * Mutable row model; selected is UI state set from the row checkbox and never filled from the
 * database record.
 */
package com.velvotro.browser.history;

import java.util.Date;

/**
 * 浏览记录条目的封装，代表SQL中的一行
 */
public final class HistoryEntry {

    public boolean selected = false;
    
    public int count;

    public long id;

    public int source;
    
    public Date timestamp;

    public String title;
    
    public String url;
}
