package com.velvotro.browser.download_refactor;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.velvotro.browser.download_refactor.database.DownloadDao;
import com.velvotro.browser.download_refactor.listener.RangeProgressListener;
import com.velvotro.browser.download_refactor.listener.TaskStateListener;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP worker of one DownloadTask, run on the TaskExecutor. Its steps run on a looper of its
 * own, as TaskMessageCallback messages: 1 connects (continuing with a Range request from the bytes
 * already stored, If-Range with the stored ETag), 2 sizes the file and moves the bytes, 3 ends the
 * segment. It reports status through task.setStatus, bytes through the RangeProgressListener and
 * range support (continuing state 1) through the TaskStateListener, and stores its progress in
 * download_db. Failures end in the statuses DownloadStatusUtil knows: 195 retry later (with
 * back-off), 196 no network, 194 paused, 489 cannot continue, 198 no space, 492 file error, an
 * HTTP code, 493/494/495 otherwise.
 */
public final class DownloadTask3 implements Runnable {
    static final int MAX_RETRIES = 5;
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private static final int TIMEOUT_MS = 20000;

    private final Context context;
    private final NetworkChecker networkChecker;
    private final DownloadTask task;
    private final DownloadTrimmer trimmer;
    private final RangeProgressListener progressListener;
    private final TaskStateListener stateListener;
    final TaskInfo taskInfo = new TaskInfo();
    Handler handler;
    private HttpURLConnection connection;
    private DownloadQueue queue;
    private Exception failure;
    private long retryAfter;
    private volatile boolean transferring;

    public DownloadTask3(Context context, NetworkChecker networkChecker, DownloadTask task, DownloadTrimmer trimmer,
                         RangeProgressListener progressListener, TaskStateListener stateListener) {
        this.context = context;
        this.networkChecker = networkChecker;
        this.task = task;
        this.trimmer = trimmer;
        this.progressListener = progressListener;
        this.stateListener = stateListener;
    }

    /** Runs the steps on a looper thread of this worker and returns when they have ended. */
    @Override
    public void run() {
        HandlerThread thread = new HandlerThread("download-" + task.id);
        thread.start();
        handler = new Handler(thread.getLooper(), new TaskMessageCallback(this));
        handler.sendEmptyMessage(1);
        try {
            thread.join();
        } catch (InterruptedException e) {
            thread.quit();
        }
    }

    /**
     * True while bytes are moving. A stop then only asks for a pause (193): the worker pauses
     * itself (194) at the next buffer.
     */
    public boolean isPaused() {
        return transferring;
    }

    void setSegmentCount(int count) {
        taskInfo.segmentCount = count;
    }

