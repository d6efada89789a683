/*
 * Marks a BaseFileClass entry as an archive, adding no fields.
 */
package com.velvotro.browser.bean;

public class ZipInfo extends BaseFileClass {
}
