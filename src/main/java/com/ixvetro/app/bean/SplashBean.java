/*
 * Carries the splash-screen image response, whose obj holds one URL.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 启动页图片
 */
public class SplashBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * obj is null until set, so getObj() needs a null check before getUrl().
     */
    public static class Obj {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
