/*
 * Standard dialog with a title bar, a text or custom content area and a three-button bottom bar.
 * The base constructor inflates the layout and caches its views. It then attaches one shared
 * dismissing listener to the title's right button and to every bottom button. The other
 * constructors chain to it and fill in title and content. Chainable setters then replace button
 * text and listeners, or swap whole sections through re-inflation.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

public final class CommonDialog extends BaseDialog {

	private TextView titleView;

	protected TextView contentView;

	private ImageButton leftButton;

	private ImageButton rightButton;

	private RelativeLayout titleBar;

	protected LinearLayout contentLayout;

	protected LinearLayout bottomLayout;

	protected CommonBottomBar2 bottomBar;

	private LinearLayout imageLayout;

	/**
	 * One instance is shared by all default buttons, so until a setter replaces it, every button
	 * simply closes the dialog.
	 */
	private final View.OnClickListener dismissClickListener = new DismissClickListener(this);

	/**
	 * Outside touches do not cancel the dialog, so it closes only through its buttons or the back
	 * key.
	 */
	public CommonDialog(Context context) {
		super(context, R.style.common_dialog);
		setContentView(R.layout.common_dialog);
		this.setCanceledOnTouchOutside(false);
		this.titleView = (TextView) findViewById(R.id.common_txt_title);
		this.contentView = (TextView) findViewById(R.id.common_txt_content);
		this.leftButton = (ImageButton) findViewById(R.id.common_img_title_left);
		this.rightButton = (ImageButton) findViewById(R.id.common_img_title_right);
		this.titleBar = (RelativeLayout) findViewById(R.id.common_ll_title_bar);
		this.contentLayout = (LinearLayout) findViewById(R.id.common_ll_content);
		this.bottomLayout = (LinearLayout) findViewById(R.id.common_ll_bottom);
		this.bottomBar = (CommonBottomBar2) findViewById(R.id.common_btn_bar);
		this.imageLayout = (LinearLayout) findViewById(R.id.lg_commont_image_layout);
		this.rightButton.setOnClickListener(dismissClickListener);

		this.bottomBar.getButtonOK().setOnClickListener(dismissClickListener);
		this.bottomBar.getButtonCancel().setOnClickListener(dismissClickListener);
		this.bottomBar.getButtonOption().setOnClickListener(dismissClickListener);
	}

	public CommonDialog(Context context, CharSequence title, CharSequence content) {
		this(context);
		titleView.setText(title);
		contentView.setText(content);
	}

	/**
	 * Passing 0 leaves the content text as inflated, since 0 is never a valid string resource id.
	 */
	public CommonDialog(Context context, int contentStringId) {
		this(context);
		titleView.setText(context.getString(R.string.tips));
		if (contentStringId != 0) {
			contentView.setText(context.getString(contentStringId));
		}
	}

	/**
	 * Replaces the default dismiss listener, so the OK button no longer closes the dialog unless l
	 * calls dismiss itself.
	 */
	public final CommonDialog setOkListener(View.OnClickListener l) {
		this.bottomBar.getButtonOK().setOnClickListener(l);
		return this;
	}

	// 设置取消按钮的文本
	public final CommonDialog setCancelText() {
		String cancelString = getContext().getString(R.string.ok);
		this.bottomBar.getButtonCancel().setText(cancelString);
		return this;
	}

	public final CommonDialog setCancelListener(View.OnClickListener l) {
		this.bottomBar.getButtonCancel().setOnClickListener(l);
		return this;
	}

	public final CommonDialog setOkButton(String btnName, View.OnClickListener l) {
		this.bottomBar.getButtonOK().setText(btnName);
		this.bottomBar.getButtonOK().setOnClickListener(l);
		return this;
	}

	public final CommonDialog setCancelButton(String btnName, View.OnClickListener l) {
		this.bottomBar.getButtonCancel().setText(btnName);
		this.bottomBar.getButtonCancel().setOnClickListener(l);
		return this;
	}

	/**
	 * The option button is the only one made visible here, which implies the layout may hide it by
	 * default.
	 */
	public final CommonDialog setOptionButton(String btnName, View.OnClickListener l) {
		this.bottomBar.getButtonOption().setVisibility(View.VISIBLE);
		this.bottomBar.getButtonOption().setText(btnName);
		this.bottomBar.getButtonOption().setOnClickListener(l);
		return this;
	}

	/**
	 * Sets both the window title and the custom title text, because the dialog shows its own title
	 * view rather than the window's.
	 */
	@Override
	public final void setTitle(CharSequence title) {
		super.setTitle(title);
		this.titleView.setText(title);
	}

	@Override
	public final void setTitle(int titleId) {
		setTitle(getContext().getText(titleId));
	}

	// 设置网络提示文案
	public final CommonDialog setGprsTipContent() {
		return setContent(getContext().getString(R.string.play_network_gprs_tip));
	}


	public final CommonDialog setContent(CharSequence content) {
		this.contentView.setText(content);
		return this;
	}


	/**
	 * Maps bottom-bar ids to buttons: middle hides OK, left hides Cancel, right hides Option; any
	 * other id does nothing.
	 */
	public final void hideButton(int btnId) {
		if (btnId == R.id.common_btn_middle) {
			this.bottomBar.getButtonOK().setVisibility(View.GONE);
		} else if (btnId == R.id.common_btn_left) {
			this.bottomBar.getButtonCancel().setVisibility(View.GONE);
		} else if (btnId == R.id.common_btn_right) {
			this.bottomBar.getButtonOption().setVisibility(View.GONE);
		}
	}

	public final void addContentView(View v) {
		contentLayout.addView(v);
	}

	/**
	 * Clears the container first, so calling a layout setter twice replaces the section rather
	 * than stacking a second copy.
	 */
	private void inflateLayout(ViewGroup parentView, int resId) {
		parentView.removeAllViews();
		this.getLayoutInflater().inflate(resId, parentView);
	}

	/**
	 * The cast requires the title bar's parent to be a LinearLayout; 20 dp becomes 40 px on a
	 * density-2.0 screen.
	 */
	public final void setTitleBarHeight() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		p.height = DensityUtils.dip2px(getContext(), 20.f);
		titleBar.setLayoutParams(p);
	}

	public final void setTitleBarLayout() {
		inflateLayout(titleBar, R.layout.view_title);
	}

	public final void setContentLayout(int resId) {
		inflateLayout(contentLayout, resId);
	}

	public final void setBottomBarLayout() {
		inflateLayout(bottomLayout, R.layout.view_bottom_bar);
	}
}
