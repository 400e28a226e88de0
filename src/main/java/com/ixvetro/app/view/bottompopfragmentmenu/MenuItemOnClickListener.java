/*
 * Binds one bottom-menu fragment and one menu item to a click handler, so a subclass only receives
 * the tapped view and the item it was built with.
 */
package com.ixvetro.app.view.bottompopfragmentmenu;

import android.view.View;

/**
 * 菜单项点击：先关闭菜单再回调
 */
public abstract class MenuItemOnClickListener implements View.OnClickListener {

    private BottomMenuFragment bottomMenuFragment;
    private MenuItem menuItem;

    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        this.bottomMenuFragment = bottomMenuFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        // A null fragment is allowed, and the item callback still runs.
        if (bottomMenuFragment != null) {
            bottomMenuFragment.dismiss();
        }
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
