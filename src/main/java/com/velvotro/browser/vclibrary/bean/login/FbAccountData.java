package com.velvotro.browser.vclibrary.bean.login;

/** Reply of the Facebook sign-in. */
public class FbAccountData extends ServerUserAccountData {
}
