/*
 * A bottom bar of three buttons inflated from a layout that restyles itself whenever it draws or
 * its drawable state changes. Visible buttons get left, middle or right backgrounds by their
 * position among the visible ones. The divider view placed right after each button in the
 * container is shown only between visible buttons.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvotro.browser.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomBar2 extends CommonBottomBar1 {
    private LinearLayout buttonContainer;

    public CommonBottomBar2(final Context context) {
        super(context);

        initViews();
    }

    public CommonBottomBar2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected final void initViews() {
        inflate(getContext(), R.layout.common_bottom_btns_bar2, this);
        buttonContainer = (LinearLayout) findViewById(R.id.common_ll_btns);
        // The order left, middle, right decides which visible button counts as first or last when
        // styles are assigned.
        buttons = new Button[]{
                (Button) findViewById(R.id.common_btn_left),
                (Button) findViewById(R.id.common_btn_middle),
                (Button) findViewById(R.id.common_btn_right)};
    }

    /**
     * First hides every divider, taken as the child just after each button, and collects the
     * visible buttons. With one visible button it gets the standalone background. With none,
     * nothing is restyled. Otherwise the last gets the right background and its own color, and the
     * others get left or middle backgrounds with gray text and their divider shown. Example: with
     * left gone and middle and right visible, middle gets the left background and its divider
     * shows, while right gets the right background and its divider stays hidden.
     */
    private void updateButtonStyles() {
        if (buttons == null)
            return;
        List<Button> visibleButtons = new ArrayList<Button>();
        View driver = null;
        int divPos = -1;
        for (Button button : buttons) {
            divPos = buttonContainer.indexOfChild(button) + 1;
            // getChildAt returns null past the last child, so a button at the end of the container
            // simply has no divider.
            driver = buttonContainer.getChildAt(divPos);
            if (driver != null) {
                driver.setVisibility(GONE);
            }
            if (button.getVisibility() == View.VISIBLE)
                visibleButtons.add(button);
        }
        if (visibleButtons.size() == 1) {
            visibleButtons.get(0).setBackgroundResource(R.drawable.common_bar_btn_container);
        } else {
            Button button = null;
            for (int i = 0; i < visibleButtons.size(); i++) {
                button = visibleButtons.get(i);
                if (i == visibleButtons.size() - 1) {
                    button.setBackgroundResource(R.drawable.common_bar_btn_rb);
                    button.setTextColor(getResources().getColor(R.color.set_about));
                } else {
                    if (i == 0) {
                        button.setBackgroundResource(R.drawable.common_bar_btn_lb);
                        button.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        button.setBackgroundResource(R.drawable.common_bar_btn_mb);
                        button.setTextColor(getResources().getColor(R.color.gray));
                    }
                    divPos = buttonContainer.indexOfChild(button) + 1;
                    driver = buttonContainer.getChildAt(divPos);
                    if (driver != null) {
                        driver.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        updateButtonStyles();
        super.drawableStateChanged();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // drawChild runs for every child on each draw pass, so styling repeats per child and picks
        // up visibility changes made since the last frame.
        updateButtonStyles();
        return super.drawChild(canvas, child, drawingTime);
    }
}
