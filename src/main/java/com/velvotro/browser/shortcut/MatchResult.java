/*
 * Result of a shortcut lookup. Index stays -1 when no host matched, and the title stays empty
 * unless a full URL matched.
 */
package com.velvotro.browser.shortcut;

public final class MatchResult {
  public int index = -1;
  public String title = "";
 }
