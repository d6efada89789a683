/*
 * Shows the stored system news and lets the user delete rows or mark them read. On create,
 * ReceiveNewsTask runs on the IO thread: it fetches pending pushes into the database and then
 * loads the list. SystemNewsAdapter holds the rows and reports selection changes back through the
 * two listener interfaces. Delete and "read" go through the adapter with a MainThreadCallback,
 * which hands the result to the main thread and then calls refreshViews. The editMode flag and the
 * two bottom bars change together: the normal bar shows outside edit mode, and the edit bar shows
 * inside it.
 */
package com.velvotro.browser.push;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * The system news list, newest first, with an unread mark on each row. A tap opens the news; the
 * edit mode selects rows to delete; "read" marks the rows that are not selected as read.
 */
public class SystemNewsListActivity extends LemonBaseActivity implements View.OnClickListener,
        SystemNewsAdapter.OnAllSelectedListener, SystemNewsAdapter.OnSelectionChangedListener {

    SystemNewsAdapter adapter;
    NewsListHandler handler;
    ListView listView;
    View emptyView;
    View bottomBar;
    View bottomEditBar;
    CommonCheckBox1 checkBox;
    View deleteButton;
    View editButton;
    View readButton;
    /**
     * True only between the Edit button and onOperationFinished; the bottom bars follow it.
     */
    boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news_list);
        listView = (ListView) findViewById(R.id.news_list);
        emptyView = findViewById(R.id.empty_view);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomEditBar = findViewById(R.id.bottom_edit_bar);
        checkBox = (CommonCheckBox1) findViewById(R.id.check_all);
        deleteButton = findViewById(R.id.btn_delete);
        editButton = findViewById(R.id.btn_edit);
        readButton = findViewById(R.id.btn_read);

        adapter = new SystemNewsAdapter(this);
        adapter.setAllSelectedListener(this);
        adapter.setSelectionListener(this);
        listView.setAdapter(adapter);
        handler = new NewsListHandler(this);

        editButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        // Delete starts disabled until onSelectionChanged reports at least one selected row.
        deleteButton.setEnabled(false);

        // Fetching and loading touch the network and the database, so they run off the main
        // thread.
        ThreadManager.postIo(new ReceiveNewsTask(this));
    }

    /** All news, newest first. */
    static List<SystemNews> queryAllNews() throws SQLException {
        List<SystemNews> news = SystemNewsDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).findAll();
        // Sorted here rather than in the query; of rows received at 09:00 and 10:00, the 10:00 row
        // comes first.
        Collections.sort(news, new NewestFirst());
        return news;
    }

    /** Ends the edit mode after a delete or "read". */
    void onOperationFinished() {
        editMode = false;
        // ExitEditModeTask is posted to the main thread, while the bars switch back at once.
        ThreadManager.postMain(new ExitEditModeTask(this));
        bottomEditBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Shows the list or the empty view, with the buttons that apply. */
    void refreshViews() {
        // Reads the adapter's current count, so it must run after the adapter has its rows; with
        // zero rows the empty view shows and Edit and Read are disabled.
        boolean empty = adapter.getCount() == 0;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        editButton.setEnabled(!empty);
        readButton.setEnabled(!empty);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                editMode = true;
                adapter.setEditMode(true);
                bottomBar.setVisibility(View.GONE);
                bottomEditBar.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_read:
                // MainThreadCallback runs the inner callback on the main thread and then calls
                // refreshViews itself.
                adapter.markUnselectedAsRead(new MainThreadCallback(this, new RefreshCallback(this)));
                break;
            case R.id.btn_delete:
                adapter.deleteSelected(new MainThreadCallback(this, new EmptyCheckCallback(this)));
                break;
            case R.id.check_all:
                adapter.toggleAll();
                break;
            case R.id.btn_done:
                onOperationFinished();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAllSelectedChanged(boolean allSelected) {
        checkBox.setChecked(allSelected);
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        deleteButton.setEnabled(hasSelection);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
