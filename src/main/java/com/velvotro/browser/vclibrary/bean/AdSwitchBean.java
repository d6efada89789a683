package com.velvotro.browser.vclibrary.bean;

/** Reply data of ad/api/adSwitch1.do. */
public class AdSwitchBean {
}
