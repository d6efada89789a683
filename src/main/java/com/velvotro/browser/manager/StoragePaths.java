/*
 * Works out where the browser keeps its files and creates those folders on demand. getStorageRoot
 * picks a base path, and each getter appends a fixed subfolder under "sniffer", stores the result
 * in a field and makes the folder. initDirectories runs these in one pass at setup. The getters
 * also work alone, because each one recomputes the root on every call. Instances come from a
 * lazily built singleton, while the path helpers are static.
 */
package com.velvotro.browser.manager;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能简述:目录的处理
 */
public class StoragePaths {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StoragePaths mInstance = null;

    // sniffer root folder
    private String snifferRoot;
    // download folder
    private String downloadDir;
    // download root dir
    private String downloadRoot = null;
    // image cache folder
    private String imageDir;

    // update folder
    private String updateDir;
    // tmp folder, also reused for the config folder
    private String tmpDir;
    // data folder
    private String dataDir;
    // plugin data
    private String plugDataDir;

    private StoragePaths() {
    }

    public static StoragePaths getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (StoragePaths.class) {
                if (mInstance == null) {
                    mInstance = new StoragePaths();
                }
            }
        }
        return mInstance;
    }

    // 通过反射获取所有存储卷路径
    public static String[] getVolumePaths () {
        // getVolumePaths is looked up by name at run time, since it is not part of the public
        // StorageManager API; any failure is printed and leaves the result null.
        StorageManager storageManager = (StorageManager) JuziApp.getInstance()
                        .getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            paths = (String[]) method.invoke(storageManager);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * The base is primary external storage if mounted, otherwise the app's files dir. When primary
     * storage is removable, the first writable volume differing from that base wins instead; e.g.
     * base "/sd" with writable volumes ["/sd", "/ext"] yields "/ext". A null volume list keeps the
     * base.
     */
    public static String getStorageRoot() {
        String internalRoot = null;
        String external = Environment.getExternalStorageState();
        if (external.equals(Environment.MEDIA_MOUNTED)) {
            internalRoot = FileUtils.getExternalStorageDirectory().toString();
        } else {
            internalRoot = JuziApp.getInstance().getFilesDir().toString();
        }
        if(Environment.isExternalStorageRemovable()){
            String[] paths = getVolumePaths();
            if (null != paths) {
                for (int i = 0; i < paths.length; i++) {
                    File file = new File(paths[i]);
                    boolean canWrite = file.canWrite();
                    new StringBuilder().append("paths[").append(i).append("] == ").append(paths[i]);
                    if (canWrite && !TextUtils.equals(internalRoot, paths[i])) {
                        return paths[i];
                    }
                }
            }
        }
        return internalRoot;
    }

    /**
     * The opposite split from getStorageRoot. Removable primary storage is returned as is, or null
     * if it is not mounted. Built-in primary storage leads to the first writable volume other than
     * it, or null if there is none or the lookup fails.
     */
    public static String getExternalStorageDir() {
        String externalRoot = null;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (sdCardExist) {
            externalRoot = FileUtils.getExternalStorageDirectory().toString();
        }
        if (Environment.isExternalStorageRemovable()) {
            return externalRoot;
        } else {
            String[] paths = getVolumePaths();
            if (null != paths) {
                for (int i = 0; i < paths.length; i++) {
                    File file = new File(paths[i]);
                    boolean canWrite = file.canWrite();
                    new StringBuilder().append("paths[").append(i).append("] == ").append(paths[i]);
                    if (canWrite && !TextUtils.equals(externalRoot, paths[i])) {
                        return paths[i];
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns true if anything already exists at the path, without checking that it is a
     * directory; otherwise it returns the mkdirs result. The getters below ignore this value.
     */
    private static boolean ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    /**
     * 首次运行时创建标记文件并返回 true,否则返回 false
     */
    public static boolean checkFirstRun() {
        StringBuffer sb = new StringBuffer();
        sb.append(JuziApp.getInstance().getFilesDir().toString()).append(File.separator);
        sb.append("first_run");

        File f = new File(sb.toString());
        if (f.exists()) {
            return false;
        } else {
            try {
                // An IOException here is swallowed and true is still returned, so this run counts
                // as the first either way.
                f.createNewFile();
            } catch (IOException e) {
            }
            return true;
        }
    }

    /**
     * The path follows the current storage root on every call, and it matches the fallback used by
     * getDownloadRootDir.
     */
    public final String getSnifferDownloadDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("sniffer_download").append(File.separator);
        downloadDir = sb.toString();
        ensureDirectory(downloadDir);
        return downloadDir;
    }


    public final String getDownloadRootDir() {
        StringBuffer sb = new StringBuffer();
        // A saved "key_down_root" value takes precedence; only when it is absent does the root
        // fall back to sniffer/sniffer_download/.
        downloadRoot = ConfigWrapper.getString("key_down_root", null);
        if (downloadRoot == null) {
            sb.append(getStorageRoot()).append(File.separator);
            sb.append("sniffer").append(File.separator);
            sb.append("sniffer_download").append(File.separator);
            downloadRoot = sb.toString();
        }
        ensureDirectory(downloadRoot);
        return downloadRoot;
    }

    /**
     * Only sets the field, which getDownloadRootDir overwrites from config on each call.
     */
    public final void setDownloadRoot(String path) {
        downloadRoot = path;
    }


    public final String getSnifferImageDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("sniffer_image").append(File.separator);
        imageDir = sb.toString();
        ensureDirectory(imageDir);
        return imageDir;
    }

    /**
     * 获取 sniffer 数据目录
     */
    public final String getSnifferDataDir() {
        // With a root of "/sd", this yields "/sd/sniffer/sniffer_download/data/"; mkdirs also
        // creates any missing parents.
        StringBuffer sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("sniffer_download").append(File.separator);
        sb.append("data").append(File.separator);
        dataDir = sb.toString();
        ensureDirectory(dataDir);
        return dataDir;
    }

    /**
     * Stores sniffer/tmp/ in tmpDir, the same field initDirectories fills with
     * sniffer/sniffer_config/, so tmpDir holds whichever path was set last.
     */
    public final String getSnifferTmpDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("tmp").append(File.separator);
        tmpDir = sb.toString();
        ensureDirectory(tmpDir);
        return tmpDir;
    }

    /**
     * Creates the sniffer root first, then each subfolder. Every step calls getStorageRoot again,
     * so a storage change partway through could split the folders across volumes.
     */
    public final void initDirectories() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer");
        snifferRoot = sb.toString();
        ensureDirectory(snifferRoot);
        getSnifferDownloadDir();
        getDownloadRootDir();
        getSnifferImageDir();
        sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("sniffer_update").append(File.separator);
        updateDir = sb.toString();
        ensureDirectory(updateDir);

        sb = new StringBuffer();
        sb.append(getStorageRoot()).append(File.separator);
        sb.append("sniffer").append(File.separator);
        sb.append("sniffer_config").append(File.separator);
        tmpDir = sb.toString();
        ensureDirectory(tmpDir);

        getSnifferDataDir();

        // Plugin data goes under the app's private files dir rather than the storage root, so it
        // stays off removable storage.
        sb = new StringBuffer();
        sb.append(JuziApp.getInstance().getFilesDir().toString()).append(File.separator);
        sb.append("plug_data");
        plugDataDir = sb.toString();
        ensureDirectory(plugDataDir);
    }
}
