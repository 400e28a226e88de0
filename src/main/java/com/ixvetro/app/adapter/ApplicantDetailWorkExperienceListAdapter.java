/*
 * Binds WorkBean records to an AdapterView as read-only rows, each showing the company name, the
 * job and the months the job ran. Data is supplied through setList, which triggers a redraw, and
 * getView fills a recycled or freshly inflated row from the record at the requested position. The
 * row layout and the time string resource are the same ones used by the education detail list.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.WorkBean;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplicantDetailWorkExperienceListAdapter extends BaseAdapter{
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Empty until setList is called; the adapter keeps a reference to whatever list is passed in,
     * so later changes by the caller show up only after a redraw.
     */
    private List<WorkBean> list = new ArrayList<>();

    public ApplicantDetailWorkExperienceListAdapter(Context context){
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * The list must be non-null, since getCount and getView call methods on it directly.
     */
    public void setList(List<WorkBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApplicantDetailWorkExperienceListAdapter.ViewHolder viewHolder=null;
        // The holder is created only alongside a newly inflated row and is stored as its tag, so
        // the cast in the else branch always finds a holder of this class.
        if (convertView==null){
            viewHolder=new ApplicantDetailWorkExperienceListAdapter.ViewHolder();
            convertView=layoutInflater.inflate(R.layout.applicant_detail_work_experience_item_layout,null);
            viewHolder.applicant_detail_work_item_comapny = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_comapny);
            viewHolder.applicant_detail_work_item_job = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_job);
            viewHolder.applicant_detail_work_item_time = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ApplicantDetailWorkExperienceListAdapter.ViewHolder) convertView.getTag();
        }
        WorkBean bean = list.get(position);
        viewHolder.applicant_detail_work_item_comapny.setText(bean.getCompanyName());
        viewHolder.applicant_detail_work_item_job.setText(bean.getJob());
        // Built on every bind; both the start and end millis are rendered as year and month with 年
        // and 月 suffixes, so days and times are dropped.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
        String start = DateUtils.millis2String(bean.getStartTime(), monthFormat);
        String end = DateUtils.millis2String(bean.getEndTime(), monthFormat);
        // Start and end fill the two placeholders of the shared time-range string in that order.
        viewHolder.applicant_detail_work_item_time.setText(context.getString(R.string.applicant_detail_work_item_time,start,end));
        return convertView;
    }

    public final class ViewHolder{
        TextView applicant_detail_work_item_comapny;
        TextView applicant_detail_work_item_job;
        TextView applicant_detail_work_item_time;
    }

}
