/*
 * Fills in SizedBitmapCache with least-recently-used eviction. An access-ordered map mirrors the
 * counted bitmaps, get touches it to refresh their order, and evict removes its eldest entry. The
 * base map holds only weak references, so once evicted a bitmap may still be returned until it is
 * collected.
 */
package com.velvotro.browser.utils.cache.memory.lru;

import android.graphics.Bitmap;

import com.velvotro.browser.utils.cache.memory.SizedBitmapCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruBitmapCache extends SizedBitmapCache {

    /**
     * The third constructor argument true orders entries by access, so iteration starts at the
     * name least recently put or read.
     */
    private final Map<String, Bitmap> lruCache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.1f, true));

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final boolean put(String fileName, Bitmap bitmap) {
        if (super.put(fileName, bitmap)) {
            lruCache.put(fileName, bitmap);
            return true;
        }
        return false;
    }

    @Override
    public final Bitmap get(String fileName) {
        // Called only to move this name to the most-recent end; the bitmap itself comes from the
        // weak-reference map.
        lruCache.get(fileName);
        return super.get(fileName);
    }

    @Override
    protected final int sizeOf(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected final Bitmap evict() {
        Bitmap result = null;
        // Walking a synchronized map's iterator requires holding the map's own lock for the whole
        // walk.
        synchronized (lruCache) {
            Iterator<Map.Entry<String, Bitmap>> iterator = lruCache.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, Bitmap> evict = iterator.next();
                result = evict.getValue();
                iterator.remove();
            }
        }
        return result;
    }

    @Override
    protected final Reference<Bitmap> createReference(
            final Bitmap value) {
        return new WeakReference<>(value);
    }
}
