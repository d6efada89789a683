/*
 * Writes each migrated DownloadItemInfo that has a file path to its own file using Java object
 * serialization, named after the download's file name plus .obj in the sniffer data directory. It
 * skips null items and empty paths, and writes nothing when that directory does not exist.
 * Failures are caught per item, so one bad entry does not stop the rest.
 */
package com.velvotro.browser.download_refactor.database;

import android.text.TextUtils;

import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.manager.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 将迁移的下载记录序列化保存到文件
 */
final class DownloadInfoSaver implements Runnable {
    final List infos;
    final DownloadDatabaseHelper helper;

    DownloadInfoSaver(DownloadDatabaseHelper downloadDatabaseHelper, List list) {
        this.helper = downloadDatabaseHelper;
        this.infos = list;
    }

    @Override
    public final void run() {
        if (this.infos != null && this.infos.size() > 0) {
            for (int i = 0; i < this.infos.size(); i++) {
                DownloadItemInfo item = (DownloadItemInfo) this.infos.get(i);
                if (item == null || TextUtils.isEmpty(item.mFilePath)) {
                    continue;
                }

                try {
                    // Only the last path segment is used, so two items with the same file name in
                    // different folders write to the same .obj file, and the later one wins.
                    String fileName = new File(item.mFilePath).getName();
                    String directory = StoragePaths.getInstance().getSnifferDataDir();
                    if (!(fileName == null || directory == null)) {
                        File diretoryFile = new File(directory);
                        if (diretoryFile.exists()) {
                            try {
                                // Directory and name are joined without a separator, so
                                // "/data/sniff/" + "song.mp3" + ".obj" gives
                                // /data/sniff/song.mp3.obj only because the directory string ends
                                // with one.
                                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(directory + fileName + ".obj"));
                                oos.writeObject(item);
                                oos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }
    }
}
