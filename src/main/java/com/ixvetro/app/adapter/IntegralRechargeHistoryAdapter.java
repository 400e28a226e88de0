/*
 * Backs a ListView of recharge history. It uses the same row layout and tag-held ViewHolder
 * recycling as the consume-history adapter. Type name, amount and time are copied straight from
 * each bean's strings, with no parsing or formatting.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.ReChargeHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralRechargeHistoryAdapter extends BaseAdapter {

    /**
     * setList and setDataList both replace this reference and redraw, and they behave identically.
     */
    private List<ReChargeHistoryBean> list = new ArrayList<ReChargeHistoryBean>();
    LayoutInflater layoutInflater;
    private int currentPosition = -1;
    private Context context;

    public IntegralRechargeHistoryAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setList(List<ReChargeHistoryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDataList(List<ReChargeHistoryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshStatus(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its views looked up. A recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.integral_recharge_history_item_layout, null);
            viewHolder.recharge_history_type_name = (TextView) convertView
                    .findViewById(R.id.recharge_history_type_name);
            viewHolder.recharge_history_time = (TextView) convertView.findViewById(R.id.recharge_history_time);
            viewHolder.recharge_history_money = (TextView) convertView.findViewById(R.id.recharge_history_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean's values go to setText without conversion, so any formatting must already be in
        // the bean.
        ReChargeHistoryBean mBean = list.get(position);
        viewHolder.recharge_history_type_name.setText(mBean.getTyeName());
        viewHolder.recharge_history_money.setText(mBean.getMoney());
        viewHolder.recharge_history_time.setText(mBean.getTime());
        return convertView;
    }

    /**
     * Caches the three text views of one row so that recycled rows skip findViewById.
     */
    public final class ViewHolder {
        TextView recharge_history_type_name;
        TextView recharge_history_time;
        TextView recharge_history_money;
    }
}
