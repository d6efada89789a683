/*
 * Bottom bar for a list's edit mode, with finish, delete, more, and a check-all text and box. It
 * starts hidden. show makes it visible, updates the buttons and calls enterEditMode; hide clears
 * the box, hides the bar and calls exitEditMode. Every action is forwarded to the
 * CheckableListEditor set by setOperateListener, and taps do nothing until one is set.
 * updateButtons enables delete and more from the checked count and the list type, then sets the
 * check-all box from whether every row is checked.
 */
package com.velvotro.browser.download.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.CheckableListActions;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.download.DecompresstionFolderActivity;

public class FileDetailOperateView extends LinearLayout implements View.OnClickListener {
    private View completeView;
    private View deleteView;
    private View moreView;
    private TextView checkAllText;
    private CommonCheckBox1 checkAllBox;

    /**
     * Receives every action. While it is null, clicks do nothing and getCheckedCount returns 0.
     */
    private CheckableListActions.CheckableListEditor operateListener;

    public FileDetailOperateView(Context context) {
        this(context, null);
    }

    public FileDetailOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_file_detail_operate, this);
        setVisibility(GONE);
        completeView = findViewById(R.id.tv_complete);
        deleteView = findViewById(R.id.tv_delete);
        moreView = findViewById(R.id.tv_more);
        checkAllText = (TextView) findViewById(R.id.tv_check_all);
        checkAllBox = (CommonCheckBox1) findViewById(R.id.cb_check_all);
        completeView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        checkAllText.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
    }

    /**
     * 设置相应操作的监听
     */
    public final void setOperateListener(CheckableListActions.CheckableListEditor listener) {
        operateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Check-all toggles: if every row is already checked it unchecks all, otherwise it checks
        // all. Example: 3 of 5 checked gives setAllChecked(true) and a checked box; 5 of 5 gives
        // setAllChecked(false) and a cleared box.
        boolean allChecked = false;
        switch (v.getId()) {
            case R.id.tv_complete:
                if (operateListener != null) {
                    operateListener.cancelEditMode();
                    return;
                }
                return;
            case R.id.tv_delete:
                if (operateListener != null) {
                    operateListener.deleteChecked();
                    return;
                }
                return;
            case R.id.tv_more:
                if (operateListener != null) {
                    operateListener.showOperationMenu();
                    return;
                }
                return;
            case R.id.tv_check_all:
                if (operateListener != null) {
                    if (operateListener.getCheckedCount() == operateListener.getDataCount()) {
                        allChecked = true;
                    }
                    operateListener.setAllChecked(!allChecked);
                    checkAllBox.setChecked(allChecked ? false : true);
                    return;
                }
                return;
            case R.id.cb_check_all:
                // A tap on the box is replayed as a tap on the text, so both run the same toggle.
                checkAllText.performClick();
                return;
            default:
                return;
        }
    }

    /**
     * 进入编辑模式，显示编辑模式布局
     */
    public final void show(String type) {
        // The bar is shown even without a listener, but then the buttons are not updated and no
        // edit mode starts.
        setVisibility(VISIBLE);
        if (operateListener != null) {
            updateButtons(type);
            operateListener.enterEditMode();
        }
    }

    /**
     * 退出编辑模式，隐藏编辑模式布局
     */
    public final void hide() {
        // The box is cleared before exitEditMode, so a later show starts unchecked until
        // updateButtons sets it from the real counts.
        checkAllBox.setChecked(false);
        setVisibility(GONE);
        if (operateListener != null) {
            operateListener.exitEditMode();
        }
    }

    /**
     * 获得选中Item的数目
     */
    public int getCheckedCount() {
        if (operateListener != null) {
            return operateListener.getCheckedCount();
        }
        return 0;
    }

    /**
     * 更新删除和更多布局按钮
     */
    public final void updateButtons(String type) {
        int checkedCount = getCheckedCount();
        // Only a DecompresstionFolderActivity can report a selected folder; any other editor
        // counts as having none.
        boolean folderSelected = operateListener instanceof DecompresstionFolderActivity
                ? ((DecompresstionFolderActivity) operateListener).hasFolderSelected() : false;
        // None checked turns off delete and more. One checked turns on delete, with more off for
        // "image" or a selected folder. Several checked also turns more off for "decompress_file".
        // The check-all text stays enabled in every case.
        if (checkedCount == 0) {
            deleteView.setEnabled(false);
            moreView.setEnabled(false);
            checkAllText.setEnabled(true);
        } else if (checkedCount == 1) {
            deleteView.setEnabled(true);
            moreView.setEnabled(("image".equals(type) || folderSelected) ? false : true);
            checkAllText.setEnabled(true);
        } else {
            deleteView.setEnabled(true);
            moreView.setEnabled(("image".equals(type) || folderSelected || "decompress_file".equals(type)) ? false : true);
            checkAllText.setEnabled(true);
        }
        // The box follows the counts: 4 of 4 checks it and 3 of 4 clears it.
        boolean allChecked = checkedCount == operateListener.getDataCount();
        setCheckedAll(allChecked);
    }

    /**
     * 操作列表插入新数据
     */
    public final void notifyInserted(Uri fileUri, ContentValues values) {
        if (operateListener != null) {
            operateListener.notifyInserted(fileUri, values);
        }
    }

    public final void notifyRefresh() {
        if (operateListener != null) {
            operateListener.refreshList();
        }
    }

    public void setCheckedAll(boolean checked) {
        this.checkAllBox.setChecked(checked);
    }

    public View getCheckAllView() {
        return this.checkAllText;
    }

    public View getViewMore() {
        return this.moreView;
    }
}
