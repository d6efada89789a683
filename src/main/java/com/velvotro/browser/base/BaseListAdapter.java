/*
 * Base adapter for list views that holds a typed list plus a validity flag, and lets subclasses
 * supply only view creation and binding. setItems and replaceItems switch the adapter between
 * valid data, which triggers notifyDataSetChanged, and invalid data, which triggers
 * notifyDataSetInvalidated. While the data is invalid the counting and lookup methods report an
 * empty list. getView reuses a recycled view or asks createView for a new one, then always passes
 * it to bindView.
 */
package com.velvotro.browser.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基本的列表Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    /**
     * Starts false and becomes true only when a non-null list is given, so whenever it is true,
     * items is also non-null.
     */
    protected boolean dataValid;

    public BaseListAdapter(Context context) {
        this.context = context;
        dataValid = false;
    }

    /**
     * change data set
     * @param items data list
     */
    public void setItems(List<T> items) {
        // A null list marks the data invalid but keeps the old list reference, which getItems
        // still returns.
        if (items != null) {
            this.dataValid = true;
            // After the first call, later calls copy into the list already held, so the adapter
            // keeps that same list object. The first call adopts the caller's list itself, so
            // later calls clear and refill that caller-owned list.
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        } else {
            this.dataValid = false;
            notifyDataSetInvalidated();
        }
    }

    /**
     * 最易用的移除数据方法
     * @param index 位置
     */
    public final void removeItem(int index) {
        if (items != null) {
            // Follows List.remove, so an index outside 0..size-1 throws IndexOutOfBoundsException.
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 用于在处理数据的过程中，避免再来一次遍历操作，只需生成最新的inputs即可
     */
    public final void replaceItems(List<T> newItems) {
        if (newItems != null) {
            this.dataValid = true;
            // Unlike setItems, this adopts the new list reference without copying, so later
            // changes the caller makes to that list show up here.
            this.items = newItems;
            notifyDataSetChanged();
        } else {
            this.dataValid = false;
            notifyDataSetInvalidated();
        }
    }

    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return (dataValid && items != null) ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return (dataValid && items != null) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when items are removed or
        // reordered.
        return (dataValid && items != null) ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }

        // Because dataValid implies a non-null list, items is safe to use here once the first
        // check has passed.
        if (position < 0 || position >= items.size()) {
            throw new IllegalStateException("couldn't get view at this position " + position);
        }

        final T item = items.get(position);

        if (convertView == null) {
            getItemViewType(position);
            convertView = createView(context);
        }

        // Runs for recycled views as well as new ones, so bindView must overwrite every piece of
        // state a previous item may have set.
        bindView(convertView, position, item);

        return convertView;
    }

    /**
     * 创建view对象
     */
    public abstract View createView(Context context);

    /**
     * 绑定Item数据
     */
    public abstract void bindView(View view, int position, T item);

}
