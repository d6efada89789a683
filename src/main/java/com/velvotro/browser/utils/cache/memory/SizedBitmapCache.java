/*
 * Adds a byte budget on top of the reference map. put measures each bitmap with sizeOf and asks
 * the subclass to evict until the new one fits. Counted bitmaps are held strongly in a list, and
 * currentSize tracks their total.
 */
package com.velvotro.browser.utils.cache.memory;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SizedBitmapCache extends BitmapCache {

    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    private final int maxSize;
    private final AtomicInteger currentSize;


    public SizedBitmapCache(int maxSize) {
        this.maxSize = maxSize;
        this.currentSize = new AtomicInteger();
    }

    /**
     * @param bitmap 添加到缓存中的图片.
     * @return true 添加成功.
     */
    @Override
    public boolean put(String fileName, Bitmap bitmap) {
        int valueSize = sizeOf(bitmap);
        int limit = this.maxSize;
        int curSize = this.currentSize.get();
        boolean result = false;
        // A bitmap of maxSize or more is never counted; it still reaches the reference map below,
        // but put returns false. Example: maxSize 100, current 80, new 30; evicting one bitmap of
        // 20 leaves 60, and 60 + 30 = 90 fits, so the total becomes 90.
        if (valueSize < limit) {
            while (curSize + valueSize > limit) {
                Bitmap bmp = evict();
                if (bmp == null) {
                    // Nothing left to evict: drop the oldest counted bitmap instead.
                    if (bitmaps.isEmpty()) {
                        break;
                    }
                    bmp = bitmaps.get(0);
                }
                // Only a bitmap still in the list lowers currentSize, so the same bitmap is not
                // subtracted twice.
                if (bitmaps.remove(bmp)) {
                    curSize = this.currentSize.addAndGet(-sizeOf(bmp));
                }
            }
            bitmaps.add(bitmap);
            currentSize.addAndGet(valueSize);
            result = true;
        }
        super.put(fileName, bitmap);
        return result;
    }

    /**
     * @return 用于计算图片的规则, e.g. bitmap.getRowBytes() * bitmap.getHeight().
     */
    protected abstract int sizeOf(Bitmap value);

    /**
     * @return 筛选出要干掉的对象.
     */
    protected abstract Bitmap evict();
}
