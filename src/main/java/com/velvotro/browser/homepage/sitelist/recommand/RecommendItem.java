/*
 * Shows one recommended site as a row with a title, an icon and an add button, and handles taps on
 * the row and on the button. bindSite must run before any tap: it stores the site, its name and
 * its position, and hides the button when SiteListManager reports the site as already added.
 * Tapping the button adds the site, hides the button and posts a SyncSiteItemHideEvent with the
 * stored position. Tapping elsewhere on the row opens loadWebDetailsActivity on the site's
 * address. Taps that RapidClickGuard flags are ignored.
 */
package com.velvotro.browser.homepage.sitelist.recommand;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteLoadException;
import com.velvotro.browser.homepage.sitelist.recommand.exception.SiteStoreException;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.push.loadWebDetailsActivity;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.events.SyncSiteItemHideEvent;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;

public class RecommendItem extends RelativeLayout implements View.OnClickListener {
    private boolean added;

    private String TAG = "RecommendItem";

    private TextView titleView;

    private ImageView addIcon;

    private ImageView iconView;

    private int iconWidth;

    private int iconHeight;

    private Site site;

    private String siteName;

    /**
     * The position given to bindSite is echoed in the SyncSiteItemHideEvent after a successful
     * add.
     */
    private int position;

    public RecommendItem(Context context) {
        this(context, null);
    }

    public RecommendItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(getContext(), R.layout.item_recommend, this);
        // onClick's switch matches this id to tell a row tap from an add-button tap.
        setId(R.id.item_recommend_root);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.addIcon = (ImageView) findViewById(R.id.btn_add);
        this.iconView = (ImageView) findViewById(R.id.iv_icon);
        // Saves the icon size declared in the layout. If a row that showed a locally stored 20dp
        // icon is bound again to a remote icon, bindSite restores this size.
        ViewGroup.LayoutParams iconParams = this.iconView.getLayoutParams();
        this.iconWidth = iconParams.width;
        this.iconHeight = iconParams.height;
        setOnClickListener(this);
        this.addIcon.setOnClickListener(this);
        findViewById(R.id.rl_btn).setOnClickListener((View.OnClickListener) null);
    }

    /**
     * Fills the row for site2 at position p; an empty name shows a blank title. The icon size
     * depends on whether the picture path lies under the app's files/icon directory.
     */
    public final void bindSite(Site site2, int p) {
        this.position = p;
        this.site = site2;
        this.siteName = site2.getSiteName();
        if (!TextUtils.isEmpty(this.siteName)) {
            this.titleView.setText(this.siteName);
        } else {
            this.titleView.setText("");
        }
        String fav = site2.getSitePic();
        // Locally stored icons are shown at a fixed smaller size
        if (!TextUtils.isEmpty(fav) && fav.contains(String.format("%s/%s", new Object[]{JuziApp.getAppContext().getFilesDir().toString(), "icon"}))) {
            ViewGroup.LayoutParams params = this.iconView.getLayoutParams();
            params.width = DensityUtils.dpToPx(getContext(), 20.0f);
            params.height = DensityUtils.dpToPx(getContext(), 20.0f);
        } else {
            ViewGroup.LayoutParams params = this.iconView.getLayoutParams();
            params.width = this.iconWidth;
            params.height = this.iconHeight;
            this.iconView.setLayoutParams(params);
        }
        ImageLoaderUtil.loadUrlCached(getContext(), fav, this.iconView, R.drawable.logo_click, R.drawable.default_shortcut);
        // A database error during the check counts as not added, so the add button stays visible
        // and the user can try again.
        try {
            if (SiteListManager.getInstance().isSiteAdded(site2)) {
                this.addIcon.setVisibility(View.GONE);
                this.added = true;
                return;
            }
            this.addIcon.setVisibility(View.VISIBLE);
            this.addIcon.setImageResource(R.drawable.btn_add);
            this.added = false;
        } catch (SQLException e) {
            this.addIcon.setVisibility(View.VISIBLE);
            this.addIcon.setImageResource(R.drawable.btn_add);
            this.added = false;
            return;
        }
    }

    public void onClick(View v) {
        // Taps on both the add button and the row root arrive here.
        if (!RapidClickGuard.isRapidClick()) {
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // The toast, the hidden button and the event happen only when addSite
                        // returns true. A false result changes nothing in the row.
                        if (SiteListManager.getInstance().addSite(this.site, false)) {
                            if (!TextUtils.isEmpty(this.siteName)) {
                                ToastManager.getInstance().showText(getResources().getString(R.string.add_home_logo, new Object[]{this.siteName}));
                            }
                            this.addIcon.setVisibility(View.GONE);
                            EventBus.getDefault().post(new SyncSiteItemHideEvent(this.position));
                            String.valueOf(this.site.getSiteName());
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (SiteStoreException e2) {
                        e2.printStackTrace();
                        ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
                    } catch (SiteLoadException e3) {
                        e3.printStackTrace();
                        ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
                    }
                    // Reached after success, after a false result and after each caught exception,
                    // so the home sites are marked modified whenever an add is attempted.
                    AppConfig.getInstance();
                    AppConfig.markHomeSiteModified();
                    return;
                case R.id.item_recommend_root:
                    // A site whose address is the special "###History" value opens nothing. Any
                    // other address goes to the detail activity as system_content_url, with action
                    // ACTION_OPEN_RECOMMEND_DATA.
                    if (this.site == null || !TextUtils.equals("###History", this.site.getSiteAddr())) {
                        Intent intent = new Intent(getContext(), loadWebDetailsActivity.class);
                        intent.setAction("ACTION_OPEN_RECOMMEND_DATA");
                        intent.putExtra("system_content_url", this.site.getSiteAddr());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
