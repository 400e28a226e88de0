/*
 * Data for one bottom menu entry: its text, a style chosen from COMMON, STRESS or RED, and the
 * listener to call when it is tapped.
 */
package com.ixvetro.app.view.bottompopfragmentmenu;

/**
 * 底部菜单项
 */
public class MenuItem {

    private String text;
    private MenuItemStyle style; // 为空时按强调色显示
    /**
     * Stays null until set; nothing here checks for null.
     */
    private MenuItemOnClickListener menuItemOnClickListener;

    public enum MenuItemStyle {
        COMMON, STRESS, RED
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MenuItemStyle getStyle() {
        return style;
    }

    public void setStyle(MenuItemStyle style) {
        this.style = style;
    }

    public MenuItemOnClickListener getMenuItemOnClickListener() {
        return menuItemOnClickListener;
    }

    public void setMenuItemOnClickListener(MenuItemOnClickListener menuItemOnClickListener) {
        this.menuItemOnClickListener = menuItemOnClickListener;
    }
}
