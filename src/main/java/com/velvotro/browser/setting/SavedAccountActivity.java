/*
 * Lists saved login accounts, with an auto-save switch, an edit mode for selecting entries and a
 * bottom bar of delete, check-all and complete buttons. onCreate wires these controls to small
 * listener classes that read and write this activity's package-visible fields. editMode decides
 * whether the bottom bar or the edit entry is visible. The adapter reports select-all and
 * selection changes back through the two listener callbacks.
 */
package com.velvotro.browser.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.bean.LoginAccountInfo;
import com.velvotro.browser.common.ui.CommonBottomBar3;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.loginassistant.LoginAccountManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.view.switchbutton.SwitchButton;

import java.util.List;

public class SavedAccountActivity extends LemonBaseActivity implements AdapterView.OnItemLongClickListener,
		com.velvotro.browser.setting.SavedAccountAdapter.AllCheckedListener,
		com.velvotro.browser.setting.SavedAccountAdapter.SelectionListener {
	private CommonTitleBar titleBar;
	/**
	 * True while the list is in selection mode; toggleEditMode flips it and CheckAllClickListener
	 * reads it.
	 */
	boolean editMode;
	CommonBottomBar3 bottomBar;
	View editLayout;
	SavedAccountAdapter accountAdapter;
	List<LoginAccountInfo> accountList;
	private LoginAccountManager accountManager;
	private String logTag = "SavedAccountActivity";
	/**
	 * Mirrors the adapter's select-all state so the check-all button can invert it.
	 */
	boolean allChecked;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_saved_account);
		titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
		SwitchButton swichBtn = (SwitchButton) findViewById(R.id.sb_save_account);
		AppConfig.getInstance();
		swichBtn.setChecked(AppConfig.isSaveAccount());
		swichBtn.setOnCheckedChangeListener(new AutoSaveCheckListener(this));
		bottomBar = (CommonBottomBar3) findViewById(R.id.bottom_bar);
		// Delete starts disabled until onSelectionChanged reports a selection.
		bottomBar.setDeleteBtnEnabled(false);
		bottomBar.getDeleteBtn().setOnClickListener(new SavedAccountDeleteListener(this));
		bottomBar.getCheckAllBtn().setOnClickListener(new CheckAllClickListener(this));
		bottomBar.getTvComplete().setOnClickListener(new SavedAccountRefreshListener(this));
		editLayout = findViewById(R.id.edit_layout);
		editLayout.setOnClickListener(new SavedAccountClickListener(this));
		accountManager = LoginAccountManager.getInstance();
		// The manager is initialized with the application context before its accounts are read.
		accountManager.init(getApplicationContext());
		accountList = accountManager.getAccounts();
		accountAdapter = new SavedAccountAdapter(getApplicationContext());
		accountAdapter.setOnAllCheckedChangeListener(this);
		accountAdapter.setOnSelectionChangeListener(this);
		ListView listView = (ListView) findViewById(R.id.account_list);
		listView.setOnItemLongClickListener(this);
		// With no accounts the adapter is never attached and the edit entry is hidden.
		if (accountList == null || accountList.size() <= 0) {
			editLayout.setVisibility(View.GONE);
		} else {
			accountAdapter.setItems(accountList);
			listView.setAdapter(accountAdapter);
			editLayout.setVisibility(View.VISIBLE);
		}
	}

	final void toggleEditMode() {
		editMode = !editMode;
		if (editMode) {
			bottomBar.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
		}
		// Each toggle clears every check before passing the new mode to the adapter, so a new edit
		// session starts with nothing selected.
		accountAdapter.setAllChecked(false);
		accountAdapter.setEditMode(editMode);
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public final void onAllCheckedChanged(boolean allChecked) {
		bottomBar.setCheckAll(allChecked);
		this.allChecked = allChecked;
	}

	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (!editMode) {
			toggleEditMode();
			// After entering edit mode, a click is performed on the pressed row; returning false
			// leaves the long press unconsumed.
			view.performClick();
		}
		return false;
	}

	@Override
	public final void onSelectionChanged(boolean selected) {
		bottomBar.setDeleteBtnEnabled(selected);
	}
}
