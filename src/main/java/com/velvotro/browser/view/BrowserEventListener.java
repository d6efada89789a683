package com.velvotro.browser.view;

/**
 * Find in page, as the find bar asks for it: search the page for text, go to the next or previous
 * match, and end the search.
 */
public interface BrowserEventListener {

    void findAll(String text);

    void findNext();

    void findPrevious();

    void closeFind();
}
