package com.velvotro.browser.crashhandler;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velvotro.browser.library.util.DeviceIdUtils;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Catches uncaught exceptions: writes the stack trace to the log file and the device details to
 * the extra file in FileUtils.getLogDir(), then offers the upload in CrashUploadActivity. The
 * names start with "/" because callers append them to the folder's path.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final String LOG_FILE_NAME = "/crash.log";
    public static final String EXTRA_FILE_NAME = "/crash_extra.log";

    private static CrashReporter instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Writes the logs and starts the prompt (in its own process), then lets the previous handler
     * end this process as it would have.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleException(thread, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /** Writes the logs and starts the upload prompt; false when the logs could not be written. */
    boolean handleException(Thread thread, Throwable throwable) {
        File dir = FileUtils.getLogDir();
        dir.mkdirs();
        try {
            PrintWriter log = new PrintWriter(new FileWriter(dir.getPath() + LOG_FILE_NAME, true));
            log.println(new Date() + " " + thread.getName());
            throwable.printStackTrace(log);
            log.close();
            PrintWriter extra = new PrintWriter(new FileWriter(dir.getPath() + EXTRA_FILE_NAME, false));
            extra.println("version=" + DeviceIdUtils.getVersionName(context));
            extra.println("model=" + Build.MODEL);
            extra.println("brand=" + Build.BRAND);
            extra.println("os=" + Build.VERSION.RELEASE);
            extra.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Intent intent = new Intent(context, CrashUploadActivity.class);
        intent.putExtra("CrashUploadActivity.fileName", LOG_FILE_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return true;
    }
}
