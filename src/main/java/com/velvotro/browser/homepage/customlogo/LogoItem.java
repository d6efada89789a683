/*
 * One home-page shortcut cell: it shows a site's name and icon, plus a count badge for
 * facebook.com addresses read from AppConfig. bindSite fills the views and loads the icon from a
 * remote address or, on an io thread, through LogoItemBitmapLoader. setParents and
 * setEditLogoDelegate have to be called before a tap, since onClick uses the containing
 * HomeLogoView and the delegate without null checks. A tap routes by site id or address to the
 * add-site screen, the default home page, the history panel or the site itself.
 */
package com.velvotro.browser.homepage.customlogo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.common.config.UrlConfig;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;
import com.velvotro.browser.view.ObservableScrollView;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每个logo的item
 */

public class LogoItem extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    ImageView sitePic;
    private TextView siteName;
    private TextView faceBookDot ;


    /**
     * Null until bindSite; onClick reads it without a check.
     */
    private HomeSite    site;
    private HomeLogoView logoView;

    private StartStopListener editLogoDelegate;

    private ObservableScrollView scrollView;

    public LogoItem(Context context) {
        this(context, null);
    }

    public LogoItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout and listeners are set up in the constructor, so cells created from XML and
        // from code behave the same.
        inflate(getContext(), R.layout.item_logo_home, this);
        sitePic = (ImageView) findViewById(R.id.site_pic);
        siteName = (TextView) findViewById(R.id.site_name);
        faceBookDot = (TextView) findViewById(R.id.face_book_dot);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }


    public final void bindSite(HomeSite site) {
        this.site = site;
        // A null site ends binding early and leaves the previous name, icon and badge showing.
        if (this.site == null)
            return;

        if(!TextUtils.isEmpty(site.getSiteAddr())&&site.getSiteAddr().contains("facebook.com")){
            int fbNotifyNumber = AppConfig.getInstance().getFbNotifyMessageNumber();
            // Zero or negative counts hide the badge; counts above nine show as 9+, e.g. 12 shows
            // 9+ and 3 shows 3.
            if (fbNotifyNumber == 0 || fbNotifyNumber < 0){
                faceBookDot.setVisibility(GONE);
            }else {
                if (fbNotifyNumber > 9){
                    faceBookDot.setText("9+");
                }else {
                    faceBookDot.setText(String.valueOf(fbNotifyNumber));
                }
                faceBookDot.setVisibility(VISIBLE);
            }
        }else {
            faceBookDot.setVisibility(GONE);
        }

        String siteName = this.site.getSiteName();
        if (!TextUtils.isEmpty(siteName)) {
            // The more entry shows a localized label in place of its stored name, but only when
            // the stored name is non-empty.
            if ("SiteIdMore".equals(site.getSiteId())) {
                this.siteName.setText(JuziApp.getInstance().getString(R.string.home_logo_more));
            } else {
                this.siteName.setText(siteName);
            }
        } else {
            this.siteName.setText("");
        }
        String sitePic = this.site.getSitePic();
        // A path under the app's files/icon directory counts as a cached file and, like an empty
        // path, goes to loadSiteIcon with the name and address; any other path is loaded as a
        // remote address with click and default placeholders.
        String dir = String.format("%s/%s",
                JuziApp.getAppContext().getFilesDir().toString(),
                "icon");

        if (TextUtils.isEmpty(sitePic)) {
            loadSiteIcon(siteName, this.site.getSiteAddr());
        } else {
            if (sitePic.contains(dir)) {
                //缓存后的icon为文件
                loadSiteIcon(siteName, this.site.getSiteAddr());
            } else {
                //否则为网址
                ImageLoaderUtil.loadUrlCached(getContext(), sitePic, this.sitePic, R.drawable.logo_click, R.drawable.default_shortcut);
            }
        }
    }

    private void loadSiteIcon(String siteName, String siteAddr) {
        // The loader runs on an io thread and LogoItemImageConsumer receives its result on the
        // main thread.
        Observable.create(new LogoItemBitmapLoader(this, siteName, siteAddr)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LogoItemImageConsumer(this));
    }

    public final void setParents(ObservableScrollView mScrollView, HomeLogoView logoView) {
        this.scrollView = mScrollView;
        this.logoView = logoView;
    }

    public void setEditLogoDelegate(StartStopListener editLogoDelegate) {
        this.editLogoDelegate = editLogoDelegate;
    }

    @Override
    public void onClick(View view) {
        // The SiteIdAdd and SiteIdMore ids are checked before the ###History address; every other
        // site is opened by its address through TabViewManager.
        if (TextUtils.equals("SiteIdAdd", site.getSiteId())) {
            int[] xy = new int[2];
            logoView.getLocationOnScreen(xy);
            scrollView.getLocationOnScreen(xy);

            editLogoDelegate.startAddSite();
        } else if (TextUtils.equals("SiteIdMore", site.getSiteId())) {
            TabViewManager.getInstance().loadUrl(UrlConfig.defaultHomeUrl, 12);
        } else if (TextUtils.equals("###History", site.getSiteAddr())) {
            // History is not a page: tapping it posts a bottom-menu event on the default EventBus.
            EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(2));
        }else {

            TabViewManager.getInstance().loadUrl(site.getSiteAddr(), 11);
            if(site.getSiteAddr().contains("facebook")){
                getContext();
            }else {
                site.getSiteAddr().contains("instagram");
            }
        }

        // Any tap on an entry whose address contains facebook.com hides the badge and stores a
        // count of zero, so the badge stays hidden on the next bind.
        if(!TextUtils.isEmpty(site.getSiteAddr())&&site.getSiteAddr().contains("facebook.com")){
            faceBookDot.setVisibility(GONE);
            AppConfig.getInstance().setFbNotifyMessageNumber(0);
        }

    }


    @Override
    public boolean onLongClick(View view) {
        // The flag makes the logo view enter edit mode when the finger lifts. Returning true
        // consumes the long press, so no click follows it.
        logoView.setIsLogoLongClick(true);
        return true;
    }


}
