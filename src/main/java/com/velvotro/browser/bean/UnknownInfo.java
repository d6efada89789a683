/*
 * Marks a BaseFileClass entry of the unknown kind, adding no fields.
 */
package com.velvotro.browser.bean;

public class UnknownInfo extends BaseFileClass {
}
