/*
 * Data holder with one private status value and no accessors or behaviour.
 */
package com.velvotro.browser.vclibrary.bean;

public class BaseBean {

    private StatusBean status;

}
