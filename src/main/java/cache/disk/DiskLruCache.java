/*
 * Wraps the library's LRU disk cache so callers deal with a single value per entry, and every read
 * and write goes to value index 0. A caller reads through the Snapshot from get and writes through
 * the Editor from edit. Each Editor ends with commit, which keeps the new value, or abort, which
 * drops it; until then further edits of that key get null.
 */
package cache.disk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The thumbnail disk cache: one value per key, at most 20 MB, handed on to
 * com.jakewharton.disklrucache.DiskLruCache.
 */
public final class DiskLruCache {
    /**
     * Byte limit handed to the library: 20 × 1024 × 1024 = 20,971,520. Past it, the least recently
     * used entries are evicted.
     */
    private static final long MAX_SIZE = 20L * 1024 * 1024;

    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * A new app version starts with an empty cache.
     */
    public static DiskLruCache open(File directory, int appVersion) throws IOException {
        // The third argument, 1, is the number of values per entry. That is why Snapshot and
        // Editor use only index 0.
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, 1, MAX_SIZE));
    }

    /**
     * Null when the key has no committed value.
     */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /**
     * Null while another edit of the key is in progress.
     */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Snapshot {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream() {
            // Index 0 is the only value slot, because the cache was opened with one value per
            // entry.
            return snapshot.getInputStream(0);
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream() throws IOException {
            // Nothing written to this stream becomes readable through get until commit succeeds.
            return editor.newOutputStream(0);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
