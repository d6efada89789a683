/*
 * Row view for one file or folder that inflates its own layout, shows the bound entry and forwards
 * taps, with path and type, to the listener given at construction.
 */
package com.velvotro.browser.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.RapidClickGuard;

public class FileItem extends RelativeLayout implements View.OnClickListener{
    
    private FileClickListener clickListener;
    private FileEntry currentFile;

    private TextView nameView;
    private TextView childCountView;
    private ImageView iconView;
    
    
    public FileItem(Context context, FileClickListener clickListener) {
        super(context,null);
        this.clickListener = clickListener;
        LayoutInflater.from(getContext()).inflate(R.layout.item_file, this);
        nameView = (TextView) findViewById(R.id.tv_file_name);
        childCountView = (TextView) findViewById(R.id.tv_child);
        iconView = (ImageView) findViewById(R.id.iv_folder);

        // The whole row is the click target.
        setOnClickListener(this);
    }

    /**
     * Must run before the first tap, since onClick reads currentFile; folders format childCount
     * into a count string, and files show a fixed label.
     */
    public final void bindFile(FileEntry file) {
        currentFile = file;
        nameView.setText(currentFile.name);

        if (file.isDirectory) {
            childCountView.setText(getResources().getString(R.string.file_child_count,file.childCount));
            iconView.setImageResource(R.drawable.icon_folder);
        } else {
            childCountView.setText(getResources().getString(R.string.bookmark_file));
            iconView.setImageResource(R.drawable.icon_file);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns without notifying when RapidClickGuard.isRapidClick() reports true, so quickly
        // repeated taps do not fire the listener again.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        clickListener.onFileClick(currentFile.path,currentFile.isDirectory);
    }
}
