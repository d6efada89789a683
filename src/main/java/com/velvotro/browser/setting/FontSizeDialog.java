/*
 * Bottom-sheet dialog for choosing the font size on a four-stop range bar. The constructor
 * inflates the layout and fills a FontSizeAdapter with the same thumb drawable and color for each
 * stop plus four size labels. It places the bar at the stored setting plus one.
 * FontSizeSlideListener writes each new position back minus one, and the done button's
 * FontSizeDismissListener closes the dialog. show stretches the window to the display width.
 */
package com.velvotro.browser.setting;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.view.RangeBar;

/**
 * 字体大小设置弹出框
 *
 */
public final class FontSizeDialog extends BaseDialog {
    /**
     * Must be an Activity, because show casts it to reach the window manager.
     */
    protected Context context;

    private RangeBar rangeBar;

    private FontSizeAdapter adapter;

    public FontSizeDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
        View dialogContent = LayoutInflater.from(this.context).inflate(R.layout.view_menu_font_size_setting, null);

        rangeBar = (RangeBar) dialogContent.findViewById(R.id.rangeBar);
        Resources resources = this.context.getResources();
        adapter = new FontSizeAdapter(resources, new int[]{
                R.drawable.font_size_thumb,
                R.drawable.font_size_thumb,
                R.drawable.font_size_thumb,
                R.drawable.font_size_thumb
        });

        adapter.setColors(new int[]{
                this.context.getResources().getColor(R.color.sys_news),
                this.context.getResources().getColor(R.color.sys_news),
                this.context.getResources().getColor(R.color.sys_news),
                this.context.getResources().getColor(R.color.sys_news)});
        adapter.setLabels(new String[]{
                this.context.getString(R.string.setting_font_size_min),
                this.context.getString(R.string.setting_font_size_mid),
                this.context.getString(R.string.setting_font_size_big),
                this.context.getString(R.string.setting_font_size_large)
        });
        rangeBar.setAdapter(adapter);
        // The stored size and the bar position differ by one: a stored 0 places the thumb at
        // position 1, and the slide listener subtracts the same one.
        rangeBar.setPosition(AppConfig.getInstance().getFontSize() + 1);
        rangeBar.setOnGbSlideBarListener(new FontSizeSlideListener(this));

        dialogContent.findViewById(R.id.rl_menu_done).setOnClickListener(new FontSizeDismissListener(this));
        setContentView(dialogContent);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window is anchored to the bottom of the screen and animates in from there.
        dialogWindow.setWindowAnimations(R.style.dialog_anim_show_from_bottom);
    }

    @Override
    public final void dismiss()
    {
        super.dismiss();
    }

    @Override
    public final void show()
    {
        super.show();
        // Runs after super.show(), then sets the window's width to the display width so the dialog
        // spans the screen.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }
}
