package github.hellocsl.ucmainpager.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvotro.browser.R;

/**
 * Cover used only in float window mode. Its single icon asks the activity to leave the window.
 */
public class CloseCover extends com.kk.taurus.playerbase.O0000OOo.O00000Oo_2 {
    private Unbinder unbinder;
    @BindView(R.id.iv_close) ImageView mCloseIcon;

    public CloseCover(Context context) {
        super(context);
    }

    @Override
    public final void O0000Oo() {
        super.O0000Oo();
        // Bound here and released in O0000OoO. unbind throws on a second call, so the two must
        // stay paired.
        unbinder = ButterKnife.bind(this, O00000oo());
    }

    @OnClick public void onViewClick(View view) {
        // ask the player screen to leave the float window
        this.O000000o(-101, null);
    }

    @Override
    public final void O0000OoO() {
        super.O0000OoO();
        unbinder.unbind();
    }

    @Override
    public final View O000000o(Context context) {
        return View.inflate(context, R.layout.layout_close_cover, null);
    }

    @Override
    public final void O00000Oo(int i, Bundle bundle) {
    }

    @Override
    public final void O0000o0() {
    }

    @Override
    public final int O0000Oo0() {
        return 2;
    }
}
