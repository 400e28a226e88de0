/*
 * Supplies bank-name cells for an AdapterView, drawing the cell at mSelectPosition with the
 * selected background and white text and every other cell with the unselected style.
 */
package com.ixvetro.app.adapter.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.BankBean;

import java.util.List;

/**
 * 选择银行的网格，选中项高亮
 */
public class BankSelectAdapter extends BaseAdapter {

    private Context context;
    private List<BankBean> list;
    /**
     * -1 matches no position, so no cell is highlighted until setmSelectPosition is called.
     */
    private int mSelectPosition = -1;

    public BankSelectAdapter(Context context, List<BankBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws every cell, because the previously highlighted cell has to be reset as well as the
     * new one drawn.
     */
    public void setmSelectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused when convertView is passed in. Background and text color are set on
        // every call, so a reused view does not keep another row's highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_integral_recharge_type_item_layout, parent, false);
        }
        TextView name = convertView.findViewById(R.id.integral_recharge_type_name);
        name.setText(list.get(position).getBanknme());
        boolean selected = position == mSelectPosition;
        name.setBackgroundResource(selected ? R.drawable.my_integral_round_corner_10dp_selectd : R.drawable.my_integral_round_corner_10dp_unselectd);
        name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.default_font_olor));
        return convertView;
    }
}
