/*
 * Shows and edits the browser settings kept in AppConfig. onCreate parses the stored search engine
 * list, fills every row with refreshAll, attaches the click and switch listeners, and then
 * registers with AppConfig; onDestroy unregisters. The switches write to AppConfig in
 * onCheckedChanged, while the rows with choices open list dialogs or FontSizeDialog. When
 * AppConfig reports a change under a known key, onSettingChanged posts a runnable carrying the new
 * value to the main thread. Rows that lead to other screens go through open, which adds the slide
 * transition.
 */
package com.velvotro.browser.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.help.HelpActivity;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonListDialog;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;
import com.velvotro.browser.view.switchbutton.SwitchButton;

import java.util.List;

/**
 * The main settings screen: search engine, font size, user agent, sliding back/forward mode, the
 * no-image, full-screen and portrait-lock switches, reset to defaults, and the rows that open the
 * other settings screens. Follows AppConfig changes made elsewhere through SettingChangeListener.
 */
public class SettingActivity extends LemonBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SettingChangeListener {

    /** Extra asking the screen to scroll to and highlight the sliding type row. */
    public static final String EXTRA_SHOW_SLIDING_TYPE = "show_sliding_type";

    /** No-image switch. */
    SwitchButton optionSwitch;
    /** Full-screen switch. */
    SwitchButton modeSwitch;
    /**
     * Checked means the portrait lock is on; each change is written straight to
     * AppConfig.setScreenLock.
     */
    SwitchButton portraitLockSwitch;

    TextView slidingTypeText;
    TextView uaTypeText;
    TextView searchEngineText;
    TextView fontSizeText;

    /**
     * Parsed once in onCreate from the stored JSON. It stays null when nothing is stored or the
     * JSON does not parse, and then the search engine row shows no name and opens no list.
     */
    SearchEngineList searchEngineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        optionSwitch = (SwitchButton) findViewById(R.id.sb_no_image);
        modeSwitch = (SwitchButton) findViewById(R.id.sb_full_screen);
        portraitLockSwitch = (SwitchButton) findViewById(R.id.sb_portrait_lock);
        slidingTypeText = (TextView) findViewById(R.id.sliding_type);
        uaTypeText = (TextView) findViewById(R.id.tv_ua_type);
        searchEngineText = (TextView) findViewById(R.id.tv_search_engine);
        fontSizeText = (TextView) findViewById(R.id.tv_font_size);

