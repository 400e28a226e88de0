// Stand-in for DialogV3 OnMenuItemClickListener: the picked bottom menu item.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
