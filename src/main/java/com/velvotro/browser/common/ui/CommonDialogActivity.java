/*
 * An activity built on a dialog layout with a title bar, a left icon, content text, a content
 * container, and left, middle and right buttons inside a CommonBottomBar1. Every view field is
 * looked up in onCreate, so the setters and public fields can be used only after it runs. The
 * close image in the title bar gets a CloseActivityListener built with this activity.
 */
package com.velvotro.browser.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;

public class CommonDialogActivity extends Activity {
    public LayoutInflater layoutInflater;
    public TextView titleText;
    public TextView contentTextView;
    public View titleBar;
    public ImageView titleLeftIcon;
    public LinearLayout contentLayout;
    public Button middleButton;
    public Button leftButton;
    public Button rightButton;
    public CommonBottomBar1 buttonBar;
    private ImageButton titleRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, and throws
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);

        layoutInflater = getLayoutInflater();

        titleText = (TextView) findViewById(R.id.common_txt_title);
        titleBar = findViewById(R.id.common_ll_title_bar);
        contentTextView = (TextView) findViewById(R.id.common_txt_content);
        titleLeftIcon = (ImageView) findViewById(R.id.common_img_title_left);

        contentLayout = (LinearLayout) findViewById(R.id.common_ll_content);
        middleButton = (Button) findViewById(R.id.common_btn_middle);
        leftButton = (Button) findViewById(R.id.common_btn_left);
        rightButton = (Button) findViewById(R.id.common_btn_right);
        buttonBar = (CommonBottomBar1) findViewById(R.id.common_btn_bar);
        titleRightButton = (ImageButton) findViewById(R.id.common_img_title_right);
        titleRightButton.setOnClickListener(new CloseActivityListener(this));
    }

    /**
     * The title goes into the layout's own text view, because the window title bar was removed in
     * onCreate.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleText.setText(title);
    }

    public final void setContentText(int resId) {
        contentTextView.setText(resId);
    }

    public final void setDownloadLabel() {
        middleButton.setText(R.string.download);
    }

    public final void setMiddleButtonListener(View.OnClickListener clickListener) {
        middleButton.setOnClickListener(clickListener);
    }

    public final void setLeftButtonListener(View.OnClickListener clickListener) {
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * Adds the child to the content container, not to the activity's root view.
     */
    public void addView(View child) {
        contentLayout.addView(child);
    }
}
