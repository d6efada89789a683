/*
 * Lists recommended sites through a SiteAdapter, under a header that offers three ways to add a
 * custom home site: typing it into a dialog, picking from bookmarks, or picking from history. For
 * the typed path, onClick builds a CommonDialog and shares it through package-visible fields with
 * RecommendInputWatcher, RecommendAddListener and RecommendCancelListener. Those helpers read and
 * clear titleEdit and urlEdit, toggle addButton and dismiss editDialog. These fields stay null
 * until the edit entry is first tapped. A footer below the list can be hidden and shown again.
 */
package com.velvotro.browser.homepage.sitelist.recommand;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.homepage.customlogo.LogoEditCallback;
import com.velvotro.browser.homepage.sitelist.common.SiteAdapter;
import com.velvotro.browser.homepage.sitelist.common.SiteListView;
import com.velvotro.browser.homepage.sitelist.recommand.bookmark.SiteFromBookmarkActivity;
import com.velvotro.browser.homepage.sitelist.recommand.history.SiteFromHistoryActivity;

public class RecommendView extends SiteListView implements View.OnClickListener {
    /**
     * titleEdit, urlEdit, addButton and editDialog are package-visible because the helper
     * listeners reach into them. Each is replaced every time the edit dialog opens.
     */
    EditText titleEdit;
    EditText urlEdit;
    TextView addButton;
    private TextView cancelButton;
    CommonDialog editDialog;
    /**
     * One watcher serves both fields. It reads both fields from this view, not the Editable it
     * receives.
     */
    private TextWatcher inputWatcher = new RecommendInputWatcher(this);
    private View footerView;

    private LinearLayout footerContent;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.adapter = new SiteAdapter(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_head_custom_url, null);
        // The header is added as selectable; the footer added later is not.
        addHeaderView(inflate, null, true);
        setHeaderDividersEnabled(false);
        inflate.findViewById(R.id.line_custom_edit).setOnClickListener(this);
        inflate.findViewById(R.id.line_custom_from_history).setOnClickListener(this);
        inflate.findViewById(R.id.line_custom_from_favorite).setOnClickListener(this);
        this.footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        footerContent = (LinearLayout) this.footerView.findViewById(R.id.foot_content);
        addFooterView(this.footerView, null, false);
        setFooterDividersEnabled(false);
        setAdapter(this.adapter);
    }

    public void setComplete(LogoEditCallback logoEditCallback) {
        // Stores the callback in logoListener, a field inherited from SiteListView.
        this.logoListener = logoEditCallback;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_custom_edit:
                // A fresh dialog is built on each tap, so text typed into an earlier, cancelled
                // dialog does not carry over.
                this.editDialog = new CommonDialog(getContext());
                this.editDialog.setBottomBarLayout();
                this.editDialog.setTitleBarLayout();
                this.editDialog.setContentLayout(R.layout.view_edit_logo_center);
                this.titleEdit = (EditText) this.editDialog.findViewById(R.id.et_title);
                this.urlEdit = (EditText) this.editDialog.findViewById(R.id.et_url);
                // The watcher is attached only after both EditText fields are assigned, because it
                // reads both whenever either one changes.
                this.titleEdit.addTextChangedListener(this.inputWatcher);
                this.urlEdit.addTextChangedListener(this.inputWatcher);
                this.addButton = (TextView) this.editDialog.findViewById(R.id.tv_add);
                // Starts disabled because both new fields are empty; the watcher enables it once
                // the title and URL hold non-blank text.
                this.addButton.setEnabled(false);
                this.cancelButton = (TextView) this.editDialog.findViewById(R.id.tv_cancel);
                this.cancelButton.setOnClickListener(new RecommendCancelListener(this));
                this.addButton.setOnClickListener(new RecommendAddListener(this));
                this.editDialog.show();
                return;
            case R.id.line_custom_from_favorite:
                // The bookmark and history pickers each start as a separate activity with
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(getContext(), SiteFromBookmarkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return;
            case R.id.line_custom_from_history:
                Intent intent2 = new Intent(getContext(), SiteFromHistoryActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent2);
                return;
            default:
                return;
        }
    }

    /**
     * footerView is always assigned in the constructor, so only footerContent needs a null check.
     * This hides both the outer view and its content, and showFooter makes both visible again.
     */
    public final void hideFooter() {
        if (footerContent != null) {
            footerContent.setVisibility(GONE);
        }
        footerView.setVisibility(View.GONE);

    }

    public final void showFooter() {
        footerView.setVisibility(View.VISIBLE);
        if (footerContent != null) {
            footerContent.setVisibility(VISIBLE);
        }
    }
}