    /** Message 1: connects and reads the answer's size, ETag and range support. */
    void handleStart() throws Exception {
        try {
            if (task.control == 1) {
                finish(194);
                return;
            }
            task.setStatus(192);
            // Continues only where the stored bytes are still in the file.
            long offset = task.currentBytes > 0 && task.totalBytes > 0
                    && new File(task.fileName).length() >= task.currentBytes ? task.currentBytes : 0;
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Pair<String, String> header : task.headers) {
                if (!TextUtils.isEmpty(header.second)) {
                    connection.setRequestProperty(header.first, header.second);
                }
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
                if (task.etag != null) {
                    connection.setRequestProperty("If-Range", task.etag);
                }
            }
            int code = connection.getResponseCode();
            String etag = connection.getHeaderField("ETag");
            long length = connection.getContentLengthLong();
            int continuing;
            if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
                if (task.etag != null && etag != null && !task.etag.equals(etag)) {
                    throw new HttpException(489, "ETag changed: cannot continue " + task.url);
                }
                continuing = 1;
                taskInfo.totalBytes = length < 0 ? -1 : offset + length;
            } else if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
                continuing = "bytes".equals(connection.getHeaderField("Accept-Ranges")) ? 1 : 0;
                taskInfo.totalBytes = length;
            } else {
                if (code == HttpURLConnection.HTTP_UNAVAILABLE && connection.getHeaderField("Retry-After") != null) {
                    retryAfter = parseRetryAfter(connection.getHeaderField("Retry-After"));
                }
                throw HttpException.checkResponseCode(code, task.url);
            }
            task.currentBytes = offset;
            task.totalBytes = taskInfo.totalBytes;
            if (etag != null) {
                task.etag = etag;
            }
            ContentValues values = new ContentValues();
            values.put("current_bytes", offset);
            values.put("total_bytes", taskInfo.totalBytes);
            values.put("etag", task.etag);
            values.put("continuing_state", continuing);
            if (task.mimeType == null && connection.getContentType() != null) {
                task.mimeType = connection.getContentType().split(";")[0].trim();
                values.put("mimetype", task.mimeType);
            }
            DownloadDao.getInstance().updateAsync(task.id, values, null);
            stateListener.onTaskState(task.id, continuing);

            File file = new File(task.fileName);
            try {
                queue = new DownloadQueue(new RandomAccessFile(file, "rw"), taskInfo);
                if (offset == 0) {
                    queue.file.setLength(0);
                }
            } catch (FileNotFoundException e) {
                throw new HttpException(492, e);
            }
            taskInfo.segmentCount = 1;
            if (taskInfo.totalBytes > 0) {
                TaskSegment segment = new TaskSegment(this, offset, taskInfo.totalBytes);
                new DiskSpaceAllocator(queue, new com.velvotro.browser.download_refactor.TaskStateListener(segment)).run();
                if (queue.file.length() < taskInfo.totalBytes) {
                    throw new HttpException(198, "No room for " + taskInfo.totalBytes + " bytes");
                }
            }
            handler.obtainMessage(2, taskInfo.segmentCount, 0).sendToTarget();
        } catch (Exception e) {
            failure = e;
            throw e;
        }
    }

    /** Message 2: moves the bytes; this worker reads the answer in one segment. */
    void startSegments(int count) throws Exception {
        try {
            TaskSegment segment = new TaskSegment(this, task.currentBytes, taskInfo.totalBytes);
            segment.transfer();
            handler.obtainMessage(3, segment).sendToTarget();
        } catch (Exception e) {
            failure = e;
            throw e;
        }
    }

    /** Message 3: a segment has ended, paused or complete. */
    void handleSegmentMessage(TaskSegment segment) throws Exception {
        closeConnection();
        if (segment.paused) {
            finish(194);
            return;
        }
        if (taskInfo.totalBytes < 0) {
            queue.file.setLength(segment.position);
            taskInfo.totalBytes = segment.position;
            task.totalBytes = segment.position;
        }
        queue.file.close();
        task.failureCount = 0;
        ContentValues values = new ContentValues();
        values.put("numfailed", 0);
        values.put("lastmod", System.currentTimeMillis());
        DownloadDao.getInstance().updateAsync(task.id, values, null);
        trimmer.recordOperation();
        finish(200);
    }

    /**
     * After any failure: a network error or a 503 with Retry-After is retried later (195, up to
     * MAX_RETRIES times), a lost network waits for it (196); anything else fails for good.
     */
    void handleFailure() {
        closeConnection();
        Exception e = failure;
        int status;
        if (e instanceof HttpException && ((HttpException) e).getStatusCode() != 503) {
            status = ((HttpException) e).getStatusCode();
        } else if (e instanceof HttpException && retryAfter <= 0) {
            status = 503;
        } else if (e instanceof HttpException || e instanceof IOException) {
            NetworkInfo network = networkChecker.getNetworkInfo();
            if (network == null || !network.isConnected()) {
                status = 196;
            } else if (task.failureCount < MAX_RETRIES) {
                status = 195;
            } else {
                status = e instanceof HttpException ? 503 : 495;
            }
        } else {
            status = 491;
        }
        if (status == 195) {
            task.failureCount++;
            task.lastModified = System.currentTimeMillis();
            task.retryAfter = (int) retryAfter;
            ContentValues values = new ContentValues();
            values.put("numfailed", task.failureCount);
            values.put("lastmod", task.lastModified);
            values.put("method", task.retryAfter);
            DownloadDao.getInstance().updateAsync(task.id, values, null);
            long delay = retryAfter > 0 ? retryAfter
                    : 30L * (1000 + task.retryJitter) * (1 << task.failureCount - 1);
            DownloadPolicy.getHandler(3).postDelayed(new RetryTaskRunnable(task), delay);
        }
        finish(status);
    }

    /** Stores the bytes so far, sets the final status of this run and ends the looper. */
    private void finish(int status) {
        transferring = false;
        if (queue != null) {
            try {
                queue.file.close();
            } catch (IOException ignored) {
            }
        }
        ContentValues values = new ContentValues();
        values.put("current_bytes", task.currentBytes);
        DownloadDao.getInstance().updateAsync(task.id, values, null);
        progressListener.onRangeProgress(task.id, task.currentBytes, task.totalBytes, 0);
        task.setStatus(status);
        handler.getLooper().quit();
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /** Retry-After in seconds, as milliseconds; an HTTP date is not read. */
    private static long parseRetryAfter(String value) {
        try {
            return Long.parseLong(value.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** What the worker knows of the file: its full size and the segments it is read in. */
    static final class TaskInfo {
        int segmentCount = 1;
        long totalBytes = -1;

        /** Bytes written past totalBytes to size the file in one write: none. */
        byte[] getTrailer() {
            return new byte[0];
        }
    }

    /** A range of the file, from start to end (exclusive; -1 for "to the end of the answer"). */
    static final class TaskSegment {
        final DownloadTask3 this$0;
        final long start;
        final long end;
        long position;
        boolean paused;

        TaskSegment(DownloadTask3 owner, long start, long end) {
            this.this$0 = owner;
            this.start = start;
            this.end = end;
            this.position = start;
        }

        /** Copies the answer into the file until it ends or the task is stopped (control 1). */
        void transfer() throws IOException {
            DownloadTask3 worker = this$0;
            DownloadTask task = worker.task;
            RandomAccessFile file = worker.queue.file;
            InputStream in = worker.connection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            long started = System.currentTimeMillis();
            long lastReport = 0;
            worker.transferring = true;
            try {
                file.seek(position);
                while (true) {
                    if (task.control == 1) {
                        paused = true;
                        return;
                    }
                    int n = in.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    file.write(buffer, 0, n);
                    position += n;
                    task.currentBytes = position;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        long speed = (position - start) * 1000L / Math.max(1L, now - started);
                        worker.progressListener.onRangeProgress(task.id, position, task.totalBytes, speed);
                        ContentValues values = new ContentValues();
                        values.put("current_bytes", position);
                        DownloadDao.getInstance().updateAsync(task.id, values, null);
                    }
                }
            } finally {
                worker.transferring = false;
                in.close();
            }
            if (end > 0 && position < end) {
                throw new IOException("Answer ended at " + position + " of " + end + " bytes");
            }
        }
    }
}
