/*
 * Handles taps in the import dialog by list position: 0 imports from the resolved browser provider
 * and 1 from the system browser provider, while 2 and 3 open the import and export activities.
 * Positions outside 0 to 3 do nothing.
 */
package com.velvotro.browser.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

final class ImportSourceClickListener2 implements AdapterView.OnItemClickListener {
    final ImportBookmarkPopup popup;

    ImportSourceClickListener2(ImportBookmarkPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BookmarkProvider provider;
        switch (position) {
            case 0:
                provider = BookmarkProvider.getInstance();
                // isAvailable stays false until ResolveProviderTask finds a URI, so a tap right
                // after init shows the not-found toast; a true result only means an import was
                // queued.
                if (!provider.isAvailable() || !provider.importFromProvider()) {
                    ToastManager.getInstance().showText(popup.context.getString(R.string.add_bookmark_no_find_chrome));
                }
                break;
            case 1:
                provider = BookmarkProvider.getInstance();
                if (!provider.importFromSystem()) {
                    ToastManager.getInstance().showText(popup.context.getString(R.string.add_bookmark_system_empty));
                }
                break;
            case 2:
                Intent intent = new Intent(popup.context, BookmarkImportActivity.class);
                popup.context.startActivity(intent);
                ((Activity) popup.context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case 3:
                popup.context.startActivity(new Intent(popup.context, BookmarkExportActivity.class));
                ((Activity) popup.context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
        }
    }
}
