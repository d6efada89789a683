/*
 * Holds one download's row fields and decides when its worker may run. startIfReady, under this
 * object's lock, checks the stop flag, then the status code and, depending on the code, the retry
 * backoff, the active network or external storage. When ready it sets status 190 and submits a new
 * DownloadTask3 to the given executor, unless the last submission is still not done. stop sets a
 * status, cancels and removes the pending future, then sets the flag that keeps startIfReady
 * returning false. Status changes go through setStatus, which reports only real changes.
 */
package com.velvotro.browser.download_refactor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Pair;

import com.velvotro.browser.download_refactor.listener.IndexedProgressListener;
import com.velvotro.browser.download_refactor.listener.RangeProgressListener;
import com.velvotro.browser.download_refactor.listener.TaskStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

public final class DownloadTask {

    /**
     * Codes for the network check in startIfReady: READY lets the task start, MOBILE_REQUIRED or
     * ROAMING_BLOCKED moves it to status 197, and any other code moves it to 196.
     */
    public static final class NetworkCondition {
        private static final int[] ALL_VALUES;
        public static final int BLOCKED;
        public static final int METERED_BLOCKED;
        public static final int MOBILE_REQUIRED;
        public static final int NOT_CONNECTED;
        public static final int READY;
        public static final int ROAMING_BLOCKED;
        public static final int WAITING_NETWORK;

        static {
            READY = 1;
            NOT_CONNECTED = 2;
            ROAMING_BLOCKED = 4;
            MOBILE_REQUIRED = 3;
            METERED_BLOCKED = 5;
            WAITING_NETWORK = 6;
            BLOCKED = 7;
            ALL_VALUES = new int[]{
                    READY, NOT_CONNECTED, MOBILE_REQUIRED, ROAMING_BLOCKED, METERED_BLOCKED,
                    WAITING_NETWORK, BLOCKED
            };
        }

        protected NetworkCondition() {
        }
    }

    private final Context context;
    private final NetworkChecker networkInfoProvider;
    private final DownloadTrimmer scheduler;
    private final IndexedProgressListener statusNotifier;
    private final RangeProgressListener progressNotifier;
    private final TaskStateListener dispatchPolicy;

    public long id;
    public String url;
    public String fileName;
    public String title;
    public String mimeType;
    public int destination;
    public int visibility;
    /**
     * Stop flag: stop sets it to 1, and while it stays 1 startIfReady returns false; both touch it
     * under this object's lock.
     */
    public int control;
    /**
     * Failures counted for the status 195 backoff: 0 makes the task ready at once, and each
     * further failure doubles the wait.
     */
    public int failureCount;
    public int status;
    /**
     * A positive value replaces the exponential backoff with a fixed delay in milliseconds after
     * lastModified.
     */
    public int retryAfter;
    public long lastModified;
    public long totalBytes;
    public String userAgent;
    public String cookies;
    public String referer;
    public String etag;
    public String description;
    public long currentBytes;
    public int priority;
    public int connectionCount;
    public boolean deleted;
    /**
     * Bitmask matched against the current network: 1 for mobile, 2 for Wi-Fi, 4 for network type
     * 7.
     */
    public int allowedNetworkTypes;
    public boolean notified;
    public String errorMessage;
    /**
     * Future of the last submitted worker; while it is not done, startIfReady returns true without
     * submitting again.
     */
    private FutureTask<?> future;
    private DownloadTask3 worker;
    public int source;
    public int bypassSizeLimit;
    public List<Pair<String, String>> headers = new ArrayList<>();
    /**
     * Extra milliseconds, drawn once in the constructor, added to the 1000 ms base of every
     * backoff step.
     */
    public int retryJitter;
    /** The rest of a download_db row, as DownloadDao.loadById reads it. */
    public String filePath;
    public int retryCount;
    public int errorCode;
    public int maxRetries;
    public boolean allowMetered;
    public boolean notificationVisible;
    public int attempts;

    public DownloadTask(Context context, NetworkChecker networkInfoProvider,
                        DownloadTrimmer scheduler, IndexedProgressListener statusNotifier,
                        RangeProgressListener progressNotifier, TaskStateListener dispatchPolicy) {
        this.context = context;
        this.networkInfoProvider = networkInfoProvider;
        this.scheduler = scheduler;
        this.retryJitter = RandomHolder.random.nextInt(1001);
        this.statusNotifier = statusNotifier;
        this.progressNotifier = progressNotifier;
        this.dispatchPolicy = dispatchPolicy;
    }

    /**
     * The status chosen depends on whether the current worker reports itself paused; a task with
     * no worker yet is paused at once.
     */
    public final void stop() {
        if (worker == null || !worker.isPaused()) {
            setStatus(194);
        } else {
            setStatus(193);
        }
        // cancel(false) does not interrupt a worker that is already running; the future is also
        // removed from the TaskExecutor singleton.
        if (future != null) {
            future.cancel(false);
            TaskExecutor.getInstance().remove(future);
        }
        // Taking the lock makes a startIfReady call already in progress finish first; calls after
        // this see the flag and refuse.
        synchronized (this) {
            this.control = 1;
        }
    }

