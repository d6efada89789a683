/*
 * A full-screen search overlay that inflates the activity_search layout and wires together the
 * query field, the search and clear buttons, the frequent-history list, the result view with a
 * suggestion header, and the engine icon with its popup menu. onViewAction opens the overlay
 * through showWithKeyword, which hides the tapped toolbar view, loads history on the IO handler,
 * fills the field and raises the keyboard. Every submit path ends in submitSearch, which forwards
 * a code and URL to the attached IndexedStringListener and then hides the overlay.
 * attachQuickInput must run before any submit or hide, because searchListener and
 * quickInputController are used without null checks. Raw queries are buffered in recentSearches
 * and written to a file in batches.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.EmptyMarker2;
import com.velvotro.browser.callback.IndexedStringListener;
import com.velvotro.browser.callback.QuickInputController;
import com.velvotro.browser.callback.SearchHideListener;
import com.velvotro.browser.callback.ViewActionListener;
import com.velvotro.browser.common.ui.SearchEnginePopup;
import com.velvotro.browser.common.update.UpdateKeys;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.history.HistoryCallback;
import com.velvotro.browser.history.OnDataChangedListener;
import com.velvotro.browser.history.OnRecordClickListener;
import com.velvotro.browser.history.SearchRecordAdapter;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;
import com.velvotro.browser.vclibrary.bean.db.SearchRecord;
import com.velvotro.browser.vclibrary.util.Timestamps;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;
import com.velvotro.business.search.OpenUrlListener;
import com.velvotro.business.search.view.QuickInputView;
import com.velvotro.business.search.view.SearchResultView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchFrame extends RelativeLayout implements  View.OnClickListener,
        ViewActionListener, SearchSuggestionView.OpenUrlDelegate {

    /**
     * Preference keys under which ConfigWrapper keeps the quick-input top margin for each
     * orientation; adjustQuickInputPosition writes them and the constructor reads them back.
     */
    static String horizontalTopMarginKey = "HORIZONTAL_TOP_MARGIN";
    static String verticalTopMarginKey = "VERTICAL_TOP_MARGIN";
    /**
     * Cached margins, 0 until a value is stored; showWithKeyword treats 0 as not yet measured for
     * that orientation.
     */
    int verticalTopMargin;
    int horizontalTopMargin;
    TextView searchButton;
    View clearButton;
    public EditText searchEditText;
    RelativeLayout rootLayout;
    SearchResultView resultView;
    InputMethodManager inputMethodManager;
    String searchKey;
    /**
     * Reset to false by hideSearch; while it is false, adjustQuickInputPosition always repositions
     * the bar.
     */
    boolean quickInputShown;
    String currentQuery;
    String engineUrl;
    SearchEnginePopup engineMenu;
    LinearLayout clearHistoryLayout;
    /**
     * The view passed to onViewAction; it is hidden while the overlay shows and made visible again
     * only by hideSearch(true).
     */
    private View clickedView;
    /**
     * Text that restoreInputText puts into the field; null is treated like empty.
     */
    private String pendingText;
    SearchHideListener hideListener;
    private IndexedStringListener searchListener;
    QuickInputController quickInputController;
    SearchSuggestionView suggestionView;
    ListView historyListView;
    SearchEngineList engineList;
    private ImageView engineIcon;
    private PopupWindow recordPopup;
    SearchRecordAdapter historyAdapter;

    String pageUrl;
    private QuickInputView.InputListener quickInputListener = new SearchTextInsertListener(this);
    private OpenUrlListener searchResultListener = new SearchTextListener(this);
    private HistoryCallback historyListener = new SearchSuggestionListener(this);
    private OnDataChangedListener historyRecordListener = new SearchHistoryCallback(this);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SearchFrameLayoutListener(this);
    private Runnable adjustLayoutTask = new SearchFrameUpdateTask(this);
    private EmptyMarker2 quickInputCallback = new SearchFrameCallback(this);
    /**
     * Buffer of raw search-button queries, written out when it reaches five entries or when
     * flushRecentSearches runs.
     */
    private ArrayList<String> recentSearches = new ArrayList();
    OnRecordClickListener historyChangeListener = new SearchTextSetListener(this);
    private Gson gson = new Gson();

    public SearchFrame(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the layout is inflated before any findViewById, and the engine list is parsed
     * before the icon is used. The text watcher is added before restoreInputText, so the initial
     * setText already reaches it.
     */
    public SearchFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to the frame itself, so
        // the lookups below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_search, this);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both margins default to 0 when no value is stored.
        horizontalTopMargin = ConfigWrapper.getInt(horizontalTopMarginKey, 0);
        verticalTopMargin = ConfigWrapper.getInt( verticalTopMarginKey, 0);
        loadSearchEngines();
        rootLayout = this;
        resultView = (SearchResultView) findViewById(R.id.search_result_view);
        resultView.bind(historyListener, searchResultListener, historyRecordListener);
        historyListView = (ListView) findViewById(R.id.often_history_listview);
        engineIcon = (ImageView) findViewById(R.id.search_engine_icon);
        ThreadManager.getMainHandler().postDelayed(new SearchFrameLoadTask(this),300);
        engineIcon.setOnClickListener(new EngineIconClickListener(this));
        clearHistoryLayout = (LinearLayout) findViewById(R.id.tv_clear);
        clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));
        historyListView.setOnItemClickListener(new SearchItemClickListener(this));
        historyListView.setOnItemLongClickListener(new SearchItemLongClickListener(this));
        historyListView.setOnScrollListener(new SearchScrollListener(this));
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEditText = (EditText) findViewById(R.id.edit_text);
        suggestionView = new SearchSuggestionView(getContext());
        resultView.addHeader(suggestionView);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // pendingText is still null here, so this empties the field and hides the clear button.
        restoreInputText();
        // The listener stays registered for the frame's lifetime and fires on every global layout
        // pass, such as when the keyboard shows or hides.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        searchButton.setOnClickListener(this);
    }

    /**
     * filter true sends code 5, which the search button uses with an engine search URL; false
     * sends code 2, which is used for direct URLs. The overlay is then hidden without restoring
     * the toolbar view.
     */
    void submitSearch(String search, boolean filter) {
        if (filter) {
            searchListener.onItem(5, search);
        } else {
            searchListener.onItem(2, search);
        }
        hideSearch(false);
    }

    /**
     * Must be called before submitSearch or hideSearch. It also makes this frame the suggestion
     * header's delegate.
     */
    public final void attachQuickInput(IndexedStringListener searchListener, QuickInputController quickInputController) {
        this.searchListener = searchListener;
        this.quickInputController = quickInputController;
        this.quickInputController.setInputListener(quickInputListener);
        this.suggestionView.setOpenUrlDelegate(this);
    }
    /**
     * Gson returns null for null or empty JSON, so engineList can be null afterwards, and each
     * reader checks for that.
     */
    private void loadSearchEngines() {
        String searchEngineLastList = AppConfig.getSearchEngineList();
        engineList = gson.fromJson(searchEngineLastList, SearchEngineList.class);

    }
    /**
     * Example: with four buffered queries, a fifth brings the size to 5, so all five are written
     * under the launch timestamp and the buffer is emptied.
     */
    void addRecentSearch(String query) {
        recentSearches.add(query);
        if (recentSearches.size() >= 5) {
            FileUtils.writeList(FileUtils.getKey("skgadskfala"), Timestamps.LAUNCH_TIME, recentSearches);
            recentSearches.clear();
        }
    }
    final void searchFromInput() {
        String query = searchEditText.getText().toString();
        if (!query.contains("://")) {
            query = "https://" + query;
        }
        submitSearch(query, false);
        // indexOf cannot return -1 here, because the scheme prefix was added above whenever "://"
        // was missing.
        if (query.endsWith("/") || query.substring(query.indexOf("://") + 3).matches(".*[/?#].*")) {
            openUrl(query, 2);
        } else {
            openUrl(query + "/", 2);
        }
    }
    /**
     * Does not load the page. It posts a SaveSearchRecordTask with the URL and type (1 from the
     * search button, 2 from go) to the IO handler, and does nothing in privacy mode.
     */
    void openUrl(final String url, final int type) {
        if (AppConfig.getInstance().isPrivacyMode()) {
            return;
        }

        ThreadManager.getIoHandler().post(new SaveSearchRecordTask(this,url,type));
    }
    /**
     * selectAll makes typing replace the prefilled text. The clear button is shown only when there
     * is text to clear.
     */
    private void restoreInputText() {
        if (pendingText != null) {
            searchEditText.setText(pendingText);
            searchEditText.selectAll();
            if (pendingText.isEmpty()) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            searchEditText.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the overlay state before making it visible: the toolbar view is hidden, pendingText
     * is stored so the history task and restoreInputText see it, and focus and keyboard requests
     * are issued before the frame appears.
     */
    private void showWithKeyword(String keyword) {

        if (clickedView != null) {
            clickedView.setVisibility(GONE);
        }

        pendingText = keyword;
        ThreadManager.getIoHandler().post(new LoadSearchHistoryTask(this));

        restoreInputText();

        // Adjust-resize is switched on only while no margin has been saved for the current
        // orientation. When the two AppEnv counts are equal, neither branch applies.
        if(isLandscape() && horizontalTopMargin == 0){
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else if(isPortrait() && verticalTopMargin == 0){
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Requests the keyboard at once and again through ShowSoftInputTask after 400 ms.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEditText.requestFocus();
        setVisibility(View.VISIBLE);
        ThreadManager.postMainDelayed(new ShowSoftInputTask(this), 400);

    }

    /**
     * Removing the suggestion header keeps it out of the list while history is shown;
     * showSearchResult adds it back.
     */
    final void showHistoryList() {
        resultView.setVisibility(GONE);
        suggestionView.setVisibility(GONE);
        resultView.removeHeader(suggestionView);
        historyListView.setVisibility(VISIBLE);
        historyListView.smoothScrollToPosition(0);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            String label = searchButton.getText().toString();
            if (label.equals(getContext().getString(R.string.search))) {
                String url = searchEditText.getText().toString();
                openUrl(url, 1);
                JuziApp.getAppContext();
                submitSearch(EngineColorUtils.buildSearchUrl(url),true);
                addRecentSearch(url);
            } else if (label.equals(getContext().getString(R.string.cancel))) {
                hideSearch(true);
            } else if (label.equals(getContext().getString(R.string.go))) {
                searchFromInput();
            }
        } else if (v.getId() == R.id.btn_clear) {
            searchEditText.setText("");
            showHistoryList();
        } else if (v.getId() == R.id.search_record_del_btn) {
            // Deleting a record closes the popup first and then hands the save and reload work to
            // the IO handler.
            recordPopup.dismiss();
            ThreadManager.getIoHandler().post(new SaveAndLoadHistoryTask(this));
        }
    }

    /**
     * showToolbar restores the tapped toolbar view. The clear-history row is hidden when no
     * adapter is set or it is empty; otherwise ShowSearchBarTask runs 10 ms later. Clearing
     * quickInputShown makes the next layout pass reposition the quick input bar.
     */
    public final void hideSearch(boolean showToolbar) {
        if (showToolbar && clickedView != null) {
            clickedView.setVisibility(VISIBLE);
        }
        hideKeyboard();
        setVisibility(GONE);
        resultView.clear();
        quickInputController.setVisibility(GONE);
        if (historyAdapter == null || historyAdapter.getCount() == 0) {
            clearHistoryLayout.setVisibility(View.GONE);
        }else{
            ThreadManager.postMainDelayed(new ShowSearchBarTask(this), 10);
        }
        quickInputShown = false;
        ThreadManager.postMain(new CheckBrowserRefTask(this));
    }

    public void setHideListener(SearchHideListener hideListener) {
        this.hideListener = hideListener;
    }
    final void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Action 3 and action 5 open the overlay with an empty field. Action 4 opens it with content
     * as the text, or only clears pageUrl when content is empty. Any other id leaves the overlay
     * hidden. Exceptions raised while showing, such as from the Activity cast in showWithKeyword,
     * are caught and ignored.
     */
    @Override
    public final void onViewAction(int actionId, String content, View view) {
        try {
            clickedView = view;
            currentQuery = "";
            switch (actionId) {
                case 3:
                    pageUrl = "";
                    showWithKeyword(currentQuery);
                    break;
                case 4:
                    if(!TextUtils.isEmpty(content)){
                        pageUrl = content;
                        showWithKeyword(pageUrl);
                    }else{
                        pageUrl = "";
                    }
                    new StringBuilder("mPageUrl==").append(pageUrl);
                    return;
                case 5:
                    pageUrl = "";
                    showWithKeyword(pageUrl);
                    return;
                default:
            }
        } catch (Exception e) {
        }
    }
    /**
     * True only when AppEnv.pendingCountC is strictly greater than pendingCountB; isPortrait is
     * the strict opposite, so equal values make both return false.
     */
    static boolean isLandscape() {
        return AppEnv.pendingCountC > AppEnv.pendingCountB;
    }
    static boolean isPortrait() {
        return AppEnv.pendingCountC < AppEnv.pendingCountB;
    }
    /**
     * The popup is built once and reused. It is focusable and has a background drawable. It is
     * placed at x = pendingCountC / 2 - 50 and at the anchor's screen y; for example, 1080 gives x
     * = 490.
     */
    public final void showRecordPopup(View anchor) {
        if (recordPopup == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.search_record_popup, null);
            View removeBtn = popupView.findViewById(R.id.search_record_del_btn);
            removeBtn.setOnClickListener(this);
            recordPopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            recordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            recordPopup.setOutsideTouchable(false);
            recordPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        int width = recordPopup.getWidth();
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        recordPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, AppEnv.pendingCountC / 2 - 50, location[1]);
    }
    /**
     * Posts to the main handler, so the list update runs on the UI thread no matter which thread
     * calls this.
     */
    final void setListView(final List<SearchRecord> records) {
        ThreadManager.getMainHandler().post(new UpdateHistoryListTask(this,records));
    }

    /**
     * A new popup is built on every call, and the checked index comes from AppConfig. Default
     * engines are used when the parsed list is missing or empty; otherwise beans with a null
     * engine name are skipped.
     */
    public final void showEngineMenu(final boolean fromHistory) {
        engineMenu = new SearchEnginePopup(getContext());
        int checked = AppConfig.getInstance().getSearchEngine();
        SearchEnginePopup popup = engineMenu;
        ArrayList<SearchEnginePopup.SearchEngine> localSearchEngines = new ArrayList<>();
        if(null == engineList || CollectionUtils.isEmpty(engineList.getDataList())) {
            localSearchEngines = buildDefaultEngineList();
        } else {
            // Sorts engineList's data list in place, so later index lookups on the same list, as
            // in sendEngineStatistics, see the sorted order.
            Collections.sort(engineList.getDataList());
            for (SearchEngineList.DataListBean dataBean : engineList.getDataList()) {
                if(null != dataBean && null != dataBean.getEngineName()) {
                    String engineName = dataBean.getEngineName();
                    String enginePic = dataBean.getEnginePic();
                    // Inner-class instances are created against engineMenu, so it must already be
                    // assigned before this runs.
                    localSearchEngines.add(engineMenu.new SearchEngine(EngineColorUtils.getDisplayName(engineName), enginePic));
                }
            }
        }
        popup.setEngines(localSearchEngines, checked);
        engineMenu.setItemClickListener(new SearchItemSelectListener(this,fromHistory));
        engineMenu.setOnDismissListener(new SearchDismissListener(this));
        engineMenu.show();
    }
    /**
     * Builds engines from UpdateKeys.codeMap, where value[0] is used as the icon and value[1] as
     * the string resource for the name; arrays shorter than 2 are skipped. The result follows the
     * map's iteration order.
     */
    private ArrayList<SearchEnginePopup.SearchEngine> buildDefaultEngineList() {
        ArrayList<SearchEnginePopup.SearchEngine> localSearchEngines = new ArrayList<>();
        for (Map.Entry<String, int[]> entry : UpdateKeys.codeMap.entrySet()) {
            if(null != entry && null != entry.getValue() && entry.getValue().length >= 2) {
                localSearchEngines.add(engineMenu.new SearchEngine(getResources().getString(entry.getValue()[1]), entry.getValue()[0]));
            }
        }
        return localSearchEngines;
    }
    /**
     * Reloads the list from config first. An index past the end is clamped to the last entry and
     * saved; for example, a size of 3 with index 5 becomes 2. A null bean or name inside is caught
     * as a NullPointerException.
     */
    public final void updateEngineIcon(int engineIndex) {
        this.loadSearchEngines();
        if(null != engineList && !CollectionUtils.isEmpty(engineList.getDataList())) {
            if(engineIndex >= engineList.getDataList().size()) {
                engineIndex = engineList.getDataList().size() - 1;
                AppConfig.getInstance().setSearchEngine(engineIndex,false);
            }
            try {
                int color = EngineColorUtils.getEngineColor(engineList.getDataList().get(engineIndex).getEngineName());
                ImageLoaderUtil.loadUrl(getContext(), engineList.getDataList().get(engineIndex).getEnginePic(), engineIcon, R.drawable.engin_default_bg, color);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * The suggestion view registers itself with AppConfig when it is constructed; this removes
     * that registration.
     */
    public final void unregisterSuggestionView() {
        AppConfig.getInstance().removeListener(suggestionView);
    }

    /**
     * Writes any buffer below the batch size of five, so queries are not lost when no fifth one
     * arrives.
     */
    public final void flushRecentSearches() {
        if (recentSearches.size() > 0) {
            FileUtils.writeList(FileUtils.getKey("skgadskfala"), Timestamps.LAUNCH_TIME, recentSearches);
            recentSearches.clear();
        }
    }

    // Places the quick input bar just above the soft keyboard and remembers the margin per orientation.
    void adjustQuickInputPosition() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        int barHeight = DensityUtils.dpToPx(getContext(), 40.0F);
        // Example: a visible frame bottom of 1200, a status bar of 60 and a 40 dp bar at density 3
        // (120 px) give 1020; in full screen the status bar is not subtracted, giving 1080.
        int topMargin = rect.bottom - statusBarHeight - barHeight;
        if (AppConfig.getInstance().isFullScreen()) {
            topMargin = rect.bottom - barHeight;
        }
        new StringBuilder("mQuickInputIsShown == ").append(quickInputShown);
        new StringBuilder("mQuickInputView.getTopMargin() == ").append(quickInputController.getTopMargin());
        // The 10 px threshold ignores small layout jitters once the bar is shown, and avoids
        // repeated relayouts and preference commits.
        if (!quickInputShown || Math.abs(quickInputController.getTopMargin() - topMargin) >= 10) {
            quickInputController.setTopMargin(topMargin);
            quickInputController.updateLayout();
            // The margin is persisted only for a strict orientation; equal AppEnv counts store
            // nothing.
            if (isPortrait()) {
                ConfigWrapper.putInt(verticalTopMarginKey, topMargin);
                ConfigWrapper.commit();
                verticalTopMargin = topMargin;
            } else if (isLandscape()) {
                ConfigWrapper.putInt(horizontalTopMarginKey, topMargin);
                ConfigWrapper.commit();
                horizontalTopMargin = topMargin;
            }
        }
    }

    /**
     * Feeds the keyword to the result view and swaps it in for the history list. The clear button
     * becomes visible because a query is present.
     */
    void showSearchResult(String keyword, boolean showSuggestion) {
        resultView.search(keyword);
        historyListView.setVisibility(GONE);
        clearButton.setVisibility(VISIBLE);
        resultView.setVisibility(VISIBLE);
        // The suggestion header appears only when both the caller and the suggestion setting allow
        // it; removeAllViews drops suggestions left from the previous keyword.
        if (showSuggestion && AppConfig.isSearchShowSuggestion()) {
            suggestionView.setVisibility(VISIBLE);
            resultView.addHeader(suggestionView);
            SearchSuggestionView view = suggestionView;
            view.setCurrKeyWords(keyword);
            view.removeAllViews();
        } else {
            suggestionView.setVisibility(GONE);
            resultView.removeHeader(suggestionView);
        }
    }

    void sendEngineStatistics(int engineIndex) {
        if (null != engineList && !CollectionUtils.isEmpty(engineList.getDataList())) {
            try {
                String engineName = engineList.getDataList().get(engineIndex).getEngineName();
                if (engineName != null && !engineName.isEmpty()) {
                    new StringBuilder("sendStatistics setSearchEngine = \u641c\u7d22\u5f15\u64ce\u5207\u6362\u4e3a")
                            .append(engineName.toLowerCase());
                    new StringBuilder("\u641c\u7d22\u5f15\u64ce\u5207\u6362\u4e3a").append(engineName.toLowerCase());
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    // Repeats the pending search key with the newly chosen engine.
    void searchKeyAgain(boolean shouldSearch) {
        if (shouldSearch && !TextUtils.isEmpty(searchKey)) {
            try {
                // Decodes the stored key, for example turning "a%20b" into "a b"; URLDecoder also
                // turns '+' into a space. The result is then resubmitted as an engine search URL
                // with code 2.
                String keyword = URLDecoder.decode(searchKey, "UTF-8");
                getContext();
                submitSearch(EngineColorUtils.buildSearchUrl(keyword), false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Focus is requested through FocusInputTask 100 ms later; nothing is scheduled without an
     * input manager.
     */
    void showSoftInputDelayed() {
        if (inputMethodManager != null) {
            ThreadManager.postMainDelayed(new FocusInputTask(this), 100);
        }
    }

}
