/*
 * One config line: a display name and its URLs split on "@@".
 */
package com.velvotro.browser.shortcut;

public final class ShortcutEntry {
  public String name;
  public String[] urls;
 }
