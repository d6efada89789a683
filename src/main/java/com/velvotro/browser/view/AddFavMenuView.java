/*
 * A bottom panel that lets the user save the current page in up to three ways at once: as a
 * bookmark, as a home-page site tile and as a launcher shortcut. setup must run first: it inflates
 * the layout, wires the buttons and background to onClick, and keeps the ContextCallback that
 * supplies the page title and URL. refreshIcons reads the bookmark store, the site list and a
 * per-URL config flag to decide, for each option, whether it is already done (disabled) and
 * whether it starts checked, and sets the button icon to match. onClick toggles the checked flags,
 * and the save button acts on whichever combination is checked.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BookmarkItem2;
import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.bookmark.EditBookmarkActivity;
import com.velvotro.browser.callback.ContextCallback;
import com.velvotro.browser.shortcut.MatchResult;
import com.velvotro.browser.shortcut.ShortcutManager;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteLoadException;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteStoreException;
import com.velvotro.browser.library.util.DeviceIdUtils;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.vclibrary.bean.Site;

import java.io.File;
import java.sql.SQLException;

public class AddFavMenuView extends RelativeLayout implements View.OnClickListener {
    private View favMenu;
    private View menuBackground;

    private TextView favButton;
    private TextView logoButton;
    private TextView shortcutButton;
    private View editButton;

    /**
     * Set true only by setup; callers use isInflated to know whether the layout and listeners
     * exist yet.
     */
    private boolean inflated = false;
    private ContextCallback callback;

    private TextView titleView;

    /**
     * Checked means the option will be applied when save is tapped; enabled false means the page
     * is already saved that way, so a tap only shows a toast and the flag cannot be toggled.
     */
    private boolean favChecked = true;
    private boolean favEnabled = true;

    private boolean logoEnabled = true;
    private boolean shortcutEnabled = true;
    private boolean shortcutChecked = false;
    private boolean logoChecked = true;

    private Button saveButton;

    public AddFavMenuView(Context context) {
        this(context, null);
    }

    public AddFavMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before showMenu, hideMenu or refreshIcons: the child view fields stay null
     * until then. Inflating with this as root attaches the layout's views as children of this
     * view.
     */
    public void setup(ContextCallback callback) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_addfav, this);
        inflated = true;
        this.callback = callback;
        favMenu = findViewById(R.id.addfav_menu);
        menuBackground = findViewById(R.id.addfav_menu_background);

        saveButton = findViewById(R.id.btn_add_save);
        favButton = findViewById(R.id.btn_add_fav);
        logoButton = findViewById(R.id.btn_add_logo);
        shortcutButton = findViewById(R.id.btn_add_shortcut);
        titleView = findViewById(R.id.addfav_title);
        editButton = findViewById(R.id.btn_edit);

        // Shows the callback's title at once; refreshIcons may later replace it with a bookmark
        // name or the URL.
        titleView.setText(callback.getTitle());
        saveButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        logoButton.setOnClickListener(this);
        shortcutButton.setOnClickListener(this);
        menuBackground.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }


    /**
     * 更新所有按钮
     */
    public void refreshIcons() {
        // Does nothing until setup has stored both the title view and the callback.
        if (titleView != null && callback != null) {
            String url = callback.getUrl();
            String title = callback.getTitle();

            // An empty page title falls back first to the name of a bookmark saved under the same
            // URL, then to the URL itself. For example, an untitled page whose URL is bookmarked
            // as "Docs" shows "Docs"; with no such bookmark, the URL is shown.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                BookmarkItem2 item = BookmarkManager.getInstance().findByUrl(url);
                if (item != null && !TextUtils.isEmpty(item.name)) {
                    title = item.name;
                }
            }
            if (TextUtils.isEmpty(title)) {
                title = url;
            }

            titleView.setText(title);

            //桌面快捷方式
            favChecked = true;
            logoChecked = true;
            // The config flag is keyed by the URL string; when true, the shortcut option is shown
            // with the edit icon and disabled.
            boolean isAdded = ConfigWrapper.getBoolean(url, false);
            if (isAdded) {
                shortcutChecked = true;
                // 已创建快捷方式，界面重新弹出不重复添加快捷方式(禁用)
                Drawable drawableTop = getResources().getDrawable(R.drawable.edit_phone_pre);
                // setCompoundDrawables draws a drawable using its own bounds, so they must be set
                // first or the icon has no size; the same pattern recurs for every icon below.
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight()); //设置边界
                shortcutButton.setCompoundDrawables(null, drawableTop, null, null);//画在上边
                shortcutEnabled = false;
                shortcutChecked = false;
            } else {
                // In both branches the shortcut option ends up unchecked, so it is never
                // preselected.
                shortcutChecked = false;
                Drawable drawableTop = getResources().getDrawable(R.drawable.add_shortcut_nor);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight()); //设置边界
                shortcutButton.setCompoundDrawables(null, drawableTop, null, null);//画在上边
                shortcutEnabled = true;
                shortcutChecked = false;
            }

            try {
                // Three outcomes follow. If neither the bookmark store nor the site list holds the
                // URL, fav and logo keep their checked state with the pressed icons. Otherwise,
                // when only the bookmark is missing, or when a bookmark exists, the site list is
                // checked again below to set the logo state separately.
                if (!BookmarkManager.getInstance().containsUrl(url) && !SiteListManager.getInstance().isSiteAdded(new Site(title, url))) {
                    // 书签和常用网页都没有收藏过，恢复正常状态
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_favyes_pre);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    favButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边

                    Drawable drawableTop2 = getResources().getDrawable(R.drawable.add_logoyes_pre);
                    drawableTop2.setBounds(0, 0, drawableTop2.getMinimumWidth(), drawableTop2.getMinimumHeight()); //设置边界
                    logoButton.setCompoundDrawables(null, drawableTop2, null, null);//画在上边

                    favEnabled = true;
                    logoEnabled = true;
                    // Returning here skips the second site lookup, since both stores are already
                    // known not to contain the page.
                    return;
                } else if (!BookmarkManager.getInstance().containsUrl(url)) {
                    // 书签没有收藏
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_favyes_nor);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    favButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                    favEnabled = true;
                    // Reached only when the page is already a site tile but not a bookmark, so the
                    // bookmark option is offered but left unchecked.
                    favChecked = false;
                } else {
                    // 书签收藏过了
                    Drawable drawableTop24 = getResources().getDrawable(R.drawable.edit_bookmark_pre);
                    drawableTop24.setBounds(0, 0, drawableTop24.getMinimumWidth(), drawableTop24.getMinimumHeight()); //设置边界
                    favButton.setCompoundDrawables(null, drawableTop24, null, null);//画在上边
                    // A bookmark already exists: the option is disabled and unchecked, and a tap
                    // only shows the already-added toast.
                    favEnabled = false;
                    favChecked = false;
                }

                // A failure in this lookup leaves logoChecked true from the reset above and the
                // logo icon as it was.
                try {
                    if (!SiteListManager.getInstance().isSiteAdded(new Site(title, url))) {
                        // 常用网页都没有收藏
                        Drawable drawableTop2 = getResources().getDrawable(R.drawable.add_logoyes_nor);
                        drawableTop2.setBounds(0, 0, drawableTop2.getMinimumWidth(), drawableTop2.getMinimumHeight()); //设置边界
                        logoButton.setCompoundDrawables(null, drawableTop2, null, null);//画在上边
                        logoEnabled = true;
                        logoChecked = false;
                    } else {
                        // 添加过了
                        Drawable drawableTop22 = getResources().getDrawable(R.drawable.edit_scanner_pre);
                        drawableTop22.setBounds(0, 0, drawableTop22.getMinimumWidth(), drawableTop22.getMinimumHeight()); //设置边界
                        logoButton.setCompoundDrawables(null, drawableTop22, null, null);//画在上边
                        logoEnabled = false;
                        logoChecked = false;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInflated() {
        return inflated;
    }

    /**
     * Slides the panel in from the bottom and fades in the background, then makes this view
     * visible; it requires setup to have run.
     */
    public void showMenu() {
        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_from_bottom);
        favMenu.startAnimation(slideAnimation);

        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_in);
        menuBackground.startAnimation(alphaAnimation);
        setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is not changed here. The end of the background fade is delivered to a
     * MenuHideListener built on this view.
     */
    public void hideMenu() {
        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.menu_slide_out_to_bottom);
        favMenu.startAnimation(slideAnimation);
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_out);
        menuBackground.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new MenuHideListener(this));
    }

    @Override
    public void onClick(View v) {
        // The tapped child is matched by identity against the stored views.
        if (v.equals(menuBackground)) {
            hideMenu();
        } else if (v.equals(saveButton)) {
            // Every save hides the panel first and then performs the checked actions.
            hideMenu();
            // With two or three options checked, the page is saved through this class's own
            // helpers in the order bookmark, site, shortcut, and one combined success toast
            // follows. For example, fav and logo checked with shortcut unchecked runs addBookmark
            // and addSite only.
            if (favChecked && logoChecked && shortcutChecked) {
                addBookmark();
                addSite();
                createShortcut(getContext());
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            } else if (favChecked && logoChecked) {
                addBookmark();
                addSite();
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            } else if (favChecked && shortcutChecked) {
                addBookmark();
                createShortcut(getContext());
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            } else if (logoChecked && shortcutChecked) {
                addSite();
                createShortcut(getContext());
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            } else {
                // With at most one option checked, the work goes to the callback instead and no
                // combined toast is shown; each flag is tested separately, but only one can be
                // true here.
                if (favChecked) {
                    BookmarkManager.initDefaults();
                    if (callback != null) {
                        callback.addBookmark();
                    }
                }
                if (shortcutChecked) {
                    // On one specific device model, shortcut creation is refused with a failure
                    // toast and the method returns; createShortcut repeats the same check.
                    if (DeviceIdUtils.getDeviceModel().equals("ZTE N918St")) {
                        Toast.makeText(JuziApp.getAppContext(), R.string.add_shortcut_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (callback != null) {
                        callback.addShortcut(getContext());
                    }
                }
                if (logoChecked) {
                    if (callback != null) {
                        callback.addSiteLogo();
                    }
                }
            }
        } else if (v.equals(favButton)) {
            // A disabled option only gets a toast. Otherwise each tap flips favChecked and
            // switches between the _pre icon (checked) and the _nor icon (unchecked), the same
            // pairing refreshIcons uses. The shortcut and logo buttons below follow this pattern.
            if (!favEnabled) {
                ToastManager.getInstance().showTextWithIcon(R.string.already_add_bookmark_tips, R.drawable.address_bookmark_star_added);
            } else {
                if (favChecked) {
                    favChecked = false;
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_favyes_nor);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    favButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                } else {
                    favChecked = true;
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_favyes_pre);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    favButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                }
            }

        } else if (v.equals(shortcutButton)) {
            if (!shortcutEnabled) {
                ToastManager.getInstance().showTextRes(R.string.already_add_shortcut_successful);
            } else {
                if (shortcutChecked) {
                    shortcutChecked = false;
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_shortcut_nor);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    shortcutButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                } else {
                    shortcutChecked = true;
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_shortcut_pre);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    shortcutButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                }
            }

        } else if (v.equals(logoButton)) {
            if (!logoEnabled) {
                ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
            } else {
                if (logoChecked) {
                    logoChecked = false;
                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_logoyes_nor);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    logoButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                } else {
                    logoChecked = true;

                    Drawable drawableTop21 = getResources().getDrawable(R.drawable.add_logoyes_pre);
                    drawableTop21.setBounds(0, 0, drawableTop21.getMinimumWidth(), drawableTop21.getMinimumHeight()); //设置边界
                    logoButton.setCompoundDrawables(null, drawableTop21, null, null);//画在上边
                }
            }
        } else if (v.equals(editButton)) {
            // Takes the URL and title from the current tab in TabViewManager rather than from the
            // callback, and passes the three checked flags as extras to EditBookmarkActivity.
            hideMenu();
            Intent intent = new Intent(getContext(), EditBookmarkActivity.class);
            String url = TabViewManager.getInstance().getCurrentUrl();
            String title = TabViewManager.getInstance().getCurrentTitle();
            intent.putExtra("name", url);
            intent.putExtra("url", title);
            intent.putExtra("isAddFav", favChecked);
            intent.putExtra("isAddShortcut", shortcutChecked);
            intent.putExtra("isAddLogo", logoChecked);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        }

    }

    /**
     * Creates a launcher shortcut for the current tab. matchUrl is called with the title; an index
     * other than -1 selects a PNG named after that index in ShortcutManager.shortcutPath, so index
     * 3 looks for 3.png. The file is used as the icon only if it exists; otherwise null is passed.
     */
    private static void createShortcut(Context context) {
        if (DeviceIdUtils.getDeviceModel().equals("ZTE N918St")) {
            Toast.makeText(JuziApp.getAppContext(), R.string.add_shortcut_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = TabViewManager.getInstance().getCurrentTitle();
        String url = TabViewManager.getInstance().getCurrentUrl();
        MatchResult result = ShortcutManager.matchUrl(title);
        if (result.index != -1) {
            TextUtils.isEmpty(result.title);
            File shortcutFile = new File(ShortcutManager.shortcutPath + File.separator
                    + String.valueOf(result.index) + ".png");
            if (shortcutFile.exists()) {
                WindowUtils.createHomeShortcut(context, url, title, shortcutFile.getAbsolutePath());
            } else {
                WindowUtils.createHomeShortcut(context, url, title, null);
            }
        } else {
            WindowUtils.createHomeShortcut(context, url, title, null);
        }
        // Afterwards a true flag is stored under the title as key and written with apply.
        ConfigWrapper.putBoolean(title, true);
        ConfigWrapper.apply();

    }

    /**
     * Adds the current tab as a home-page site. The icon path is the app files directory, then
     * "icon", then the file name UrlUtils.toFileName builds from the title.
     */
    private static void addSite() {
        String title = TabViewManager.getInstance().getCurrentTitle();
        String url = TabViewManager.getInstance().getCurrentUrl();
        try {
            String icon = String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon",
                    UrlUtils.toFileName(title));
            // The Site constructor receives URL, title and icon path in that order.
            Site site = new Site(url, title, icon);
            // A true result shows the success toast. SiteStoreException shows the
            // edit_logo_max_tip string and SiteLoadException the already-added string;
            // SQLException is only logged.
            boolean isOk = SiteListManager.getInstance().addSite(site, true);
            if (isOk) {
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (SiteStoreException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
        } catch (SiteLoadException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
        }
    }

    /**
     * Uses the callback's title and URL, so setup must have stored a callback before save is
     * tapped.
     */
    private void addBookmark() {
        BookmarkManager.getInstance().addBookmarkInternal(callback.getTitle(), callback.getUrl(), false);
    }

}
