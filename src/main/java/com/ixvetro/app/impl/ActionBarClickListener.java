/*
 * Defines a callback pair for a title bar, with one argument-free method per side button.
 */
package com.ixvetro.app.impl;

/**
 * 标题栏左右按钮点击回调
 */
public interface ActionBarClickListener {

    void onLeftClick();

    void onRightClick();
}
