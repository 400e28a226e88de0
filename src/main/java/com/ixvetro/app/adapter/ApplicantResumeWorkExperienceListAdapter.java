/*
 * Binds WorkBean records into resume rows showing the company, a dotted month range, the job and
 * the content text, each with an edit control and a delete control. Each control reports the row's
 * position to an OnWorkItemClick callback, one method per action, and the host screen decides what
 * to do with that position. The adapter only reads the list: a delete tap removes nothing here, so
 * the caller must update its data and call setList again for the row to disappear.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.WorkBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplicantResumeWorkExperienceListAdapter extends BaseAdapter{
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty so the list shows no rows before setList is called.
     */
    private List<WorkBean> list = new ArrayList<>();

    public ApplicantResumeWorkExperienceListAdapter(Context context){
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
        return position;
    }

    /**
     * Keeps the given list by reference and triggers a redraw; it must not be null.
     */
    public void setList(List<WorkBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApplicantResumeWorkExperienceListAdapter.ViewHolder viewHolder=null;
        // All view lookups happen only when a row is first inflated; after that the holder stored
        // in the tag is reused.
        if (convertView==null){
            viewHolder=new ApplicantResumeWorkExperienceListAdapter.ViewHolder();
            convertView=layoutInflater.inflate(R.layout.applicant_resume_work_experience_list_item_layout,null);
            viewHolder.item_company_edit=convertView.findViewById(R.id.item_company_edit);
            viewHolder.item_company_delete=convertView.findViewById(R.id.item_company_delete);
            viewHolder.item_company_name = (TextView) convertView.findViewById(R.id.item_company_name);
            viewHolder.item_company_time = (TextView) convertView.findViewById(R.id.item_company_time);
            viewHolder.item_company_job = convertView.findViewById(R.id.item_company_job);
            viewHolder.item_company_xinzi = convertView.findViewById(R.id.item_company_xinzi);
            viewHolder.item_company_fuze = convertView.findViewById(R.id.item_company_fuze);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ApplicantResumeWorkExperienceListAdapter.ViewHolder) convertView.getTag();
        }
        // Both controls carry the current position as their tag; recycled rows get them
        // overwritten here on every bind.
        viewHolder.item_company_edit.setTag(position);
        viewHolder.item_company_delete.setTag(position);
        WorkBean bean = list.get(position);
        viewHolder.item_company_name.setText(bean.getCompanyName());
        // Each timestamp is formatted as a four-digit year, a dot and a two-digit month.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy.MM");
        String start = DateUtils.millis2String(bean.getStartTime(), monthFormat);
        String end = DateUtils.millis2String(bean.getEndTime(), monthFormat);
        // Start and end fill the two placeholders of the shared time-range string, in that order.
        viewHolder.item_company_time.setText(context.getString(R.string.applicant_detail_work_item_time,start,end));
        viewHolder.item_company_fuze.setText(bean.getContent());
        viewHolder.item_company_job.setText(bean.getJob());
        // Listeners are replaced on every bind so that a recycled row reports the position it is
        // currently showing; both are wrapped in SingleOnclick.
        viewHolder.item_company_edit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback registered means the tap does nothing.
                if (onWorkItemClick!=null){
                    onWorkItemClick.onWorkEditClick(position);
                }
            }
        }));
        viewHolder.item_company_delete.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; removing the item and refreshing the list are
                // left to the callback.
                if (onWorkItemClick!=null){
                    onWorkItemClick.onWorkDeleteClick(position);
                }
            }
        }));
        return convertView;
    }

    public final class ViewHolder{
        TextView item_company_name;
        TextView item_company_job;
        TextView item_company_xinzi;
        TextView item_company_fuze;
        TextView item_company_time;
        LinearLayout item_company_edit;
        LinearLayout item_company_delete;
    }

    /**
     * A single callback slot serves both edit and delete taps; there is no getter, only the setter
     * below.
     */
    private OnWorkItemClick onWorkItemClick;

    public void setOnWorkItemClick(OnWorkItemClick onWorkItemClick) {
        this.onWorkItemClick = onWorkItemClick;
    }

    /**
     * Both methods receive an index into the list last passed to setList.
     */
    public interface OnWorkItemClick{
        void onWorkEditClick(int position);
        void onWorkDeleteClick(int position);
    }
}
