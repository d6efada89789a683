package com.velvotro.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvotro.browser.vclibrary.bean.Site;

/**
 * One tile of the home page grid, ordered by the order column.
 */
@DatabaseTable
public class HomeSite extends Site {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private long order;

    @DatabaseField
    private boolean custom;

    public HomeSite() {
    }

    public HomeSite(Site site, long order, boolean custom) {
        this(site.getSiteId(), site.getSiteName(), site.getSiteAddr(), site.getSitePic(), order, custom);
    }

    /**
     * A row refreshed from the server's site info, keeping the id and order of the row it replaces.
     */
    public HomeSite(SiteInfo info, long id, long order, boolean custom) {
        this(info.getSiteId(), info.getSiteName(), info.getSiteAddr(), info.getSitePic(), order, custom);
        this.id = id;
    }

    public HomeSite(String siteId, String siteName, String siteAddr, String sitePic, long order, boolean custom) {
        super(siteId, siteName, siteAddr, sitePic);
        this.order = order;
        this.custom = custom;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
