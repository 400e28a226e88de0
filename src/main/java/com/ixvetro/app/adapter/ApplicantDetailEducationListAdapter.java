/*
 * Binds a list of SchoolBean records to an AdapterView, one row per record, showing the school,
 * the major and a start-to-end month range. Rows reuse the work-experience item layout, so the
 * school name goes into the company text view and the major into the job text view. The caller
 * hands over data through setList, and getView reads from that list by position each time a row is
 * drawn.
 */
package com.ixvetro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.bean.SchoolBean;
import com.xuexiang.xutil.data.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplicantDetailEducationListAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 until setList is called; setList stores the caller's
     * list object itself rather than copying it.
     */
    private List<SchoolBean> list = new ArrayList<>();

    public ApplicantDetailEducationListAdapter(Context context) {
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
        // The id is just the row position, so a row's id shifts whenever items are inserted or
        // removed before it.
        return position;
    }

    /**
     * Replaces the held list and asks the attached view to redraw; the argument must not be null,
     * because getCount calls size on it.
     */
    public void setList(List<SchoolBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; its ViewHolder is kept as the
        // view's tag so reused rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.applicant_detail_work_experience_item_layout, null);
            viewHolder.applicant_detail_work_item_comapny = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_comapny);
            viewHolder.applicant_detail_work_item_job = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_job);
            viewHolder.applicant_detail_work_item_time = (TextView) convertView.findViewById(R.id.applicant_detail_work_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SchoolBean bean = list.get(position);
        viewHolder.applicant_detail_work_item_comapny.setText(bean.getSchool());
        viewHolder.applicant_detail_work_item_job.setText(bean.getMajor());
        // Gives month precision: a four-digit year followed by 年, then a two-digit month followed
        // by 月, in the device's default time zone and locale.
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
        String start = DateUtils.millis2String(bean.getStartTime(), monthFormat);
        String end = DateUtils.millis2String(bean.getEndTime(), monthFormat);
        // The string resource takes two format arguments, the formatted start month and then the
        // formatted end month.
        viewHolder.applicant_detail_work_item_time.setText(context.getString(R.string.applicant_detail_work_item_time, start, end));
        return convertView;
    }

    public final class ViewHolder {
        TextView applicant_detail_work_item_comapny;
        TextView applicant_detail_work_item_job;
        TextView applicant_detail_work_item_time;
    }

}
