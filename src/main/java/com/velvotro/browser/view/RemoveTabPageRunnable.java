/*
 * Removes one TabPage from the MultiWindowView container. It hides the whole view once no pages
 * remain, and, if asked, tells each remaining page to update its selected state.
 */
package com.velvotro.browser.view;

final class RemoveTabPageRunnable implements Runnable {
    final MultiWindowView multiWindowView;
    final TabPage page;
    final boolean refreshOthers;
    RemoveTabPageRunnable(MultiWindowView v, TabPage p, boolean b) {
        multiWindowView = v;
        page = p;
        refreshOthers = b;
    }

    @Override
    public void run() {
        multiWindowView.container.removeView(page);
        // The check runs right after removal, so closing the last page hides the view.
        if (multiWindowView.container.getChildCount() == 0) {
            multiWindowView.hide();
        }
        if (refreshOthers) {
            // The count is read again after removal, so only the remaining pages are visited, and
            // an empty container skips the loop.
            for (int i = 0; i< multiWindowView.container.getChildCount(); i++) {
                ((TabPage) multiWindowView.container.getChildAt(i)).updateSelectedState();
            }
        }
    }
}
