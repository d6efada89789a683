package com.velvotro.browser.vclibrary.bean.login;

/** Reply of the phone sign-in. */
public class PhoneAccountData extends ServerUserAccountData {
}
