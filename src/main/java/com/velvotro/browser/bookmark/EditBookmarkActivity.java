/*
 * Screen for adding or editing a site: it collects a name and URL, and three toggles choose
 * whether to save them as a bookmark, add a site logo, or make a shortcut. onCreate reads the
 * starting values from the launching intent, asks for the keyboard after a delay, and locks or
 * presets each toggle depending on whether the URL is already bookmarked, already added as a site,
 * or already has a stored shortcut flag. The save button strips spaces, validates, runs each
 * checked action, marks the bookmark manager for sync and closes.
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.ContextCallback;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.impl.SiteActionHandler;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.Site;

import java.sql.SQLException;

public class EditBookmarkActivity extends LemonBaseActivity implements View.OnClickListener {

    /**
     * Fields without private are reachable from the helper listeners in this package that are
     * given this activity.
     */
    EditText nameEditText;
    private EditText urlEditText;
    View clearNameButton;
    View clearUrlButton;
    private ToggleButton bookmarkToggle;
    private ToggleButton logoToggle;
    private ToggleButton shortcutToggle;
    private CommonTitleBar titleBar;
    ImageView favImage;
    ImageView logoImage;
    ImageView shortcutImage;
    String name;
    private String url;
    private boolean isAddFav;
    private boolean isAddLogo;
    private boolean isAddShortcut;
    private ContextCallback bookmarkWriter;
    /**
     * -1 means a new entry; any other value is the id of an existing bookmark, which also locks
     * the bookmark toggle on.
     */
    private int bookmarkId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_edit);
        nameEditText = (EditText) findViewById(R.id.et_name);
        urlEditText = (EditText) findViewById(R.id.et_url);
        clearNameButton = findViewById(R.id.btn_clear_name);
        clearUrlButton = findViewById(R.id.btn_clear_url);
        bookmarkToggle = (ToggleButton) findViewById(R.id.tb_bookmark);
        logoToggle = (ToggleButton) findViewById(R.id.tb_add_logo);
        shortcutToggle = (ToggleButton) findViewById(R.id.tb_shortcut);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        favImage = (ImageView) findViewById(R.id.iv_add_fav);
        logoImage = (ImageView) findViewById(R.id.iv_add_logo);
        shortcutImage = (ImageView) findViewById(R.id.iv_add_shortcut);
        titleBar.setSettingVisible(true);
        titleBar.setSettingTxt(R.string.save);
        //软件盘
        Window window = getWindow();
        // ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request runs on the main thread 500 ms later, not during onCreate itself.
        ThreadManager.postMainDelayed(new ShowKeyboardRunnable(this,imm), 500L);

        Intent intent = getIntent();
        // With no intent all three flags stay false, the id stays -1 and name and url stay null,
        // and the checks below still run with that null url.
        if (intent != null) {
            isAddFav = intent.getBooleanExtra("isAddFav", false);
            isAddShortcut = intent.getBooleanExtra("isAddShortcut", false);
            isAddLogo = intent.getBooleanExtra("isAddLogo", false);
            bookmarkId = intent.getIntExtra("id", -1);
            name = intent.getStringExtra("name");
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(name)) {
                // The name is queued on the field's message queue and applied after onCreate
                // returns, while the URL is set at once.
                nameEditText.post(new EditNameRestoreTask(this));
            }
            if (!TextUtils.isEmpty(url)) {
                urlEditText.setText(url);
            }
        }
        bookmarkWriter = new SiteActionHandler();
        //初始化为选中
        bookmarkToggle.setChecked(true);
        // Editing an existing bookmark keeps the bookmark toggle checked and disabled, so saving
        // always updates it.
        if (bookmarkId != -1) {
            bookmarkToggle.setEnabled(false);
            titleBar.setTitle(R.string.edit_url);
        }
        //检测当前url是否被收藏
        if (BookmarkManager.getInstance().containsUrl(url)) {
            // An already-bookmarked URL leaves the toggle checked but unclickable, so saving
            // updates the existing entry instead of adding one.
            favImage.setImageResource(R.drawable.edit_bookmark_pre);
            bookmarkToggle.setClickable(false);
        } else {
            bookmarkToggle.setClickable(true);
            if (isAddFav) {
                favImage.setImageResource(R.drawable.add_favyes_pre);
            } else {
                favImage.setImageResource(R.drawable.add_favyes_nor);
            }
        }

        //检测当前添加logo的url 是否已经存在
        try {
            // If the site lookup throws, the logo toggle is left as the layout defines it and the
            // error is only printed.
            if (SiteListManager.getInstance().isSiteAdded(new Site(name, url))) {
                logoToggle.setClickable(false);
                logoImage.setImageResource(R.drawable.edit_scanner_pre);
            } else {
                logoToggle.setClickable(true);
                if (isAddLogo) {
                    logoToggle.setChecked(true);
                    logoImage.setImageResource(R.drawable.add_logoyes_pre);
                } else {
                    logoToggle.setChecked(false);
                    logoImage.setImageResource(R.drawable.add_logoyes_nor);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //检测当前添加快捷方式的url 是否已经存在
        boolean lemonIcon = ConfigWrapper.getBoolean(url, false);
        // The shortcut flag is a boolean stored under the URL itself and written on save below;
        // the key here can be null when the intent carried no URL.
        if (lemonIcon) { //表示已经添加过桌面图标了
            shortcutImage.setImageResource(R.drawable.edit_phone_pre);
            shortcutToggle.setClickable(false);
        } else {
            shortcutToggle.setClickable(true);
            if (isAddShortcut) {
                shortcutToggle.setChecked(true);
                shortcutImage.setImageResource(R.drawable.add_shortcut_pre);
            } else {
                shortcutToggle.setChecked(false);
                shortcutImage.setImageResource(R.drawable.add_shortcut_nor);
            }
        }

        clearNameButton.setOnClickListener(this);
        clearUrlButton.setOnClickListener(this);

        nameEditText.setOnFocusChangeListener(new EditNameFocusListener(this));
        nameEditText.addTextChangedListener(new EditNameTextWatcher(this));
        urlEditText.setOnFocusChangeListener(new EditUrlFocusListener(this));
        urlEditText.addTextChangedListener(new EditUrlTextWatcher(this));
        findViewById(R.id.common_tv_setting).setOnClickListener(this);
        bookmarkToggle.setOnCheckedChangeListener(new FavCheckListener(this));
        logoToggle.setOnCheckedChangeListener(new LogoCheckListener(this));
        shortcutToggle.setOnCheckedChangeListener(new ShortcutCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_name:
                nameEditText.setText("");
                break;
            case R.id.btn_clear_url:
                urlEditText.setText("");
                break;
            case R.id.common_tv_setting:
                // initDefaults runs before any validation, so it is called even when the save is
                // rejected.
                BookmarkManager.initDefaults();
                String name = nameEditText.getText().toString();
                String url = urlEditText.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    ToastManager.getInstance().showTextRes(R.string.add_logo_empty_tip);
                    return;
                }
                // Spaces are removed everywhere, not only trimmed: "My Site" is saved as "MySite".
                // A value of only spaces passes the first check and fails this second one.
                name = name.replace(" ", "");
                url = url.replace(" ", "");
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    ToastManager.getInstance().showTextRes(R.string.add_logo_empty_tip);
                    return;
                }
                // At least one toggle must be on; otherwise only a tip is shown and the screen
                // stays open.
                if (!bookmarkToggle.isChecked() && !logoToggle.isChecked() && !shortcutToggle.isChecked()) {
                    ToastManager.getInstance().showTextRes(R.string.add_logo_checke_empty_tip);
                } else {
                    if (bookmarkToggle.isChecked()) {
                        // With an id the bookmark is edited in place; without one, an entry that
                        // already has this URL is updated, and only an unknown URL is added.
                        if (bookmarkId != -1) {
                            //编辑书签
                            BookmarkManager.getInstance().updateBookmarkAsync(bookmarkId, name, url);
                        } else {
                            //先判断是否存在
                            if (BookmarkManager.getInstance().containsUrl(url)) {
                                BookmarkItem2 bookmark = BookmarkManager.getInstance().findByUrl(url);
                                // findByUrl may still return null after containsUrl matched; then
                                // no bookmark is saved at all.
                                if (bookmark != null) {
                                    BookmarkManager.getInstance().updateBookmarkAsync(bookmark.id, name, url);
                                }
                            } else {
                                BookmarkManager.getInstance().addAndSync(name, url);
                            }

                        }
                    }
                    if (logoToggle.isChecked()) {
                        // The site calls take the URL first and the name second, the reverse of
                        // the bookmark calls.
                        bookmarkWriter.editSiteLogo(url, name);
                    }
                    if (shortcutToggle.isChecked()) {
                        bookmarkWriter.updateSiteIcon(this, url, name);
                    }

                    // Written after the shortcut request, this flag makes later openings of the
                    // screen for the same URL show the shortcut toggle locked.
                    if (shortcutToggle.isChecked()) {
                        // the shortcut flag is stored under the url the shortcut was made for
                        ConfigWrapper.putBoolean(url, true);
                        ConfigWrapper.apply();
                    }
                    // Set on every accepted save, whichever toggles were on.
                    BookmarkManager.getInstance().syncPending = true;
                    finish();
                }
                break;
        }
    }

    /**
     * A toggle was switched: the text fields give up focus, which hides their clear buttons.
     */
    final void refreshState() {
        nameEditText.clearFocus();
        urlEditText.clearFocus();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the mirror of the slide that the bookmark row's edit button uses to open this
        // screen.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
