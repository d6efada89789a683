/*
 * A row view that inflates a left, middle and right layout and exposes its icon, title, summary,
 * status and right image. The two-argument constructor reads XML attributes into fields and then
 * calls init, which uses them to pick a divider background, a default height, an initial icon and
 * a title. The one-argument constructor leaves those fields false or null, so init only applies
 * the default height. Background setters are mirrored onto the inner root layout, and the slot
 * setters swap out a slot's children. Showing a summary the first time switches the row to a
 * second height dimen.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ViewAttrUtils;

/**
 * 通用列表行，
 * <p>
 * 布局为“左-中-右”
 * <p>
 * 支持修改背景色和成员的显示
 */
public class CommonListRow1 extends LinearLayout {

    /**
     * Inner root that carries the row's height and divider background; the row's own background
     * setters are mirrored onto it.
     */
    protected LinearLayout rootLayout;
    protected ImageView imageIcon;
    protected TextView titleView;
    protected TextView summaryView;
    protected TextView statusView;
    protected ImageView imageRight;
    /**
     * True when XML gave a concrete layout_height; init then keeps that height instead of the
     * default dimen.
     */
    private boolean hasFixedHeight;
    private String titleText;
    private Drawable imageDrawable;
    private boolean hasHeaderDivider;
    private boolean hasFooterDivider;

    public CommonListRow1(Context context) {
        super(context);
        init(context);
    }

    public CommonListRow1(Context context, AttributeSet attrs) {
        super(context, attrs);

        String heightValue = ViewAttrUtils.getAttributeValue(attrs, "layout_height");
        // In attribute form, "-1" and "-2" are MATCH_PARENT and WRAP_CONTENT, so only a dimension
        // counts as fixed; an absent attribute also leads to the default height.
        if (!TextUtils.isEmpty(heightValue)
                && !heightValue.equals("-2") && !heightValue.equals("-1")) {
            hasFixedHeight = true;
        }

        String textValue = ViewAttrUtils.getStringAttribute(context, attrs, "text");
        if (!TextUtils.isEmpty(textValue)) {
            this.titleText = textValue;
        }

        String hasHeaderDividerValue = ViewAttrUtils.getAttributeValue(attrs,
                "headerDividersEnabled");
        // Only the exact string "true" turns the divider on; any other value, or no attribute,
        // leaves it false.
        if (!TextUtils.isEmpty(hasHeaderDividerValue) && hasHeaderDividerValue.equals("true")) {
            this.hasHeaderDivider = true;
        }

        String hasFooterDividerValue = ViewAttrUtils.getAttributeValue(attrs,
                "footerDividersEnabled");
        if (!TextUtils.isEmpty(hasFooterDividerValue) && hasFooterDividerValue.equals("true")) {
            this.hasFooterDivider = true;
        }

        // May be null, in which case init leaves the icon as the layout declares it.
        this.imageDrawable = ViewAttrUtils.getDrawableAttribute(context, attrs,
                "src");

        // Must run after the fields above are set, because init reads all of them.
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.common_list_row1, this);

