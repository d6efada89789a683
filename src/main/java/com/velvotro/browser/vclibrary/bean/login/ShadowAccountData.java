package com.velvotro.browser.vclibrary.bean.login;

/** Reply of the shadow account sign-in. */
public class ShadowAccountData extends ServerUserAccountData {
}
