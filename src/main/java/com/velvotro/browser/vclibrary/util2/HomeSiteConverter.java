/*
 * Converts stored home-site entries into user home-site objects by copying them field by field.
 */
package com.velvotro.browser.vclibrary.util2;

import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;

import java.util.ArrayList;
import java.util.List;

public final class HomeSiteConverter {


    /**
     * Always returns a new mutable list: empty for null or empty input, otherwise one new object
     * per entry in the same order, with the id, order and custom flag carried over.
     */
    public static List<UserHomeSite> convert(List<HomeSite> bookmarks) {
        List<UserHomeSite> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(bookmarks)) {
            return list;
        }

        for (HomeSite b : bookmarks) {
            UserHomeSite h = new UserHomeSite();
            h.setSiteId(b.getSiteId());
            h.setSiteName(b.getSiteName());
            h.setSiteAddr(b.getSiteAddr());
            h.setSitePic(b.getSitePic());
            h.setOrder(b.getOrder());
            h.setCustom(b.isCustom());
            h.setId(b.getId());
            list.add(h);
        }
        return list;
    }


}
