/*
 * Marks a BaseFileClass entry as a document, adding no fields.
 */
package com.velvotro.browser.bean;

public class DocInfo extends BaseFileClass {
}
