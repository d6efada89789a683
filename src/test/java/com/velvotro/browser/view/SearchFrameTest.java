/*
 * Drives the search screen end to end against the local server. Setup opens the screen from the
 * address bar, and the tests then load a typed address, search typed words with a picked engine,
 * list, delete and clear the saved search records, and show server suggestions with the typed part
 * styled. Each action that hands work to other threads is followed by settle, so results reach the
 * views before the asserts run.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.setting.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.common.ui.CommonBottomBar2;
import com.velvotro.browser.common.ui.SearchEnginePopup;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;
import com.velvotro.business.search.adapter.RecommendItem;
import com.velvotro.business.search.view.QuickInputView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchFrameTest {

    private ServerFixture server;
    private BrowserActivity activity;
    private SearchFrame frame;

    @Before
    public void openSearch() throws Exception {
        server = new ServerFixture();
        // The suggestion endpoint lists two pages; when "exam" is typed, the suggestion test
        // expects a single row, titled Example Domain.
        ServerFixture.write(server.api("suggest.json"), "[{\"title\":\"Example Domain\",\"url\":\"" + server.baseUrl()
                + "pages/a.html\"},{\"title\":\"Other\",\"url\":\"" + server.baseUrl() + "pages/b.html\"}]");
        // The 100 ms of looper time lets start-up posts run before the address bar is tapped to
        // show the search frame.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        idle(100);
        reopen();
        // Found by type anywhere in the window's tree, so the test does not depend on the frame's
        // id or position.
        frame = find(activity.getWindow().getDecorView(), SearchFrame.class);
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due in that span, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the IO, logic and network threads work, idling the main looper meanwhile. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms real sleep plus 50 ms looper time: about 300 ms real and 500 ms
        // looper time in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle(50);
        }
    }

    private void reopen() throws InterruptedException {
        // Tapping the address bar is what shows the search frame again after a load has hidden it.
        activity.findViewById(R.id.toolbar_url).performClick();
        settle();
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first, pre-order: view itself is tested before its children, the first match wins,
        // and null means no view of that type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String typeAndPressTheButton(String text) throws InterruptedException {
        frame.searchEditText.setText(text);
        // The label is read after the text is set and before the click, because the typed text
        // decides it: "go" for an address, "search" for words, as the asserts expect.
        String label = frame.searchButton.getText().toString();
        frame.searchButton.performClick();
        settle();
        return label;
    }

    private String loadedUrl() {
        // Reads the URL the current tab's WebView was last told to load, as Robolectric's WebView
        // shadow records it.
        WebView webView = (WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void opensAnAddressAndSearchesOtherTextWithTheChosenEngine() throws Exception {
        // the quick-input bar adds ".com" without doubling the dot
        frame.searchEditText.setText("example.");
        // "example." has 8 characters, so the cursor sits after the dot, where the quick-input
        // text is inserted.
        frame.searchEditText.setSelection(8);
        find(activity.getWindow().getDecorView(), QuickInputView.class).findViewById(R.id.com).performClick();
        assertEquals("example.com", frame.searchEditText.getText().toString());

        String page = server.baseUrl() + "pages/a.html";
        assertEquals(activity.getString(R.string.go), typeAndPressTheButton(page));
        // startsWith, not equality, so a suffix the app adds to the address still passes; the URL
        // doubles as the failure message.
        assertTrue(loadedUrl(), loadedUrl().startsWith(page));
        assertEquals(View.GONE, frame.getVisibility());

        reopen();
        // The engine icon opens a SearchEnginePopup dialog, fetched below as the latest dialog.
        frame.findViewById(R.id.search_engine_icon).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SearchEnginePopup && popup.isShowing());
        ListView engines = (ListView) popup.findViewById(R.id.list);
        // Builds the row view for position 1 through the adapter and clicks it as the list would;
        // AppConfig then holds index 1.
        engines.performItemClick(engines.getAdapter().getView(1, null, engines), 1, 1);
        assertEquals(1, AppConfig.getSearchEngine());

        assertEquals(activity.getString(R.string.search), typeAndPressTheButton("red cats"));
        // With engine 1 chosen, the words go into that engine's query URL, with the space encoded
        // as "+".
        assertEquals("https://www.bing.com/search?q=red+cats", loadedUrl());
    }

    @Test
    public void listsDeletesAndClearsTheSearchRecords() throws Exception {
        // Records persist in the app database, so the table is emptied first for the counts below
        // to be exact.
        SearchRecordDao.getInstance(DatabaseHelper.getInstance(activity)).clearAll();
        typeAndPressTheButton("first words");
        reopen();
        typeAndPressTheButton("second words");
        reopen();
        ListView records = (ListView) frame.findViewById(R.id.often_history_listview);
        // Each search above leaves one record: two searches give two rows.
        assertEquals(2, records.getAdapter().getCount());

        // Calls the long-click listener directly for position 0, which opens the delete popup read
        // from the shadow application.
        records.getOnItemLongClickListener().onItemLongClick(records, records, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.search_record_del_btn).performClick();
        settle();
        assertEquals(1, records.getAdapter().getCount());
        // The record left must not carry the frame's engineUrl as its address.
        assertNotEquals(frame.engineUrl, frame.historyAdapter.getRecord(0).getSearchAddr());

        frame.findViewById(R.id.tv_clear).performClick();
        // Clear-all asks for confirmation in a dialog, and only its OK button empties the list.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((CommonBottomBar2) confirm.findViewById(R.id.common_btn_bar)).getButtonOK().performClick();
        settle();
        assertEquals(0, records.getAdapter().getCount());
    }

    @Test
    public void suggestsPagesFromTheServerWithTheTypedWordsHighlighted() throws Exception {
        frame.searchEditText.setText("exam");
        ListView list = (ListView) frame.findViewById(R.id.lv_result_part2);
        // Waits up to 20 settles, about 6 s real time, for a row that is not a header; header
        // views are subtracted from the adapter count.
        for (int i = 0; i < 20 && list.getAdapter().getCount() - list.getHeaderViewsCount() < 1; i++) {
            settle();
        }
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // Builds the first row after the headers through the adapter.
        RecommendItem row = (RecommendItem) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView title = (TextView) row.findViewById(R.id.common_tv_title);
        // The title may first hold plain text, so the loop waits until a Spanned with styling is
        // set.
        for (int i = 0; i < 20 && !(title.getText() instanceof Spanned); i++) {
            settle();
        }
        assertEquals("Example Domain", title.getText().toString());
        // One StyleSpan overlaps characters 0 to 4, where the typed "exam" matches the title's
        // "Exam".
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 4, StyleSpan.class).length);
    }
}
