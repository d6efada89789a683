package com.velvotro.browser.vclibrary.bean;

import java.util.List;

/**
 * The search engines the server offers (kept as JSON under the "search_engine_list" setting).
 */
public class SearchEngineList {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /** One engine: its name, icon address and search address (the query is appended); sort orders the list. */
    public static class DataListBean implements Comparable<DataListBean> {
        private String engineName;
        private String enginePic;
        private String engineUrl;
        private int sort;

        public String getEngineName() {
            return engineName;
        }

        public String getEnginePic() {
            return enginePic;
        }

        public String getEngineUrl() {
            return engineUrl;
        }

        @Override
        public int compareTo(DataListBean other) {
            return sort < other.sort ? -1 : (sort == other.sort ? 0 : 1);
        }
    }
}
