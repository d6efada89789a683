/*
 * Builds a bottom menu laid over the browser: a dimmed background plus a panel holding a two-page
 * ViewPager, page-indicator dots, an avatar and a user name. initViews must run first. It inflates
 * the layout, builds both pages and the dots, and registers with AppConfig for setting changes,
 * which release undoes. show slides the panel in and restyles every item from AppConfig, the
 * current tab and the signed-in account; hide slides it out. Clicks on the avatar or push tip, and
 * touches that fall through to this layout, first hide the menu.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.MenuActionListener;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.callback.ShowHideListener;
import com.velvotro.browser.loginassistant.login.LoginDialog;
import com.velvotro.browser.loginassistant.login.LogoutActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.push.data.CountLoader;
import com.velvotro.browser.utils.ImageLoader;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.vclibrary.bean.login.UserAccountData;
import com.velvotro.browser.view.clipview.view.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class ToolbarMenuView extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener, SettingChangeListener {
    private View menuView;
    private View backgroundView;

    private ImageView pushTipView;
    TextView msgDotView;
    ViewPager menuViewPager;
    private LinearLayout dotsLayout;
    private CircleImageView avatarView;
    private TextView userNameView;
    private Bitmap backgroundBitmap;

    private ShowHideListener shownListener;

    /**
     * Cleared to null by release, so any reader must allow for null after that.
     */
    MenuActionListener callback;
    ToolbarMenuFirstPage firstPage;
    private ToolbarMenuSecondPage secondPage;
    private ToolbarPagerAdapter pagerAdapter;
    /**
     * Set once initViews has finished; show and the page setters dereference views that exist only
     * after that.
     */
    private boolean menuInitialized = false;

    /**
     * Not set anywhere in this class; while it is true, onTouchEvent leaves the menu open.
     */
    boolean animating = false;

    /**
     * Serves a fixed list of ready-made page views: nothing is created or recycled, and pages are
     * only attached to and detached from the pager.
     */
    private final class ToolbarPagerAdapter extends PagerAdapter {

        private List<View> pages;

        ToolbarPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public final int getCount() {
            // A null list gives zero pages rather than throwing.
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            View page = pages.get(position);
            container.removeView(page);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // Inserts at index 0 and returns the page view itself as the key, which is what
            // isViewFromObject compares by identity.
            container.addView(page, 0);
            return pages.get(position);
        }
    }

    public ToolbarMenuView(Context context) {
        this(context, null);
    }

    /**
     * Inflates nothing; initViews must be called before show, hide or the page setters, or their
     * view fields are still null.
     */
    public ToolbarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bitmap is recycled only when it is set and not yet recycled; removing the listener pairs
     * with the addListener call at the end of initViews.
     */
    public final void release() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        callback = null;

        AppConfig.getInstance().removeListener(this);
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public void setShownListener(ShowHideListener shownListener) {
        this.shownListener = shownListener;
    }

    public final boolean isMenuInitialized() {
        return menuInitialized;
    }

    public final void setCallback(MenuActionListener callback) {
        this.callback = callback;
    }

    public final void initViews() {
        inflate(this.getContext(), R.layout.view_menu, this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        menuView = findViewById(R.id.menu);
        backgroundView = findViewById(R.id.menu_background);
        // This listener returns false, so touches on this area are not consumed and go on through
        // normal dispatch.
        findViewById(R.id.menu_touch).setOnTouchListener(this);

        pushTipView = (ImageView) findViewById(R.id.img_push_tip);
        msgDotView = (TextView) findViewById(R.id.menu_tv_msg_dot);
        avatarView = (CircleImageView) findViewById(R.id.menu_avatar_iv);
        userNameView = (TextView) findViewById(R.id.menu_user_name);

        pushTipView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        menuViewPager = (ViewPager) findViewById(R.id.menu_viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);

        menuViewPager.addOnPageChangeListener(this);
        firstPage = new ToolbarMenuFirstPage(getContext());
        secondPage = new ToolbarMenuSecondPage(getContext());
        // The list order is the page order: index 0 is the first page and index 1 the second.
        List<View> pages = Arrays.asList(firstPage, secondPage);
        pagerAdapter = new ToolbarPagerAdapter(pages);
        menuViewPager.setAdapter(pagerAdapter);

        if (pagerAdapter != null) {
            int dotsCount = pagerAdapter.getCount();
            // Dots are 5 dp square with 2 dp on each side; at a density of 3.0 that is 15 px wide
            // with 6 px margins, truncated by the int cast.
            int width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            for (int i = 0; i < dotsCount; i++) {
                ImageView dot = new ImageView(getContext());
                // Dot 0 starts selected because the pager opens on page 0; onPageSelected moves
                // the mark after that.
                if (i == 0) {
                    dot.setImageResource(R.drawable.dot_select);
                } else {
                    dot.setImageResource(R.drawable.dot_normal);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(margin, 0, margin, 0);
                dotsLayout.addView(dot, params);
            }
        }

        // Registered last, so setting changes can only arrive once the views exist.
        menuInitialized = true;
        AppConfig.getInstance().addListener(this);
    }

    /**
     * Hands CountLoader a new listener tied to this view on each call; show calls this every time
     * the menu opens.
     */
    public final void registerPushListener() {
        CountLoader.getInstance().loadCount(new UnreadCountListener(this));
    }

    public final void setNightMode(boolean isNightMode) {
        secondPage.updateNightModeStyle(isNightMode);
    }

    /**
     * Forwards the flag unchanged to the first page's no-image state; show passes AppConfig's
     * image-enabled setting here.
     */
    public final void setFirstPageNightMode(boolean isOpenNoPicture) {
        firstPage.updateNoImageState(isOpenNoPicture);
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped entirely, so the menu
        // stays open.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }

        // The menu starts hiding before either action runs, whatever the click leads to.
        hide();
        switch (v.getId()) {
            case R.id.img_push_tip:
                // The refresh runs on the main thread 10 ms later, after hide has started its
                // animations.
                ThreadManager.postMainDelayed(new ToolbarMenuRefresher(this), 10);
                break;
            case R.id.menu_avatar_iv:
                // Signed in (a token, as show() tells it): the account screen; else sign-in.
                if (AppConfig.getInstance().getToken() != null) {
                    getContext().startActivity(new Intent(getContext(), LogoutActivity.class));
                } else {
                    new LoginDialog((Activity) getContext()).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child consumed, such as a tap on the dimmed background, closes a
        // visible menu; touches during an animation or while the menu is hidden do nothing.
        // Returning true consumes the whole gesture either way.
        if (!animating && getVisibility() == View.VISIBLE) {
            hide();
        }
        return true;
    }

    /**
     * 显示菜单
     */
    public final void show() {
        // The slide and the fade start together, and the listener is attached only to the fade.
        // Visibility is set at once, so the menu can take touches while it is still animating in.
        Animation menuAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_slide_in_from_bottom);
        menuView.startAnimation(menuAnim);
        Animation alphaAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_menu_in);
        this.getBackgroundView().startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new ToolbarMenuAnimationListener(this));
        setVisibility(View.VISIBLE);

        if (shownListener != null) {
            shownListener.onShown();
        }

        // Every item is restyled from current state each time the menu opens, rather than kept in
        // sync while it is closed.
        firstPage.updatePcModeState();

        firstPage.updateAddBookmarkState();

        firstPage.updateSaveWebState();

        final boolean isNightMode = AppConfig.getInstance().isNightMode();
        setNightMode(isNightMode);

        registerPushListener();
        final boolean isFullScreen = AppConfig.getInstance().isFullScreen();
        setSecondPageFullscreen(isFullScreen);

        secondPage.updateShareStyle();

        secondPage.updateFindInPageStyle();

        if (menuInitialized) {
            firstPage.updateDotVisibility();
        }

        final String token = AppConfig.getInstance().getToken();
        final boolean tokenExists = token != null;
        // A non-null token counts as signed in even when there is no account data; in that case
        // the name and avatar keep whatever they showed before.
        if (tokenExists) {
            UserAccountData userAccountData = JuziApp.getUserAccount();
            if (userAccountData != null) {

                StringBuilder sb = new StringBuilder();
                sb.append("userAccountData=");
                sb.append(userAccountData.toString());

                String avatar = userAccountData.getAvatar();
                String username = userAccountData.getUsername();
                // A null or empty name shows the sign-in success text instead.
                if (!TextUtils.isEmpty(username)) {
                    userNameView.setText(username);
                } else {
                    userNameView.setText(getResources().getString(R.string.account_login_success));
                }
                // Passes a drawable decoded from the stored avatar path; createFromPath returns
                // null when that file cannot be decoded.
                ImageLoader.showImage(getContext(), avatar, userAccountData.getAvatarLastModified(), avatarView,
                        Drawable.createFromPath(AppConfig.getInstance().getUserAvatarPath()));
            }
        } else {
            avatarView.setImageResource(R.drawable.menu_default_head);
            userNameView.setText(getResources().getString(R.string.account_login));
        }

        secondPage.updateFontSizeStyle();
        final boolean isImage = AppConfig.getInstance().isImageEnabled();
        setFirstPageNightMode(isImage);

        AppConfig.getInstance();
        secondPage.updateAdBlockStyle();
    }

    public final void setSecondPageFullscreen(boolean isFullScreen) {
        if (secondPage != null) {
            secondPage.updateFullscreenStyle(isFullScreen);
        }
    }

    /**
     * 关闭菜单
     */
    public final void hide() {
        // Changes neither visibility nor the animating flag itself, and calls onHidden at once,
        // before the slide out has finished.
        Animation menuAnim = AnimationUtils.loadAnimation(getContext(), R.anim.menu_slide_out_to_bottom);

        menuView.startAnimation(menuAnim);
        Animation alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_out);
        this.getBackgroundView().startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new MenuViewAnimationListener(this));

        if (shownListener != null) {
            shownListener.onHidden();
        }
    }

    public static void refreshMenuState() {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Marks exactly one dot as selected. The modulo keeps the index inside the dot count: with
        // two dots, position 1 selects dot 1, and position 3 would also select dot 1.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) dotsLayout.getChildAt(i);
            if (i == position % dotsLayout.getChildCount()) {
                dot.setImageResource(R.drawable.dot_select);
            } else {
                dot.setImageResource(R.drawable.dot_normal);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onSettingChanged(String key, String value) {

    }

    @Override
    public final void onSettingChanged(String key, boolean value) {

    }

    @Override
    public final void onSettingChanged(String key, int value) {
        // Only the UA_TYPE key reacts, and its value goes to a MenuDismissTask posted to the main
        // thread; a null key throws here.
        if (key.equals("UA_TYPE")) {
            ThreadManager.postMain(new MenuDismissTask(this, value));
        }
    }
}
