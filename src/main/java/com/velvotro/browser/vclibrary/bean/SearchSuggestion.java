package com.velvotro.browser.vclibrary.bean;

/** Reply of the third-party suggestion host. */
public class SearchSuggestion {
}
