/*
 * Reads, writes, copies and deletes files and folders, decodes and saves bitmaps, and resolves
 * paths under shared storage and the app's files and cache folders. Reads go through the private
 * toBytes helper, and copies go through writeStream; closeQuietly closes streams in finally
 * blocks. Many methods report failure as false, null or an empty array, while readFileAsString,
 * writeStream and its copy aliases throw IOException. writeList builds one JSON entry on the
 * caller's thread and leaves the append to JsonFileAppender on ThreadManager's IO thread.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

/**
 * File I/O and the app's paths.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Writes the bitmap to dir/name, creating dir; names ending in .jpg or .jpeg are written as
     * JPEG, all others as PNG.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        File folder = new File(dir);
        // The mkdirs result is ignored. If the folder can't be made, opening the stream fails with
        // an IOException and the method returns false.
        folder.mkdirs();
        String lower = name.toLowerCase(Locale.US);
        // The choice depends only on the name: "shot.JPEG" is lowercased and saved as JPEG, while
        // "shot.webp" is saved as PNG.
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores this value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The finally block runs after the return value is computed, so the stream is closed
            // on success and on failure.
            closeQuietly(out);
        }
    }

    /**
     * Null when the file is missing or is no image.
     */
    public static Bitmap decodeBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        // The whole image is decoded at full size with no sampling; decodeFile gives null for
        // content it can't decode.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap readBitmap(String path) {
        return decodeBitmap(path);
    }

    public static boolean writeBytes(String path, byte[] data) {
        return writeBytes(new File(path), data);
    }

    /**
     * Replaces the file's content, creating its folder.
     */
    public static boolean writeBytes(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream empties an existing file when it opens it, so the old content is
            // gone even if the write then fails.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Null when the file can't be read.
     */
    public static byte[] readBytes(File file) {
        // isFile is false for both folders and missing paths, so either case returns null.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is held in memory as one array.
            return toBytes(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The file's text (UTF-8), or null when it can't be read.
     */
    public static String readFile(String path) {
        byte[] bytes = path == null ? null : readBytes(new File(path));
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Unlike readFile, a missing file throws FileNotFoundException here. The stream is opened
     * before the try, so there is nothing to close in that case.
     */
    public static String readFileAsString(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return new String(toBytes(in), Charset.forName("UTF-8"));
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The bytes of an asset; an empty array when it can't be read.
     */
    public static byte[] readAssetBytes(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return toBytes(in);
        } catch (IOException e) {
            // A missing asset gives an empty array, not null, so callers can't tell it apart from
            // an empty asset.
            return new byte[0];
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies the stream into the file (creating its folder); the stream is left open.
     */
    public static void writeStream(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Only the output stream is closed here; the caller owns the input.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    public static void copy(InputStream in, File file) throws IOException {
        writeStream(in, file);
    }

    public static void copyStream(InputStream in, File file) throws IOException {
        writeStream(in, file);
    }

    public static void copyStreamToFile(InputStream in, File file) throws IOException {
        writeStream(in, file);
    }

    public static boolean copyFile(File from, String to) {
        InputStream in = null;
        try {
            in = new FileInputStream(from);
            // copyFile closes the input that writeStream leaves open, and any IOException,
            // including a missing source, becomes false.
            writeStream(in, new File(to));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child's result is ignored; if one can't be deleted, the folder's own delete
                // below returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    /**
     * Empties the app's temporary folder.
     */
    public static void deleteTempFiles() {
        // Only the contents are removed; the folder itself stays.
        deleteChildren(new File(StoragePaths.getInstance().getSnifferTmpDir()));
    }

    /**
     * Empties the app's cache folder.
     */
    public static void clearTempCache() {
        deleteChildren(JuziApp.getAppContext().getCacheDir());
    }

    /**
     * Size of a file, or the total size of a folder's files.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        // A null listing is taken to mean a plain file, so its own length is returned.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0L;
        for (File child : children) {
            // A folder counts only the sum of the files below it; for example, files of 100 and
            // 250 bytes give 350.
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * The last path segment of the URL, or null when it has none.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? null : name;
    }

    public static String getPathByName(String name) {
        return new File(getDefaultDir(), name).getPath();
    }

    /**
     * files/icon/ path of the URL's favicon.
     */
    public static String getFaviconPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Two URLs share one icon file exactly when UrlUtils.toFileName maps them to the same
        // name.
        return String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.toFileName(url));
    }

    public static byte[] getBytes(String text) {
        return text == null ? null : text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Path of the log file named by key, in the app's files folder.
     */
    public static String getKey(String name) {
        return new File(JuziApp.getAppContext().getFilesDir(), name).getPath();
    }

    /**
     * Appends {time, content} to the encrypted JSON log at path, on the IO thread.
     */
    public static void writeList(String path, String launchTime, List<String> list) {
        try {
            // A JSONException while building the entry is caught here, and nothing is queued; only
            // the file write happens later, on the IO thread.
            JSONObject entry = new JSONObject();
            entry.put("time", launchTime);
            entry.put("content", new JSONArray(list));
            // The default locale's language and country are read now and passed to the appender
            // together with the file and its name.
            Locale locale = Locale.getDefault();
            ThreadManager.postIo(new JsonFileAppender(new File(path), new File(path).getName(),
                    locale.getLanguage(), locale.getCountry(), entry));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every file under dir, at any depth, to list.
     */
    public static List<File> collectFiles(List<File> list, String dir) {
        // A missing or unreadable folder gives a null listing and leaves list unchanged. Folders
        // themselves are never added.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recursion goes as deep as the folder tree, and every level adds to the same
                    // list that is finally returned.
                    collectFiles(list, child.getPath());
                } else {
                    list.add(child);
                }
            }
        }
        return list;
    }

    public static int countSubfolders(File dir) {
        // dir must not be null; a plain file lists as null, so it counts 0.
        File[] children = dir.listFiles();
        int count = 0;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Makes sure the folder exists.
     */
    public static boolean prepareDirectory(String dir, String accountType) {
        File folder = new File(dir);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        return folder.isDirectory() || folder.mkdirs();
    }

    public static File getDefaultDir() {
        // getDefaultDir, getStorageRoot and getExternalStorageDirectory all return this same
        // shared-storage root, and getPathByName resolves names against it.
        return Environment.getExternalStorageDirectory();
    }

    public static File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getDownloadCacheDir() {
        // This is the system's download cache folder, not the app's own cache or the public
        // Downloads folder.
        return Environment.getDownloadCacheDirectory();
    }

    public static File getLogDir() {
        return new File(JuziApp.getAppContext().getFilesDir(), "log");
    }

    public static boolean matchesTable(String name, String table) {
        // TextUtils.equals treats two nulls as equal and null against text as unequal.
        return TextUtils.equals(name, table);
    }

    private static void deleteChildren(File dir) {
        // A null dir or a failed listing makes this method do nothing.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * The stream is read in 8192-byte chunks until read returns -1; the input is not closed here.
     */
    private static byte[] toBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Errors from close are swallowed, so they can't replace the calling method's own result or
     * exception.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
