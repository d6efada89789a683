package com.velvotro.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the address bar treats as an address, and how a typed address is made loadable. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    /** The app's start-up work finishes inside this test, not in the next. */
    @Before
    public void awaitStartUp() {
        ServerFixture.awaitLogicAndIo();
    }

    @Test
    public void detectsAddressesAndSearchWords() {
        assertTrue(UrlUtils.isUrl("example.com"));
        assertTrue(UrlUtils.isUrl("https://example.com/a"));
        assertTrue(UrlUtils.isUrl("127.0.0.1:8080/pages/x.html"));
        assertTrue(UrlUtils.isUrl("localhost/x"));
        // Input with a space is not an address, nor is a bare word with no dot, nor the empty
        // string.
        assertFalse(UrlUtils.isUrl("hello world"));
        assertFalse(UrlUtils.isUrl("hello"));
        assertFalse(UrlUtils.isUrl(""));
    }

    @Test
    public void fixesTypedAddressesAndKeepsSchemes() {
        assertEquals("http://example.com/a", UrlUtils.fixUrl("  example.com/a "));
        assertEquals("https://example.com", UrlUtils.fixUrl("https://example.com"));
        assertEquals("javascript:void(0)", UrlUtils.fixUrl("javascript:void(0)"));
        assertEquals("example.com", UrlUtils.getHost("example.com/x?y=1"));
        // For this pair, isSameUrl ignores the scheme, the case of the host and the trailing
        // slash.
        assertTrue(UrlUtils.isSameUrl("http://a.com/", "https://A.com"));
    }
}
