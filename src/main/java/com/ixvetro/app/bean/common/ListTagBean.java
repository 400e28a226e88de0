/*
 * Tracks a paged list's loading state: whether a load refreshes or appends, the current page, the
 * maximum page and a size.
 */
package com.ixvetro.app.bean.common;

/**
 * 分页列表的加载状态
 */
public class ListTagBean {

    /**
     * loadingType is a plain int, so values other than 1 and 2 are accepted. All four fields start
     * at 0 until set.
     */
    private int loadingType; // 1刷新 2加载更多
    private int currentPage;
    private int maxPage;
    private int size;

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
