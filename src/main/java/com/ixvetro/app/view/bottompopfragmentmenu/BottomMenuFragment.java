/*
 * Dialog fragment that lists menu items in a ListView and shows as a full-width strip at the
 * bottom of the screen on a transparent background.
 */
package com.ixvetro.app.view.bottompopfragmentmenu;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.ixvetro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出菜单
 */
public class BottomMenuFragment extends DialogFragment {

    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * The list reference goes to the adapter in onCreateView, so set it before the dialog is
     * shown.
     */
    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while dropping the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        ListView listView = view.findViewById(R.id.lv_menu);
        listView.setAdapter(new MenuItemAdapter(getActivity(), menuItems));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 透明背景，贴底、铺满宽度
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
