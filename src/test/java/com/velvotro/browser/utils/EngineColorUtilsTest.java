package com.velvotro.browser.utils;

import static org.junit.Assert.assertEquals;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search URL for typed words follows the chosen engine. */
@RunWith(RobolectricTestRunner.class)
public class EngineColorUtilsTest {

    /** The app's start-up work writes the same settings file: it finishes first. */
    @Before
    public void awaitStartUp() {
        ServerFixture.awaitLogicAndIo();
    }

    @Test
    public void builtInEngineWhileNoListIsStored() {
        AppConfig.getInstance().setSearchEngine(1, false);
        assertEquals("https://www.bing.com/search?q=a+b%26c", EngineColorUtils.buildSearchUrl(" a b&c "));
    }

    @Test
    public void storedListAndChosenIndex() {
        AppConfig.setSearchEngineList("{\"dataList\":[{\"engineName\":\"One\",\"engineUrl\":\"http://127.0.0.1/one?q=\"},"
                + "{\"engineName\":\"Two\",\"engineUrl\":\"http://127.0.0.1/two?s=\"}]}");
        ConfigWrapper.commit();
        AppConfig.getInstance().setSearchEngine(1, false);
        assertEquals("http://127.0.0.1/two?s=x", EngineColorUtils.buildSearchUrl("x"));
        // An index past the list's end uses its last engine; an address is opened, not searched.
        AppConfig.getInstance().setSearchEngine(7, false);
        assertEquals("http://127.0.0.1/two?s=y", EngineColorUtils.toSearchUrl("y"));
        assertEquals("http://example.com", EngineColorUtils.normalizeUrl("example.com"));
    }
}
