/*
 * Settings that DialogBuilder.Builder fills and that show() reads.
 */
package com.ixvetro.app.util.dialog;

public class DialogParam {
    public boolean showTitle;
    /**
     * -1 means no icon override.
     */
    public int resId = -1;
    public String title;
    public String btnTitle;
    public String content;
    public String span;
}
