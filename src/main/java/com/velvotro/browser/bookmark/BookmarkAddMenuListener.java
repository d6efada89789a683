/*
 * Acts on a pick from the three-item import menu. Position 0 imports through BookmarkProvider, 1
 * imports from the system and 2 opens BookmarkImportActivity. A toast is shown when either import
 * reports nothing.
 */
package com.velvotro.browser.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

final class BookmarkAddMenuListener implements AdapterView.OnItemClickListener {
    final BookmarkView view;

    BookmarkAddMenuListener(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        switch (position) {
            case 0: // add from chrome
                // The import runs only when the provider is available, so an unavailable provider
                // and a failed import both lead to the same toast.
                if (!BookmarkProvider.getInstance().isAvailable() || !BookmarkProvider.getInstance().importFromProvider()) {
                    ToastManager.getInstance().showText(view.getContext().getString(R.string.add_bookmark_no_find_chrome));
                }
                break;
            case 1: // add from system
                if (!BookmarkProvider.getInstance().importFromSystem()) {
                    ToastManager.getInstance().showText(view.getContext().getString(R.string.add_bookmark_system_empty));
                }
                break;
            case 2: // add from file
                final Intent intent = new Intent(view.getContext(), BookmarkImportActivity.class);
                // The next line casts the context to Activity, so this view's context must be one
                // for the slide transition to replace the default animation.
                view.getContext().startActivity(intent);
                ((Activity)view.getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
        }
    }
}
