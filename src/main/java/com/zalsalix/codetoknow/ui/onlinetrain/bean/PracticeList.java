package com.zalsalix.codetoknow.ui.onlinetrain.bean;

import java.util.List;

/**
 * description : 习题列表
 * <p>
 * One page of getPracticeList; total counts all practices of the kind, not just this page.
 */
public class PracticeList {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One practice. star is 0 to 3, flag 1 means done, and other picks the task-reading screen
     * (1 cloze, 2 table, 3 matching cloze).
     */
    public static class ListBean {

        private String id;
        private String title;
        private int other;
        private int star;
        private int flag;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getOther() {
            return other;
        }

        public int getStar() {
            return star;
        }

        public int getFlag() {
            return flag;
        }
    }
}
