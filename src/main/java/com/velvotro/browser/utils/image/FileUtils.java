/*
 * Helpers for the image loader's disk cache. They pick the cache directory, read the app version
 * code that is passed to the cache, and turn a file path into a fixed-length cache key.
 */
package com.velvotro.browser.utils.image;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {

    /**
     * Uses the internal cache directory when external storage is both unmounted and removable, or
     * when no external cache directory exists. Otherwise it uses the external one. Any exception
     * yields null, so callers must check the result.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        try {
            String cachePath;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable() || null == context.getExternalCacheDir()) {
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = context.getExternalCacheDir().getPath();
            }
            return new File(cachePath + File.separator + uniqueName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to version 1 when the package lookup fails.
        return 1;
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters,
     * padding one-digit bytes (0x0a gives "a", written as "0a"). If MD5 is unavailable, the
     * decimal hashCode is used as the key. A null argument throws NullPointerException.
     */
    public static String md5(String s) {
        String cacheKey;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(h);
            }
            cacheKey = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(s.hashCode());
        }
        return cacheKey;
    }
}
