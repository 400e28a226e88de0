/*
 * Response envelope whose obj is one page of a paged list. Page carries paging counters next to
 * the records of type T.
 */
package com.ixvetro.app.base;

import java.util.List;

/**
 * obj为分页列表的返回
 */
public class ListBaseBean<T> extends BaseBean {

    private Page<T> obj;

    public Page<T> getObj() {
        return obj;
    }

    public void setObj(Page<T> obj) {
        this.obj = obj;
    }

    public static class Page<T> {

        /**
         * These counters are kept exactly as received. Nothing here checks that current lies
         * within pages or that records holds size items.
         */
        private int pages;
        private int current;
        private int size;
        private int total;
        private List<T> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<T> getRecords() {
            return records;
        }

        public void setRecords(List<T> records) {
            this.records = records;
        }
    }
}
