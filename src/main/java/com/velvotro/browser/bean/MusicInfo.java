/*
 * Marks a BaseFileClass entry as music, adding no fields.
 */
package com.velvotro.browser.bean;

public class MusicInfo extends BaseFileClass {
}
