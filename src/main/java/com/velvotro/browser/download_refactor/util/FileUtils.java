/*
 * Joins, moves, deletes and compares file-system paths given as strings. A move is a copy followed
 * by deleting the source, and deletion dispatches to either a single-file delete or a recursive
 * directory removal. Most methods report failure by returning false or null, printing any caught
 * exception instead of throwing it.
 */
package com.velvotro.browser.download_refactor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils {

    /**
     * Returns null if either part is null, and adds a separator only when the parent lacks a
     * trailing "/", so "/a/" and "/a" both join with "b" to give "/a/b".
     */
    public static String joinPath(String parentDir, String fileName) {
        String filePath = null;
        try {
            if (parentDir == null || fileName == null) {
                return null;
            }
            if (parentDir.endsWith("/")) {
                filePath = parentDir + fileName;
            } else {
                filePath = parentDir + File.separator + fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * The source is deleted only after a full copy succeeds. If the destination already exists or
     * the source is missing, nothing happens and false is returned; if the delete fails, the
     * result is false though the copy stays.
     */
    public static boolean moveFile(String oldPath, String newPath) {
        boolean ret = false;
        if (copyFile(oldPath, newPath)) {
            ret = deleteFileOrDirectory(oldPath);
        }
        return ret;
    }

    /**
     * Missing parent directories of the destination are created, then data flows in 4 KB chunks;
     * the finally blocks close the output stream before the input stream, even when a read or
     * write throws.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        boolean ret = false;
        try {
            if (oldPath != null && newPath != null) {
                File from = new File(oldPath);
                File to = new File(newPath);
                if (from.exists() && !to.exists()) {
                    File parentFile = to.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    final InputStream inputStream = new FileInputStream(oldPath);
                    try {
                        final FileOutputStream outputStream = new FileOutputStream(newPath);
                        try {
                            final byte[] buffer = new byte[1024 * 4];
                            int nRead;
                            while ((nRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, nRead);
                            }
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean deleteFileOrDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    public static boolean deleteFile(String filePath) {
        boolean ret = false;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Children are removed depth-first and their results are ignored. The return value reflects
     * only whether the directory itself was deleted, which fails if any child could not be
     * removed.
     */
    public static boolean deleteDirectory(String dirPath) {
        boolean ret = false;
        if (dirPath == null) {
            return ret;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        final File file = new File(dirPath);

        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        final File[] files = file.listFiles();
        for (int i = 0; i < files.length; ++i) {
            final File f = files[i];
            if (f.isFile()) {
                deleteFile(f.getAbsolutePath());
            } else if (f.isDirectory()) {
                deleteDirectory(f.getAbsolutePath());
            }
        }
        if (file.delete()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Strips at most one trailing "/" from each side and then compares the strings exactly, so
     * "/a/b/" matches "/a/b" but "/a//b" does not.
     */
    public static boolean isSamePath(String oldFullPath, String fullPath) {
        boolean ret = false;
        try {
            if (oldFullPath != null && fullPath != null) {
                if(oldFullPath.endsWith("/")){
                    oldFullPath = oldFullPath.substring(0, oldFullPath.length()-1);
                }
                if(fullPath.endsWith("/")){
                    fullPath = fullPath.substring(0, fullPath.length()-1);
                }
                if (oldFullPath.equals(fullPath)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }


}
