/*
 * Draws one saved page in the list: its name, its formatted size, a checkbox shown only in edit
 * mode, and an icon found through the page's .desc file. A tap toggles the checkbox in edit mode
 * and otherwise opens the page in BrowserActivity. A long press enters edit mode and checks this
 * row. Checkbox changes flow through ItemCheckListener into the bound SavedPageFile.
 */
package com.velvotro.browser.download.savedpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class SavedPageItem extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The adapter sets this before each bind. bind and both click handlers read it to choose
     * between selecting and opening.
     */
    public boolean editMode;
    /**
     * The SavedPageFile bound last. ItemCheckListener writes the checkbox state into it.
     */
    SavedPageFile info;

    private TextView nameView;
    private ImageView iconView;
    private TextView sizeView;
    private CommonCheckBox1 checkBox;

    public SavedPageItem(Context context) {
        this(context, null);
    }

    public SavedPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(this.getContext()).inflate(R.layout.item_savedpage, this);
        this.checkBox = (CommonCheckBox1) this.findViewById(R.id.check_box);
        this.nameView = (TextView) this.findViewById(R.id.tv_file_name);
        this.sizeView = (TextView) this.findViewById(R.id.tv_file_size);
        this.iconView = (ImageView) this.findViewById(R.id.iv_icon);
        // The whole row is clickable, not just the checkbox.
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.checkBox.setOnCheckedChangedListener(new ItemCheckListener(this));
    }

    /**
     * Rows are reused, so bind sets the name, size and icon afresh each time, and in edit mode the
     * checkbox state too.
     */
    public final void bind(SavedPageFile savedPageFile) {
        this.info = savedPageFile;
        this.nameView.setText(this.info.name);
        this.sizeView.setText(FormatUtils.formatSize(this.info.size));
        if (this.editMode) {
            this.checkBox.setVisibility(View.VISIBLE);
            if (this.info.isChecked) {
                this.checkBox.setChecked(true);
            } else {
                this.checkBox.setChecked(false);
            }
        } else {
            this.checkBox.setVisibility(View.GONE);
        }
        // If the .desc is missing or unreadable, the exception is swallowed and the icon view is
        // left showing the layout's offline_files icon. An empty .desc also leaves it.
        this.iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.offline_files));
        // The .desc sits beside the saved page at the same path plus the .desc suffix, as
        // SaveDescCallback writes it.
        String descFilePath = this.info.file.getAbsolutePath() + ".desc";
        try {
            FileReader fileReader = new FileReader(descFilePath);
            BufferedReader reader = new BufferedReader(fileReader);
            // the first line of the .desc file is used to find the page's icon
            String resultStr = reader.readLine();
            if (resultStr != null) {
                // Looks for the icon under the app's files directory in an icon folder, using the
                // name UrlUtils.getIconFileName derives from that line. A missing bitmap falls
                // back to icon_default.
                Bitmap localBitmap = FileUtils.loadBitmap(String.format("%s/%s/%s", this.getContext().getFilesDir().toString(), "icon", UrlUtils.getIconFileName(resultStr)));
                if (localBitmap != null) {
                    this.iconView.setImageBitmap(localBitmap);
                } else {
                    this.iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_default));
                }
            }
            reader.close();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // In edit mode a tap toggles the checkbox, whose listener records the state and refreshes
        // the activity's buttons.
        if (this.editMode) {
            if (this.checkBox.isChecked()) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
        } else {
            // Outside edit mode the saved page opens in BrowserActivity, with the page's absolute
            // path passed in the extra.
            Intent intent = new Intent(this.getContext(), BrowserActivity.class);
            intent.setAction("com.velvotro.browser.BrowserActivity.load.savedpage");
            intent.putExtra("com.velvotro.browser.BrowserActivity.type.load.savedpage.data", this.info.file.getAbsolutePath());
            this.getContext().startActivity(intent);
            ((Activity) this.getContext()).overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press outside edit mode enters it and selects this row. The row is checked after
        // setEditMode because setEditMode clears every flag. Returning true consumes the press so
        // no click follows; in edit mode false is returned.
        if (!this.editMode && this.getContext() instanceof SavedPageActivity) {
            ((SavedPageActivity) this.getContext()).setEditMode(true);
            this.checkBox.setChecked(true);
            return true;
        } else {
            return false;
        }
    }
}
