/*
 * Turns a tap in the album, camera and cancel list built by FileChooser.showChooserDialog into an
 * action on the chooser: open the chosen album activity, start a capture, or answer the page with
 * no file.
 */
package com.velvotro.browser.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class ChooserItemClickListener implements AdapterView.OnItemClickListener {
    final FileChooser chooser;
    final ResolveInfo resolveInfo;
    final String mimeType;
    final boolean hasCamera;
    final ResolveInfo cameraInfo;
    final ListDialog dialog;

    ChooserItemClickListener(FileChooser chooser, ResolveInfo resolveInfo, String mimeType, boolean hasCamera, ResolveInfo cameraInfo, ListDialog dialog) {
        this.chooser = chooser;
        this.resolveInfo = resolveInfo;
        this.mimeType = mimeType;
        this.hasCamera = hasCamera;
        this.cameraInfo = cameraInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is always the album entry; the GET_CONTENT intent is pinned to the resolved
        // activity, so no system chooser appears.
        if (position == 0) {
            String pkg = resolveInfo.activityInfo.packageName;
            String cls = resolveInfo.activityInfo.name;
            Intent intent = FileChooser.createGetContentIntent(mimeType);
            intent.setComponent(new ComponentName(pkg, cls));
            chooser.launchIntent(intent);
        } else if (position == 1) {
            // Without a camera the list holds only album and cancel, so row 1 is the cancel entry.
            if (hasCamera) {
                if (TextUtils.equals(mimeType, "image/*")) {
                    chooser.launchIntent(chooser.createImageCaptureIntent());
                } else if (TextUtils.equals(mimeType, "video/*")) {
                    chooser.launchIntent(chooser.createVideoCaptureIntent());
                } else if (mimeType.equals("image/*,video/*")) {
                    chooser.launchIntent(chooser.createImageCaptureIntent());
                }
            } else {
                dialog.dismiss();
                chooser.handleResult(Activity.RESULT_CANCELED, null);
            }
        } else if (position == 2) {
            // Row 2 exists only when the camera row is present; it closes the list and answers the
            // page with no file.
            dialog.dismiss();
            chooser.handleResult(Activity.RESULT_CANCELED, null);
        }
    }
}
