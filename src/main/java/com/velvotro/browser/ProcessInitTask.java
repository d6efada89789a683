/*
 * Runs process-specific startup on the logic thread after JuziApp.onCreate posts it, picking a
 * branch by process name, with the first match winning. The main process, named exactly as the
 * package, gets initAppComponents; the others warm native code, load service config or just set
 * app.manager.
 */
package com.velvotro.browser;

import com.velvotro.browser.jni.NativeManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;

final class ProcessInitTask implements Runnable {
    final JuziApp app;
    final String processName;

    ProcessInitTask(JuziApp app, String processName) {
        this.app = app;
        this.processName = processName;
    }

    @Override
    public final void run() {
        if (processName.equals(app.getApplicationInfo().packageName)) {
            app.initAppComponents();
        } else if (processName.contains(":AdBlockService")) {
            //强制初始化一下NativeManager
            NativeManager.warmUp();
            ConfigWrapper.initServiceConfig(JuziApp.getAppContext());
        } else if (processName.contains("crashhandler")) {
            app.manager = AppConfig.getInstance();
        } else if (processName.contains(":service")) {
            ThreadManager.init();
            ConfigWrapper.initServiceConfig(JuziApp.getAppContext());
            app.manager = AppConfig.getInstance();
        }

    }
}
