package com.velvotro.browser.download_refactor.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 延迟删除容器类
 *
 * Utility class for a list that expects removal to be deferred until iteration is finished.
 */
public final class DeferredRemovalList<T> implements Iterable<T> {

    /**
     * Null entries exist only after a remove during iteration, and hasNullSlots is true whenever
     * they do.
     */
    private ArrayList<T> items;
    private boolean hasNullSlots;
    private int iterationDepth = 0;

    public DeferredRemovalList() {
        items = new ArrayList<T>();
    }

    /**
     * Add an element.
     */
    public final void add(T x) {
        // Adding while an iterator is live is a structural change, so ArrayList's iterator throws
        // on its next step.
        items.add(x);
    }

    /**
     * Remove element; if iterating, null element is added (and cleaned up later).
     */
    public final void remove(T x) {
        // Only the first equal element is removed when duplicates exist.
        int ix = items.indexOf(x);
        if (ix != -1) {
            if (iterationDepth == 0) {
                // Not in the middle of iteration; remove it now.
                items.remove(ix);
            } else {
                // In the middle of iteration using raw iterator; items removed from
                // the list will be removed later, when iteration completes.
                hasNullSlots = true;
                // set() is not a structural change, so live iterators keep their positions and do
                // not throw.
                items.set(ix, null);
            }
        }
    }

    /**
     * Iterate returning individual elements. If an element is removed via
     * remove, null will be returned for that element, which should be
     * skipped. The iterator returned here must be used within a
     * beginIteration()/endIteration() block.
     */
    public final Iterator<T> iterator() {
        return items.iterator();
    }

    /**
     * Begin iteration; removal of elements is postponed until all nested
     * iteration blocks are complete.
     */
    public final void beginIteration() {
        ++iterationDepth;
    }

    /**
     * End iteration; if outermost iteration block, remove any null slots.
     */
    public final void endIteration() {
        --iterationDepth;
        // Nulls are purged only when the outermost block ends, because inner blocks may still hold
        // iterators.
        if (iterationDepth == 0 && hasNullSlots) {
            hasNullSlots = false;
            // Remove any null entries.
            int numItems = items.size();
            ArrayList<T> copy = new ArrayList<T>(numItems);
            for (int i = 0; i < numItems; ++i) {
                if (items.get(i) != null) {
                    copy.add(items.get(i));
                }
            }
            items = copy;
        }
    }
}
