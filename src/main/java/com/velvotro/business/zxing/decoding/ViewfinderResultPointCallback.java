/*
 * Forwards each candidate point that zxing reports during decoding to the viewfinder, which draws
 * it on its next frame; with a null view the callback does nothing.
 */
package com.velvotro.business.zxing.decoding;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.velvotro.business.zxing.view.ViewfinderView;

final class ViewfinderResultPointCallback implements ResultPointCallback {

    final ViewfinderView viewfinderView;

    ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
