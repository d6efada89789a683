package com.velvotro.browser;

/**
 * Runnable that only forwards to JuziApp.loadLanguageResources for the given app.
 */
final class AppInitTask implements Runnable {
 final JuziApp app;

 AppInitTask(JuziApp app) {
  this.app = app;
 }

 @Override
 public final void run() {
  JuziApp.loadLanguageResources(this.app);
 }
}
