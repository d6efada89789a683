/*
 * ORMLite row that copies a Site's id, name, address and picture and adds the integer type it is
 * listed under, so sites of several types share one table; the database assigns id.
 */
package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvotro.browser.vclibrary.bean.Site;

/**
 * A site of the server's list for one site type.
 */
@DatabaseTable
public class SiteInfo extends Site {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private int type;

    /**
     * ORMLite builds the rows it reads through this no-argument constructor.
     */
    public SiteInfo() {
    }

    /**
     * site must be non-null; its four fields are copied through the Site constructor.
     */
    public SiteInfo(Site site, int type) {
        super(site.getSiteId(), site.getSiteName(), site.getSiteAddr(), site.getSitePic());
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
