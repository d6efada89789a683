package com.velvotro.browser.vclibrary.bean;

/** One location of the weather lookup. */
public class LastWeatherInfo {
}
