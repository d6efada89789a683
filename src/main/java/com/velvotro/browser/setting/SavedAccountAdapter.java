/*
 * List adapter for saved login accounts with an edit mode for picking several rows. checkedStates
 * runs parallel to items with one flag per row. setItems rebuilds it with false entries, clicks
 * toggle entries through AccountItemClickListener, and deleteChecked removes checked rows from
 * both lists. Each removed account's database deletion is posted to an IO thread. Two optional
 * listeners learn whether every row, or at least one row, is checked.
 */
package com.velvotro.browser.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.bean.LoginAccountInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.loginassistant.LoginAccountManager;
import com.velvotro.browser.manager.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public final class SavedAccountAdapter extends BaseListAdapter<LoginAccountInfo> {
    /**
     * 是否处于编辑状态
     */
    boolean editMode;

    /**
     * 记录选中的item
     */
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    /**
     * Told whether any row is checked; set through setOnSelectionChangeListener and null until
     * then.
     */
    SelectionListener selectionListener;

    public interface SelectionListener {
        /**
         * 是否有选中的item
         *
         * @param hasChecked true 至少有一个是选中的
         */
        void onSelectionChanged(boolean hasChecked);
    }

    /**
     * Told whether all rows are checked; null until setOnAllCheckedChangeListener runs.
     */
    AllCheckedListener listener;

    public interface AllCheckedListener {
        /**
         * 全选框状态改变
         *
         * @param checked 是否全选
         */
        void onAllCheckedChanged(boolean checked);
    }

    /**
     * Shared account manager, initialised with the adapter's context in the constructor and used
     * by RemoveAccountTask to delete accounts.
     */
    LoginAccountManager accountManager = LoginAccountManager.getInstance();

    public SavedAccountAdapter(Context context) {
        super(context);
        accountManager.init(this.context);
        checkedStates.clear();
    }

    /**
     * Null counts as unchecked, so a missing flag never counts as selected.
     */
    static boolean isChecked(Boolean checked) {
        return checked != null && checked;
    }

    /**
     * Returns at the first checked flag and gives false for an empty list. checkedStates must hold
     * at least as many entries as items.
     */
    protected final boolean hasChecked() {
        for (int i = 0; i < items.size(); i++) {
            Boolean b = checkedStates.get(i);
            if (isChecked(b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void setItems(@SuppressWarnings("rawtypes") List items) {
        // checkedStates starts again with a false entry for each item before the base adapter takes
        // the list.
        checkedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(i, false);
        }
        checkedStates.toString();
        super.setItems(items);
    }

    @Override
    public final View createView(Context context)
    {
        return LayoutInflater.from(context).inflate(R.layout.item_save_account, null);
    }

    //全选或者全不选
    public final void setAllChecked(boolean checked)
    {
        // Works only in edit mode. Both listeners are called without a null check here, so both
        // must be set before this runs.
        if (!editMode) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            checkedStates.set(i, checked);
        }
        // One value answers both questions: in a non-empty list, all true means every row and some
        // row are checked, and all false means neither.
        selectionListener.onSelectionChanged(checked);
        listener.onAllCheckedChanged(checked);
        notifyDataSetChanged();
    }

    public final void setEditMode(boolean editMode) {
        // Rebinding shows or hides every row's checkbox for the new mode; the checked flags are
        // kept as they are.
        this.editMode = editMode;
        notifyDataSetChanged(); //界面刷新一次
    }

    public final void deleteChecked()
    {
        // Walks backwards so that removing index i does not shift the indices still to visit. With
        // rows 1 and 3 checked, row 3 goes first and row 1 keeps its index.
        for (int i = checkedStates.size() - 1; i >= 0; i--) {
            boolean checked = isChecked(checkedStates.get(i));
            if (checked) {
                final String url = items.get(i).getUrl();
                // The URL is read before the row is removed. The database deletion runs later on
                // the IO thread, while the list changes at once.
                ThreadManager.postIo(new RemoveAccountTask(this, url));
                items.remove(i);
                checkedStates.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public final boolean isAllChecked()
    {
        // An empty list returns true, since no row fails the check.
        for (int i = 0; i < items.size(); i++) {
            Boolean b = checkedStates.get(i);
            boolean checked = isChecked(b);
            if (!checked) {
                return false;
            }
        }
        return true;
    }

    public final void setOnAllCheckedChangeListener(AllCheckedListener listener) {
        this.listener = listener;
    }

    public final void setOnSelectionChangeListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public final void bindView(View view, int position, LoginAccountInfo object)
    {
        LoginAccountInfo account = (LoginAccountInfo) object;
        CommonCheckBox1 checkBox = (CommonCheckBox1) view.findViewById(R.id.common_check);
        final TextView tvHost = (TextView) view.findViewById(R.id.host);
        TextView tvUserName = (TextView) view.findViewById(R.id.username);

        // A tap on the row body is passed on to the checkbox, so the whole row toggles its
        // selection in edit mode.
        view.setOnClickListener(new CheckBoxClickListener(this, checkBox));

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            Boolean b = checkedStates.get(position);
            checkBox.setChecked(isChecked(b));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Attached even while the checkbox is hidden; the listener ignores clicks outside edit
        // mode. It keeps the position given at bind time.
        checkBox.setOnClickListener(new AccountItemClickListener(this, position, checkBox));
        tvHost.setText(account.getUrl());
        String userName = account.getUsername();
        // A null or empty username is shown as an empty string.
        tvUserName.setText(TextUtils.isEmpty(userName) ? "" : userName);
    }
}
