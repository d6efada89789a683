/*
 * Marks a BaseFileClass entry as a video, adding no fields.
 */
package com.velvotro.browser.bean;

public class VideoInfo extends BaseFileClass {
}
