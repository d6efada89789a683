/*
 * Holds string keys for update status, download URL, description, MD5 checksum, update tip, last
 * update time and a back-or-forward setting. It also has a shared string-to-int-array map built by
 * UpdateCodeMap.
 */
package com.velvotro.browser.common.update;

import java.util.Map;

public final class UpdateKeys {
    public static String updateStatusKey = "updatestatus";
    public static String urlKey = "url";
    public static String descKey = "desc";
    public static String md5Key = "md5";

    public static String updateTipKey = "updateTip";
    public static String updateLastTimeKey = "updateLastTime";

    public static String gobackKey = "goback_or_gofoward";

    public final static Map<String, int[]> codeMap = new UpdateCodeMap();
}
