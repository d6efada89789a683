/*
 * A list row that shows one bookmark's title, URL and stored icon, and in edit mode also shows a
 * check box and an operation area. onFinishInflate has to run first: it looks up the child views
 * and attaches the check-box and edit-handle listeners. After that, bind fills the row from a
 * BookmarkItem2, and bindListView records the owning list and row position. Checked state lives in
 * the check box. isChecked always reads it, but setChecked and toggle reach it only while edit
 * mode is on.
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.ToggleListener;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.UrlUtils;

/**
 * A representation of bookmark item.
 *
 */
public class BookmarkItem extends RelativeLayout implements Checkable {

    // UI references.
    private Checkable checkable;
    private TextView titleView;
    private TextView summaryView;
    private ImageView iconView;
    /**
     * Looked up by the same id as checkable, so both fields point at one view; this typed
     * reference is used for visibility, the change listener and the bound state.
     */
    private CommonCheckBox1 checkBox;

    private View operateLayout;
    private ImageView editHandle;
    private ImageView dragHandle;

    /**
     * Set by bind; the list, observer, position and delegate below are filled by bindListView and
     * the two setters.
     */
    BookmarkItem2 bookmark;
    ListView listView;
    ToggleListener editStateObserver;
    int position;
    BookmarkActionListener clickDelegate;

    private boolean editMode = false;

    public BookmarkItem(Context context) {
        this(context, null);
    }

    public BookmarkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bind the item with listview and position.
     *
     * @param listView
     * @param position
     */
    public final void bindListView(ListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    public void setClickDelegate(BookmarkActionListener clickDelegate) {
        this.clickDelegate = clickDelegate;
    }

    public void setEditStateObserver(ToggleListener editStateObserver) {
        this.editStateObserver = editStateObserver;
    }

    /**
     * Needs onFinishInflate to have run, since every view used here is looked up there. The icon
     * is read from "<filesDir>/icon/<UrlUtils.toFileName(url)>", and the default icon is used when
     * readBitmap returns null. Background and text colours are applied again on every bind.
     */
    public final void bind(BookmarkItem2 bookmark) {
        this.bookmark = bookmark;
        // Set URL and title.
        final String url = bookmark.url;
        summaryView.setText(url);

        titleView.setText(bookmark.name);

        // Display icon.
        Bitmap bitmap = FileUtils.readBitmap(String.format("%s/%s/%s", getContext().getFilesDir().toString(),
                "icon", UrlUtils.toFileName(bookmark.url)));
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
        }

        // Copies the model's flag into the check box so a reused row shows this bookmark's own
        // state.
        checkBox.setChecked(bookmark.checked);

        this.findViewById(R.id.layout).setBackgroundResource(R.drawable.common_list_row1);
        titleView.setTextColor(getResources().getColorStateList(R.color.common_font_color_selector_2));
        summaryView.setTextColor(getResources().getColor(R.color.common_font_color_10));
    }

    /**
     * Switches the check box and operation area between VISIBLE and GONE. postInvalidate only
     * schedules a redraw, so this call does not redraw synchronously.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            operateLayout.setVisibility(View.VISIBLE);
            // Entering edit mode clears any touch listener on the drag handle.
            dragHandle.setOnTouchListener(null);
            postInvalidate();
        } else {
            checkBox.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            postInvalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Retrieve widgets by id.
        checkable = (Checkable) findViewById(R.id.common_check);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        iconView = (ImageView) findViewById(R.id.icon);

        checkBox = (CommonCheckBox1) findViewById(R.id.common_check);
        operateLayout = findViewById(R.id.ll_operate);
        editHandle = (ImageView) findViewById(R.id.edit_handle);
        dragHandle = (ImageView) findViewById(R.id.drag_handle);

        checkBox.setOnCheckedChangedListener(new BookmarkCheckListener(this));
        editHandle.setOnClickListener(new EditBookmarkClickListener(this));

    }

    @Override
    public boolean isChecked() {
        return checkable.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        // Outside edit mode the request is dropped, so the check box keeps its current state.
        if (editMode) {
            checkable.setChecked(checked);
        }

    }

    @Override
    public void toggle() {
        if (editMode) {
            checkable.toggle();
        }
    }
}
