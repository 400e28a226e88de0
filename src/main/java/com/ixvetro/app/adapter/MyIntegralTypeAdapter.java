/*
 * Binds recharge-type options to rows and highlights exactly the one at currentPosition.
 * refreshStatus moves that index and redraws. getView then styles the matching row as selected and
 * every other row as unselected.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.IntegralRechargeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralTypeAdapter extends BaseAdapter {

    private Context context;
    private List<IntegralRechargeTypeBean> list = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Starts at index 2, so the third option is highlighted before any refreshStatus call. With
     * fewer than three items, no row is highlighted.
     */
    private int currentPosition = 2;

    public MyIntegralTypeAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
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

    public void setList(List<IntegralRechargeTypeBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setList: it stores the given reference and redraws.
     */
    public void setDataList(List<IntegralRechargeTypeBean> data){
        this.list = data;
        notifyDataSetChanged();
    }

    public void refreshStatus(int position){
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_integral_recharge_type_item_layout, null);
            viewHolder.name = convertView.findViewById(R.id.integral_recharge_type_name);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final IntegralRechargeTypeBean bean = list.get(position);
        viewHolder.name.setText(bean.getName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // styling of the index it showed before.
        if (currentPosition == position){
            viewHolder.name.setBackground(context.getResources().getDrawable(R.drawable.my_integral_round_corner_10dp_selectd));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            viewHolder.name.setBackground(context.getResources().getDrawable(R.drawable.my_integral_round_corner_10dp_unselectd));
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.default_font_olor));
        }


        return convertView;
    }
    public final class ViewHolder {
        public TextView name;
    }
}
