/*
 * Lists file, folder and root-directory entries with an optional multi-select edit mode.
 * setFiles() copies the given list into the adapter's own list. getView() inflates one of two
 * layouts by entry type and reuses the ViewHolder kept in the view's tag. Selection lives in
 * checkedItems keyed by path. It is changed here by selectAll, clearSelection and setEditMode, and
 * by the UncompressCheckListener on each row's checkbox, which reports to the SelectionListener.
 * getImagePaths() returns the paths of file entries whose ending is in the image-ending array.
 */
package com.velvotro.browser.download.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.SelectionListener;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UncompressAdapter extends BaseAdapter {

    private static final String TAG = "UncompressAdapter";

    /**
     * While false, getView() hides every checkbox.
     */
    private boolean editMode;

    SelectionListener callback;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 本地文件列表
     */
    private List<UncompressInfo> fileList;

    // 布局填充
    private LayoutInflater inflater;

    // 已经选择的item集合
    Map<String, UncompressInfo> checkedItems;

    public UncompressAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.fileList = null;
        this.inflater = LayoutInflater.from(context);
        this.checkedItems = new HashMap<>();
        callback = listener;
    }

    /**
     * 判断是否为编辑状态
     * @return 如果处于编辑状态，返回true；否则false
     */
    public final boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns the adapter's own map, so changes made by the caller change the selection.
     */
    public final Map<String, UncompressInfo> getCheckedItems(){
        return checkedItems;
    }

    /**
     * 获取已勾选的个数
     * @return 已勾选的个数
     */
    public final int getCheckedCount() {
        if (checkedItems != null) {
            return checkedItems.size();
        }

        return 0;
    }

    /**
     * 获取图片列表
     */
    public final List<String> getImagePaths() {
        // Only type 1 (TYPE_FILE) entries are considered; folders and root-directory entries are
        // never returned.
        List<String> list = new ArrayList<>();

        for (UncompressInfo item : fileList) {
            if (item.getType() == 1) {
                if (FileTypeUtils.matchesEndings(item.getPath(),
                        context.getResources().getStringArray(R.array.fileEndingImage))) {
                    list.add(item.getPath());
                }
            }
        }

        return list;
    }


    /**
     * 更新文件列表
     * @param list 本地文件列表
     */
    public final void setFiles(List<UncompressInfo> list) {
        // The list is created on the first call and then cleared and refilled, so the caller's
        // list is never held; a null argument leaves the adapter empty.
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        fileList.clear();

        if (list != null) {
            fileList.addAll(list);
        }
        notifyDataSetChanged();

    }


    /**
     * 设置编辑模式
     * @param mode 编辑模式
     */
    public final void setEditMode(boolean mode) {
        // Leaving edit mode drops every selection, while entering it keeps the selections already
        // made.
        editMode = mode;
        if (!mode) {
            checkedItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public final void selectAll() {
        // An empty list returns without notifying. Unlike clearSelection(), this method does not
        // call the SelectionListener.
        if (getCount() == 0) {
            return;
        }
        checkedItems.clear();

        for (UncompressInfo file : fileList) {
            checkedItems.put(file.getPath(), file);
        }
        notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public final void clearSelection() {
        if (getCount() == 0) {
            return;
        }

        // Clearing reports (false, false) to the listener, but only when the list is not empty.
        checkedItems.clear();
        notifyDataSetChanged();
        callback.updateSelectState(false, false);
    }

    @Override
    public int getCount() {
        // A list that was never set and an empty list both count as zero rows.
        if (fileList != null && !fileList.isEmpty()) {
            return fileList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (fileList != null && !fileList.isEmpty()) {
            return fileList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        if (fileList != null && !fileList.isEmpty()) {
            // The entry's type is used as the row id, so rows of the same type share an id.
            return fileList.get(position).getType();
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();

            // Files and folders share a layout with size and time views. The root-directory layout
            // has a path view instead and leaves sizeView and timeView null.
            switch (getItemViewType(position)) {
                case UncompressInfo.TYPE_FILE:
                case UncompressInfo.TYPE_FOLDER:
                    view = inflater.inflate(R.layout.file_uncompress_list_item, null);
                    holder.checkBox = view.findViewById(R.id.uncompress_checkbox);
                    holder.icon = view.findViewById(R.id.uncompress_icon);
                    holder.titleView = view.findViewById(R.id.uncompress_title);
                    holder.sizeView = view.findViewById(R.id.uncompress_size);
                    holder.timeView = view.findViewById(R.id.uncompress_time);

                    break;

                case UncompressInfo.TYPE_ROOT_DIR:
                    view = inflater.inflate(R.layout.file_uncompress_list_rootdir_item, null);
                    holder.checkBox = view.findViewById(R.id.uncompress_checkbox);
                    holder.icon = view.findViewById(R.id.uncompress_icon);
                    holder.titleView = view.findViewById(R.id.uncompress_title);
                    holder.pathView = view.findViewById(R.id.uncompress_path);

                    break;

                default:
                    break;
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 判断是否是编辑模式，格式化复选框是否显示
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // 格式化数据
        UncompressInfo file = fileList.get(position);

        // Folders show their child count in the size slot, and root-directory rows fill only the
        // path view.
        switch (getItemViewType(position)) {
            case UncompressInfo.TYPE_FILE:
                holder.icon.setImageResource(FileTypeUtils.getIconRes(file.getName()));
                holder.sizeView.setText(FormatUtils.formatSize(file.getSize()));
                holder.timeView.setText(FormatUtils.formatDateTime(file.getDate()));
                break;
            case UncompressInfo.TYPE_FOLDER:
                holder.icon.setImageResource(R.drawable.icon_folder);
                holder.sizeView.setText(context.getResources().getString(R.string.file_child_count,
                        file.getChildCount()));
                holder.timeView.setText(FormatUtils.formatDateTime(file.getDate()));
                break;
            case UncompressInfo.TYPE_ROOT_DIR:
                holder.pathView.setText(file.getPath());
                break;
            default:
                break;
        }

        holder.titleView.setText(file.getName().trim());
        // The listener is replaced before setChecked, so a state change made here fires it with
        // this row's entry and keeps checkedItems in step with the row on screen.
        holder.checkBox.setOnCheckedChangeListener(new UncompressCheckListener(this, file));
        if (checkedItems.containsKey(file.getPath())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    /**
     * 获取item类型
     * @param position 条目位置
     * @return item类型
     */
    @Override
    public int getItemViewType(int position) {
        // getType() never returns zero or less, so view types stay within 1 to 3.
        return fileList.get(position).getType();
    }

    /**
     * 获取item类型种类
     * @return item类型种类
     */
    @Override
    public int getViewTypeCount() {
        // View types must lie in [0, count), so 4 leaves room for the highest type, 3
        // (TYPE_ROOT_DIR).
        return 4;
    }

    final static class ViewHolder {
        ImageView icon;
        CheckBox checkBox;
        TextView titleView;
        TextView timeView;
        TextView sizeView;

        TextView pathView;
    }
}
