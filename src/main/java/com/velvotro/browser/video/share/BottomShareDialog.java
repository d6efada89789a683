/*
 * Bottom-anchored dialog base. The constructor pins the window to the screen bottom with a
 * slide-up animation, and show() stretches the window to the full display width once it is
 * showing.
 */
package com.velvotro.browser.video.share;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

public class BottomShareDialog extends BaseDialog {

    private Context context;

    public BottomShareDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim_show_from_bottom);
    }

    @Override
    public void show() {
        super.show();
        // The context is cast to Activity here, so this dialog must be built with an Activity
        // context. The width is set after super.show(), on the attributes of the window that is
        // now showing.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
    }
}