    /**
     * Notifies only on a change, so setting the current status again sends nothing.
     */
    public final void setStatus(int i) {
        if (this.status == i) {
            return;
        }
        this.status = i;
        notifyState(i);
    }

    /**
     * Sends the id and state straight to the status listener, with no change check.
     */
    public final void notifyState(int state) {
        statusNotifier.onIndexedProgress(this.id, state);
    }

    /**
     * Returns true if a worker was submitted or the last one is not done; a false result may
     * follow a move to status 196 or 197.
     */
    public final boolean startIfReady(TaskExecutor executor) {
        synchronized (this) {
            boolean ready;
            if (this.control == 1) {
                ready = false;
            } else {
                // Codes 0 and 189 to 193 are ready at once; 195 waits for the backoff, 196 and 197
                // need a suitable network, 199 needs external storage mounted, and any other code
                // is not ready.
                switch (this.status) {
                    case 0:
                    case 189:
                    case 190:
                    case 191:
                    case 192:
                    case 193:
                        ready = true;
                        break;
                    case 195: {
                        long now = System.currentTimeMillis();
                        // next retry time, backing off exponentially with the number of failures
                        long retryTime = this.failureCount == 0 ? now
                                : this.retryAfter > 0 ? this.lastModified + this.retryAfter
                                : this.lastModified + 30 * (1000 + this.retryJitter) * (1 << this.failureCount - 1);
                        // Example: failureCount 3, jitter 500 and retryAfter 0 give lastModified +
                        // 30 * 1500 * 4 = 180000 ms, so the task is ready three minutes after
                        // lastModified.
                        ready = retryTime <= now;
                        break;
                    }
                    case 196:
                    case 197: {
                        NetworkInfo networkInfo = networkInfoProvider.getNetworkInfo();
                        int state;
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            state = NetworkCondition.NOT_CONNECTED;
                        } else if (NetworkInfo.DetailedState.BLOCKED.equals(networkInfo.getDetailedState())) {
                            state = NetworkCondition.BLOCKED;
                        } else {
                            int type = networkInfo.getType();
                            int networkFlag;
                            // Map the network type to an allowedNetworkTypes bit; types other than
                            // mobile, Wi-Fi and 7 get 0, which matches no mask.
                            switch (type) {
                                case ConnectivityManager.TYPE_MOBILE:
                                    networkFlag = 1;
                                    break;
                                case ConnectivityManager.TYPE_WIFI:
                                    networkFlag = 2;
                                    break;
                                case 7:
                                    networkFlag = 4;
                                    break;
                                default:
                                    networkFlag = 0;
                                    break;
                            }
                            // Example: mask 2 on mobile gives 2 & 1 = 0 with flag 1, so
                            // MOBILE_REQUIRED and status 197; an unlisted type has flag 0, so
                            // WAITING_NETWORK and 196.
                            if ((this.allowedNetworkTypes & networkFlag) == 0) {
                                if (networkFlag == 1) {
                                    state = NetworkCondition.MOBILE_REQUIRED;
                                } else {
                                    state = NetworkCondition.WAITING_NETWORK;
                                }
                            } else if (this.totalBytes > 0L && type != ConnectivityManager.TYPE_WIFI) {
                                Long sizeLimit = null;
                                if (sizeLimit != null && this.totalBytes > sizeLimit) {
                                    state = NetworkCondition.MOBILE_REQUIRED;
                                } else if (this.bypassSizeLimit == 0) {
                                    Long recommendedLimit = null;
                                    if (recommendedLimit != null && this.totalBytes > recommendedLimit) {
                                        state = NetworkCondition.ROAMING_BLOCKED;
                                    } else {
                                        state = NetworkCondition.READY;
                                    }
                                } else {
                                    state = NetworkCondition.READY;
                                }
                            } else {
                                state = NetworkCondition.READY;
                            }
                        }
                        if (state == NetworkCondition.READY) {
                            ready = true;
                        } else if (state == NetworkCondition.MOBILE_REQUIRED || state == NetworkCondition.ROAMING_BLOCKED) {
                            setStatus(197);
                            ready = false;
                        } else {
                            setStatus(196);
                            ready = false;
                        }
                        break;
                    }
                    case 199:
                        ready = Environment.getExternalStorageState().equals("mounted");
                        break;
                    default:
                        ready = false;
                        break;
                }
            }

            if (!ready) {
                return false;
            }
            // A pending or running last submission counts as started, so this call does not add a
            // second worker.
            if (future != null && !future.isDone()) {
                return true;
            }
            // Status 190 is set, and reported if it changed, before the worker is submitted.
            setStatus(190);
            this.worker = new DownloadTask3(context,
                    networkInfoProvider, this, scheduler,
                    progressNotifier, dispatchPolicy);
            future = executor.submit(worker);
            return true;
        }
    }
}
