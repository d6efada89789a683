/*
 * Sorts files by testing their names against string arrays of endings held in resources, then maps
 * the result to a list icon or an Intent. openFile tries the arrays in a fixed order, builds an
 * intent for the first match and hands it to startIntent, which adds the new-task flag and catches
 * ActivityNotFoundException. Most intents are ACTION_VIEW on a file URI with a MIME type. Videos
 * go to the app's own VideoActivity, and ".zip" or ".rar" names that no earlier array matched go
 * to OpenFileActivity.
 */
package com.velvotro.browser.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;

import java.io.File;
import java.util.Locale;

/**
 * File types by name ending (the R.array.fileEnding* lists), their icons, and the intents that
 * open them in other apps.
 */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    /**
     * True when the name ends with one of the endings, ignoring case.
     */
    public static boolean endsWithAny(String name, String[] endings) {
        if (name == null || endings == null) {
            return false;
        }
        // Both the name and each ending are lowercased with Locale.US, so "PHOTO.JPG" matches
        // ".jpg" whatever the device language.
        String lower = name.toLowerCase(Locale.US);
        for (String ending : endings) {
            // This is a plain suffix test with no extension splitting, so "a.tar.gz" matches an
            // ending of ".gz".
            if (lower.endsWith(ending.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesEndings(String name, String[] endings) {
        return endsWithAny(name, endings);
    }

    public static boolean matchesExtensions(String name, String[] endings) {
        return endsWithAny(name, endings);
    }

    public static boolean hasAnyExtension(String name, String[] endings) {
        return endsWithAny(name, endings);
    }

    /**
     * The array is read from resources on every call, so getIconRes can read up to ten arrays for
     * one name.
     */
    private static boolean is(Resources res, String name, int arrayRes) {
        return endsWithAny(name, res.getStringArray(arrayRes));
    }

    /**
     * The list icon for a file name.
     */
    public static int getIconRes(String name) {
        Resources res = JuziApp.getAppContext().getResources();
        // The first array that matches wins. fileEndingImage is not tested here, so an image name
        // gets the generic icon unless a tested array also lists its ending.
        if (is(res, name, R.array.fileEndingPackage)) {
            return R.drawable.file_icon_apk;
        } else if (is(res, name, R.array.fileEndingAudio)) {
            return R.drawable.file_icon_music;
        } else if (is(res, name, R.array.fileEndingVideo)) {
            return R.drawable.file_icon_video;
        } else if (is(res, name, R.array.fileEndingCompressed)) {
            return R.drawable.file_icon_zip;
        } else if (is(res, name, R.array.fileEndingText) || is(res, name, R.array.fileEndingPdf)
                || is(res, name, R.array.fileEndingWord) || is(res, name, R.array.fileEndingExcel)
                || is(res, name, R.array.fileEndingPPT) || is(res, name, R.array.fileEndingWebText)) {
            return R.drawable.file_icon_doc;
        }
        return R.drawable.file_icon_other;
    }

    /**
     * Opens the file in the app that handles its type.
     */
    public static void openFile(File file, Context context) {
        // The arrays come from the caller's context here, while getIconRes uses the application
        // context.
        Resources res = context.getResources();
        String name = file.getName();
        Intent intent;
        // Image and web-text endings are tested before the package array, so a name listed in more
        // than one array opens as the earliest one.
        if (is(res, name, R.array.fileEndingImage)) {
            intent = viewIntent(file, "image/*");
        } else if (is(res, name, R.array.fileEndingWebText)) {
            intent = getHtmlIntent(file);
        } else if (is(res, name, R.array.fileEndingPackage)) {
            intent = getApkIntent(file);
        } else if (is(res, name, R.array.fileEndingAudio)) {
            intent = getAudioIntent(file);
        } else if (is(res, name, R.array.fileEndingVideo)) {
            intent = getVideoIntent(file);
        } else if (is(res, name, R.array.fileEndingText)) {
            intent = getTextIntent(file);
        } else if (is(res, name, R.array.fileEndingPdf)) {
            intent = getPdfIntent(file);
        } else if (is(res, name, R.array.fileEndingWord)) {
            intent = getWordIntent(file);
        } else if (is(res, name, R.array.fileEndingExcel)) {
            intent = getExcelIntent(file);
        } else if (is(res, name, R.array.fileEndingPPT)) {
            intent = getPptIntent(file);
        } else if (endsWithAny(name, new String[] {".zip", ".rar"})) {
            // This explicit intent stays inside the app and passes the archive's absolute path as
            // "filePath" with the type "Compress".
            intent = new Intent(context, com.velvotro.browser.download.OpenFileActivity.class);
            intent.putExtra("type", "Compress");
            intent.putExtra("filePath", file.getAbsolutePath());
        } else {
            intent = getDefaultIntent(file);
        }
        startIntent(intent, context, file);
    }

    public static void installApk(File file, Context context) {
        startIntent(getApkIntent(file), context, file);
    }

    /**
     * Starts the intent in a new task; nothing happens for a null intent or when no app takes it.
     */
    public static void startIntent(Intent intent, Context context, File file) {
        if (intent == null) {
            return;
        }
        // The flag lets a context that is not an activity, such as the application context, start
        // the activity. viewIntent already sets it, and adding it a second time changes nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * setDataAndType is needed because calling setData and setType separately makes each one clear
     * the other.
     */
    private static Intent viewIntent(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    public static Intent getApkIntent(File file) {
        return viewIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioIntent(File file) {
        return viewIntent(file, "audio/*");
    }

    public static Intent getVideoIntent(File file) {
        // This intent is built from the application context because no caller context is passed
        // in; startIntent's new-task flag is what allows it to launch from there.
        Intent intent = new Intent(JuziApp.getAppContext(), com.velvotro.browser.video.VideoActivity.class);
        intent.putExtra("fileName", file.getName());
        intent.putExtra("filePath", file.getAbsolutePath());
        return intent;
    }

    public static Intent getPdfIntent(File file) {
        return viewIntent(file, "application/pdf");
    }

    public static Intent getPptIntent(File file) {
        return viewIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getTextIntent(File file) {
        return viewIntent(file, "text/plain");
    }

    public static Intent getWordIntent(File file) {
        return viewIntent(file, "application/msword");
    }

    public static Intent getExcelIntent(File file) {
        return viewIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getHtmlIntent(File file) {
        return viewIntent(file, "text/html");
    }

    public static Intent getDefaultIntent(File file) {
        // The wildcard type leaves the choice to any app whose view filter accepts every type.
        return viewIntent(file, "*/*");
    }
}
