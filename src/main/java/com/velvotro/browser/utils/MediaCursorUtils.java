/*
 * Turns MediaStore query cursors into lists of bean objects for videos, image folders, images,
 * APKs, audio, documents, archives and other files. Each method walks its cursor row by row, reads
 * columns by name, keeps a row only when its path exists on disk, and fills a blank display name
 * from the last path segment. Rows whose file is gone are removed from MediaStore: most methods
 * post a delete task to ThreadManager's IO queue, while the APK method deletes directly through
 * the ContentResolver. Every method closes the cursor it receives and returns whatever it
 * collected, even when reading stops early.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velvotro.browser.bean.ApkInfo;
import com.velvotro.browser.bean.DocInfo;
import com.velvotro.browser.bean.ImageFolderInfo;
import com.velvotro.browser.bean.ImageItemInfo;
import com.velvotro.browser.bean.MusicInfo;
import com.velvotro.browser.bean.UnknownInfo;
import com.velvotro.browser.bean.VideoInfo;
import com.velvotro.browser.bean.ZipInfo;
import com.velvotro.browser.manager.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaCursorUtils {
    /**
     * Reads _ID, display name, size, date added and path for each row. A null path skips the row
     * without deleting it, an existing file is kept in cursor order, and a missing file is queued
     * for removal through VideoDeleteTask with the given handler.
     */
    public static List<VideoInfo> getVideoList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<VideoInfo> list = new ArrayList<>();
        // The outer try catches failures outside the per-row block, for example a null cursor
        // whose moveToNext throws NullPointerException; finally then sees null and an empty list
        // is returned.
        try {
            while (cursor.moveToNext()) {
                // Per-row try: an exception while reading or checking one row is logged and the
                // loop goes on with the next row.
                try {
                    VideoInfo item = new VideoInfo();
                    item.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    item.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    // continue still goes back to moveToNext, so rows without a path are dropped
                    // silently and left in MediaStore.
                    if (item.getPath() == null) {
                        continue;
                    }
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        if (item.getName() == null || item.getName().isEmpty()) {
                            // Example: /sdcard/Movies/clip.mp4 gives clip.mp4. A path with no
                            // slash makes lastIndexOf return -1, so substring(0) keeps the whole
                            // path.
                            item.setName(item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                        }
                        list.add(item);
                    } else {
                        // The long id becomes a string for the selection argument. The delete runs
                        // later on the IO thread, so the row can still be in MediaStore when this
                        // method returns.
                        ThreadManager.postIo(new VideoDeleteTask(asyncQueryHandler, item.getId() + ""));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            // Closing here makes the cursor owned by this method once passed in, so callers must
            // not read it afterwards; the null check covers a null argument.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Each row becomes one folder entry keyed by BUCKET_ID, with that row's image _ID and path
     * kept as the folder's image. Rows are not merged here, so two rows with the same bucket give
     * two entries.
     */
    public static List<ImageFolderInfo> getImageFolderList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        ArrayList<ImageFolderInfo> arrayList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    ImageFolderInfo imageFolderInfo = new ImageFolderInfo();
                    imageFolderInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    imageFolderInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    imageFolderInfo.setImageID(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    imageFolderInfo.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    if (imageFolderInfo.getImagePath() == null) {
                        continue;
                    }
                    // The folder path comes from the image file's parent directory, not from the
                    // bucket name.
                    File parentFile = new File(imageFolderInfo.getImagePath()).getParentFile();
                    // The folder counts as gone when the path has no parent, the directory is
                    // missing, listFiles returns null (not a directory or an I/O error), or it has
                    // no entries. Then all image rows with that BUCKET_ID are deleted, not just
                    // this image.
                    if (parentFile == null || !parentFile.exists() || parentFile.listFiles() == null || parentFile.listFiles().length <= 0) {
                        ThreadManager.postIo(new ImageFolderDeleteTask(asyncQueryHandler, imageFolderInfo.getId() + ""));
                    } else {
                        imageFolderInfo.setFolderPath(parentFile.getPath());
                        // The image count is read by column position 4, not by name, so the
                        // caller's projection must keep that column at index 4.
                        imageFolderInfo.setImageCount(cursor.getInt(4));
                        imageFolderInfo.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
                        arrayList.add(imageFolderInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Same flow as the video method, with bucket id and name added only for kept rows. There is no
     * separate null-path check: new File(null) throws NullPointerException, which the per-row
     * catch logs, so such a row is skipped and not deleted. Missing files are removed through
     * ImageItemDeleteTask by image _ID.
     */
    public static List<ImageItemInfo> getImageItemList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<ImageItemInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    ImageItemInfo item = new ImageItemInfo();
                    item.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    item.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
                    item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        if (item.getName() == null || item.getName().isEmpty()) {
                            item.setName(item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                        }
                        item.setBucketId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                        item.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                        list.add(item);
                    } else {
                        ThreadManager.postIo(new ImageItemDeleteTask(asyncQueryHandler, item.getId() + ""));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Takes a Context instead of a handler: it is used both to look up package details through
     * ApkUtils and to delete stale rows right away on the calling thread.
     */
    public static List<ApkInfo> getApkList(Cursor cursor, Context context) {
        List<ApkInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    ApkInfo item = new ApkInfo();
                    item.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                    item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    item.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                    item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    if (item.getPath() == null) {
                        continue;
                    }
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        // The cursor's display name is replaced by the name ApkUtils reports,
                        // falling back to the file name when that is null or empty; the installed
                        // flag comes from the same lookup.
                        ApkInfo apkInfo = ApkUtils.getApkInfo(context, item.getPath());
                        item.setName(apkInfo.getName());
                        if (item.getName() == null || item.getName().isEmpty()) {
                            item.setName(item.getPath().substring(item.getPath().lastIndexOf("/") + 1));
                        }
                        item.setInstalled(apkInfo.isInstalled());
                        list.add(item);
                    } else {
                        // Unlike the other methods, this delete runs synchronously through the
                        // ContentResolver, so the calling thread waits on it; an exception it
                        // throws is caught by the per-row catch.
                        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + " = ? ", new String[]{item.getId() + ""});
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Audio rows follow the video flow: null paths are skipped, existing files are kept with a
     * file-name fallback, and missing ones are deleted through MusicDeleteTask against the
     * external audio table.
     */
    public static List<MusicInfo> getMusicList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<MusicInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    MusicInfo musicInfo = new MusicInfo();
                    musicInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    musicInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    musicInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    musicInfo.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    musicInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    if (musicInfo.getPath() == null) {
                        continue;
                    }
                    File file = new File(musicInfo.getPath());
                    if (file.exists()) {
                        if (musicInfo.getName() == null || musicInfo.getName().isEmpty()) {
                            musicInfo.setName(musicInfo.getPath().substring(musicInfo.getPath().lastIndexOf("/") + 1));
                        }
                        list.add(musicInfo);
                    } else {
                        ThreadManager.postIo(new MusicDeleteTask(asyncQueryHandler, musicInfo.getId() + ""));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * No per-row try and no null-path check: the first exception in any row, including new
     * File(null), ends the whole loop, the outer catch logs it, and the rows collected so far are
     * returned.
     */
    public static List<DocInfo> getDocList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<DocInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DocInfo docInfo = new DocInfo();
                docInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                docInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                docInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                docInfo.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                docInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                File file = new File(docInfo.getPath());
                if (file.exists()) {
                    if (docInfo.getName() == null || docInfo.getName().isEmpty()) {
                        docInfo.setName(docInfo.getPath().substring(docInfo.getPath().lastIndexOf("/") + 1));
                    }
                    list.add(docInfo);
                } else {
                    // Stale document rows are removed from the external Files table by _ID through
                    // DocDeleteTask.
                    ThreadManager.postIo(new DocDeleteTask(asyncQueryHandler, docInfo.getId() + ""));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same single-try structure as getDocList: one failing row stops the scan and returns the
     * partial list. Missing archives are deleted through ZipDeleteTask.
     */
    public static List<ZipInfo> getZipList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<ZipInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ZipInfo zipInfo = new ZipInfo();
                zipInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                zipInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                zipInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                zipInfo.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                zipInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                File file = new File(zipInfo.getPath());
                if (file.exists()) {
                    if (zipInfo.getName() == null || zipInfo.getName().isEmpty()) {
                        zipInfo.setName(zipInfo.getPath().substring(zipInfo.getPath().lastIndexOf("/") + 1));
                    }
                    list.add(zipInfo);
                } else {
                    ThreadManager.postIo(new ZipDeleteTask(asyncQueryHandler, zipInfo.getId() + ""));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same single-try structure as getDocList, for files of any other kind; missing ones are
     * removed from the external Files table through UnknownDeleteTask.
     */
    public static List<UnknownInfo> getUnknownList(Cursor cursor, AsyncQueryHandler asyncQueryHandler) {
        List<UnknownInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                UnknownInfo unknownInfo = new UnknownInfo();
                unknownInfo.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                unknownInfo.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                unknownInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                unknownInfo.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                unknownInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                File file = new File(unknownInfo.getPath());
                if (file.exists()) {
                    if (unknownInfo.getName() == null || unknownInfo.getName().isEmpty()) {
                        unknownInfo.setName(unknownInfo.getPath().substring(unknownInfo.getPath().lastIndexOf("/") + 1));
                    }
                    list.add(unknownInfo);
                } else {
                    ThreadManager.postIo(new UnknownDeleteTask(asyncQueryHandler, unknownInfo.getId() + ""));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
