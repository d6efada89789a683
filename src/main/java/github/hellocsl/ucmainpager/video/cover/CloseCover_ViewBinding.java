/*
 * Binding that ButterKnife.bind(this, getView()) creates for CloseCover. The constructor looks up
 * iv_close, stores it as mCloseIcon and sets its click listener, and unbind undoes each of these
 * steps.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.velvotro.browser.R;

public class CloseCover_ViewBinding implements Unbinder {
    private CloseCover target;

    private View closeIconView;

    @UiThread
    public CloseCover_ViewBinding(CloseCover cover, View view) {
        this.target = cover;
        // findRequiredView throws if iv_close is missing from the layout, and this description
        // string names the field and method in that error.
        View iconView = butterknife.internal.Utils.findRequiredView(view, R.id.iv_close, "field 'mCloseIcon' and method 'onViewClick'");
        cover.mCloseIcon = butterknife.internal.Utils.castView(iconView, R.id.iv_close, "field 'mCloseIcon'", ImageView.class);
        this.closeIconView = iconView;
        iconView.setOnClickListener(new CloseIconClickListener(this, cover));
    }

    @Override
    @CallSuper
    public final void unbind() {
        CloseCover cover = this.target;
        // target marks whether the binding is still live. The first unbind clears it, so a second
        // call throws.
        if (cover == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            cover.mCloseIcon = null;
            this.closeIconView.setOnClickListener(null);
            this.closeIconView = null;
        }
    }
}
