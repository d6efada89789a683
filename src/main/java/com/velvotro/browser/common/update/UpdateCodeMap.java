package com.velvotro.browser.common.update;

import com.velvotro.browser.R;

import java.util.LinkedHashMap;

/**
 * The built-in search engines, used while no engine list is stored: engine name to
 * {icon drawable, name string}. The order is the order of the engine menu.
 */
public final class UpdateCodeMap extends LinkedHashMap<String, int[]> {

    public UpdateCodeMap() {
        put("Google", new int[]{R.drawable.engin_default_bg, R.string.engine_google});
        put("Bing", new int[]{R.drawable.engin_default_bg, R.string.engine_bing});
        put("Yahoo", new int[]{R.drawable.engin_default_bg, R.string.engine_yahoo});
        put("DuckDuckGo", new int[]{R.drawable.engin_default_bg, R.string.engine_duckduckgo});
    }
}
