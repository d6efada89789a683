package com.velvotro.browser.sync;

/**
 * Posted on EventBus when the user logged out; the account screen closes on it.
 */
public class LogOutEvent {
}
