/*
 * Lists earning records, each row showing the record's creation day, its time of day, a resume
 * name, a company name and an amount. Data comes in through setList or setDataList, which do
 * exactly the same thing, and each row is filled from the record at its position. refreshStatus
 * stores a position and forces the list to redraw.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.EarningRecordListBean;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EarningRecordListAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty until one of the two setters supplies a list; the adapter keeps the caller's list
     * object rather than a copy.
     */
    private List<EarningRecordListBean.Obj.Page.EearningRecordBean> list = new ArrayList<>();
    /**
     * Holds the position last given to refreshStatus; it is -1 until refreshStatus is first
     * called.
     */
    private int currentPosition = -1;

    public EarningRecordListAdapter(Context context) {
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

    public void setList(List<EarningRecordListBean.Obj.Page.EearningRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Identical in effect to setList: swaps in the given list and redraws.
     */
    public void setDataList(List<EarningRecordListBean.Obj.Page.EearningRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Stores the position and then notifies, so that every visible row is rebound.
     */
    public void refreshStatus(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row and holder are created only when no recycled view is available; otherwise
        // the holder is read back from the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.earning_record_list_item_layout, null);
            viewHolder.item_earning_day = (TextView) convertView.findViewById(R.id.item_earning_day);
            viewHolder.item_earning_time = (TextView) convertView.findViewById(R.id.item_earning_time);
            viewHolder.item_earning_from = (TextView) convertView.findViewById(R.id.item_earning_from);
            viewHolder.item_earning_user = (TextView) convertView.findViewById(R.id.item_earning_user);
            viewHolder.item_earning_money = (TextView) convertView.findViewById(R.id.item_earning_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both formats read the same createTime: the day format shows year, month and day joined
        // by dashes, and the time format uses a 24-hour clock, so 2:05 in the afternoon prints
        // "14:05".
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        EarningRecordListBean.Obj.Page.EearningRecordBean bean = list.get(position);
        viewHolder.item_earning_day.setText(DateUtils.millis2String(bean.getCreateTime(), dayFormat));
        viewHolder.item_earning_time.setText(DateUtils.millis2String(bean.getCreateTime(), timeFormat));
        // Prefixes the integral value with a yuan sign, so an integral of 50 shows as "￥50".
        viewHolder.item_earning_money.setText("￥" + bean.getIntegral());
        viewHolder.item_earning_from.setText(bean.getResumeName());
        viewHolder.item_earning_user.setText(bean.getCompanyName());
        return convertView;
    }

    public final class ViewHolder {
        TextView item_earning_day;
        TextView item_earning_time;
        TextView item_earning_from;
        TextView item_earning_user;
        TextView item_earning_money;
    }
}