        imageIcon = (ImageView) findViewById(R.id.common_img_icon);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        statusView = (TextView) findViewById(R.id.common_tv_status);
        imageRight = (ImageView) findViewById(R.id.common_img_right);
        rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);

        // Header only gives the top frame, footer only the bottom frame, and both give the
        // top-and-bottom frame; neither leaves 0, so the layout's own background stays.
        int backgroundId = 0;
        if (this.hasHeaderDivider && !this.hasFooterDivider) {
            backgroundId = R.drawable.common_list_row1_frame_t;
        } else if (!this.hasHeaderDivider && this.hasFooterDivider) {
            backgroundId = R.drawable.common_list_row1_frame_b;
        } else if (this.hasHeaderDivider && this.hasFooterDivider) {
            backgroundId = R.drawable.common_list_row1_frame_tb;
        }

        if (backgroundId != 0) {
            // Setting a background resource can change the view's padding, so the current padding
            // is saved here and restored after the swap.
            int l = rootLayout.getPaddingLeft();
            int t = rootLayout.getPaddingTop();
            int r = rootLayout.getPaddingRight();
            int b = rootLayout.getPaddingBottom();
            rootLayout.setBackgroundResource(backgroundId);
            rootLayout.setPadding(l, t, r, b);
        }

        if (!hasFixedHeight) {
            setHeight((int) (getResources().getDimension(R.dimen.common_list_row_height_3)));
        }

        if (imageDrawable != null) {
            setImageIcon(imageDrawable);
        }

        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(titleText);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes isEnabled() rather than the argument, so the children follow the state the view
        // actually ended up in.
        ViewAttrUtils.setEnabledRecursive(this, isEnabled());
    }

    public void setMarginLeftMiddle(int margin) {
        setViewRightMargin(R.id.common_img_icon, margin);
    }

    public void setMarginMiddleRight(int margin) {
        setViewRightMargin(R.id.common_ll_middle, margin);
    }

    /**
     * The target's layout params are cast to LinearLayout.LayoutParams, so the view must sit
     * directly inside a LinearLayout.
     */
    private void setViewRightMargin(int id, int margin) {
        View view = findViewById(id);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    /**
     * 设置行高
     */
    public void setHeight(int height) {
        // The height goes on rootLayout, not on this view; rootLayout's parent must therefore be a
        // LinearLayout for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        params.height = height;
        rootLayout.setLayoutParams(params);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The super constructor can call these setters when applying an XML background, before
        // init assigns rootLayout, hence the null check.
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (rootLayout != null) {
            rootLayout.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // This also replaces the divider frame that init put on rootLayout.
        super.setBackgroundResource(resid);
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resid);
        }
    }

    /**
     * 替换目标子布局
     *
     * @param view 子布局内容
     */
    public void setMiddleView(View view) {
        replaceChildView(R.id.common_ll_middle, view);
    }

    /**
     * 替换目标子布局
     *
     * @param layoutRes 子布局的Resources ID
     */
    public void setMiddleView(int layoutRes) {
        inflateChildLayout(R.id.common_ll_middle, layoutRes);
    }

    public void setLeftView(View view) {
        replaceChildView(R.id.common_ll_left, view);
    }

    public void setLeftView(int layoutRes) {
        inflateChildLayout(R.id.common_ll_left, layoutRes);
    }

    public void setRightView(View view) {
        replaceChildView(R.id.common_ll_right, view);
    }

    public void setRightView(int layoutRes) {
        inflateChildLayout(R.id.common_ll_right, layoutRes);
    }

    /**
     * Clears the slot first, so it holds only the new view; addView fails if the view already has
     * a parent.
     */
    private void replaceChildView(int id, View view) {
        LinearLayout layout = (LinearLayout) findViewById(id);
        layout.removeAllViews();
        layout.addView(view);
    }

    private void inflateChildLayout(int id, int layoutRes) {
        LinearLayout layout = (LinearLayout) findViewById(id);
        layout.removeAllViews();
        // Passing the slot as root attaches the inflated layout to it.
        inflate(getContext(), layoutRes, layout);
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    /**
     * 设置图标
     *
     * @param imgRes 图片资源ID
     */
    public void setImageIcon(int imgRes) {
        setImageIcon(getResources().getDrawable(imgRes));
    }

    public void setImageIcon(Drawable drawable) {
        // A null drawable sets the icon to GONE, so it takes no space in the row.
        if (drawable != null) {
            imageIcon.setVisibility(VISIBLE);
            imageIcon.setImageDrawable(drawable);
        } else {
            imageIcon.setVisibility(GONE);
            imageIcon.setImageDrawable(null);
        }
    }

    /**
     * 设置最右边的图标
     *
     * @param imgRes 图片，如果为null，表示不显示图标
     */
    public void setImageRight(Drawable imgRes) {
        if (imgRes != null) {
            if (imageRight != null) {
                imageRight.setVisibility(View.VISIBLE);
                imageRight.setImageDrawable(imgRes);
            }
        } else {
            if (imageRight != null) {
                imageRight.setVisibility(View.GONE);
                imageRight.setImageDrawable(null);
            }
        }
    }

    public ImageView getImageRight() {
        return imageRight;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleText(int stringRes) {
        titleView.setText(stringRes);
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public void setSummaryText(CharSequence text) {
        // Null or empty text returns early and leaves the previous text and visibility, so this
        // method cannot clear or hide the summary.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The height switch happens only when the summary first becomes visible, and it replaces
        // even a height fixed in XML; later calls only change the text.
        if (summaryView.getVisibility() != View.VISIBLE) {
            summaryView.setVisibility(View.VISIBLE);
            setHeight((int) (getResources().getDimension(R.dimen.common_list_row_height_1)));
        }
        summaryView.setText(text);
    }

    public void setSummaryText(int stringRes) {
        setSummaryText(getResources().getString(stringRes));
    }

    public void setStatusText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Unlike the summary, showing the status does not change the row height.
        if (statusView.getVisibility() != View.VISIBLE) {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(text);
    }

    public void setStatusText(int stringRes) {
        setStatusText(getResources().getString(stringRes));
    }

}
