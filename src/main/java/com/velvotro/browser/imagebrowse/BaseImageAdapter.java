/*
 * A generic RecyclerView adapter base for image lists. It holds the items, the context and an
 * inflater, and attaches optional click and long-click listeners to each bound row. Binding wraps
 * the row position in small listener objects that call back into the adapter's public listener
 * fields, and view creation is left to subclasses.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public List<T> items = new ArrayList<>();
    public Context context;
    public final LayoutInflater inflater;

    public BaseImageAdapter(Context ctx,List<T> items) {
        context = ctx;
        // The given list is stored as is, so later changes by the caller show up in getItemCount.
        this.items = items;
        inflater = LayoutInflater.from(ctx);
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Listeners are attached only when the matching field is non-null at bind time, so a field
        // assigned later affects only rows bound after that.
        if(holder.itemView!=null){
            if(itemClickListener!=null){
                holder.itemView.setOnClickListener(new ItemClickListener(this,position));
            }
            if(itemLongClickListener!=null){
                holder.itemView.setOnLongClickListener(new ItemLongClickListener(this,position));
            }
        }
    }

    @Override
    public final void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }



    public interface OnItemClickListener {
        void onItemClick(int position) ;
    }

    public interface OnItemLongClickListener{
    }


}
