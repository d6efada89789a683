package com.velvotro.browser.manager;

/**
 * Owner of the scripts run through JsEvaluateRunnable; it keeps nothing of its own.
 */
final class JSInterfaceManager {
}
