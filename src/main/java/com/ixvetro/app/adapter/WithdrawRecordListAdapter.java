/*
 * Backs a ListView of withdrawal records, showing the amount, code and status name of each entry.
 * Callers replace the whole list with setList or setDataList, and each of them triggers a full
 * refresh. getView inflates a row once and caches its three TextViews in a ViewHolder stored as
 * the row's tag, so recycled rows skip findViewById.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.WithdrawListBean.Obj.WithdrawBean;
import com.ixvetro.app.util.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 until a list is set.
     */
    private List<WithdrawBean> list = new ArrayList<WithdrawBean>();
    private Context context;
    private int currentPosition =-1;

    public WithdrawRecordListAdapter(Context context) {
        this.context=context;
        layoutInflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    /**
     * Stores the caller's list reference rather than a copy and redraws every row.
     */
    public void setList(List<WithdrawBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setDataList(List<WithdrawBean> data){
        this.list=data;
        this.notifyDataSetChanged();
    }

    public void refreshStatus(int currentPosition){
        this.currentPosition = currentPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so they do not stay stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so a fresh one is inflated and its
        // views are cached. Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            holder=new ViewHolder();
            // Inflated with no parent, so the root's layout_ attributes are not resolved against
            // the ListView.
            convertView = layoutInflater.inflate(R.layout.withdraw_record_list_item_layout, null);
            holder.item_withdraw_money=(TextView)convertView.findViewById(R.id.item_withdraw_money);
            holder.item_withdraw_sn=(TextView)convertView.findViewById(R.id.item_withdraw_sn);
            holder.item_withdraw_status=(TextView)convertView.findViewById(R.id.item_withdraw_status);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        WithdrawBean bean = list.get(position);
        holder.item_withdraw_money.setText(bean.getMoney());
        holder.item_withdraw_sn.setText(bean.getCode());
        // The record's state goes through Integer.valueOf and is then mapped to a display name by
        // ConstantUtils.
        holder.item_withdraw_status.setText(ConstantUtils.getStatuNameByStatus(Integer.valueOf(bean.getState())));




        return convertView;
    }

    /**
     * Holds the looked-up row views so getView can rebind a recycled row without searching the
     * hierarchy again.
     */
    public final class ViewHolder{
        TextView item_withdraw_money;
        TextView item_withdraw_sn;
        TextView item_withdraw_status;
    }
}
