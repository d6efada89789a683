/*
 * Loads APK icons and video thumbnails into list ImageViews through a singleton. The singleton
 * owns a memory LRU cache, a disk cache keyed by the MD5 of the file path, and a fixed thread
 * pool. The display methods tag the view with the path, then show a memory hit at once, show only
 * a placeholder when their flag is true, or otherwise queue a task. Each task tries the disk
 * cache, then builds the image from the file, scales it, stores it in both caches and posts a
 * setter that reads it back from memory. Tag comparisons keep a reused view from receiving another
 * item's image.
 */
package com.velvotro.browser.utils.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import cache.disk.DiskLruCache;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.BitmapUtils;
import com.velvotro.browser.utils.MediaCounter;
import com.velvotro.browser.utils.cache.memory.lru.LruBitmapCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类
 * <p/>
 * <p>加载数据如下</p>
 * <ol>
 * <li>视频首先读取缓存和sd卡上缩略图文件</li>
 * <li>如果未获取到，则直接从文件读取</li>
 * <li>apk则读取sd卡文件获取图标</li>
 * </ol>
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Keeps the pool between 2 and 4 threads. With 8 cores, min(7, 4) gives 4. With 2 cores,
     * min(1, 4) gives 1, and max raises it to 2.
     */
    private static final int THREAD_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1,
            4));

    /**
     * One fixed pool runs every icon and thumbnail task, so extra tasks wait in its queue until a
     * thread is free.
     */
    private ExecutorService executor;

    /**
     * Keyed by the raw file path. The setter Runnables read their bitmap from here, so keys must
     * match the task's path exactly.
     */
    private LruBitmapCache memoryCache;
    /**
     * Keyed by the MD5 of the path. It stays null if opening failed, and every disk access checks
     * for that.
     */
    private DiskLruCache diskCache;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built loader to
     * other threads.
     */
    private static volatile ImageLoader instance;

    private Context context;

    /**
     * Shared by all tasks: a queued task that starts while this is true returns without doing any
     * work. Each display call that queues a task resets it to false.
     */
    private boolean cancelled;

    /**
     * Creates the loader lazily. The second null check inside the lock stops two threads that both
     * saw null from building two instances.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }

        }

        return instance;
    }

    /**
     * Sizes the memory cache, starts the pool, and opens the disk cache in a "bitmap"
     * subdirectory. A failure while opening the disk cache is printed and leaves diskCache null,
     * while memory caching keeps working.
     */
    private ImageLoader() {
        context = JuziApp.getAppContext();
        // 默认大小为Runtime.maxMemory()的1/8
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;
        new StringBuilder().append("init allocated Memory size = ").append(maxSize / 1024 / 1024).append(" M");
        // The cast above binds before the division, so the heap limit becomes an int first. A 256
        // MB limit gives 268435456 / 8 = 33554432.
        memoryCache = new LruBitmapCache(maxSize);
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

        try {
            File diskCacheDir = FileUtils.getDiskCacheDir(JuziApp.getAppContext(), "bitmap");
            if (null != diskCacheDir) {
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdirs();
                }

                // Passes the app version code, or 1 if it cannot be read, as the cache's version
                // argument.
                diskCache = DiskLruCache.open(diskCacheDir, FileUtils.getAppVersionCode(JuziApp.getAppContext()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so the setter Runnables can fetch finished bitmaps. Returns null on a miss.
     */
    final Bitmap getFromMemory(String url) {
        if (null != memoryCache) {
            return memoryCache.get(url);
        }
        return null;
    }

    /**
     * Tests for an entry by opening a snapshot and closing its stream straight away. Any exception
     * counts as absent.
     */
    private boolean isInDiskCache(String url) {
        try {
            if (null == diskCache) {
                return false;
            }
            String key = FileUtils.md5(url);
            DiskLruCache.Snapshot s = diskCache.get(key);
            if (null != s) {
                s.getInputStream().close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes the cached entry, sampled toward reqWidth x reqHeight, and closes the stream even if
     * decoding throws. Returns null when the disk cache is missing, the key is absent or anything
     * fails.
     */
    private Bitmap loadFromDisk(String url, int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        try {
            if (null == diskCache) {
                return null;
            }
            String key = FileUtils.md5(url);
            DiskLruCache.Snapshot s = diskCache.get(key);
            if (null != s) {
                InputStream in = s.getInputStream();
                try {
                    bmp = BitmapUtils.decodeSampledStream(in, reqWidth, reqHeight);
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Writes PNG, for which Android ignores the quality value, then flushes and closes the stream.
     * The result tells the caller whether to commit or abort the disk edit.
     */
    private static boolean compressToStream(Bitmap bitmap, OutputStream os) {
        boolean success = false;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.flush();
            os.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * 加载apk图标。
     *
     * 如果缓存中存在，则直接从缓存中取，无需重新加载。
     *
     * 任务加入线程池中执行。
     *
     * @param imageUrl     apk本地绝对路径。
     * @param imageView    需要显示的ImageView实例。
     * @param onScrollIdle 列表是否处于滑动状态，如果处在滑动状态，则不加载图片，只显示占位符，只有滑动状态空闲才会加载（队列添加任务）。
     */
    public final void displayApkIcon(String imageUrl, ImageView imageView, boolean onScrollIdle) {
        // A null view or path is ignored without changing the view.
        if (null == imageView
                || null == imageUrl) {
            return;
        }
        try {
            // Tagging with the path lets later checks and tasks tell whether this view, possibly
            // reused for another row, still shows the same file.
            imageView.setTag(imageUrl);

            if (null != getFromMemory(imageUrl)) {
                if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                    imageView.setImageBitmap(getFromMemory(imageUrl));
                }

            } else {
                // When the flag is true, only the APK placeholder is shown and no task is queued.
                // The icon appears only after a later call passes false or fills the memory cache.
                if (onScrollIdle) {
                    if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                        imageView.setImageResource(R.drawable.file_icon_apk);
                    }
                    return;
                }
                // Resets the shared flag so that this task and others already queued are not
                // skipped.
                cancelled = false;
                // The application instance serves as the PackageManager context on the worker
                // thread.
                ApkIconTask apkTask = new ApkIconTask(JuziApp.getInstance(), imageView, imageUrl);
                executor.execute(apkTask);
            }
        } catch (Exception e) {
            // Any exception from the view or the executor is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 显示视频缩略图。
     *
     * @param imageId      视频数据库id。
     * @param imageUrl     视频文件本地绝对路径。
     * @param imageView    需要显示的ImageView实例。
     * @param onScrollIdle 列表是否处于滑动状态，如果处在滑动状态，则不加载图片，只显示占位符，只有滑动状态空闲才会加载（队列添加任务）。
     */
    public final void displayVideoThumb(long imageId, String imageUrl, ImageView imageView, boolean onScrollIdle) {
        // Same flow as displayApkIcon with the video placeholder. It has no surrounding try/catch,
        // so exceptions reach the caller.
        if (null == imageView
                || null == imageUrl) {
            return;
        }
        imageView.setTag(imageUrl);
        if (null != getFromMemory(imageUrl)) {
            if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                imageView.setImageBitmap(getFromMemory(imageUrl));
            }
        } else {
            if (onScrollIdle) {
                if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {
                    imageView.setImageResource(R.drawable.file_icon_video);
                }
                return;
            }
            cancelled = false;
            VideoThumbTask videoTask = new VideoThumbTask(imageView, imageId, imageUrl);
            executor.execute(videoTask);
        }
    }

    /**
     * Background job that finds a video's thumbnail, caches it and hands it to the view. The
     * package-visible fields are read by the two video setters.
     */
    final class VideoThumbTask implements Runnable {
        String videoPath;
        private long videoId;
        int placeholderRes;
        WeakReference<ImageView> imageRef;
        private int w;
        private int h;

        public VideoThumbTask(ImageView imageView, long imageId, String imageUrl) {
            videoPath = imageUrl;
            videoId = imageId;
            placeholderRes = R.drawable.file_icon_video;

            // Holding the view weakly lets a discarded view be collected while the task waits in
            // the queue.
            imageRef = new WeakReference<>(imageView);
            // The target size is taken from the layout params as given, so MATCH_PARENT or
            // WRAP_CONTENT arrive as negative values. With no params, both sides use the list item
            // icon dimension.
            android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                w = params.width;
                h = params.height;
            } else {
                w = h = (int) JuziApp.getAppContext().getResources().getDimension(R.dimen.file_list_item_iv_width);
            }
        }

        @Override
        public final void run() {
            // Checked only once, at the start. A task already past this point finishes its work.
            if (cancelled) {
                return;
            }

            ImageView imageView = imageRef.get();
            if (null != imageView) {

                /**
                 * 缩略图的获取顺序：硬盘缓存， sd卡缩略图文件， 视频文件。
                 * */
                Bitmap bmp = loadFromDisk(videoPath, w, h);
                //文件缩略图
                if(bmp == null){
                    // The second source is the thumbnail file recorded for this video id. The
                    // video file itself is decoded only when no path is recorded or that file
                    // fails to decode.
                    String thumbnailPath = MediaCounter.getVideoThumbnailPath(context, videoId);
                    if(thumbnailPath !=null) {
                        bmp = BitmapUtils.decodeSampledFile(thumbnailPath,w,h);
                        if (bmp == null) {
                            bmp = android.media.ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                        }
                    }else {
                        bmp = android.media.ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                    }
                }

                //处理缓存
                if (null != bmp) {
                    // The bitmap is scaled to the view size before caching, so both caches hold
                    // the size that is displayed.
                    bmp = BitmapUtils.scaleBitmap(bmp, w, h);// 调整大小
                    if (bmp != null) {
                        // Only the first task to finish for a path stores its bitmap. A later
                        // duplicate skips caching but still posts a setter, which shows the bitmap
                        // already in memory.
                        if (null == getFromMemory(videoPath)
                                && null != bmp) {
                            if (null != memoryCache) {
                                memoryCache.put(videoPath, bmp);
                            }
                            if (null != diskCache) {
                                try {
                                    // Writing is skipped when an entry already exists. When edit
                                    // returns null, nothing is written, but the cache is still
                                    // flushed.
                                    if (!isInDiskCache(videoPath)) {
                                        if (null != bmp) {
                                            String key = FileUtils.md5(videoPath);
                                            DiskLruCache.Editor editor = diskCache.edit(key);
                                            if (null != editor) {
                                                OutputStream os = editor.newOutputStream();
                                                // Commits only after a successful compress, so a
                                                // failed write is aborted and no partial entry is
                                                // kept.
                                                boolean compressed = compressToStream(bmp, os);
                                                if (compressed) {
                                                    editor.commit();
                                                } else {
                                                    editor.abort();
                                                }
                                            }
                                            diskCache.flush();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Posts only while the view still carries this path. The setter runs on
                        // the UI thread and re-reads memory, so an entry evicted in between gives
                        // the view a null bitmap.
                        if (imageView.getTag() != null && imageView.getTag().equals(videoPath)) {
                            // set bitmap
                            imageView.post(new VideoBitmapSetter(this));
                        }
                        // Returning here skips the placeholder below.
                        return;
                    }
                }

                // Reached when no source produced a bitmap or scaling returned null.
                if (imageView.getTag() != null && imageView.getTag().equals(videoPath)) {
                    imageView.post(new VideoDefaultIconSetter(this));
                }
            }
        }
    }

    /**
     * Background job that builds an APK file's icon from the package archive, caches it and posts
     * it. It follows the same caching and posting steps as VideoThumbTask.
     */
    final class ApkIconTask implements Runnable {
        String imagePath;
        int placeholderRes;
        WeakReference<ImageView> imageRef;
        private int w;
        private int h;
        /**
         * Used only to reach PackageManager.
         */
        private Context context;

        public ApkIconTask(Context context, ImageView imageView, String imageUrl) {
            this.context = context;
            imagePath = imageUrl;
            placeholderRes = R.drawable.file_icon_apk;

            imageRef = new WeakReference<>(imageView);
            android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                w = params.width;
                h = params.height;
            } else {
                w = h = (int) JuziApp.getAppContext().getResources().getDimension(R.dimen.file_list_item_iv_width);
            }
        }

        @Override
        public final void run() {
            if (cancelled) {
                return;
            }

            // Also stops when the pool thread's interrupt flag is set.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            ImageView imageView = imageRef.get();
            if (null != imageView) {
                // disk cache
                Bitmap bmp = loadFromDisk(imagePath, w, h);
                //如果硬盘不存在加载apk缩略图。
                if (bmp == null) {
                    Drawable icon = null;
                    PackageManager pm = context.getPackageManager();
                    // Parses the archive without installing it. The result is null when the file
                    // cannot be read as a package, which leaves icon null.
                    PackageInfo info = pm.getPackageArchiveInfo(imagePath, 1);
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        // 未安装的apk需指定路径才能读取名称和图标
                        appInfo.sourceDir = imagePath;
                        appInfo.publicSourceDir = imagePath;
                        // The label, package name and version are read only for the log line
                        // below.
                        String appName = pm.getApplicationLabel(appInfo).toString();
                        String packageName = appInfo.packageName;
                        String versionName = info.versionName;
                        icon = pm.getApplicationIcon(appInfo);
                        Log.i("ApkUtils",
                                String.format("PkgInfo: %s",
                                String.format("PackageName:%s, Vesion: %s, AppName: %s", packageName, versionName,
                                appName)));
                    }
                    // The icon is converted even when it is still null. A null result falls
                    // through to the placeholder at the end.
                    bmp = BitmapUtils.drawableToBitmap(icon);
                }
                if (null != bmp) {
                    // The bitmap is scaled to the view size before caching, so both caches hold
                    // the displayed size.
                    bmp = BitmapUtils.scaleBitmap(bmp, w, h);// 调整大小
                    if (bmp != null) {
                        // Only the first task to finish for this path stores the bitmap. Later
                        // duplicates skip caching but still post a setter.
                        if (null == getFromMemory(imagePath)
                                && null != bmp) {
                            if (null != memoryCache) {
                                memoryCache.put(imagePath, bmp);
                            }
                            if (null != diskCache) {
                                try {
                                    if (!isInDiskCache(imagePath)) {
                                        // Writing is skipped when an entry already exists. When
                                        // edit returns null, nothing is written, but the cache is
                                        // still flushed.
                                        if (null != bmp) {
                                            String key = FileUtils.md5(imagePath);
                                            DiskLruCache.Editor editor = diskCache.edit(key);
                                            if (null != editor) {
                                                OutputStream os = editor.newOutputStream();
                                                boolean compressed = compressToStream(bmp, os);
                                                if (compressed) {
                                                    editor.commit();
                                                } else {
                                                    editor.abort();
                                                }
                                            }
                                            diskCache.flush();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Posts only while the view still carries this path. The setter re-reads
                        // the bitmap from memory on the UI thread.
                        if (imageView.getTag() != null && imageView.getTag().equals(imagePath)) {
                            // set bitmap
                            imageView.post(new ApkBitmapSetter(this));
                        }
                    }
                    // Returns even when scaling gave null. In that case neither the icon nor the
                    // placeholder is posted, and the view keeps what it showed.
                    return;
                }

                // Reached only when neither the disk cache nor the archive yielded a bitmap.
                if (imageView.getTag() != null && imageView.getTag().equals(imagePath)) {
                    imageView.post(new ApkDefaultIconSetter(this));
                }
            }
        }
    }
}
