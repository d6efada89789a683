/*
 * Deletes a batch of download tasks on the database thread, then hands the in-memory cleanup back
 * to the handler with key 3. For each task it reloads the row, optionally deletes the downloaded
 * files, removes a matching .obj file in the sniffer data directory and deletes the row. After the
 * loop, RemoveTasksFromMapRunnable removes the ids from taskMap.
 */
package com.velvotro.browser.download_refactor;

import android.text.TextUtils;

import com.velvotro.browser.download_refactor.util.DownloadPolicy;
import com.velvotro.browser.manager.StoragePaths;

import java.io.File;
import java.util.ArrayList;

final class DeleteTasksRunnable implements Runnable {
    final DownloadController controller;
    final boolean deleteFiles;
    final long[] ids;
    final ArrayList tasks;

    DeleteTasksRunnable(DownloadController controller, ArrayList tasks, boolean deleteFiles, long[] ids) {
        this.controller = controller;
        this.tasks = tasks;
        this.deleteFiles = deleteFiles;
        this.ids = ids;
    }

    @Override
    public final void run() {
        DownloadController.ensureWorkerThread();
        for (int index = 0; index < this.tasks.size(); index++) {
            DownloadTask task = (DownloadTask) this.tasks.get(index);
            // Reloading fills fileName and filePath. Tasks that removeTasks creates for ids
            // missing from taskMap carry only their id until this call.
            this.controller.dbHelper.loadById(task.id, task);
            if (this.deleteFiles) {
                DownloadController.deleteFile(task.fileName);
                DownloadController.deleteFile(task.filePath);
            }
            String fileName = task.fileName;
            if (!TextUtils.isEmpty(fileName)) {
                String baseName = new File(fileName).getName();
                String objPath = StoragePaths.getInstance().getSnifferDataDir() + baseName + ".obj";
                File objFile = new File(objPath);
                if (objFile.exists()) {
                    objFile.delete();
                }
            }
            this.controller.dbHelper.delete(task.id);
        }
        // Posted after every row is deleted, so the map changes only once the database work has
        // finished.
        DownloadPolicy.post(3, new RemoveTasksFromMapRunnable(this));
    }
}
