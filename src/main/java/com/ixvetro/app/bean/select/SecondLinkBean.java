/*
 * Holds one node of a two-level linked picker. Each item has an id, a name and a parentId, and
 * child holds its sub-items of the same class.
 */
package com.ixvetro.app.bean.select;

import java.util.List;

/**
 * 二级联动选择项
 */
public class SecondLinkBean {

    private String id;
    private String name;
    private String parentId;
    /**
     * child uses this same class, so the structure can nest. getChild returns null when nothing
     * was set, so check it before iterating.
     */
    private List<SecondLinkBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<SecondLinkBean> getChild() {
        return child;
    }

    public void setChild(List<SecondLinkBean> child) {
        this.child = child;
    }
}
