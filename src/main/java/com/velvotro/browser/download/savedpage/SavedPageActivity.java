/*
 * Lists the saved pages and offers an edit mode whose bottom bar holds check-all and delete.
 * loadPages pulls the list from SavedPageHelper into a fresh adapter. Selection lives in each
 * SavedPageFile's isChecked flag: rows update it through ItemCheckListener, which calls
 * updateCheckAll and updateDeleteButton here. Delete gathers the checked files into a confirmation
 * dialog, and ConfirmDeleteListener deletes them and calls loadPages again, so the list reloads
 * and edit mode ends.
 */
package com.velvotro.browser.download.savedpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonBottomBar3;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SavedPageActivity extends LemonBaseActivity implements View.OnClickListener {
    
    /**
     * Replaced by a new instance on every loadPages call instead of being reused.
     */
    private SavedPageAdapter adapter;
    private CommonBottomBar3 bottomBar;
    private TextView checkAllBtn;
    private TextView deleteBtn;
    /**
     * The title bar's setting text, which toggles edit mode and reads edit or complete. It is
     * disabled whenever the list is empty.
     */
    private TextView editBtn;
    /**
     * Filled by loadPages. isAllChecked walks this list, while hasCheckedItem and the delete
     * action read the adapter's items.
     */
    private List<SavedPageFile> items;
    private ListView listView;
    private View emptyView;
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_saved_page);
        this.listView = (ListView) this.findViewById(R.id.lv_savedpage);
        this.titleBar = (CommonTitleBar) this.findViewById(R.id.title_bar);
        this.titleBar.setSettingVisible(true);
        this.titleBar.setSettingTxt(R.string.edit);
        this.titleBar.setOnButtonListener(this);
        this.editBtn = (TextView) this.titleBar.findViewById(R.id.common_tv_setting);
        this.bottomBar = (CommonBottomBar3) this.findViewById(R.id.edit_bar);
        this.checkAllBtn = this.bottomBar.getCheckAllBtn();
        this.checkAllBtn.setText(R.string.check_all);
        this.deleteBtn = this.bottomBar.getDeleteBtn();
        this.deleteBtn.setText(R.string.delete);
        this.emptyView = this.findViewById(R.id.view_empty);
        // Called only after every view field is set, because loadPages touches editBtn and
        // emptyView, and through setEditMode the bottom bar and delete button.
        this.loadPages();
        this.editBtn.setOnClickListener(this);
        this.checkAllBtn.setOnClickListener(this);
        this.deleteBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so the closing screen slides out to the right.
        this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    /**
     * Rebuilds the list from storage. A fresh adapter is attached and filled, and the edit button
     * and empty view follow whether any pages were found. Edit mode is then switched off, which
     * also clears every checked flag.
     */
    final void loadPages() {
        this.adapter = new SavedPageAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.items = SavedPageHelper.getSavedPages(this);
        this.adapter.replaceItems(this.items);
        if (this.items.size() == 0) {
            this.editBtn.setEnabled(false);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.editBtn.setEnabled(true);
            this.emptyView.setVisibility(View.GONE);
        }
        this.setEditMode(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_img_back: {
                this.finish();
                break;
            }
            case R.id.common_tv_setting: {
                // isShown is true only while the bottom bar is visible. So a tap leaves edit mode
                // when the bar is showing and enters it otherwise.
                this.setEditMode(!this.bottomBar.isShown());
                break;
            }
            case R.id.tv_check_all: {
                // Inverts the selection as a whole: if every item is checked, all are unchecked;
                // otherwise all are checked. On an empty list isAllChecked is true, so the tap
                // unchecks.
                boolean checkAll = !this.isAllChecked();
                if (!checkAll) {
                    this.checkAllBtn.setText(R.string.check_all);
                }
                this.setAllChecked(checkAll);
                break;
            }
            case R.id.btn_delete: {
                List allFiles = new ArrayList();
                // With nothing selected, a toast is shown and no dialog opens.
                if (!this.hasCheckedItem()) {
                    ToastManager.getInstance().showTextRes(R.string.delete_not_select);
                    break;
                }
                // Copies the File of each checked row into a new list, which the dialog's OK
                // handler later deletes.
                for (int n = 0; n < this.adapter.getItems().size(); n++) {
                    if (((SavedPageFile) this.adapter.getItems().get(n)).isChecked) {
                        allFiles.add(((SavedPageFile) this.adapter.getItems().get(n)).file);
                    }
                }
                CommonDialog dialog = new CommonDialog(this, this.getString(R.string.tips),
                        this.getString(R.string.offline_web_delete_content));
                // Files are deleted only through the OK button's ConfirmDeleteListener. Cancel
                // just dismisses the dialog.
                dialog.setCancelButton(this.getString(R.string.cancel), new DismissClickListener(this, dialog));
                dialog.setOkButton(this.getString(R.string.ok),
                        new ConfirmDeleteListener(this, dialog, allFiles));
                dialog.show();
                break;
            }
        }
    }

    /**
     * Passes whether every item is checked to the bottom bar. ItemCheckListener calls this on each
     * row change.
     */
    public final void updateCheckAll() {
        boolean allChecked = this.isAllChecked();
        this.bottomBar.setCheckAll(allChecked);
    }

    public final void updateDeleteButton() {
        if (this.hasCheckedItem()) {
            this.deleteBtn.setEnabled(true);
        } else {
            this.deleteBtn.setEnabled(false);
        }
    }

    /**
     * Returns false at the first unchecked item and true otherwise, including for an empty list.
     * Example: flags true, false stop at index 1 and return false; flags true, true run off the
     * end and return true.
     */
    private boolean isAllChecked() {
        int n = 0;
        boolean result = true;
        while (true) {
            if (n < this.items.size()) {
                result = this.items.get(n).isChecked;
                if (result) {
                    ++n;
                    continue;
                }
            }
            break;
        }
        return result;
    }

    private void setAllChecked(boolean status) {
        this.adapter.setAllChecked(status);
        if (status) {
            this.deleteBtn.setEnabled(true);
        } else {
            this.deleteBtn.setEnabled(false);
        }
    }

    /**
     * Returns true at the first checked adapter item. It returns false when nothing is checked or
     * the adapter is empty.
     */
    private boolean hasCheckedItem() {
        int n = 0;
        boolean result = false;
        while (true) {
            if (n < this.adapter.getItems().size()) {
                result = ((SavedPageFile) this.adapter.getItems().get(n)).isChecked;
                if (result) {
                    break;
                }
                ++n;
                continue;
            }
            break;
        }
        return result;
    }

    /**
     * Shows or hides the bottom bar, switches the title text between complete and edit, and tells
     * the adapter so rows show or hide checkboxes. It always clears the selection, so both
     * entering and leaving edit mode start with nothing checked.
     */
    public final void setEditMode(boolean status) {
        if (status) {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.editBtn.setText(R.string.complete);
        } else {
            this.bottomBar.setVisibility(View.GONE);
            this.editBtn.setText(R.string.edit);
        }
        this.adapter.setEditMode(status);
        this.setAllChecked(false);
    }
}
