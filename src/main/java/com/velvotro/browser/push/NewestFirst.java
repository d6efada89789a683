package com.velvotro.browser.push;

import com.velvotro.browser.vclibrary.bean.db.SystemNews;

import java.util.Comparator;

/** Orders news by received time, newest first. */
final class NewestFirst implements Comparator<SystemNews> {
    @Override
    public int compare(SystemNews a, SystemNews b) {
        return b.getReceivedTime().compareTo(a.getReceivedTime());
    }
}
