/*
 * Builds the first page of the browser's toolbar menu. Each button posts a
 * BottomMenuNotifyBrowserEvent with its own code on the default EventBus and leaves the handling
 * to subscribers. The quit button also starts bookmark and account sync. The update methods
 * restyle items from current state: the no-image and PC-mode icons, the bookmark and save-page
 * items (disabled on the home page) and a dot for running downloads.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.sync.SyncManager;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.greenrobot.eventbus.EventBus;

public class ToolbarMenuFirstPage extends LinearLayout implements View.OnClickListener {
    private TextView noImageButton;
    private TextView pcModeButton;
    private TextView saveWebButton;
    private TextView addBookmarkButton;
    private TextView favoriteHistoryButton;
    private TextView settingButton;
    private TextView quitButton;
    private View downloadButton;
    /**
     * Shown only when AppConfig reports a download task in progress; set by updateDotVisibility.
     */
    private View dotView;

    public ToolbarMenuFirstPage(Context context) {
        this(context, null);
    }


    public ToolbarMenuFirstPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // inflate with this view as the parent attaches the page's children here. VERTICAL stacks
        // them.
        inflate(context, R.layout.toolbar_menu_first_page, this);
        setOrientation(LinearLayout.VERTICAL);
        this.addBookmarkButton = (TextView) findViewById(R.id.btn_add_bookmark);
        this.favoriteHistoryButton = (TextView) findViewById(R.id.btn_favorite_history);
        this.downloadButton = findViewById(R.id.rl_download);
        this.saveWebButton = (TextView) findViewById(R.id.btn_save_web);
        this.pcModeButton = (TextView) findViewById(R.id.btn_pcmode);
        this.noImageButton = (TextView) findViewById(R.id.btn_no_img);
        this.settingButton = (TextView) findViewById(R.id.btn_setting);
        this.quitButton = (TextView) findViewById(R.id.btn_quit);
        this.dotView = findViewById(R.id.dot);
        this.addBookmarkButton.setOnClickListener(this);
        this.favoriteHistoryButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.saveWebButton.setOnClickListener(this);
        this.pcModeButton.setOnClickListener(this);
        this.noImageButton.setOnClickListener(this);
        this.settingButton.setOnClickListener(this);
        this.quitButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Codes 1 through 8 follow the order of the buttons below. Add-bookmark and save-page post
        // nothing on the home page, which matches the disabled look set by applyItemState.
        switch (view.getId()) {
            case R.id.btn_add_bookmark:
                if (!TabViewManager.getInstance().isCurrentHome()) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(1));
                }
                return;
            case R.id.btn_favorite_history:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(2));
                return;
            case R.id.rl_download:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(3));
                return;
            case R.id.btn_save_web:
                if (!TabViewManager.getInstance().isCurrentHome()) {
                    EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(4));
                }
                return;
            case R.id.btn_pcmode:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(5));
                return;
            case R.id.btn_no_img:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(6));
                return;
            case R.id.btn_setting:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(7));
                return;
            case R.id.btn_quit:
                EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(8));

                // The cast needs the view's context to be an RxFragmentActivity, or it throws
                // ClassCastException. After posting code 8, bookmarks are synced, then SyncManager
                // is reset before startSync(3) is called.
                BookmarkManager.getInstance().syncWithServer((RxFragmentActivity) this.getContext(), false);
                SyncManager.reset();
                SyncManager.startSync(3);
                LoginHelper.getInstance();
                LoginHelper.hasLocalAvatar();

                return;
            default:
                return;
        }
    }

    /**
     * true gives the black87 text and the "off" icon. false only swaps in the "on" icon and leaves
     * the text color as it was.
     */
    public final void updateNoImageState(boolean nowLazyState) {
        if (nowLazyState) {
            this.noImageButton.setTextColor(getResources().getColor(R.color.black87));
            this.noImageButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_noimage_off, 0, 0);
        } else {
            this.noImageButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_noimage_on, 0, 0);
        }
    }

    /**
     * Reads the UA type from AppConfig; only 1 shows the on icon. The text color is set only in
     * the else branch.
     */
    public final void updatePcModeState() {
        if (AppConfig.getInstance().getUaType() ==1) {
            this.pcModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.web_on, 0, 0);
        } else {
            this.pcModeButton.setTextColor(getResources().getColor(R.color.black87));
            this.pcModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.web, 0, 0);
        }
    }

    /**
     * Same icon choice as updatePcModeState, but for a UA type given by the caller, and it never
     * changes the text color.
     */
    public final void updatePcModeStateById(int uaType) {
        if (uaType ==1) {
            this.pcModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.web_on, 0, 0);
        } else {
            this.pcModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.web, 0, 0);
        }
    }

    public final void updateAddBookmarkState() {
        applyItemState(this.addBookmarkButton, R.drawable.addbookmarks, R.drawable.addbookmarks_disabled);
    }

    public final void updateSaveWebState() {
        applyItemState(this.saveWebButton, R.drawable.menu_web, R.drawable.menu_web_disable);
    }

    /**
     * On the home page the item gets its disabled icon, a transparent background and a fixed color
     * value. Elsewhere it gets the normal icon, the selector background and the black87 text.
     */
    private void applyItemState(TextView menuItem, int iconId, int iconIdDisable) {
        boolean isHome = TabViewManager.getInstance().isCurrentHome();
        menuItem.setCompoundDrawablesWithIntrinsicBounds(0, isHome ? iconIdDisable : iconId, 0, 0);
        menuItem.setBackgroundResource(isHome ? R.color.transparent : R.drawable.menu_item_selector);
        menuItem.setTextColor(isHome ? -7829368 : getResources().getColor(R.color.black87));
    }

    /**
     * The result depends on state at the moment of the call, so it needs to be called again when
     * downloads start or end.
     */
    public final void updateDotVisibility() {
        if (AppConfig.getInstance().hasDownloadingTask()) {
            this.dotView.setVisibility(View.VISIBLE);
 } else {
            this.dotView.setVisibility(View.GONE);
        }
    }

}
