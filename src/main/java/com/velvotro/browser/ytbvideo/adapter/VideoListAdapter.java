/*
 * List adapter that shows each element of a list as a row built from one fixed video item layout.
 * Each new row gets a holder from the supplied factory, kept in the view's tag so that recycled
 * rows reuse it. getView then records the position on the holder and binds the item. Without a
 * factory or a list, the adapter reports no rows.
 */
package com.velvotro.browser.ytbvideo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvotro.browser.R;
import com.velvotro.browser.ytbvideo.adapter.holder.ItemHolder;

import java.util.List;

public final class VideoListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater = null;
    /**
     * Read live by getCount and getItem, so changes made to this list show after
     * notifyDataSetChanged.
     */
    public List<T> items;
    private int layoutRes;
    public ViewHolderFactory holderFactory;

    @Override
    public final int getCount() {
        if (this.holderFactory == null) {
            return 0;
        }
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Positions outside 0 to getCount()-1 return null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public VideoListAdapter(Context context, List<T> items, ViewHolderFactory holderFactory) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = R.layout.ytb_video_item;
        this.holderFactory = holderFactory;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated with no parent, and the holder is stored in the tag so a recycled view can
            // hand it back.
            convertView = this.inflater.inflate(this.layoutRes, null);
            holder = holderFactory.createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            if (holder == null) {
                Log.v("lottery", "error");
            }
        }
        if (holder != null) {
            holder.position = position;
        }
        holder.bind(getItem(position));
        return convertView;
    }

    public interface ViewHolderFactory {
        ItemHolder createHolder(View view);
    }
}
