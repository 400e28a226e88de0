/*
 * Feeds a list of MenuItem objects to a list widget as rows of a bottom pop-up menu, inflating
 * menu_item for new rows and reusing recycled views. Each row gets a background chosen by its
 * place in the list, a text colour chosen by the item's style, and the item's click listener when
 * it has one.
 */
package com.ixvetro.app.view.bottompopfragmentmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvetro.app.R;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
	private LayoutInflater		listContainer; 						//视图容器
	private List<MenuItem>		menuItems;								//数据

	private Context context;												//上下文
	
	public MenuItemAdapter(Context context,List<MenuItem> menuItems){
		this.context		=context;
		listContainer		=LayoutInflater.from(context);
		this.menuItems		=menuItems;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int index) {
		// Out-of-range indices return null instead of throwing.
		if(index<menuItems.size() && index>=0){
			return menuItems.get(index);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView==null){
			view =listContainer.inflate(R.layout.menu_item, null);
		}else{
			view=convertView;
		}
		
		MenuItem menuItem=menuItems.get(position);
		TextView menuItemTextView=(TextView)view.findViewById(R.id.menu_item);
		menuItemTextView.setText(menuItem.getText());
		
		//整个弹出菜单只有一个menu
		if(menuItems.size()==1){
			menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
		}else{
			// With three items, position 0 takes the top background, 1 the middle one and 2 the
			// bottom one. Two items get only the top and bottom backgrounds.
			if(position==0){
				//第一个在角落多边形
				menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_top_btn_selector);
			}else if(position<menuItems.size()-1){
				menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_mid_btn_selector);
			}else{
				//最后一个在角落都是圆角
				menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_bottom_btn_selector);
			}
		}
		// COMMON and RED each have their own colour; any other style uses the stress colour.
		if(menuItem.getStyle()==MenuItem.MenuItemStyle.COMMON){
			menuItemTextView.setTextColor(ContextCompat.getColor(context,R.color.bottom_menu_btn_text_commom_color));
		}else if(menuItem.getStyle()==MenuItem.MenuItemStyle.RED){
			menuItemTextView.setTextColor(ContextCompat.getColor(context,R.color.main_red_color));
		}else{
			menuItemTextView.setTextColor(ContextCompat.getColor(context,R.color.bottom_menu_btn_text_stress_color));
		}
		
		MenuItemOnClickListener menuItemOnClickListener=menuItem.getMenuItemOnClickListener();
		// The listener is attached to the text view rather than to the row view.
		if(menuItemOnClickListener!=null){
			menuItemTextView.setOnClickListener(menuItemOnClickListener);
		}
		
		return view;
	}

}
