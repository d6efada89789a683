/*
 * Bottom bar for a checkable download list that switches between an edit row (clear, edit) and an
 * operate row (check-all, delete, more, complete). Clicks go to the CheckableListActions given
 * through setListener and are ignored while none is set. The check-all box instead clicks
 * checkAllView, so whatever listener that view carries does the select-all work. updateSelection
 * sets which buttons are enabled from the selected count and ticks the box when every download is
 * selected, reading the total from the DownloadActivity the context is cast to.
 */
package com.velvotro.browser.download.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.CheckableListActions;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.download.DownloadActivity;

public class OperateView extends RelativeLayout implements View.OnClickListener {

    private View editLayout, operateLayout, clearView, editView, checkAllView;
    private View deleteView, moreView, completeView;
    private CommonCheckBox1 checkAllBox;
    private CheckableListActions listener;

    public OperateView(Context context) {
        this(context, null);
    }

    /**
     * Inflates view_operate into this layout, so every id looked up below must exist there or the
     * listener calls throw. checkAllView gets no listener from this class.
     */
    public OperateView(Context context, AttributeSet attr) {
        super(context, attr);
        inflate(getContext(), R.layout.view_operate, this);
        editLayout = findViewById(R.id.ll_edit);
        operateLayout = findViewById(R.id.ll_operate);
        clearView = findViewById(R.id.tv_clear);
        editView = findViewById(R.id.tv_edit);
        checkAllBox = (CommonCheckBox1) findViewById(R.id.cb_check_all);
        checkAllView = findViewById(R.id.tv_check_all);
        deleteView = findViewById(R.id.tv_delete);
        moreView = findViewById(R.id.tv_more);
        completeView = findViewById(R.id.tv_complete);

        clearView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
    }

    public void setListener(CheckableListActions listener) {
        this.listener = listener;
    }

    public void showOperate() {
        editLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unticks the check-all box so each return to the edit row starts with nothing marked as
     * all-selected.
     */
    public void showEdit() {
        editLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
        checkAllBox.setChecked(false);
    }

    /**
     * isShown is true only when this row and all its ancestors are visible, so this returns false
     * whenever the whole bar is hidden.
     */
    public boolean isOperateShown() {
        return operateLayout.isShown();
    }

    /**
     * With 0 selected, delete and more are disabled; complete stays enabled in both branches so
     * selection mode can always be left.
     */
    public void updateSelection(int selectedNum) {
        if (selectedNum == 0) {
            deleteView.setEnabled(false);
            moreView.setEnabled(false);
            completeView.setEnabled(true);
        } else {
            deleteView.setEnabled(true);
            moreView.setEnabled(true);
            completeView.setEnabled(true);
        }
        // Ticks the box only when the count matches exactly. For example, 5 downloads with 5
        // selected ticks it, and 0 downloads with 0 selected also ticks it. The context must be a
        // DownloadActivity.
        checkAllBox.setChecked(((DownloadActivity) getContext()).getDownloadCount() == selectedNum);
    }

    /**
     * Enables or disables both buttons of the edit row together.
     */
    public void setEditEnabled(boolean enabled) {
        editView.setEnabled(enabled);
        clearView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                if (listener != null) {
                    listener.onClearAllRequested();
                }
                break;
            case R.id.tv_edit:
                if (listener != null) {
                    listener.onSelectionModeEntered();
                }
                break;
            case R.id.cb_check_all:
                // Forwards the box tap as a click on checkAllView, so select-all handling lives
                // with that view's listener rather than with CheckableListActions.
                checkAllView.performClick();
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDeleteChecked();
                }
                break;
            case R.id.tv_more:
                if (listener != null) {
                    listener.showViewMorePopup();
                }
                break;
            case R.id.tv_complete:
                if (listener != null) {
                    listener.onSelectionCancelled();
                }
                break;
        }
    }

    /**
     * Mode 0 shows the edit row and keeps the operate row VISIBLE only if it is currently shown on
     * screen; otherwise it becomes GONE. Any other value hides both rows.
     */
    public void setOperateMode(int mode) {
        if (mode == 0) {
            operateLayout.setVisibility(operateLayout.isShown() ? View.VISIBLE : View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the check-all label, the view that receives the forwarded clicks from the box.
     */
    public View getCheckAllView() {
        return checkAllView;
    }

    public void setCheckedAll(boolean allChecked) {
        checkAllBox.setChecked(allChecked);
    }

    public View getViewMore() {
        return moreView;
    }
}
