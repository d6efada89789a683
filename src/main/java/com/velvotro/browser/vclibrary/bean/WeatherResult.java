package com.velvotro.browser.vclibrary.bean;

/** Reply of the weather request. */
public class WeatherResult {
}
