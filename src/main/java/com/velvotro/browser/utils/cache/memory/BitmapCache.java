/*
 * Maps file names to bitmaps through references chosen by subclasses via createReference, so get
 * returns null both for an unknown name and for a bitmap its reference no longer holds.
 */
package com.velvotro.browser.utils.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BitmapCache {

    private final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());


    public Bitmap get(String fileName) {
        Reference<Bitmap> reference = cache.get(fileName);
        return reference == null ? null : reference.get();
    }

    public boolean put(String fileName, Bitmap bitmap) {
        cache.put(fileName, createReference(bitmap));
        return true;
    }

    protected abstract Reference<Bitmap> createReference(Bitmap value);
}
