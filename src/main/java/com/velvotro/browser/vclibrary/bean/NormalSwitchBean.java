package com.velvotro.browser.vclibrary.bean;

/** Reply data of switchmanage/api/gdSwitch1.do, kept as JSON under the pref godownload_flag. */
public class NormalSwitchBean {
}