        String engines = AppConfig.getSearchEngineList();
        if (!TextUtils.isEmpty(engines)) {
            try {
                searchEngineList = new Gson().fromJson(engines, SearchEngineList.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        // Uses searchEngineList, so it must come after the parse above.
        refreshAll();

        int[] rows = {R.id.line_search_engine, R.id.line_font_size, R.id.line_ua_type, R.id.line_sliding_type,
                R.id.line_no_image, R.id.line_full_screen, R.id.line_portrait_lock, R.id.line_notify,
                R.id.line_download, R.id.line_plug, R.id.line_ad_block, R.id.line_saved_account,
                R.id.line_clear_data, R.id.line_default_browser, R.id.line_feedback, R.id.line_about,
                R.id.line_help, R.id.line_reset};
        // Each id must exist in activity_setting, since a missing view makes setOnClickListener
        // throw here.
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        // Attached after refreshAll, so loading the saved states writes nothing back.
        optionSwitch.setOnCheckedChangeListener(this);
        modeSwitch.setOnCheckedChangeListener(this);
        portraitLockSwitch.setOnCheckedChangeListener(this);
        AppConfig.getInstance().addListener(this);

        if (getIntent().getBooleanExtra(EXTRA_SHOW_SLIDING_TYPE, false)) {
            // ScrollToSlidingTypeRunnable scrolls to and highlights the sliding type row 300 ms
            // after create.
            ThreadManager.postMainDelayed(new ScrollToSlidingTypeRunnable(this), 300);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener from onCreate, so AppConfig stops calling and posting updates to
        // a destroyed screen.
        AppConfig.getInstance().removeListener(this);
        super.onDestroy();
    }

    /** Shows every row's current value. */
    void refreshAll() {
        AppConfig config = AppConfig.getInstance();
        // The switch is the inverse of the setting: checked means images are off.
        optionSwitch.setChecked(!config.isImageEnabled());
        modeSwitch.setChecked(config.isFullScreen());
        portraitLockSwitch.setChecked(config.isScreenLock());
        applyValue(config.getFontSize());
        applyUaType(config.getUaType());
        applyIndex(AppConfig.getSearchEngine());
        // Stored values: 0 shows close, 2 shows fullscreen, and 1 or any other number shows
        // border.
        switch (AppConfig.getSlidingBackForward()) {
            case 0:
                slidingTypeText.setText(R.string.setting_sliding_type_close);
                break;
            case 2:
                slidingTypeText.setText(R.string.setting_sliding_type_fullscreen);
                break;
            default:
                slidingTypeText.setText(R.string.setting_sliding_type_border);
                break;
        }
    }

    /** Font size label for the stored size -1..2. */
    void applyValue(int fontSize) {
        int[] labels = {R.string.setting_font_size_min, R.string.setting_font_size_mid,
                R.string.setting_font_size_big, R.string.setting_font_size_large};
        // Shifts the size by one and clamps it to the four labels: -1 gives min, 0 mid, 1 big and
        // 2 large, while 5 clamps to large and -4 to min.
        fontSizeText.setText(labels[Math.max(0, Math.min(3, fontSize + 1))]);
    }

    /** Search engine label for the engine at index. */
    void applyIndex(int index) {
        // A missing list or an index out of range leaves the label as it was; for example, index 3
        // with three engines changes nothing.
        if (searchEngineList == null || searchEngineList.getDataList() == null
                || index < 0 || index >= searchEngineList.getDataList().size()) {
            return;
        }
        // The label goes through formatEngineName, while the pick list in onClick shows the raw
        // names.
        searchEngineText.setText(EngineColorUtils.formatEngineName(
                ((SearchEngineList.DataListBean) searchEngineList.getDataList().get(index)).getEngineName()));
    }

    /** User agent label for the type 0..3. */
    void applyUaType(int type) {
        // Type 0 and any unknown value show the default label.
        switch (type) {
            case 1:
                uaTypeText.setText(R.string.custom_ua_pc);
                break;
            case 2:
                uaTypeText.setText(R.string.custom_ua_ios);
                break;
            case 3:
                uaTypeText.setText(R.string.custom_ua_custom);
                break;
            default:
                uaTypeText.setText(R.string.custom_ua_default);
                break;
        }
    }

    /** Full screen on: the window loses its status bar. */
    void onModeSwitchOn() {
        WindowUtils.setFullScreen(this, true);
    }

    void onModeSwitchOff() {
        WindowUtils.setFullScreen(this, false);
    }

    /** Makes a row's label grow, then ScaleAnimationListener shrinks it back. */
    void highlightRow(TextView textView) {
        // Scales from 1.0 to 1.5 on both axes around the view's top-left corner, the default
        // pivot, over 1000 ms.
        Animation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F);
        animation.setDuration(1000L);
        animation.setAnimationListener(new ScaleAnimationListener(this, textView));
        textView.startAnimation(animation);
    }

    void showCustomUADialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.custom_ua_custom);
        EditText input = new EditText(this);
        String current = AppConfig.getCustomUa();
        // Prefilled with the stored custom user agent, so it can be edited rather than retyped.
        input.setText(current);
        dialog.addContentView(input);
        // OK goes to SaveAccountDialogClickListener with the dialog and the input, and cancel goes
        // to DialogDismissClickListener.
        dialog.setOkListener(new SaveAccountDialogClickListener(this, dialog, input));
        dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /** Called after the settings were reset to their defaults. */
    static void onSettingsReset() {
        AppConfig.markSearchEngineModified();
    }

    private void showList(String[] items, int selected, android.widget.AdapterView.OnItemClickListener listener) {
        CommonListDialog dialog = new CommonListDialog(this);
        // The selected index is the stored value, so the current choice shows as picked.
        dialog.setItems(items, selected);
        dialog.setItemClickListener(listener);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_search_engine:
                if (searchEngineList != null && searchEngineList.getDataList() != null) {
                    // Names are built in the list's own order, the same order applyIndex indexes,
                    // so a picked position matches an engine index.
                    List<?> list = searchEngineList.getDataList();
                    String[] names = new String[list.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = ((SearchEngineList.DataListBean) list.get(i)).getEngineName();
                    }
                    showList(names, AppConfig.getSearchEngine(), new SearchEngineItemClickListener(this));
                }
                break;
            case R.id.line_font_size:
                new FontSizeDialog(this).show();
                break;
            case R.id.line_ua_type:
                // Item order 0 to 3 matches applyUaType's types, and the stored type is
                // preselected.
                showList(new String[]{getString(R.string.custom_ua_default), getString(R.string.custom_ua_pc),
                        getString(R.string.custom_ua_ios), getString(R.string.custom_ua_custom)},
                        AppConfig.getInstance().getUaType(), new UserAgentItemClickListener(this));
                break;
            case R.id.line_sliding_type:
                // Item order 0 to 2 matches the sliding type values that refreshAll reads.
                showList(new String[]{getString(R.string.setting_sliding_type_close),
                        getString(R.string.setting_sliding_type_border),
                        getString(R.string.setting_sliding_type_fullscreen)},
                        AppConfig.getSlidingBackForward(), new SlidingTypeItemClickListener(this));
                break;
            case R.id.line_no_image:
                // Tapping anywhere on the row flips its switch, animated.
                optionSwitch.setCheckedAnimated(!optionSwitch.isChecked());
                break;
            case R.id.line_full_screen:
                modeSwitch.setCheckedAnimated(!modeSwitch.isChecked());
                break;
            case R.id.line_portrait_lock:
                portraitLockSwitch.setCheckedAnimated(!portraitLockSwitch.isChecked());
                break;
            case R.id.line_notify:
                open(NotifyManagerActivity.class);
                break;
            case R.id.line_download:
                open(SettingDownloadActivity.class);
                break;
            case R.id.line_plug:
                open(SettingPlugActivity.class);
                break;
            case R.id.line_ad_block:
                open(AdBlockSettingActivity.class);
                break;
            case R.id.line_saved_account:
                open(SavedAccountActivity.class);
                break;
            case R.id.line_clear_data:
                open(ClearDataActivity.class);
                break;
            case R.id.line_default_browser:
                open(SetDefaultBrowserActivity.class);
                break;
            case R.id.line_feedback:
                open(FeedBackActivity.class);
                break;
            case R.id.line_about:
                open(SettingAboutActivity.class);
                break;
            case R.id.line_help:
                open(HelpActivity.class);
                break;
            case R.id.line_reset:
                // Reset asks for confirmation first; OK goes to DialogBorderClickListener and
                // cancel to DialogCancelClickListener, and both are given the dialog.
                CommonDialog dialog = new CommonDialog(this, R.string.recover_setting_content);
                dialog.setOkListener(new DialogBorderClickListener(this, dialog));
                dialog.setCancelListener(new DialogCancelClickListener(this, dialog));
                dialog.show();
                break;
            default:
                break;
        }
    }

