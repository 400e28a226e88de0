/*
 * Binds interview-invitation records to ListView rows, and each row shows a company name, a job
 * name and an address-plus-date line. The caller supplies data through setList, which swaps in the
 * list and triggers a redraw. The framework then calls getCount and getView, and getView reuses
 * inflated rows through a ViewHolder kept as the row's tag.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.util.StringUtils;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyDeliveryListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns zero before setList runs. setList stores the caller's
     * reference as given, and that reference must not be null because getCount calls size on it.
     */
    private List<InterviewInvitationBean> list = new ArrayList<>();
    LayoutInflater layoutInflater;

    public MyDeliveryListAdapter(Context context){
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

    public void setList(List<InterviewInvitationBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. A recycled convertView already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.my_delivery_list_item_layout, null);
            viewHolder.tv_my_delivery_job_name = convertView.findViewById(R.id.tv_my_delivery_job_name);
            viewHolder.tv_my_delivery_company_name = convertView.findViewById(R.id.tv_my_delivery_company_name);
            viewHolder.tv_my_delivery_publish_info = convertView.findViewById(R.id.tv_my_delivery_publish_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final InterviewInvitationBean interviewInvitationBean = list.get(position);
        viewHolder.tv_my_delivery_company_name.setText(interviewInvitationBean.getCustomer().getCompanyName());
        // The typed-in position name takes priority. The second-level classification title is used
        // only when that name is empty and the classification id is non-null. When both are
        // absent, the job name view is not set in this call.
        if(StringUtils.isEmpty(interviewInvitationBean.getJob().getPositionInput())) {
            if (interviewInvitationBean.getJob().getClassifyIdTwo() != null) {
                viewHolder.tv_my_delivery_job_name.setText(interviewInvitationBean.getJob().getClassifyTwo().getTitle());
            }
        }else {
            viewHolder.tv_my_delivery_job_name.setText(interviewInvitationBean.getJob().getPositionInput());
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        // The company address and the job's creation date, formatted as yyyy-MM-dd, are joined
        // with no separator, and a fixed suffix follows. Customer and job must be non-null here.
        viewHolder.tv_my_delivery_publish_info.setText(interviewInvitationBean.getCustomer().getCompanyAddress()+
                DateUtils.millis2String(interviewInvitationBean.getJob().getCreateTime(),simpleDateFormat)+"发布");

        return convertView;
    }


    public final class ViewHolder {
        TextView tv_my_delivery_job_name;
        TextView tv_my_delivery_company_name;
        TextView tv_my_delivery_publish_info;
    }
}
