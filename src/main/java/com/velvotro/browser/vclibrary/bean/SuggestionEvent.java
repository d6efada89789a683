package com.velvotro.browser.vclibrary.bean;

import java.util.ArrayList;
import java.util.List;

/** The suggestion events gathered by the search box, sent as the body of sendSuggestionEvent. */
public class SuggestionEvent {
    private List<Object> events = new ArrayList<Object>();

    public List<Object> getEvents() {
        return events;
    }
}