    private void open(Class<?> screen) {
        // Slides the new screen in from the right; finish here and in SettingAboutActivity
        // reverses it.
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_no_image:
                // Writes only when the stored value disagrees with the switch: checked while
                // images are enabled turns images off, and a switch that already matches AppConfig
                // writes nothing.
                if (isChecked == AppConfig.getInstance().isImageEnabled()) {
                    AppConfig.getInstance().setImageEnabled(!isChecked);
                }
                break;
            case R.id.sb_full_screen:
                // Full screen and portrait lock are written on every change, even when the value
                // is the same.
                AppConfig.getInstance().setFullScreen(isChecked);
                break;
            case R.id.sb_portrait_lock:
                AppConfig.getInstance().setScreenLock(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSettingChanged(String key, int value) {
        // Each known key is handled by a runnable on the main thread, so the views are only
        // touched there, whatever thread reported the change; other keys are ignored.
        if ("FONT_SIZE".equals(key)) {
            ThreadManager.postMain(new ApplyIntRunnable(this, value));
        } else if ("UA_TYPE".equals(key)) {
            ThreadManager.postMain(new ApplyIntSettingRunnable(this, value));
        } else if ("SEARCH_ENGINE".equals(key)) {
            ThreadManager.postMain(new ApplyIndexRunnable(this, value));
        }
    }

    @Override
    public void onSettingChanged(String key, String value) {
    }

    @Override
    public void onSettingChanged(String key, boolean value) {
        if ("ENABLE_IMG".equals(key)) {
            // Inverted like the switch itself: images enabled means the no-image switch is off.
            ThreadManager.postMain(new SetCheckedRunnable(this, !value));
        } else if ("ENABLE_FULL_SCREEN".equals(key)) {
            // The full-screen change goes to ToggleEditModeRunnable and the lock change to
            // OrientationRunnable, each with the new value.
            ThreadManager.postMain(new ToggleEditModeRunnable(this, value));
        } else if ("ENABLE_SCREEN_LOCK".equals(key)) {
            ThreadManager.postMain(new OrientationRunnable(this, value));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides out to the right, the reverse of open.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
