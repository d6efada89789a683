/*
 * Full-screen editor for the home shortcuts. On first entry it inflates its layout and attaches an
 * EditLogoAdapter over its own site list to a DragGridView. Every enterEditMode reloads the sites
 * from the database into that same list, slides the grid toward its resting margin and shows the
 * view with the confirm area hidden. Back handling and the complete button both post a
 * SaveLogoOrderTask to the io thread. startAddSite opens the add-site screen in a new task, and
 * restoreVisibility shows the grid and the confirm area again.
 */
package com.velvotro.browser.homepage.customlogo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.common.ui.DragGridView;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.homepage.sitelist.AddMoreSiteActivity;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 【首页】快捷方式 编辑模式 容器view
 */

public class EditLogoView extends RelativeLayout implements View.OnClickListener, StartStopListener {
    /**
     * The adapter holds this one instance, so it is cleared and refilled rather than replaced.
     */
    List<HomeSite> sites = new ArrayList<>();

    private EditLogoAdapter adapter      = null;
    private boolean          initialized = false;
    private TextView         logoMaxSizeText;
    DragGridView gridView;
    View confirmView;
    /**
     * Nothing in this class assigns it, so the slide starts from offset 0.
     */
    private int     logoOffset      = 0;//logo的偏移量
    private final int bottomPadding;
    private final int logoItemHeight;
    private boolean hasExtraOffset  = false;

    public EditLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel sizes are fixed at construction from dp values, e.g. 68 dp of bottom padding for
        // the grid.
        bottomPadding = DensityUtils.dp2px(context, 68);
        logoItemHeight = DensityUtils.dp2px(context, 98);
    }

    public EditLogoView(Context context) {
        this(context, null);
    }

    @Override
    public final void startAddSite() {
        Intent intent = new Intent(getContext(), AddMoreSiteActivity.class);
        // The view's context need not be an Activity, and starting an activity from a non-Activity
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void completeEdit() {
        // The task is only posted, so this returns before the order is saved.
        ThreadManager.postIo(new SaveLogoOrderTask(EditLogoView.this));
    }

    @Override
    public void onClick(View view) {
        // The confirm area and this view are also registered with this listener but match no case,
        // so taps on them do nothing.
        switch (view.getId()) {
            case R.id.common_img_back:
                onBackPressed();
                break;
            case R.id.tv_edit_logo_complete:
                completeEdit();
                break;
        }
    }

    @Override
    public final void enterEditMode() {
        // Layout inflation, listeners and adapter are set up only on the first call. Every call
        // loads the sites, shows the view and replays the slide animation.
        if (!initialized) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_edit_logo, this);
            setBackgroundColor(getResources().getColor(R.color.day_mode_bg));
            TextView completeButton = (TextView) findViewById(R.id.tv_edit_logo_complete);
            gridView = (DragGridView) findViewById(R.id.grid_edit_logo);
            CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
            titleBar.setBackVisible(false);
            logoMaxSizeText = (TextView) findViewById(R.id.tv_logo_max_size);
            View confirmButton = confirmView = findViewById(R.id.ll_confirm);
            completeButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            // Making the whole view clickable keeps taps from reaching the home page beneath it.
            setOnClickListener(this);
            adapter = new EditLogoAdapter(getContext(), sites, gridView);
            // A transparent selector removes the pressed-cell highlight.
            gridView.setSelector(new ColorDrawable(0));
            gridView.setAdapter(adapter);
            logoMaxSizeText.setVisibility(View.GONE);
            //编辑下方空出距离，防止拖动至底部时view不id移动
            gridView.setPadding(0, 0, 0, bottomPadding);
            initialized = true;
        }
        // The sites are read again on every call, so the grid shows what the home page has now.
        sites.clear();
        try {
            // On SQLException the list stays empty, the adapter is not notified and only a stack
            // trace is printed; the view still opens.
            List<HomeSite> homeSites = SiteListManager.getInstance().loadHomeSitesFromDb();
            sites.addAll(homeSites);
            adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        float startOffset = logoOffset;//logo动画起始偏移量
        int endTopOffset = DensityUtils.dp2px(getContext(), 18);
        int sideMargin = DensityUtils.dp2px(getContext(), 15);
        int topMargin  = endTopOffset;
        if (hasExtraOffset) {
            topMargin += DensityUtils.dp2px(getContext(), 48) + AppEnv.pendingCountF;
        }
        // Only Y moves: the grid travels topMargin minus startOffset, e.g. 18 dp, about 54 px at
        // 3x density, from offset 0, over 300 ms. The listener is given 15 dp sides and an 18 dp
        // top.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, topMargin - startOffset);
        translateAnimation.setDuration(300);
        translateAnimation.setStartOffset(0);
        translateAnimation.setAnimationListener(new LogoMarginAnimationListener(this, sideMargin, endTopOffset, sideMargin));
        gridView.startAnimation(translateAnimation);
        // The confirm area starts hidden on each entry; restoreVisibility is what shows it again.
        confirmView.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
    }

    public void onBackPressed() {
        // Back leaves edit mode the same way the complete button does, handing the current order
        // to the save task.
        completeEdit();
    }

    /**
     * 恢复列表与确认按钮的显示
     */
    public final void restoreVisibility() {
        if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }
        if (confirmView != null) {
            confirmView.setVisibility(View.VISIBLE);
        }
    }
}
