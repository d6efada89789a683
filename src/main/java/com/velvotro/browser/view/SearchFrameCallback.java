/*
 * Pairs a SearchFrame with an EmptyMarker2 implementation and defines no methods of its own.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.callback.EmptyMarker2;

final class SearchFrameCallback implements EmptyMarker2 {
    final SearchFrame frame;

    SearchFrameCallback(SearchFrame searchFrame) {
        frame = searchFrame;
    }

}
