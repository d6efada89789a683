/*
 * Persists the edited site order. Each HomeSite is numbered by its list position and the stored
 * home sites are replaced. It then posts ResetLogoViewTask to the main thread to close the edit
 * view.
 */
package com.velvotro.browser.homepage.customlogo;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.sql.SQLException;

final class SaveLogoOrderTask implements Runnable {
    final EditLogoView editLogoView;

    SaveLogoOrderTask(EditLogoView editLogoView) {
        this.editLogoView = editLogoView;
    }

    @Override
    public final void run() {
        SiteListManager instance = SiteListManager.getInstance();
        // Order follows list position: the first site gets order 0, the second order 1, and so on.
        for (int i = 0; i < this.editLogoView.sites.size(); i++) {
            ((HomeSite) this.editLogoView.sites.get(i)).setOrder(i);
        }
        try {
            instance.replaceHomeSites(this.editLogoView.sites);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This is reached even after an SQLException, because that exception is only logged.
        ThreadManager.postMain(new ResetLogoViewTask(this));
    }
}
