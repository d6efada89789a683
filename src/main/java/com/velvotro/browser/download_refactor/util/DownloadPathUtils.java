/*
 * Chooses the directory that downloads are saved into and finds file names not yet taken there.
 * resolveDownloadDir picks the directory and always returns it with a trailing slash. The name
 * checks build their paths through it, so each lookup resolves the directory anew. When the class
 * is first used it loads a storage-volume list once, keeping an empty list if loading throws.
 */
package com.velvotro.browser.download_refactor.util;

import android.os.Environment;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.DownloadUtils;
import com.velvotro.browser.manager.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadPathUtils {

    private static final String TAG = "DownloadPathUtils";

    private static List<Object> storageVolumes = new ArrayList<Object>();

    static {
        init();
    }

    public static void init() {
        try {
            storageVolumes = PackageUtils.getStorageVolumes(JuziApp.getInstance().getApplicationContext());
        } catch (Exception e) {

        }
    }

    /**
     * A blank argument falls back in turn to the configured download root, then to the public
     * Downloads folder when external storage is mounted, and otherwise to a Download folder in the
     * app's files directory; "/sdcard/dl" becomes "/sdcard/dl/".
     */
    public static String resolveDownloadDir(String downloadPath) {
        StoragePaths storagePaths = StoragePaths.getInstance();
        String downloadDir = storagePaths.getDownloadRootDir();
        if (DownloadUtils.isBlank(downloadPath)) {
            if (!DownloadUtils.isBlank(downloadDir)) {
                downloadPath = downloadDir;
            } else if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {// 用户环境正常
                downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                downloadPath = new File(PackageUtils.getFilesDirectory(JuziApp.getInstance().getApplicationContext()), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        if (downloadPath.endsWith("/")) {
            return downloadPath;
        }
        return String.format("%s/", downloadPath);
    }

    private static String getFilePath(String filename, String downloadPath) {
        String downloadDir = resolveDownloadDir(downloadPath);
        if (downloadDir.endsWith("/")) {
            return downloadDir + filename;
        }
        return downloadDir + "/" + filename;
    }

    /**
     * Tries the given name first, then inserts "(1)", "(2)" and so on before the last dot until no
     * file exists at that path. So "a.tar.gz" may become "a.tar(1).gz" and "readme" becomes
     * "readme(1)", and there is no limit on attempts. An empty or null name is returned as is.
     */
    public static String generateUniqueName(String filename, String downloadPath) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }
        String uniqueName = filename;
        for (int i = 1; ; i++) {
            if (i > 1 && !TextUtils.isEmpty(filename)) {
                int index = filename.lastIndexOf('.');
                if (index == -1) {
                    uniqueName = String.format("%s(%d)", filename, i - 1);
                } else {
                    uniqueName = String.format("%s(%d)%s", filename.substring(0, index), i - 1, filename.subSequence(index, filename.length()));
                }
            }
            File file = new File(getFilePath(uniqueName, downloadPath));
            if (!file.exists()) {
                return uniqueName;
            }
        }
    }

    /**
     * Resolves the directory the same way as generateUniqueName, so a blank downloadPath checks
     * the default directory; an empty or null name gives false.
     */
    public static boolean fileExists(String filename, String downloadPath) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        String filePath = getFilePath(filename, downloadPath);
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

}
