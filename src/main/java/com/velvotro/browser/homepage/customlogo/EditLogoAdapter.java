/*
 * Backs the draggable edit-mode grid of home shortcuts with a HomeSite list that it reorders and
 * shrinks in place. The caller holds the same list. getView inflates a fresh cell for every
 * position and gives it one of three looks: the trailing add tile, the marker where a dragged logo
 * will land, or a normal logo with a delete badge. moveItem records the drop target and turns the
 * marker on, and it stays on until resetActive clears it. removeAt drops an entry, refreshes the
 * grid and hands the removed index to the DragGridView; DeleteClickListener connects each badge to
 * it.
 */
package com.velvotro.browser.homepage.customlogo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.DragGridView;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 【首页】快捷方式 编辑模式 容器logo Adapter（可拖动）
 */

public final class EditLogoAdapter extends BaseAdapter {
    Context context;
    /**
     * The creating view clears and refills this same instance, so moves and deletions made here
     * are visible to it without any copying.
     */
    public List<HomeSite> sites;
    private DragGridView gridView;

    public EditLogoAdapter(Context context, List<HomeSite> sites, DragGridView mGridView) {
        this.context = context;
        this.sites = sites;
        this.gridView = mGridView;
    }

    @Override
    public final int getCount() {
        // A null list reads as an empty grid.
        if (sites == null) {
            return 0;
        }
        return sites.size();
    }

    public final HomeSite getSite(int position) {
        // On an empty list this returns null instead of throwing; a position past the end still
        // throws from List.get.
        if (sites == null || sites.size() == 0) {
            return null;
        }
        return sites.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getSite(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items move or are removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is ignored and each call inflates a new cell, so no listener or
        // visibility from an earlier position carries over, at the cost of one inflation per bind.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_logo, null);
        final ImageView siteIcon = (ImageView) convertView.findViewById(R.id.site_pic);
        final TextView siteText = (TextView) convertView.findViewById(R.id.site_name);
        final ImageView deleteIcon = (ImageView) convertView.findViewById(R.id.delete);

        final HomeSite site = getSite(position);
        String id = site.getSiteId();
        String name = site.getSiteName();
        String url = site.getSiteAddr();
        String iconUrl = site.getSitePic();
        if (!TextUtils.isEmpty(name)) {
            siteText.setText(site.getSiteName());
        }

        // The add tile is recognised only when it is the last entry and has the SiteIdAdd id; it
        // gets no name, no click and no delete badge, and uses the add drawable as both
        // placeholder and error image.
        if (position == sites.size() - 1 && TextUtils.equals("SiteIdAdd", id)) {
            siteText.setText("");
            convertView.setOnClickListener(null);
            deleteIcon.setVisibility(View.GONE);
            String iconUrl2 = site.getSitePic();
            ImageLoaderUtil.loadUrlCached(context, iconUrl2, siteIcon, R.drawable.logo_add_new, R.drawable.logo_add_new);
        } else {
            //正在拖拽中的logo空位置 (松手后展示的第一个位置)
            if (positionActive && position == activePosition) {
                // Only after a move and until resetActive: the cell at the drop target draws the
                // position marker in place of its own icon and name.
                ImageLoaderUtil.loadResourceCached(context, R.drawable.logo_position, siteIcon);
                deleteIcon.setVisibility(View.GONE);
                siteText.setText("");
            } else {
                // The more entry has no delete badge; every other normal site shows one.
                if (TextUtils.equals("SiteIdMore", id)) {
                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setImageResource(R.drawable.edit_logo_delete);
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                siteText.setTextColor(context.getResources().getColor(R.color.black87));

                // An icon path containing the app's files/icon directory counts as a cached file;
                // any other non-empty path is treated as a remote address.
                String dir = String.format("%s/%s",
                        JuziApp.getAppContext().getFilesDir().toString(),
                        "icon");
                // An empty path and a cached file path both go to loadIcon with the site's name
                // and address; only a remote address goes through the image loader, with click and
                // default placeholders.
                if (TextUtils.isEmpty(iconUrl)) {
                    loadIcon(siteIcon, name, url);
                } else {
                    if (iconUrl.contains(dir)) {
                        //缓存后的icon为文件
                        loadIcon(siteIcon, name, url);
                    } else {
                        //否则为网址
                        ImageLoaderUtil.loadUrlCached(context, iconUrl, siteIcon, R.drawable.logo_click, R.drawable.default_shortcut);
                    }
                }
            }
            // The index is captured at bind time; each removal calls notifyDataSetChanged, which
            // rebinds the cells with fresh indices.
            deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        }
        return convertView;
    }

    private void loadIcon(final ImageView siteIcon, String name, String url) {
        // The loader runs on an io thread and its result is delivered on the main thread; on an
        // error the same consumer is called with null, so success and failure go through one path.
        final ShortcutImageConsumer consumer = new ShortcutImageConsumer(this, siteIcon);
        Observable.create(new LogoFileLoader(this, name, url)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(consumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                consumer.accept(null);
            }
        });
    }

    private boolean dragEnabled    = false;  // 没用
    /**
     * -1 until the first move; it is read only while positionActive is true.
     */
    private int     activePosition = -1;     // 拖动后的目标位置
    private boolean positionActive = false; // 是否显示拖动目标位置的占位

    /**
     * 把一个位置的item(logo内容)移到另一个位置
     */
    public final void moveItem(final int fromPosition, final int toPosition) {
        // Moving an item onto its own position changes nothing and leaves the marker state as it
        // was.
        if (fromPosition == toPosition) {
            return;
        }
        activePosition = toPosition;
        HomeSite fromItem = getSite(fromPosition);

        // Insert first, then remove. Moving forward inserts after the target, and removing the
        // lower source index shifts the item back onto toPosition: for ABCD moving 0 to 2, add(3,
        // A) gives ABCAD and remove(0) gives BCAD. Moving backward inserts at the target, which
        // pushes the source one slot right, hence fromPosition + 1: for ABCD moving 3 to 1, ADBCD
        // becomes ADBC.
        if ((fromPosition < toPosition)) {
            sites.add(toPosition + 1, fromItem);
            sites.remove(fromPosition);
        } else {
            sites.add(toPosition, fromItem);
            sites.remove(fromPosition + 1);
        }

        positionActive = true;
        notifyDataSetChanged();
    }

    /**
     * 删项,放动画
     */
    public final synchronized void removeAt(int position) {
        // An out-of-range position throws here, before the grid is refreshed or told anything.
        sites.remove(position);
        notifyDataSetChanged();
        // The grid is refreshed first and then given the removed index for the deletion animation.
        gridView.addPreDrawListener(position);
    }

    /**
     * 没用
     */
    public final void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * 把positionActive设为false
     */
    public final void resetActive() {
        // Until this runs, every bind keeps drawing the cell at activePosition as the marker.
        positionActive = false;
    }
}
