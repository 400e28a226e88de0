/*
 * Response envelope whose obj is a single payload of type T.
 */
package com.ixvetro.app.base;

/**
 * obj为单个对象的返回
 */
public class ObjectBaseBean<T> extends BaseBean {

    private T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
