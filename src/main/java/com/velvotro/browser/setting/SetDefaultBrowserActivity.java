/*
 * Shows whether a default browser is set and offers the matching action. One button opens the
 * system chooser for a web link so the user can pick a default. Another opens the system
 * app-details page of the current default so its defaults can be cleared. A dialog path is used
 * when this app itself is the default. Each onResume re-reads the browser that resolves web links
 * and switches which of the three layouts is visible. The setRequested and clearRequested flags
 * are raised by onClick before leaving for the system screen, and the next refresh turns them into
 * a success or failure toast.
 */
package com.velvotro.browser.setting;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDefaultBrowserActivity extends LemonBaseActivity implements View.OnClickListener {

    private static String TAG = "SetDefaultBrowserActivity";
    private View setDefaultLayout;
    private View clearDefaultLayout;
    private View clearSelfLayout;
    private TextView setButton;
    private TextView clearButton;
    private TextView step1Text;
    private TextView step2Text;
    /**
     * Raised in onClick and cleared by refreshDefaultState only in branches that show a toast; the
     * branch for this app's own package and a null resolve result leave them set for a later
     * resume.
     */
    private boolean setRequested;
    private boolean clearRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_browser);

        setDefaultLayout = findViewById(R.id.rl_set_default);
        clearDefaultLayout = findViewById(R.id.rl_clear_default);
        clearSelfLayout = findViewById(R.id.rl_clear_default_self);

        step1Text = (TextView) findViewById(R.id.step1);
        step2Text = (TextView) findViewById(R.id.step2);

        step1Text.setText(R.string.set_default_step1);
        step2Text.setText(R.string.set_default_step2);

        setButton = (TextView) findViewById(R.id.btn_set);
        clearButton = (TextView) findViewById(R.id.btn_clear);

        setButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.btn_clear_self).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the chooser or the settings page, so the
        // outcome of the user's action is reported here.
        refreshDefaultState();
    }

    /**
     * Picks the layout from the browser that currently resolves web links. isDefault ends up true
     * when that handler is the "android" package, or the "com.android.browser" package without a
     * preferred-activity entry of its own, and that case shows the set layout. Otherwise this
     * app's package shows the clear-self layout and any other package shows the clear layout. A
     * null resolve result leaves the screen unchanged.
     */
    final void refreshDefaultState() {
        boolean isDefault = false;
        PackageManager pm = getPackageManager();
        ResolveInfo info = WindowUtils.getDefaultBrowser(getApplicationContext());
        if (null != info) { //当前默认浏览器

            String pkgName = info.activityInfo.packageName;

            if (TextUtils.equals("android",pkgName)) {
                isDefault = true;
            } else {
                isDefault = TextUtils.equals("com.android.browser", pkgName);
                if (isDefault) {
                    // The stock browser only counts as a real default when it holds a preferred activity
                    List<ComponentName> CompNames = new ArrayList<ComponentName>();
                    List<IntentFilter> intentList = new ArrayList<IntentFilter>();
                    // Fills the lists with preferred activities registered for that package. An
                    // empty result leaves isDefault true, while the first component from the stock
                    // browser package sets it false and ends the loop.
                    pm.getPreferredActivities(intentList, CompNames, pkgName);
                    for (int i = 0; i < CompNames.size(); i++) {
                        ComponentName temp=CompNames.get(i);
                        new StringBuilder().append("default  ComponentName ").append(i).append(" == ").append(temp.toString());
                        isDefault = !TextUtils.equals("com.android.browser", temp.getPackageName());
                        if (!isDefault) break;
                    }
                }
            }

            // No real default remains here, so an earlier clear request counts as a success and an
            // earlier set request as a failure. For example, after tapping clear and returning
            // with the chooser still the handler, the success toast shows once and the flag
            // resets.
            if (isDefault) {
                setDefaultLayout.setVisibility(View.VISIBLE);
                clearDefaultLayout.setVisibility(View.GONE);
                clearSelfLayout.setVisibility(View.GONE);
                if (clearRequested) {
                    clearRequested = false;
                    ToastManager.getInstance().showText(getString(R.string.setting_clear_default_success));
                }
                if (setRequested) {
                    setRequested = false;
                    ToastManager.getInstance().showText(getString(R.string.setting_default_failed));
                }
            } else if (TextUtils.equals(getPackageName(), pkgName)) {

                setDefaultLayout.setVisibility(View.GONE);
                clearDefaultLayout.setVisibility(View.GONE);
                clearSelfLayout.setVisibility(View.VISIBLE);


            } else {
                // Another package is still the default, so both a pending clear and a pending set
                // are reported as failed.
                setDefaultLayout.setVisibility(View.GONE);
                clearSelfLayout.setVisibility(View.GONE);
                clearDefaultLayout.setVisibility(View.VISIBLE);
                if (clearRequested) {
                    clearRequested = false;
                    ToastManager.getInstance().showText(getString(R.string.setting_clear_default_failed));
                }

                if (setRequested) {
                    setRequested = false;
                    ToastManager.getInstance().showText(getString(R.string.setting_default_failed));
                }

                new StringBuilder().append(pkgName).append(" is default !!").toString();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that RapidClickGuard reports as too quick, so one gesture does not start
        // two system screens.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_clear:
            clearRequested = true;
                // Targets the settings app's installed-app details screen for the package that
                // currently resolves web links, falling back to this app's package when none
                // resolves. If startActivity throws, a failure toast is shown while clearRequested
                // stays raised.
                Intent intents = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // 默认使用系统自带的详情设置页面
                intents.setComponent(new ComponentName("com.android.settings","com.android.settings.applications.InstalledAppDetails"));
                String pkgName = getPackageName();
                ResolveInfo info = WindowUtils.getDefaultBrowser(getApplicationContext());

                String clearPkgName = pkgName;
                if (null != info) {
                    clearPkgName = info.activityInfo.packageName;
                }
                StringBuilder intentData = new StringBuilder();
                intentData.append("package:");
                intentData.append(clearPkgName);
                intents.setData(Uri.parse(intentData.toString()));
                try {
                    startActivity(intents);
                } catch (Exception e) {
                    ToastManager.getInstance().showText(getString( R.string.setting_clear_default_failed));
                }
                break;
            case R.id.btn_set:
                setRequested = true;
                // Sends a browsable VIEW of the configured website straight to the platform
                // ResolverActivity, so the user sees the app chooser where a default can be picked
                // rather than the link opening in the current default.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                String default_browser_url = JuziApp.getInstance().getString(
                        R.string.default_browser_website);
                i.setData(Uri.parse(default_browser_url));
                i.setComponent(new ComponentName("android",
                        "com.android.internal.app.ResolverActivity"));
                try {
                    startActivity(i);
                } catch (Exception e) {
                    ToastManager.getInstance().showText(getString( R.string.setting_default_failed));
                }
                break;
            case R.id.btn_clear_self:
                // The dialog's ok and cancel buttons get listener objects that hold both this
                // activity and the dialog.
                final CommonDialog dialog = new CommonDialog(this, R.string.setting_default_self_tip);
                dialog.setOkButton(getString(R.string.ok), new SetDefaultConfirmListener(this, dialog));
                dialog.setCancelButton(getString(R.string.cancel), new SetDefaultDismissListener(this, dialog));
                dialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so leaving this screen uses the slide-out animation instead
        // of the default transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
