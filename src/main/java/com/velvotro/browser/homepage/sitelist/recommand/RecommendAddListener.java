package com.velvotro.browser.homepage.sitelist.recommand;

import android.text.TextUtils;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteLoadException;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteStoreException;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.vclibrary.bean.Site;

import java.sql.SQLException;

final class RecommendAddListener implements View.OnClickListener {
    final RecommendView view;

    RecommendAddListener(RecommendView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        // Posted, so the keyboard is hidden only after this handler returns, including the dismiss
        // below.
        this.view.post(new HideSoftInputRunnable(this.view));
        String title = this.view.titleEdit.getText().toString().trim();
        String url = this.view.urlEdit.getText().toString().trim();
        // An empty title or URL after trimming leaves the dialog open and untouched.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            String str = UrlUtils.normalizeUrl(url);
            // A store failure shows the limit tip and a load failure the already-added tip; SQL
            // and any other errors are logged and leave the dialog open with its input.
            try {
                if (SiteListManager.getInstance().addSite(new Site(title, str), true)) {
                    ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
                }
            } catch (SiteStoreException e) {
                e.printStackTrace();
                ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
            } catch (SQLException e2) {
                e2.printStackTrace();
                return;
            } catch (SiteLoadException e3) {
                e3.printStackTrace();
                ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
            } catch (Exception e4) {
                e4.printStackTrace();
                return;
            }
            // Fields are cleared and the dialog closed after success or a store or load failure.
            this.view.titleEdit.setText("");
            this.view.urlEdit.setText("");
            this.view.editDialog.dismiss();
            return;
        }
    }
}
