/*
 * Controls the find-in-page bar over a web page. Text typed in its box is passed to a
 * BrowserEventListener, which finds matches, steps through them and closes the find, while the bar
 * shows a match counter and previous/next buttons. All views are looked up on the host activity,
 * and showing the bar pushes parentLayout down with a top margin that hiding sets back to zero.
 * searchActive is a separate flag, and clearing it resets the text, hint and result views.
 * SearchTextWatcher2 and SearchKeyListener read the package-visible fields here.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.GestureListener;
import com.velvotro.browser.impl.WebViewClientImpl;
import com.velvotro.browser.utils.DensityUtils;

/**
 * 网页中查找
 *
 */
public final class SearchPageBar implements View.OnClickListener, WebViewClientImpl.PageCallback {
    /**
     * Created during field initialization, so it already exists when the constructor registers it
     * on the edit box.
     */
    TextWatcher textWatcher = new SearchTextWatcher2(this);
    LemonBaseActivity activity;
    BrowserEventListener browserListener;//用于处理查找状态事件
    private ViewGroup parentLayout;
    private View topView;
    private boolean searchActive = false;//是否处于查找状态
    EditText searchEdit;
    View controlLayout;
    private View prevLayout;
    private ImageView prevIcon;
    private View nextLayout;
    private View nextIcon;
    private ImageButton closeButton;
    TextView resultText;
    private View inputLayout;


    public SearchPageBar(LemonBaseActivity activity, BrowserEventListener l, ViewGroup parent) {
        this.activity = activity;
        this.browserListener = l;
        this.parentLayout = parent;

        this.topView = findView(R.id.search_page_top);

        // Runs before the other views are looked up because it needs only topView, parentLayout
        // and the activity. The bar therefore starts hidden with no top margin.
        hideSearchBar();
        this.searchEdit = (EditText) findView(R.id.edit_text_search_page);
        this.controlLayout = (View) findView(R.id.search_control_layout);
        this.prevLayout = (View) findView(R.id.search_page_prev_layout);
        this.prevIcon = (ImageView) findView(R.id.search_page_prev_iv);
        this.nextLayout = (View) findView(R.id.search_page_next_layout);
        this.nextIcon = (View) findView(R.id.search_page_next_iv);
        this.closeButton = (ImageButton) findView(R.id.imagebutton_close_search_page);
        this.resultText = (TextView) findView(R.id.search_page_result_tv);
        this.inputLayout = findView(R.id.search_input_layout);

        this.closeButton.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.searchEdit.setOnKeyListener(new SearchKeyListener(this));
        this.prevLayout.setOnClickListener(this);
        this.nextLayout.setOnClickListener(this);
    }

    private View findView(int id) {
        return activity.findViewById(id);
    }

    /**
     * Setting the edit text to empty also fires the registered text watcher.
     */
    private void resetSearch() {
        this.resultText.setText("");
        this.searchEdit.setText("");
        this.searchEdit.setHint(activity.getString(R.string.search_page_tip));
        this.controlLayout.setVisibility(View.GONE);
        this.resultText.setVisibility(View.GONE);
        inputLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * 显示查找栏，并把父布局下移到查找栏下方
     */
    @Override
    public void showSearchBar() {
        topView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        // The margin is applied only when the parent is not already shifted, so repeated calls do
        // not stack. With a 48 px bar and 4 dp at 12 px, the margin is 48 - 12 - 1 = 35. Before
        // layout the height is 0, so the margin comes out negative and a later call can apply it
        // again.
        if (lp.topMargin <= 0) {
            lp.setMargins(0, topView.getHeight() - DensityUtils.dp2px(activity, 4f) - 1, 0, 0);
            parentLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void showWithKeyboard() {
        // Unlike showSearchBar, this leaves parentLayout's margin unchanged and only opens the
        // input method on the edit box.
        topView.setVisibility(View.VISIBLE);
        this.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.searchEdit, 0);
    }

    @Override
    public void hideSearchBar() {
        hideKeyboard();
        topView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        parentLayout.setLayoutParams(lp);
    }

    @Override
    public boolean isSearchBarShown() {
        return topView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_close_search_page:
                // Ends the find session: it clears the active flag, tells the listener to close
                // the find, and hides the bar and the keyboard.
                close();
                break;
            case R.id.clear_search_tv:
                resetSearch();
                break;
            case R.id.search_page_prev_layout:
                browserListener.findPrevious();
                break;
            case R.id.search_page_next_layout:
                browserListener.findNext();
                break;
        }
    }

    public void close() {
        setSearchActive(false);
        browserListener.closeFind();
        this.resetSearch();
        this.topView.setVisibility(View.GONE);
        hideKeyboard();
    }

    public void updateResultCount(int ordinal, int count) {
        // ordinal is the current match and count is the total. 0/0 uses the no-result colour and
        // disables both directions. For example, 1/5 disables previous only, 5/5 disables next
        // only, and 3/5 enables both.
        if (ordinal == 0 && count == 0) {
            this.resultText.setTextColor(activity.getResources().getColor(R.color.search_no_result_color));
        } else {
            this.resultText.setTextColor(activity.getResources().getColor(R.color.black54));
        }
        String result = ordinal + "/" + count;
        this.resultText.setText(result);
        prevLayout.setEnabled(!(count == 0 || ordinal == 1));
        nextLayout.setEnabled(!(count == 0 || count == ordinal));
        prevIcon.setEnabled(!(count == 0 || ordinal == 1));
        nextIcon.setEnabled(!(count == 0 || count == ordinal));
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void setSearchActive(boolean searchActive) {
        // Clearing the flag also resets the views, while setting it changes nothing else.
        this.searchActive = searchActive;
        if (!searchActive) {
            resetSearch();
        }
    }

    /**
     * 隐藏键盘
     */
    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips when no view has focus, because the window token is taken from the focused view.
        if (null != imm && null != activity.getCurrentFocus()) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Required by PageCallback and does nothing here.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void dismissIfShown() {
        // Acts only while the bar is visible: it ends the search state, then hides the bar and
        // restores the parent's zero margin.
        if (isSearchBarShown()) {
            setSearchActive(false);
            hideSearchBar();
        }
    }

}
